/*
 * Exports the letter stored under the current session id to PDF through LetterPdf. getDocument
 * returns the stored letter, or an in-memory sample when none exists. start stores a new letter
 * dated today and opens it on the document screen, and prepare deletes the stored letter. Export
 * stays disabled.
 */
package app.resume;

import com.briverex.core.persistency.Persistency;
import com.briverex.pdf.model.ViewMode;
import com.briverex.resume.beans.Letter;

import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Date;

import app.document.view.DocumentScreen;
import app.pdf.report.PageRenderer;
import app.pdfexport.PdfExportAction;
import app.pdfexport.Persistable;
import app.resume.pdf.LetterPdf;
import app.ui.AppBridge;
import app.ui.AppFacade;

import filter.FieldFilter;

public class LetterDocument extends PdfExportAction {
	@Override
	public void prepare() {
		final Persistency persistency= AppFacade.getPersistency();
		// The letter's id is the session id, so at most one letter is looked up and removed per
		// session.
		final Letter letter= (Letter) persistency.findById(Letter.class, AppFacade.getSessionId());
		if (letter!=null)
			persistency.delete(letter);
	}

	@Override
	public PageRenderer writePdf(OutputStream out_, Persistable persistable, ViewMode viewMode) {
		return new LetterPdf(out_, (LetterBundle) persistable, viewMode);
	}

	@Override
	public String getName() {
		return "LE";
	}

	@Override
	public Persistable getDocument() {
		// With nothing stored, the sample is returned without being saved, so the next call builds
		// it again.
		if (!isStored())
			return createSample();

		final LetterBundle bundle= new LetterBundle();
		bundle.letter= (Letter) AppFacade.getPersistency().findById(Letter.class, AppFacade.getSessionId());
		return bundle;
	}

	@Override
	public boolean canExport() {
		return false;
	}

	@Override
	public boolean isStored() {
		// Counts letters whose id equals the session id; any count above zero means stored.
		return AppFacade.getPersistency().count(Letter.class, new FieldFilter("id", AppFacade.getSessionId()))>0;
	}

	@Override
	public Persistable copyDocument(Persistable pr_) {
		// Ignores the argument and reloads from storage, or returns a new sample when nothing is
		// stored.
		return getDocument();
	}

	public Persistable createSample() {
		final LetterBundle letterBundle = new LetterBundle();

		final Letter letter= new Letter();
		letterBundle.letter= letter;
		final String text= AppBridge.translate("application.lorem.ipsum");
		// The letter holds the text only as the id that hashString returns for it.
		letter.textBytesId= AppFacade.hashString(text);

		// Both addresses use the same three translated lines, each ending in a newline.
		letter.fromAddress= AppBridge.translate("example.address.line1") + "\n"
				+ AppBridge.translate("example.address.line2") + "\n"
				+ AppBridge.translate("example.address.line3") + "\n";
		letter.toAddress= AppBridge.translate("example.address.line1") + "\n"
				+ AppBridge.translate("example.address.line2") + "\n"
				+ AppBridge.translate("example.address.line3") + "\n";

		// Unlike start, this does not set the app time zone, so the sample date follows the
		// formatter's default zone.
		final DateFormat df= DateFormat.getDateInstance(DateFormat.LONG, AppFacade.getLocale());
		letter.letterDate= df.format(new Date());

		return letterBundle;
	}

	@Override
	public void start() {
		final Letter letter= new Letter();
		letter.id= AppFacade.getSessionId();
		final DateFormat df= DateFormat.getDateInstance(DateFormat.LONG, AppFacade.getLocale());
		df.setTimeZone(AppFacade.getTimeZone());
		letter.letterDate= df.format(new Date());
		AppFacade.getPersistency().persist(letter);

		// The letter is persisted first, so getDocument on this new instance finds it and returns
		// the stored bundle, not a sample.
		final LetterDocument p= new LetterDocument();
		DocumentScreen.open(p, true, p.getDocument());
	}
}
