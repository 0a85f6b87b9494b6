package request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.io.ByteArrayOutputStream;

import app.ui.ByteTransform;

/**
 * The picture operations of AndroidPlatform.getPictureTransform(), done with android.graphics.Bitmap.
 * Input is any picture BitmapFactory decodes. Output is PNG where the picture has transparency
 * (and always for roundCorners), otherwise it keeps PNG for PNG input and is JPEG for the rest.
 * Bytes that are not a picture throw IllegalArgumentException.
 */
public class RequestFactory implements ByteTransform {
    private static final int JPEG_QUALITY = 90;

    /**
     * Bytes that already fit and are JPEG or PNG come back unchanged. Otherwise the picture is
     * re-encoded and, while still too large, scaled down step by step.
     */
    @Override
    public byte[] downscale(byte[] bytes, int maxBytes) {
        // Input in any other format is always re-encoded, even when it already fits.
        if (bytes.length <= maxBytes && (isPng(bytes) || isJpeg(bytes))) {
            return bytes;
        }
        Bitmap bitmap = decode(bytes);
        boolean png = keepsPng(bytes, bitmap);
        byte[] result = encode(bitmap, png);
        // The loop also ends once the picture is 1x1, so the result can still exceed maxBytes.
        while (result.length > maxBytes && (bitmap.getWidth() > 1 || bitmap.getHeight() > 1)) {
            // Encoded size grows with the pixel count, so both sides shrink by the square root of
            // the overshoot, and by at least a tenth so that every step makes progress.
            double factor = Math.min(0.9, Math.sqrt((double) maxBytes / result.length));
            // For example, 400000 bytes against a 100000 limit gives factor 0.5, so 1000x800
            // becomes 500x400. 105000 against 100000 gives about 0.976, held to 0.9.
            int width = Math.max(1, (int) Math.round(bitmap.getWidth() * factor));
            int height = Math.max(1, (int) Math.round(bitmap.getHeight() * factor));
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            result = encode(bitmap, png);
        }
        return result;
    }

    @Override
    public byte[] roundCorners(byte[] bytes, int radiusPercent) {
        Bitmap source = decode(bytes);
        int width = source.getWidth();
        int height = source.getHeight();
        int percent = Math.max(0, Math.min(100, radiusPercent));
        // 100 percent gives half the shorter side: a 200x100 picture gets radius 50, fully round
        // ends. Values outside 0 to 100 are clamped.
        float radius = Math.min(width, height) * percent / 200f;

        // ARGB_8888 keeps the corners outside the rounded rectangle transparent, hence PNG below.
        Bitmap rounded = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(rounded).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return encode(rounded, true);
    }

    @Override
    public byte[] resize(byte[] bytes, int quality, int width) {
        Bitmap source = decode(bytes);
        // Height keeps the aspect ratio: 800x600 resized to width 400 gives 300. A width below 1
        // becomes 1.
        int height = Math.max(1, (int) Math.round((double) source.getHeight() * width / source.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, width), height, true);
        return encode(scaled, keepsPng(bytes, source));
    }

    @Override
    public byte[] rotateLeft(byte[] bytes) {
        return rotate(bytes, -90);
    }

    @Override
    public byte[] rotateRight(byte[] bytes) {
        return rotate(bytes, 90);
    }

    private byte[] rotate(byte[] bytes, float degrees) {
        Bitmap source = decode(bytes);
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // With the rotation matrix the new bitmap has width and height swapped.
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        return encode(rotated, keepsPng(bytes, source));
    }

    private static Bitmap decode(byte[] bytes) {
        // Null bytes and bytes BitmapFactory cannot decode both end as IllegalArgumentException.
        Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IllegalArgumentException("not a picture");
        }
        return bitmap;
    }

    private static byte[] encode(Bitmap bitmap, boolean png) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (png) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        }
        return out.toByteArray();
    }

    private static boolean keepsPng(byte[] bytes, Bitmap bitmap) {
        // Alpha alone forces PNG, so transparent input of another format keeps its transparency.
        return isPng(bytes) || bitmap.hasAlpha();
    }

    private static boolean isPng(byte[] bytes) {
        return bytes.length >= 4 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
    }

    private static boolean isJpeg(byte[] bytes) {
        // JPEG data starts with the marker FF D8 followed by another marker byte FF.
        return bytes.length >= 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8 && (bytes[2] & 0xff) == 0xff;
    }
}
