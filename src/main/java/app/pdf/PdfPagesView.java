/*
 * Renders a document at the body width in edit or view mode, shows its first page, and adds each
 * remaining page as a PdfPageItem sibling. runJob produces the ExportSettings through PageScale,
 * FixedRatioSupport passes them to onSuccess, and addPages builds the views. The other
 * FixedRatioComponent methods delegate to FixedRatioSupport.
 */
package app.pdf;

import com.briverex.pdf.model.ViewMode;

import app.layout.FixedRatioComponent;
import app.layout.FixedRatioSupport;
import app.page.UiComponent;
import app.pdf.report.PageScale;
import app.pdfexport.ExportSettings;
import app.pdfexport.Persistable;
import app.pdfexport.PdfExportAction;
import app.ui.AppFacade;

import java.util.List;

public class PdfPagesView extends UiComponent implements FixedRatioComponent {

	private final PdfExportAction document;
	private final Persistable settings;
	private final boolean editable;

	public PdfPagesView(boolean isEditable, PdfExportAction document, Persistable settings) {
		this.editable = isEditable;
		this.document = document;
		this.settings = settings;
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
		return PageScale.pageRatio();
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
		addPages((ExportSettings) response);
	}

	@Override
	public ExportSettings runJob() {
		return new PageScale().render(AppFacade.getState().bodyWidth, settings, editable ? ViewMode.EDIT : ViewMode.VIEW, document, 1);
	}

	public void addPages(ExportSettings exportSettings) {
		// The first page reuses this render's file and takes the areas stored in the options under
		// key 1.
		final UiComponent page = new PdfPageView(exportSettings, exportSettings.file, //
				(List) exportSettings.options.get(1), // areas of the first page
				editable);
		addChild(page);

		// Later pages are added to the parent, not to this view, so this view must already have a
		// parent when onSuccess runs.
		if (1 < exportSettings.pageCount) {
			// With a pageCount of 3, this adds two PdfPageItems, for pages 2 and 3; each renders
			// its own page later.
			for (int p = 2; p <= exportSettings.pageCount; p++) {
				getParent().addChild(new PdfPageItem(exportSettings, p, editable));
			}
		}
	}

}
