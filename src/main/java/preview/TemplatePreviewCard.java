/*
 * Renders a preview image of one resume template. runJob builds the sample resume with that
 * template's code and settings and renders it through PageScale into ExportSettings. onSuccess
 * then adds the resulting file as a full-width image and applies the page effects to this view.
 */
package preview;

import com.briverex.pdf.model.ViewMode;

import app.icon.ImageComponent;
import app.page.UiComponent;
import app.pdf.PageEffects;
import app.pdf.PdfDocumentView;
import app.pdf.report.PageScale;
import app.pdfexport.ExportSettings;
import app.resume.ResumeBundle;
import app.resume.ResumeDocument;
import app.resume2.TemplateSettingsLoader;
import app.ui.AppFacade;

/**
 * First page of the sample resume drawn with one template, rendered as PdfDocumentView renders a
 * document preview.
 */
public class TemplatePreviewCard extends PdfDocumentView {

	private final String templateCode;

	public TemplatePreviewCard(String templateCode) {
		// The superclass is given its own ResumeDocument; runJob creates another one for
		// rendering.
		super(new ResumeDocument());
		this.templateCode = templateCode;
	}

	@Override
	public void onSuccess(Object response) {
		// The cast relies on response being the ExportSettings that runJob returns.
		final UiComponent image = new ImageComponent(((ExportSettings) response).file);
		addChild(image);
		image.setWidthPercent(100);
		new PageEffects().applyPageEffects(this);
	}

	@Override
	public ExportSettings runJob() {
		final ResumeDocument document = new ResumeDocument();
		final ResumeBundle sample = (ResumeBundle) document.createSample();
		// Both the template code and that template's settings are set on the sample, so the render
		// uses this template and not the sample's own.
		sample.resume.templateCode = templateCode;
		sample.templateSettings = new TemplateSettingsLoader().loadOrCreate(null, templateCode);
		return new PageScale().render(AppFacade.getState().columnWidth, sample, ViewMode.PREVIEW, document, 1);
	}
}
