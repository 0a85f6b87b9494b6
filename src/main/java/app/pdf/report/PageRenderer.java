package app.pdf.report;

import com.briverex.core.persistency.types.DocumentFont;
import com.briverex.core.persistency.types.HorizontalAlignment;
import com.briverex.core.persistency.types.HorizontalPositioning;
import com.briverex.core.persistency.types.VerticalPositioning;
import com.briverex.pdf.model.ViewMode;

import support.util.ResourceReader;
import graphics.RgbColor;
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

import thirdparty.pdf.text.Image;
import thirdparty.pdf.text.b_2;
import thirdparty.pdf.text.e_2;
import thirdparty.pdf.text.n_2;
import thirdparty.pdf.text.o_2;
import thirdparty.pdf.text.p_2;
import thirdparty.pdf.text.pdf.c1_2;
import thirdparty.pdf.text.pdf.p1_2;
import thirdparty.pdf.text.pdf.y_2;
import thirdparty.pdf.text.pdf.z0_2;

public abstract class PageRenderer extends PdfTextBuilder {
    protected final ViewMode viewMode;
    protected final Map listsByKey = new HashMap();
    protected final OutputStream output;
    protected p1_2 canvas;

    public abstract Map cache();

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
        private VerticalPositioning verticalPositioning;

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

    protected void placeBlock(long x, long y, HorizontalPositioning horizontal, VerticalPositioning vertical, float width, float height, c1_2 table, boolean above) {
        if (horizontal == HorizontalPositioning.FROM_RIGHT) {
            x = (long)((float)n_2.k.D() - (float)x - width);
        }

        // The table is written from its top edge, page coordinates grow upwards
        long top = (long)((int)((float)y + height));
        if (vertical == VerticalPositioning.FROM_TOP) {
            top = (long)((float)n_2.k.t() - (float)y);
        }

        p1_2 writer = this.canvas;
        y_2 content = above ? writer.D() : writer.C();
        table.e0(0, 1, x, top, content);
    }

    protected void drawCell(PageRenderer.CellBuilder cellBuilder) {
        z0_2 cell = new z0_2();
        cell.I(0);
        float height = 0.0F;
        cell.r0(0.0F);
        o_2 paragraph = new o_2(12.0F);
        paragraph.Z(this.alignmentCode(cellBuilder.alignment));
        float width;
        if (cellBuilder.content != null && cellBuilder.content.length() <= 0) {
            width = 0.0F;
        } else {
            height = (float)cellBuilder.size;
            width = (float)cellBuilder.spacing;
        }

        if (this.viewMode == ViewMode.EDIT && cellBuilder.link != null) {
            if (cellBuilder.content != null && cellBuilder.content.length() > 0) {
                cell.k0(new StampPainter(cellBuilder.link, (String)null, this));
            } else {
                cell.p0(height);
                cell.k0(new StampPainter(cellBuilder.link, cellBuilder.text, this));
            }
        }

        if (cellBuilder.content != null && cellBuilder.content.length() > 0) {
            StringTokenizer lines = new StringTokenizer(cellBuilder.content, "\r\n");

            while(lines.hasMoreTokens()) {
                String line = lines.nextToken();
                this.newStyle().setFontSize(12.0F);
                float lineWidth = 2.0F;
                Iterator chunkIterator = this.chunks(line).iterator();

                while(chunkIterator.hasNext()) {
                    b_2 chunk = (b_2)chunkIterator.next();
                    chunk.r(3.0F);
                    float chunkWidth = chunk.j();
                    lineWidth += chunkWidth;
                    paragraph.add(chunk);
                }

                // the cell grows to the widest line
                if (lineWidth > width) {
                    width = lineWidth;
                }

                height += 12.0F;
                if (lines.hasMoreTokens()) {
                    b_2 newline = this.newlineChunk();
                    paragraph.add(newline);
                }
            }
        }

        cell.P(paragraph);
        c1_2 table = new c1_2(1);
        table.X(width);
        table.a(cell);
        this.placeBlock((long)cellBuilder.x, (long)cellBuilder.y, cellBuilder.positioning, cellBuilder.verticalPositioning, width, height, table, false);
    }

    @Override
    public void b(p1_2 writer, e_2 document) {
        super.b(writer, document);
        if (this.isAdEnabled()) {
            CardContributor contributor = new CardContributor();
            if (!contributor.isPremium()) {
                z0_2 cell = new z0_2();
                cell.I(0);
                cell.r0(0.0F);
                cell.C0(5);
                cell.q0(true);
                if (this.viewMode == ViewMode.EDIT) {
                    cell.k0(new StampPainter("#seePremiumAd", (String)null, this));
                }

                Image icon = ImageLoader.decodeImage(this.loadIcon());
                icon.E0(2.0F);
                this.newStyle().setFont(DocumentFont.SANS).setColor(new RgbColor(100, 100, 100)).setFontSize(8.0F);
                String appKey = AppBridge.getAppKey();
                TextContent message = new TextContent("premium.ad.RES", new Object[]{new TextContent(appKey)});
                Collection chunks = this.chunks(message.getText());
                b_2 firstChunk = (b_2)chunks.iterator().next();

                Iterator iterator;
                b_2 chunk;
                for(iterator = chunks.iterator(); iterator.hasNext(); chunk.r(3.0F)) {
                    chunk = (b_2)iterator.next();
                }

                float textWidth = 0.0F;

                for(iterator = chunks.iterator(); iterator.hasNext(); textWidth += chunk.j()) {
                    chunk = (b_2)iterator.next();
                }

                b_2 iconChunk = new b_2(icon, 0.0F, 0.0F, false);
                p_2 phrase = new p_2(iconChunk);
                iconChunk.p(firstChunk.e());
                phrase.K(0.0F);
                phrase.add(this.spaceChunk());
                phrase.addAll(chunks);
                cell.P(phrase);
                c1_2 table = new c1_2(1);
                table.X(4.0F + textWidth + 16.0F);
                table.a(cell);
                float left = (float)n_2.k.D() - 40.0F - textWidth - 12.0F;
                Integer preferred = this.preferredWidth();
                if (preferred != null) {
                    left = (float)preferred;
                }

                table.e0(0, 1, left, 40.0F, writer.C());
            }
        }

    }

    public void register(ViewState state) {
        List states = (List)this.listsByKey.get(this.cacheKey());
        if (states == null) {
            states = new LinkedList();
            this.listsByKey.put(this.cacheKey(), states);
        }

        ((List)states).add(state);
    }

    protected abstract int cacheKey();

    protected int alignmentCode(HorizontalAlignment alignment) {
        if (HorizontalAlignment.LEFT == alignment) {
            return 0;
        } else {
            return HorizontalAlignment.RIGHT == alignment ? 2 : 1;
        }
    }

    public void drawBorder(y_2 content, float x, float y, float width, float height) {
        content.N();
        content.W(1.0F);
        content.U(2.0F, 4.0F);
        content.Q(RgbColor.DEFAULT);
        content.L(x, y, width, -height, 3.0F);
        content.i0();
        content.K();
    }

    protected Integer preferredWidth() {
        return null;
    }

    protected c1_2 wrapInColumn(c1_2 inner) {
        c1_2 outer = new c1_2(1);
        outer.Y(100.0F);
        outer.c(inner);
        z0_2 cell = outer.v(0).b()[0];
        cell.I(0);
        cell.r0(0.0F);
        return outer;
    }

    protected boolean isAdEnabled() {
        return false;
    }
}
