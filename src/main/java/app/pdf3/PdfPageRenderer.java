/*
 * Renders one page of a PDF file with Android's PdfRenderer into PNG bytes, returning them with
 * the document's page count in a PdfResult.
 */
package app.pdf3;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import app.ui.PdfResult;

public class PdfPageRenderer {

    /**
     * pageNumber is 1-based: page 1 opens index 0. The result is a PNG exactly width by height
     * pixels.
     */
    public static PdfResult renderPage(File document, int pageNumber, int width, int height) {
        try {
            PdfResult result = new PdfResult();
            ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.open(document, ParcelFileDescriptor.MODE_READ_ONLY);
            // Locking on the class serializes every render in the process, not only renders of the
            // same file.
            synchronized (PdfPageRenderer.class) {
                PdfRenderer renderer = new PdfRenderer(parcelFileDescriptor);
                PdfRenderer.Page page = renderer.openPage(pageNumber - 1);
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // With null clip and transform, the page is scaled to fill the whole bitmap, so
                // the caller's width and height set the aspect ratio.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                page.close();
                result.pageCount = renderer.getPageCount();
                result.data = outputStream.toByteArray();
                renderer.close();
            }
            parcelFileDescriptor.close();
            return result;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
