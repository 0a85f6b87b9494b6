// Stand-in for android.graphics.pdf.PdfRenderer under Robolectric, whose own PdfRenderer cannot run
// (its native PDF engine is missing): a Robolectric shadow that reads the document with Apache
// PDFBox. Only the members the app calls (app.pdf3.PdfPageRenderer). Registered for the tests and
// the start command in src/test/resources/robolectric.properties; its page is ShadowPdfRendererPage.
package standin.pdfrenderer;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    /** The open renderers' shadows, for their pages. */
    static final Map<PdfRenderer, ShadowPdfRenderer> OPEN = Collections.synchronizedMap(new WeakHashMap<>());

    @RealObject
    private PdfRenderer realRenderer;
    PDDocument document;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // The descriptor is read from its start; the caller closes it.
        document = Loader.loadPDF(new FileInputStream(input.getFileDescriptor()).readAllBytes());
        OPEN.put(realRenderer, this);
    }

    @Implementation
    protected int getPageCount() {
        return document.getNumberOfPages();
    }

    /**
     * Android throws IllegalStateException while another page is still open; this stub allows any
     * number of open pages.
     */
    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        if (index < 0 || index >= getPageCount()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        try {
            Constructor<PdfRenderer.Page> page = PdfRenderer.Page.class.getDeclaredConstructor(PdfRenderer.class, int.class);
            page.setAccessible(true);
            return page.newInstance(realRenderer, index);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected void close() {
        try {
            OPEN.remove(realRenderer);
            document.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected void finalize() {
    }
}
