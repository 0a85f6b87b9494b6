/*
 * Base for actions that export a Persistable document as a PDF. Subclasses supply the document,
 * its name and the page rendering through writePdf. exportToFile creates a temporary file, streams
 * the PDF into it and returns the file together with the map the renderer's writeDocument
 * produced. The download name is a translation of a key built from getName. Every instance of one
 * concrete class compares equal and shares hash code 1, so a hash set holds at most one instance
 * per subclass.
 */
package app.pdfexport;

import com.briverex.pdf.model.ViewMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

import app.pdf.report.PageRenderer;
import app.ui.AppBridge;
import support.util.TempFiles;

public abstract class PdfExportAction implements Serializable {

    public abstract void start();

    public abstract void prepare();

    public abstract Persistable copyDocument(Persistable document);

    public abstract String getName();

    public abstract boolean isStored();

    public abstract Persistable getDocument();

    public boolean canExport() {
        return true;
    }

    /**
     * Translated name is used as a filename for the exported PDF file.
     *
     * @return exported file name inclusive .pdf extension.
     */
    public String getFileName(Persistable document) {
        // If getName returns "report", the key looked up is edit.save.file.report; the document
        // argument is not used.
        return AppBridge.translate("edit.save.file." + getName()) + ".pdf";
    }

    public abstract PageRenderer writePdf(OutputStream outputStream,
                                          Persistable document, ViewMode viewMode);

    public ExportResult exportToFile(final Persistable backupDocument,
                                     ViewMode viewMode) {
        ExportResult exportResult = new ExportResult();
        // The file is created before anything is written, so it exists even if writePdf fails.
        File exportFile = TempFiles.createTempFile();
        exportResult.file = exportFile;
        try {
            // try-with-resources closes the stream before the result is returned, so the file is
            // fully written when callers read it.
            try (OutputStream outputStream = new FileOutputStream(exportFile)) {
                // writeDocument is called on the returned renderer while the output stream is
                // still open.
                PageRenderer renderer = writePdf(outputStream, backupDocument, viewMode);
                // Keeps the areas the renderer registered per page alongside the file.
                exportResult.data = renderer.writeDocument();
            }
            return exportResult;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals, which compares only runtime classes.
        int hash = 1;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        // Equality is by exact runtime class, so two instances of one subclass are equal whatever
        // their state, and a subclass never equals a different subclass.
        return object.getClass().equals(getClass());
    }
}
