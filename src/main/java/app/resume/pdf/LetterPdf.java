/*
 * Builds a letter PDF with iText on the given output stream: sender, recipient and date cells
 * first, then a one-cell body table holding the letter text. The constructor opens the document
 * and registers this object for page events, so onStartPage runs for every page and keeps the
 * count that getPageCount returns. Call writeDocument once after construction. It adds the body,
 * embeds an XML copy of the letter only in DOWNLOAD mode, adds the footer, and closes the document
 * even if a step fails.
 */
package app.resume.pdf;

import com.briverex.core.persistency.types.HorizontalAlignment;
import com.briverex.core.persistency.types.HorizontalPositioning;
import com.briverex.pdf.model.ViewMode;
import com.briverex.resume.beans.Letter;
import com.briverex.resume.pdf.LetterPDFData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import app.resume.LetterBundle;
import xml.XmlWriter;
import app.pdf.report.PageRenderer;
import app.pdf.report.StampPainter;
import app.ui.AppFacade;
import support.util.TempFiles;

import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfFileSpecification;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.Rectangle;

/**
 * Renders a letter as a PDF in this order: address block, text body, XML attachment when
 * downloading, then footer. Started pages are counted for getPageCount.
 */
public class LetterPdf extends PageRenderer {
    private int pageCount;
    private final com.lowagie.text.Document document;

    private final Letter letter;

    public LetterPdf(OutputStream outputStream, LetterBundle letterBundle, ViewMode viewMode) {
        super(outputStream, viewMode);

        Rectangle pageSize;
        try {
            pageSize = new Rectangle(PageSize.A4);

            // Margins are left, right, top and bottom in points. The 280-point top margin applies
            // to the first page only, because onStartPage lowers the margins to 80 for the pages
            // that follow.
            document = new com.lowagie.text.Document(pageSize, 80, 80, 280, 80);
            canvas = PdfWriter.getInstance(document, outputStream);
            canvas.setPageEvent(this);
            document.open();
            this.letter = letterBundle.letter;
        } catch (DocumentException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Writes the letter as XML into a temporary file and embeds it in the PDF as letter.xml. The
     * finally block deletes the temporary file whether or not embedding succeeds, and an
     * IOException comes out as a RuntimeException.
     */
    private void attachLetterXml() {
        File tempFile = TempFiles.createTempFile();

        try {
            LetterPDFData letterPDFData = new LetterPDFData();
            letterPDFData.letter = letter;
            // Loads the text bytes into the letter bean itself so the XML carries the body text. A
            // letter without a text id keeps whatever textBytes already holds.
            if (letter.textBytesId != null) {
                letter.textBytes = AppFacade.getBytesById(letter.textBytesId);
            }

            // Try-with-resources closes the stream before fileEmbedded reads the file, so the XML
            // is complete on disk.
            try (FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                new XmlWriter(fileOutputStream).writeObject(letterPDFData);
            }

            PdfFileSpecification fileAttachment = PdfFileSpecification.fileEmbedded(canvas, tempFile.getCanonicalPath(), "letter.xml", null);
            canvas.addFileAttachment(fileAttachment);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            tempFile.delete();
        }

    }

    /**
     * Draws three cells at fixed coordinates, all linked to #editLetter: the sender right-aligned
     * and measured from the right at y 80, the recipient at x 80 and y 130, and the date measured
     * from the right at y 210.
     */
    private void addAddressBlock() {
        drawCell(new CellBuilder(letter.fromAddress).setX(80).setY(80).setPositioning(HorizontalPositioning.FROM_RIGHT).setAlignment(HorizontalAlignment.RIGHT).setLink("#editLetter").setSize(60).setSpacing(200).setText("pdf.letter.addOwnAddress"));
        drawCell(new CellBuilder(letter.toAddress).setX(80).setY(130).setLink("#editLetter").setSize(60).setSpacing(200).setText("pdf.letter.addRecipientAddress"));
        drawCell(new CellBuilder(letter.letterDate).setX(80).setY(210).setPositioning(HorizontalPositioning.FROM_RIGHT).setLink("#editLetter"));
    }

    @Override
    public Map writeDocument() {
        try {
            addAddressBlock();

            // Single-column tables holding the letter text
            PdfPTable textTable = new PdfPTable(new float[]{1.0f});
            textTable.setWidthPercentage(100F);
            PdfPTable inner = new PdfPTable(new float[]{1.0f});
            inner.setWidthPercentage(100);

            // Main text cell
            PdfPCell textCell = new PdfPCell();
            textCell.setBorder(Rectangle.NO_BORDER);
            // The stamp gets a placeholder key only in EDIT mode while the letter has no text yet.
            // Other modes set no cell event at all.
            boolean showPlaceholder = (viewMode == ViewMode.EDIT && letter.textBytesId == null);
            if (viewMode == ViewMode.EDIT) {
                textCell.setCellEvent(
                        new StampPainter("#editLetterText", showPlaceholder ? "pdf.letter.addContent" : null, this)
                );
            }

            // Attach letter text if present; otherwise reserve room for the empty text area
            if (letter.textBytesId != null) {
                String encodedText = AppFacade.getEncodedRecord(letter.textBytesId);
                newStyle();
                Paragraph para = newParagraph(encodedText);
                para.setIndentationRight(0);
                textCell.addElement(para);
            } else {
                // Without text, a 300-point minimum height keeps a visible empty body area, which
                // in EDIT mode carries the stamp event.
                textCell.setMinimumHeight(300f);
            }

            inner.addCell(textCell);

            // Wrap the inner table in a borderless cell
            PdfPCell fillerCell = new PdfPCell();
            fillerCell.setBorder(Rectangle.NO_BORDER);
            fillerCell.addElement(inner);
            textTable.addCell(fillerCell);

            document.add(textTable);

            if (viewMode == ViewMode.DOWNLOAD) {
                attachLetterXml();
            }

            try {
                document.add(createFooter());
            } catch (DocumentException e) {
                throw new RuntimeException(e);
            }

            return super.listsByKey;
        } catch (DocumentException e) {
            throw new RuntimeException(e);
        } finally {
            // Closing in finally ends the PDF even when adding content throws. The output stream
            // itself is not closed here.
            document.close();
        }
    }

    @Override
    public void onStartPage(PdfWriter writer, com.lowagie.text.Document document) {
        // Counts pages as they start; getPageCount returns this count.
        pageCount++;
        // Every later page uses 80-point margins on all sides instead of the 280-point top margin
        // the first page opened with.
        document.setMargins(80, 80, 80, 80);
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

}
