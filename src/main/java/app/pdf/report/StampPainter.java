/*
 * Acts as an iText cell event that marks a laid-out cell as an edit area. On each layout it
 * records the cell's position and size as fractions of the A4 page width through the renderer's
 * register, draws the dashed border with drawBorder and, when a caption is set, writes the
 * translated caption centred inside the box. It also replaces the renderer's shared text style, so
 * text converted afterwards uses the caption style until newStyle is called again.
 */
package app.pdf.report;

import com.briverex.core.persistency.types.DocumentFont;

import app.pdfexport.ViewState;
import app.ui.AppBridge;

import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfPCellEvent;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Element;

public class StampPainter implements PdfPCellEvent {
    private final String stampLabel;
    private final String caption;
    /**
     * When the constructor gets null, this and boxHeight are taken from the first layout and kept
     * for every later one.
     */
    private Float lineWidth;
    private Float boxHeight;
    private final PageRenderer renderer;

    /**
     * Registers the area of the cell relative to the page size, draws a border around it and writes the translated caption
     * into it when one is set.
     */
    @Override
    public void cellLayout(PdfPCell cell, Rectangle position, PdfContentByte[] canvases) {
        // Index 3 is the text canvas of a table, so border and caption are drawn above the cell's
        // background and lines.
        PdfContentByte canvas = canvases[3];
        if (this.lineWidth == null) {
            this.lineWidth = position.getWidth();
        }
        if (this.boxHeight == null) {
            this.boxHeight = position.getHeight();
        }
        float x = position.getLeft();
        float y = position.getTop();
        ViewState area = new ViewState();
        area.link = this.stampLabel;
        Rectangle pageSize = PageSize.A4;
        float pageWidth = pageSize.getWidth();
        // x, y, width and height are all divided by the page width, e.g. a left edge of 119 gives
        // 0.2; y is measured down from the page top, so a top edge at 723 gives (842 - 723) / 595,
        // also 0.2.
        area.x = x / pageWidth;
        float pageHeight = pageSize.getHeight();
        area.y = (pageHeight - y) / pageSize.getWidth();
        area.width = this.lineWidth / pageSize.getWidth();
        area.height = this.boxHeight / pageSize.getWidth();
        this.renderer.register(area);
        this.renderer.drawBorder(canvas, x, y, this.lineWidth, this.boxHeight);
        if (this.caption != null) {
            String translated = AppBridge.translate(this.caption);
            // Sets the renderer's shared style to 20-point italic sans, which stays in effect for
            // the renderer after this method returns.
            this.renderer.newStyle().font(DocumentFont.SANS).italic(true).size(20.0F);
            PdfPCell captionCell = new PdfPCell(this.renderer.toPhrase(translated));
            captionCell.setBorder(Rectangle.NO_BORDER);
            captionCell.setUseAscender(true);
            captionCell.setPadding(0.0F);
            // The caption is 4 points shorter than the box, so it stays inside the border, and is
            // centred both ways.
            captionCell.setFixedHeight(this.boxHeight - 4.0F);
            captionCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            captionCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            PdfPTable table = new PdfPTable(1);
            table.setTotalWidth(this.lineWidth);
            table.addCell(captionCell);
            // Written with its top-left at the cell's top-left corner, on the same text canvas as
            // the border.
            table.writeSelectedRows(0, 1, x, y, canvas);
        }

    }

    /**
     * Without explicit sizes, width and height are filled in from the first layout.
     */
    public StampPainter(String stampLabel, String caption, PageRenderer renderer) {
        this(stampLabel, caption, null, null, renderer);
    }

    public StampPainter(String stampLabel, String caption, Float lineWidth, Float boxHeight, PageRenderer renderer) {
        this.stampLabel = stampLabel;
        this.caption = caption;
        this.lineWidth = lineWidth;
        this.boxHeight = boxHeight;
        this.renderer = renderer;
    }
}
