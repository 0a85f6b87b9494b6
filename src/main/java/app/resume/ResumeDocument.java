/*
 * Loads the resume whose id is the session id, together with its experience, education and other
 * entries and its template settings, and picks a PDF renderer from the template code. When nothing
 * is stored, getDocument builds an in-memory sample from translated text and bundled pictures.
 * Loading also keeps a corner-rounded copy of the picture current and saves the resume whenever
 * the picture or its radius changed. start opens the editor, and prepare deletes the stored
 * resume.
 */
package app.resume;

import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.order.Order;
import com.briverex.core.persistency.types.Percentage;
import com.briverex.pdf.model.ViewMode;
import com.briverex.resume.beans.Resume;
import com.briverex.resume.beans.ResumeEducation;
import com.briverex.resume.beans.ResumeExperience;
import com.briverex.resume.beans.ResumeOther;
import com.briverex.resume.beans.ResumeTemplate02Settings;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;

import app.pdf.report.PageRenderer;
import app.pdfexport.PdfExportAction;
import app.pdfexport.Persistable;
import app.page.AppRoot;
import app.resume.pdf.ClassicResumeTemplate;
import app.resume.pdf.ModernResumeTemplate;
import app.resume.pdf.ResumeLayout;
import app.resume.pdf.ResumePdfBuilder;
import app.resume.pdf.ResumeTemplate03Pdf;
import app.resume.pdf.ResumeTemplate06PDF;
import app.ui.AppBridge;
import app.ui.AppFacade;

import sort.FieldSort;
import filter.FieldFilter;

import app.editor.ResumeEditor;

import app.resume2.TemplateSettingsLoader;

public class ResumeDocument extends PdfExportAction {
	@Override
	public void prepare() {
		final Persistency persistency= AppFacade.getPersistency();
		// Only the Resume found by the session id is deleted here; the entry lists are not
		// queried.
		final Resume resume= (Resume) persistency.findById(Resume.class, AppFacade.getSessionId());
		if (resume!=null)
			persistency.delete(resume);
	}

	@Override
	public PageRenderer writePdf(OutputStream out_, Persistable persistable, ViewMode viewMode) {
		final ResumeBundle resumeBundle= (ResumeBundle) persistable;
		final String templateCode= resumeBundle.resume.templateCode;
		// Codes "02" through "06" each select their own renderer. Any other code, including null,
		// falls through to ResumeLayout.
		if ("06".equals(templateCode))
			return new ResumeTemplate06PDF(out_, resumeBundle, viewMode);
		if ("05".equals(templateCode))
			return new ClassicResumeTemplate(out_, resumeBundle, viewMode);
		if ("04".equals(templateCode))
			return new ModernResumeTemplate(out_, resumeBundle, viewMode);
		if ("03".equals(templateCode))
			return new ResumeTemplate03Pdf(out_, resumeBundle, viewMode);
		if ("02".equals(templateCode))
			return new ResumePdfBuilder(out_, resumeBundle, viewMode);

		return new ResumeLayout(out_, resumeBundle, viewMode);
	}

	@Override
	public String getName() {
		return "RE";
	}

	@Override
	public Persistable getDocument() {
		// With no stored resume, the sample is returned and nothing is written.
		if (!isStored())
			return createSample();

		final ResumeBundle resumeBundle= new ResumeBundle();
		final Long sessionId= AppFacade.getSessionId();
		final Persistency persistency= AppFacade.getPersistency();
		resumeBundle.resume= (Resume) persistency.findById(Resume.class, sessionId);
		// Each list holds the entries whose sessionId matches, in ascending orderIndex, so
		// renderers receive them in that order.
		resumeBundle.experiences= persistency.findAllOrdered(ResumeExperience.class, new FieldFilter("sessionId", sessionId), new FieldSort("orderIndex", Order.ASCENDING));
		resumeBundle.educations= persistency.findAllOrdered(ResumeEducation.class, new FieldFilter("sessionId", sessionId), new FieldSort("orderIndex", Order.ASCENDING));
		resumeBundle.others= persistency.findAllOrdered(ResumeOther.class, new FieldFilter("sessionId", sessionId), new FieldSort("orderIndex", Order.ASCENDING));
		// Settings come from the loader for this session and the resume's current template code,
		// so switching templates yields that template's settings.
		resumeBundle.templateSettings= new TemplateSettingsLoader().loadOrCreate(sessionId, resumeBundle.resume.templateCode);

		if (resumeBundle.resume.pictureBytesId!=null) {
			// Reprocess the picture only when it or its corner radius changed
			if (resumeBundle.resume.processedPictureBytesId==null
					|| !resumeBundle.resume.pictureCornerRadius.equals(resumeBundle.resume.previousPictureCornerRadius)
					|| !resumeBundle.resume.pictureBytesId.equals(resumeBundle.resume.previousPictureBytesId)) {
				final byte[] pictureBytes= AppFacade.getBytesById(resumeBundle.resume.pictureBytesId);
				if (resumeBundle.resume.pictureCornerRadius.getValue()>0) {
					// The radius value is divided by 100 and truncated to int before rounding. For
					// example, 2500 passes 25 and 150 passes 1.
					final byte[] finalPictureBytes= AppFacade.getPictureTransform().roundCorners(pictureBytes, (int) (resumeBundle.resume.pictureCornerRadius.getValue()/100));
					// The id returned by hashBytes for the rounded bytes becomes the processed
					// picture id that renderers can use.
					resumeBundle.resume.processedPictureBytesId= AppFacade.hashBytes(finalPictureBytes);
				} else {
					// A radius of zero skips the transform and reuses the original picture id.
					resumeBundle.resume.processedPictureBytesId= resumeBundle.resume.pictureBytesId;
				}

				// Recording the current radius and picture id means the next load skips
				// reprocessing until one of them changes. The save persists both along with the
				// new processed id.
				resumeBundle.resume.previousPictureCornerRadius= resumeBundle.resume.pictureCornerRadius;
				resumeBundle.resume.previousPictureBytesId= resumeBundle.resume.pictureBytesId;
				AppFacade.getPersistency().save(resumeBundle.resume);
			}
		} else {
			// Once the picture is removed, a leftover processed id is cleared. The save happens
			// only when there was something to clear, to avoid a write on every load.
			if (resumeBundle.resume.processedPictureBytesId!=null) {
				resumeBundle.resume.processedPictureBytesId= null;
				AppFacade.getPersistency().save(resumeBundle.resume);
			}
		}

		return resumeBundle;
	}

	@Override
	public boolean isStored() {
		// Counts resumes whose id equals the session id; any count above zero means stored.
		return AppFacade.getPersistency().count(Resume.class, new FieldFilter("id", AppFacade.getSessionId()))>0;
	}

	@Override
	public Persistable copyDocument(Persistable pr_) {
		// Ignores the argument and reloads, so the copy is a fresh bundle read from storage, or a
		// sample when nothing is stored.
		return getDocument();
	}

	public Persistable createSample() {
		final ResumeBundle resumeBundle= new ResumeBundle();
		// Mutable lists so the sample entries below can be added. The others list stays empty.
		resumeBundle.educations= new LinkedList();
		resumeBundle.experiences= new LinkedList();
		resumeBundle.others= new LinkedList();
		resumeBundle.templateSettings= new ResumeTemplate02Settings();

		final Resume resume= new Resume();
		resumeBundle.resume= resume;

		resume.id= AppFacade.getSessionId();
		// A zero radius means the sample picture is used without rounding.
		resume.pictureCornerRadius= new Percentage();
		resume.pictureCornerRadius.setValue(0L);
		// Template "02" makes writePdf use ResumePdfBuilder.
		resume.templateCode= "02";
		resume.title= AppBridge.translate("editResumeName.title");
		resume.address= AppBridge.translate("editResumeAddress.address");
		resume.postalcode= AppBridge.translate("editResumeAddress.postalcode");
		resume.emailaddress= "name@temporary.com";
		resume.phoneNumber= "+1 112 3231 323";

		// The bundled picture's bytes are referenced only through the id that hashStream returns.
		final InputStream inputStream= getClass().getResourceAsStream("/resume/resume-picture.png");
		resume.pictureBytesId= AppFacade.hashStream(inputStream);

		final String motivationHtml= AppBridge.translate("application.lorem.ipsum");
		resume.motivationBytesId= AppFacade.hashString(motivationHtml);

		ResumeExperience resumeExperience= new ResumeExperience();
		resumeExperience.title= AppBridge.translate("editResumeExperience.header");
		resumeExperience.periodFrom= AppBridge.translate("editResumeExperience.periodFrom");
		resumeExperience.periodTo= AppBridge.translate("editResumeExperience.periodTo");
		resumeExperience.orderIndex= 1L;
		// Every sample description reuses the motivation text id, so one stored text serves all of
		// them.
		resumeExperience.descriptionBytesId= resume.motivationBytesId;
		final InputStream inputStreamCompany= getClass().getResourceAsStream("/resume/resume-picture-company.png");
		resumeExperience.pictureBytesId= AppFacade.hashStream(inputStreamCompany);
		resumeBundle.experiences.add(resumeExperience);

		// The second experience has no period or picture, and orderIndex 2 places it after the
		// first.
		resumeExperience= new ResumeExperience();
		resumeExperience.title= AppBridge.translate("editResumeExperience.header");
		resumeExperience.orderIndex= 2L;
		resumeExperience.descriptionBytesId= resume.motivationBytesId;
		resumeBundle.experiences.add(resumeExperience);

		ResumeEducation resumeEducation= new ResumeEducation();
		resumeEducation.title= AppBridge.translate("editResumeEductation.header");
		resumeEducation.periodFrom= AppBridge.translate("editResumeExperience.periodFrom");
		resumeEducation.periodTo= AppBridge.translate("editResumeExperience.periodTo");
		resumeEducation.orderIndex= 1L;
		resumeEducation.descriptionBytesId= resume.motivationBytesId;
		final InputStream inputStreamSchool= getClass().getResourceAsStream("/resume/resume-picture-company2.png");
		resumeEducation.pictureBytesId= AppFacade.hashStream(inputStreamSchool);
		resumeBundle.educations.add(resumeEducation);

		// A null session id is passed, so the sample's settings are not tied to any stored
		// session.
		resumeBundle.templateSettings= new TemplateSettingsLoader().loadOrCreate(null, resumeBundle.resume.templateCode);

		return resumeBundle;
	}

	@Override
	public void start() {
		// Opens the editor page; unlike the letter, nothing is stored at this point.
		AppRoot.showPage(new ResumeEditor());
	}
}
