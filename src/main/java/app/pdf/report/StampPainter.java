package app.pdf.report;

import com.briverex.core.persistency.types.DocumentFont;

import app.pdfexport.ViewState;
import app.ui.AppBridge;

import thirdparty.pdf.text.n_2;
import thirdparty.pdf.text.pdf.a1_2;
import thirdparty.pdf.text.pdf.c1_2;
import thirdparty.pdf.text.pdf.y_2;
import thirdparty.pdf.text.pdf.z0_2;
import thirdparty.pdf.text.q_2;

public class StampPainter implements a1_2 {
    private final String stampLabel;
    private final String caption;
    private Float lineWidth;
    private Float boxHeight;
    private final PageRenderer renderer;

    /**
     * Registers the area of the cell relative to the page size, draws a border around it and writes the translated caption
     * into it when one is set.
     */
    @Override
    public void a(z0_2 cell, q_2 position, y_2[] canvases) {
        y_2 canvas = canvases[3];
        if (this.lineWidth == null) {
            this.lineWidth = position.D();
        }
        if (this.boxHeight == null) {
            this.boxHeight = position.t();
        }
        float x = position.u();
        float y = position.A();
        ViewState state = new ViewState();
        state.pageLabel = this.stampLabel;
        q_2 pageSize = n_2.k;
        float pageWidth = pageSize.D();
        state.scrollY = x / pageWidth;
        float pageHeight = pageSize.t();
        state.rotation = (pageHeight - y) / pageSize.D();
        state.scrollX = this.lineWidth / pageSize.D();
        state.zoom = this.boxHeight / pageSize.D();
        this.renderer.register(state);
        this.renderer.drawBorder(canvas, x, y, this.lineWidth, this.boxHeight);
        if (this.caption != null) {
            String translated = AppBridge.translate(this.caption);
            this.renderer.newStyle().setFont(DocumentFont.SANS).setItalic(true).setFontSize(20.0F);
            z0_2 captionCell = new z0_2(this.renderer.toPhrase(translated));
            captionCell.I(0);
            captionCell.A0(true);
            captionCell.r0(0.0F);
            captionCell.n0(this.boxHeight - 4.0F);
            captionCell.o0(1);
            captionCell.C0(5);
            c1_2 table = new c1_2(1);
            table.X(this.lineWidth);
            table.a(captionCell);
            table.e0(0, 1, x, y, canvas);
        }

    }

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
