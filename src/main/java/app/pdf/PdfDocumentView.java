/*
 * Shows a single preview image of a document, sized by the scale percentage and loaded through
 * FixedRatioSupport. runJob renders the preview at the column width, and onSuccess passes the
 * resulting ExportSettings to showDocument. The remaining FixedRatioComponent methods delegate to
 * FixedRatioSupport with this component.
 */
package app.pdf;

import com.briverex.pdf.component.document.DocumentCard;
import com.briverex.pdf.model.ViewMode;

import app.layout.FixedRatioComponent;
import app.layout.FixedRatioSupport;
import app.icon.ImageComponent;
import app.page.UiComponent;
import app.pdf.report.PageScale;
import app.pdfexport.ExportSettings;
import app.pdfexport.Persistable;
import app.pdfexport.PdfExportAction;
import app.ui.AppFacade;

import java.util.List;

public class PdfDocumentView extends UiComponent implements FixedRatioComponent {

	private final PdfExportAction document;
	private final Persistable settings;

	public PdfDocumentView(PdfExportAction document) {
		this.document = document;
		// Settings are read from the action once, here, and every runJob reuses them.
		this.settings = document.getDocument();
	}

	@Override
	public boolean isDelegated() {
		return FixedRatioSupport.isDelegated(this);
	}

	@Override
	public void load() {
		FixedRatioSupport.load(this);
	}

	@Override
	public void handleError(Throwable e) {
		FixedRatioSupport.handleError(this, e);
	}

	@Override
	public Integer getSizeRatio() {
		// Uses the scale percentage, whereas the page views use the page ratio.
		return PageScale.scalePercent();
	}

	@Override
	public List getAdditionalComponents() {
		return FixedRatioSupport.getAdditionalComponents(this);
	}

	@Override
	public void markFinished() {
		FixedRatioSupport.markFinished(this);
	}

	@Override
	public void onSuccess(Object response) {
		// The response must be the ExportSettings produced by runJob.
		showDocument((ExportSettings) response);
	}

	@Override
	public ExportSettings runJob() {
		// Always renders in preview mode at the column width; the page views use the body width
		// instead.
		return new PageScale().render(AppFacade.getState().columnWidth, settings, ViewMode.PREVIEW, document, 1);
	}

	public void showDocument(ExportSettings exportSettings) {
		final UiComponent image = new ImageComponent(exportSettings.file);
		// The image must already be a child here, because applyPageEffects finds it among the
		// descendants and casts it.
		addChild(image);
		image.setWidthPercent(100);

		final PdfDocumentView view = this;
		// applyPageEffects appends border and gradient layers to this view and returns the
		// gradient layer. That layer gets the click listener, which finds the enclosing
		// DocumentCard and starts it.
		new PageEffects().applyPageEffects(this) //
				.setClickListener(() -> {
					((DocumentCard) view.findAncestor(DocumentCard.class)).start();
				});

	}

}
