// Stand-in for android.graphics.pdf.PdfRenderer.Page under Robolectric (see ShadowPdfRenderer): a
// Robolectric shadow that draws the page with Apache PDFBox into the Bitmap. As on Android, without
// a transform the page is stretched to fill the clip (the whole bitmap when the clip is null) and
// the page's size is in points. Only the members the app calls.
package standin.pdfrenderer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Draws a page into the bitmap's clip with PDFBox and takes the page sizes from its crop box.
 * Unlike Android, renderMode is ignored with no check of it, of the bitmap's config or of the
 * transform being affine, and close is empty, so a closed page is never marked closed.
 */
@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {
    private ShadowPdfRenderer renderer;
    private int index;

    @Implementation
    protected void __constructor__(PdfRenderer outer, int index) {
        this.renderer = ShadowPdfRenderer.OPEN.get(outer);
        this.index = index;
    }

    @Implementation
    protected int getIndex() {
        return index;
    }

    @Implementation
    protected int getWidth() {
        return (int) box().getWidth();
    }

    @Implementation
    protected int getHeight() {
        return (int) box().getHeight();
    }

    private PDRectangle box() {
        return renderer.document.getPage(index).getCropBox();
    }

    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        Rect clip = destClip != null ? destClip : new Rect(0, 0, destination.getWidth(), destination.getHeight());
        int width = clip.width();
        int height = clip.height();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setBackground(new Color(0, 0, 0, 0));
        try {
            if (transform != null) {
                float[] m = new float[9];
                transform.getValues(m);
                graphics.translate(-clip.left, -clip.top);
                graphics.transform(new AffineTransform(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y], m[Matrix.MSKEW_X],
                        m[Matrix.MSCALE_Y], m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]));
                new PDFRenderer(renderer.document).renderPageToGraphics(index, graphics);
            } else {
                new PDFRenderer(renderer.document).renderPageToGraphics(index, graphics,
                        width / box().getWidth(), height / box().getHeight());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            graphics.dispose();
        }
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        destination.setPixels(pixels, 0, width, clip.left, clip.top, width, height);
    }

    @Implementation
    protected void close() {
    }

    @Implementation
    protected void finalize() {
    }
}
