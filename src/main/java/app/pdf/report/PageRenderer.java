/*
 * Lays out text blocks and an optional promotional footer at absolute positions on A4 PDF pages,
 * and collects clickable edit areas per page. drawCell turns a CellBuilder into a one-cell table,
 * measuring each line's chunks to size it, and hands it to placeBlock, which converts top- or
 * right-relative offsets into PDF coordinates that grow upwards. In EDIT mode, cells with a link
 * get a StampPainter, which calls back into register and drawBorder while the cell is laid out.
 * Subclasses supply writeDocument and getPageCount, assign canvas before anything is placed, and
 * may enable the ad through isAdEnabled and preferredWidth.
 */
package app.pdf.report;

import com.briverex.core.persistency.types.DocumentFont;
import com.briverex.core.persistency.types.HorizontalAlignment;
import com.briverex.core.persistency.types.HorizontalPositioning;
import com.briverex.core.persistency.types.VerticalPositioning;
import com.briverex.pdf.model.ViewMode;

import support.util.ResourceReader;
import java.awt.Color;
import content.TextContent;
import app.pdfexport.ViewState;
import app.pdf2.ImageLoader;
import premium.CardContributor;
import app.ui.AppBridge;
import app.ui.AppFacade;

import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import com.lowagie.text.Image;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;

public abstract class PageRenderer extends PdfTextBuilder {
    protected final ViewMode viewMode;
    /**
     * Maps each page count returned by getPageCount to a LinkedList of ViewState areas registered
     * while that page was being written, in registration order.
     */
    protected final Map listsByKey = new HashMap();
    protected final OutputStream output;
    /**
     * Read by placeBlock without a check, so it must hold the writer before any block is drawn.
     */
    protected PdfWriter canvas;

    public abstract Map writeDocument();

    /**
     * Fluent description of one positioned text block: content is fixed at construction, and every
     * setter returns the same builder so calls can be chained.
     */
    public static class CellBuilder {
        private int size;
        public String text;
        private final String content;
        private int spacing;
        private String link;
        private int x;
        private int y;
        private HorizontalAlignment alignment;
        private HorizontalPositioning positioning;
        /**
         * No setter exists, so this stays FROM_TOP for every builder.
         */
        private VerticalPositioning verticalPositioning;

        /**
         * Defaults are left alignment, measured from the left and from the top; size, spacing, x
         * and y start at zero and link and text at null.
         */
        public CellBuilder(String content) {
            this.alignment = HorizontalAlignment.LEFT;
            this.positioning = HorizontalPositioning.FROM_LEFT;
            this.verticalPositioning = VerticalPositioning.FROM_TOP;
            this.content = content;
        }

        public PageRenderer.CellBuilder setSize(int size) {
            this.size = size;
            return this;
        }

        public PageRenderer.CellBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public PageRenderer.CellBuilder setSpacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public PageRenderer.CellBuilder setLink(String link) {
            this.link = link;
            return this;
        }

        public PageRenderer.CellBuilder setAlignment(HorizontalAlignment alignment) {
            this.alignment = alignment;
            return this;
        }

        public PageRenderer.CellBuilder setPositioning(HorizontalPositioning positioning) {
            this.positioning = positioning;
            return this;
        }

        public PageRenderer.CellBuilder setX(int x) {
            this.x = x;
            return this;
        }

        public PageRenderer.CellBuilder setY(int y) {
            this.y = y;
            return this;
        }
    }

    public PageRenderer(OutputStream output, ViewMode viewMode) {
        this.viewMode = viewMode;
        this.output = output;
    }

    private byte[] loadIcon() {
        return new ResourceReader().readResource(AppFacade.getApp().getIconResourceLocation());
    }

    /**
     * Writes only the first row of the table with its top-left corner at the computed point; width
     * and height are needed because right- and bottom-relative offsets refer to the far edge of
     * the block.
     */
    protected void placeBlock(long x, long y, HorizontalPositioning horizontal, VerticalPositioning vertical, float width, float height, PdfPTable table, boolean above) {
        // From the right, x is the gap between the block's right edge and the page edge, e.g. x=50
        // and width 100 on the 595-point A4 width gives a left edge of 445.
        if (horizontal == HorizontalPositioning.FROM_RIGHT) {
            x = (long)((float)PageSize.A4.getWidth() - (float)x - width);
        }

        // The table is written from its top edge, page coordinates grow upwards
        long top = (long)((int)((float)y + height));
        // From the top, e.g. y=100 on the 842-point A4 height puts the top edge at 742; otherwise
        // y is the bottom edge, so y=100 and height 24 give a top at 124.
        if (vertical == VerticalPositioning.FROM_TOP) {
            top = (long)((float)PageSize.A4.getHeight() - (float)y);
        }

        PdfWriter writer = this.canvas;
        // When above is true the table goes to the under-content layer, which is painted beneath
        // the page's regular content; otherwise it goes on top.
        PdfContentByte content = above ? writer.getDirectContentUnder() : writer.getDirectContent();
        table.writeSelectedRows(0, 1, x, top, content);
    }

    /**
     * Two shapes of block: with content, the size comes from the measured text; without content,
     * it is an empty box of size by spacing that can only show the edit caption.
     */
    protected void drawCell(PageRenderer.CellBuilder cellBuilder) {
        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        float height = 0.0F;
        cell.setPadding(0.0F);
        Paragraph paragraph = new Paragraph(12.0F);
        paragraph.setAlignment(this.alignmentCode(cellBuilder.alignment));
        float width;
        // With content, width starts at zero and grows to the widest line, and height is added per
        // line; without content, size gives the height and spacing the width.
        if (cellBuilder.content != null && cellBuilder.content.length() > 0) {
            width = 0.0F;
        } else {
            height = (float)cellBuilder.size;
            width = (float)cellBuilder.spacing;
        }

        // Edit areas are added only in EDIT mode and only for cells with a link; an empty box gets
        // a minimum height so the stamp keeps its size, and shows text as its caption.
        if (this.viewMode == ViewMode.EDIT && cellBuilder.link != null) {
            if (cellBuilder.content != null && cellBuilder.content.length() > 0) {
                cell.setCellEvent(new StampPainter(cellBuilder.link, (String)null, this));
            } else {
                cell.setMinimumHeight(height);
                cell.setCellEvent(new StampPainter(cellBuilder.link, cellBuilder.text, this));
            }
        }

        if (cellBuilder.content != null && cellBuilder.content.length() > 0) {
            // Splits on both CR and LF, and the tokenizer skips empty tokens, so blank lines and
            // CRLF pairs never add height.
            StringTokenizer lines = new StringTokenizer(cellBuilder.content, "\r\n");

            while(lines.hasMoreTokens()) {
                String line = lines.nextToken();
                // Each line starts from a fresh default style at 12 points, so a style left over
                // from an earlier call cannot change the measured widths.
                this.newStyle().size(12.0F);
                // Starts at 2 points, so the measured width is slightly wider than the sum of the
                // chunks.
                float lineWidth = 2.0F;
                Iterator chunkIterator = this.createChunks(line).iterator();

                while(chunkIterator.hasNext()) {
                    Chunk chunk = (Chunk)chunkIterator.next();
                    chunk.setTextRise(3.0F);
                    float chunkWidth = chunk.getWidthPoint();
                    lineWidth += chunkWidth;
                    paragraph.add(chunk);
                }

                // the cell grows to the widest line
                if (lineWidth > width) {
                    // E.g. lines whose chunks measure 50 and 80 points give a width of 82 and a
                    // height of 24.
                    width = lineWidth;
                }

                height += 12.0F;
                // A break goes only between lines, so the last line adds no trailing empty line.
                if (lines.hasMoreTokens()) {
                    Chunk newline = this.createLineBreak();
                    paragraph.add(newline);
                }
            }
        }

        cell.addElement(paragraph);
        PdfPTable table = new PdfPTable(1);
        table.setTotalWidth(width);
        table.addCell(cell);
        // Text blocks always go on the upper layer; x and y are passed on as offsets in the
        // builder's positioning modes.
        this.placeBlock((long)cellBuilder.x, (long)cellBuilder.y, cellBuilder.positioning, cellBuilder.verticalPositioning, width, height, table, false);
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        // Default page-end handling runs first; the ad is drawn only when a subclass enables it
        // and the user is not premium.
        super.onEndPage(writer, document);
        if (this.isAdEnabled()) {
            CardContributor contributor = new CardContributor();
            if (!contributor.isPremium()) {
                PdfPCell cell = new PdfPCell();
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setPadding(0.0F);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setNoWrap(true);
                if (this.viewMode == ViewMode.EDIT) {
                    cell.setCellEvent(new StampPainter("#seePremiumAd", (String)null, this));
                }

                Image icon = ImageLoader.decodeImage(this.loadIcon());
                // The app icon is shrunk to 2 percent of its natural size so it fits the 8-point
                // footer text.
                icon.scalePercent(2.0F);
                this.newStyle().font(DocumentFont.SANS).color(new Color(100, 100, 100)).size(8.0F);
                String appKey = AppBridge.getAppKey();
                TextContent message = new TextContent("premium.ad.RES", new Object[]{new TextContent(appKey)});
                Collection chunks = this.createChunks(message.getText());
                // The translated message must yield at least one chunk, because the first is read
                // without a check; its font is reused for the icon chunk.
                Chunk firstChunk = (Chunk)chunks.iterator().next();

                Iterator iterator;
                Chunk chunk;
                for(iterator = chunks.iterator(); iterator.hasNext(); chunk.setTextRise(3.0F)) {
                    chunk = (Chunk)iterator.next();
                }

                float textWidth = 0.0F;

                for(iterator = chunks.iterator(); iterator.hasNext(); textWidth += chunk.getWidthPoint()) {
                    chunk = (Chunk)iterator.next();
                }

                // The image chunk is placed with no offset and leads the phrase, followed by a
                // space and the message chunks.
                Chunk iconChunk = new Chunk(icon, 0.0F, 0.0F, false);
                Phrase phrase = new Phrase(iconChunk);
                iconChunk.setFont(firstChunk.getFont());
                phrase.setLeading(0.0F);
                phrase.add(this.spaceChunk());
                phrase.addAll(chunks);
                cell.addElement(phrase);
                PdfPTable table = new PdfPTable(1);
                // Width is the measured text plus 20 points of slack for the icon and the space
                // between it and the text.
                table.setTotalWidth(4.0F + textWidth + 16.0F);
                table.addCell(cell);
                // By default the right end of the text sits 52 points from the page's right edge;
                // a subclass can fix the left edge instead through preferredWidth.
                float left = (float)PageSize.A4.getWidth() - 40.0F - textWidth - 12.0F;
                Integer preferred = this.preferredWidth();
                if (preferred != null) {
                    left = (float)preferred;
                }

                // The ad's top edge is 40 points above the bottom of the page.
                table.writeSelectedRows(0, 1, left, 40.0F, writer.getDirectContent());
            }
        }

    }

    /**
     * Called by StampPainter during cell layout; the current page count is the key, so areas laid
     * out on the same page share one list.
     */
    public void register(ViewState area) {
        List states = (List)this.listsByKey.get(this.getPageCount());
        if (states == null) {
            states = new LinkedList();
            this.listsByKey.put(this.getPageCount(), states);
        }

        states.add(area);
    }

    protected abstract int getPageCount();

    /**
     * Returns the numeric codes iText uses for paragraph alignment: 0 for left, 2 for right, and 1
     * (centre) for anything else, including null.
     */
    protected int alignmentCode(HorizontalAlignment alignment) {
        if (HorizontalAlignment.LEFT == alignment) {
            return 0;
        } else {
            return HorizontalAlignment.RIGHT == alignment ? 2 : 1;
        }
    }

    /**
     * Saves and restores the graphics state around the dashed stroke, so the line width, dash
     * pattern and colour do not carry over to later drawing.
     */
    public void drawBorder(PdfContentByte content, float x, float y, float width, float height) {
        content.saveState();
        content.setLineWidth(1.0F);
        content.setLineDash(2.0F, 4.0F);
        content.setColorStroke(Color.BLACK);
        // A negative height draws the rectangle downwards from (x, y), so y is the top edge as
        // delivered by a cell layout; dashes are 2 points on and 4 off, with corners of radius 3.
        content.roundRectangle(x, y, width, -height, 3.0F);
        content.stroke();
        content.restoreState();
    }

    protected Integer preferredWidth() {
        return null;
    }

    /**
     * Nests a table as the only cell of a full-width single-column table.
     */
    protected PdfPTable wrapInColumn(PdfPTable inner) {
        PdfPTable outer = new PdfPTable(1);
        outer.setWidthPercentage(100.0F);
        outer.addCell(inner);
        // The cell that addCell created around the inner table is read back so its border and
        // padding can be removed, leaving the inner table flush with the outer one.
        PdfPCell cell = outer.getRow(0).getCells()[0];
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPadding(0.0F);
        return outer;
    }

    /**
     * Subclasses return true to draw the ad in onEndPage.
     */
    protected boolean isAdEnabled() {
        return false;
    }

    /**
     * Added after the content of every document. The ad is drawn per page in onEndPage, so the
     * footer itself holds nothing.
     */
    protected Paragraph createFooter() {
        return new Paragraph();
    }
}
