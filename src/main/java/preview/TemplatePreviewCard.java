package preview;

import com.briverex.pdf.model.ViewMode;

import app.icon.Icon2;
import app.layout.FixedRatioComponent;
import app.layout.FixedRatioSupport;
import app.page.UiComponent;
import app.pdf.PageEffects;
import app.pdf.report.PageScale;
import app.pdfexport.ExportSettings;
import app.resume.ResumeBundle;
import app.resume.ResumeDocument;
import app.resume2.TemplateSettingsLoader;
import app.ui.AppFacade;

import java.util.List;

/**
 * First page of the sample resume drawn with one template, rendered as PdfDocumentView renders a
 * document preview.
 */
public class TemplatePreviewCard extends UiComponent implements FixedRatioComponent {

	private final String templateCode;

	public TemplatePreviewCard(String templateCode) {
		this.templateCode = templateCode;
	}

	@Override
	public boolean isReady() {
		return FixedRatioSupport.isReady(this);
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
	public Integer getScale() {
		return PageScale.scalePercent();
	}

	@Override
	public List getPages() {
		return FixedRatioSupport.getPages(this);
	}

	@Override
	public void update() {
		FixedRatioSupport.update(this);
	}

	@Override
	public void apply(Object response) {
		final UiComponent image = new Icon2(((ExportSettings) response).file);
		addChild(image);
		image.setWidthPercent(100);
		new PageEffects().applyPageEffects(this);
	}

	@Override
	public ExportSettings buildSettings() {
		final ResumeDocument document = new ResumeDocument();
		final ResumeBundle sample = (ResumeBundle) document.createSample();
		sample.resume.templateCode = templateCode;
		sample.templateSettings = new TemplateSettingsLoader().loadOrCreate(null, templateCode);
		return new PageScale().render(AppFacade.getState().columnWidth, sample, ViewMode.PREVIEW, document, 1);
	}
}
