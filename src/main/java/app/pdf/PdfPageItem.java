/*
 * Renders one further page of a multi-page document, given the ExportSettings of an earlier render
 * and a page number. Through FixedRatioSupport, runJob re-renders that page at the body width in
 * edit or view mode. onSuccess then wraps the result in a PdfPageView holding that page's areas.
 * The other FixedRatioComponent methods delegate to FixedRatioSupport.
 */
package app.pdf;

import com.briverex.pdf.model.ViewMode;

import app.layout.FixedRatioComponent;
import app.layout.FixedRatioSupport;
import app.page.UiComponent;
import app.pdf.report.PageScale;
import app.pdfexport.ExportSettings;
import app.ui.AppFacade;

import java.util.List;

public class PdfPageItem extends UiComponent implements FixedRatioComponent {

	private final ExportSettings page;
	private final int pageNumber;
	private final boolean editable;

	public PdfPageItem(ExportSettings page, int pageNumber, boolean isEditable) {
		this.page = page;
		this.pageNumber = pageNumber;
		this.editable = isEditable;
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
		addPage((ExportSettings) response);
	}

	@Override
	public ExportSettings runJob() {
		// Renders from the result field of the settings given at construction; pageNumber selects
		// which page is produced.
		return new PageScale().renderWith(page.result, AppFacade.getState().bodyWidth,
				editable ? ViewMode.EDIT : ViewMode.VIEW, pageNumber);
	}

	public void addPage(ExportSettings exportSettings) {
		// Areas are looked up in the new settings' options by this page number. PdfPageView
		// accepts a null list and then adds no areas in edit mode.
		final UiComponent page = new PdfPageView(exportSettings, exportSettings.file, //
				(List) exportSettings.options.get(pageNumber), // areas of this page
				editable);
		addChild(page);
	}

}
