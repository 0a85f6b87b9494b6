/*
 * Persists an imported resume bundle under a given session id: the resume, its education,
 * experience and other entries, and whichever per-template settings objects are present. Before
 * each persist, the picture, description and motivation bytes are replaced by the id that
 * AppFacade.hashBytes returns, and the raw field is cleared. Pictures are downscaled first, so the
 * id is computed from the smaller bytes. The resume is saved before its entries, and each settings
 * object takes the session id as its own id.
 */
package app.resume.pdf;

import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.types.Percentage;
import com.briverex.resume.beans.Resume;
import com.briverex.resume.beans.ResumeEducation;
import com.briverex.resume.beans.ResumeElement;
import com.briverex.resume.beans.ResumeExperience;
import com.briverex.resume.beans.ResumeOther;
import com.briverex.resume.pdf.ResumePDFData;

import java.util.Iterator;
import java.util.List;

import app.ui.AppFacade;

public class ResumePDFSaver {

	/**
	 * Treats every list item as a ResumeElement and sets the session id on it before persisting.
	 * An item whose picture or description bytes are null keeps its existing id fields.
	 */
	@SuppressWarnings("rawtypes")
	private void saveElements(List entityList, Class clazz, Long sessionId) {
		Persistency persistency = AppFacade.getPersistency();
		for (@SuppressWarnings("unchecked")
		Iterator<ResumeElement> it = entityList.iterator(); it.hasNext();) {
			ResumeElement entity = it.next();
			if (entity.pictureBytes != null) {
				byte[] scaledBytes = AppFacade.getPictureTransform().downscale(entity.pictureBytes, 400000);
				entity.pictureBytesId = AppFacade.hashBytes(scaledBytes);
				entity.pictureBytes = null;
			}
			if (entity.descriptionBytes != null) {
				entity.descriptionBytesId = AppFacade.hashBytes(entity.descriptionBytes);
				entity.descriptionBytes = null;
			}
			entity.sessionId = sessionId;
			persistency.persist(entity);

		}

	}

	/**
	 * Same loop as saveElements but for ResumeOther entries, which carry a description and no
	 * picture.
	 */
	private void saveOthers(List entityList, Long sessionId) {
		Persistency persistency = AppFacade.getPersistency();
		for (@SuppressWarnings("unchecked")
		Iterator<ResumeOther> it = entityList.iterator(); it.hasNext();) {
			ResumeOther entity = it.next();
			if (entity.descriptionBytes != null) {
				entity.descriptionBytesId = AppFacade.hashBytes(entity.descriptionBytes);
				entity.descriptionBytes = null;
			}
			entity.sessionId = sessionId;
			persistency.persist(entity);

		}

	}

	public void saveResume(Object file, boolean createNew, Long sessionId) {

		// The argument must be a ResumePDFData; any other type fails this cast with a
		// ClassCastException.
		ResumePDFData data = ((ResumePDFData) file);

		Persistency persistency = AppFacade.getPersistency();

		// the resume is stored under the session id
		data.resume.id = sessionId;

		// A corner radius or template code that is absent is filled with a default, a new
		// Percentage or template "01", before saving.
		if (data.resume.pictureCornerRadius == null) {

			data.resume.pictureCornerRadius = new Percentage();
		}

		if (data.resume.templateCode == null) {
			data.resume.templateCode = "01";
		}

		if (data.resume.pictureBytes != null) {
			byte[] scaledBytes = AppFacade.getPictureTransform().downscale(data.resume.pictureBytes, 400000);
			data.resume.pictureBytesId = AppFacade.hashBytes(scaledBytes);

			data.resume.pictureBytes = null;

		}
		// The derived picture fields are cleared, so the saved resume carries none of them
		// whatever the incoming data held.
		data.resume.previousPictureBytesId = null;
		data.resume.previousPictureCornerRadius = null;
		data.resume.processedPictureBytesId = null;
		if (data.resume.motivationBytes != null) {
			data.resume.motivationBytesId = AppFacade.hashBytes(data.resume.motivationBytes);
			data.resume.motivationBytes = null;
		}

		persistency.persist(data.resume);

		// Entries are saved with the same session id as the resume.
		saveElements(data.resumeEducationList, ResumeEducation.class, sessionId);
		saveElements(data.resumeExperienceList, ResumeExperience.class, sessionId);
		saveOthers(data.resumeOtherList, sessionId);
		// settings

		if (data.resumeTemplate01Settings != null) {
			// Only the settings objects present in the data are saved, and like the resume each
			// takes the session id as its id.
			data.resumeTemplate01Settings.id = sessionId;
			AppFacade.getPersistency().persist(data.resumeTemplate01Settings);
		}
		if (data.resumeTemplate02Settings != null) {
			data.resumeTemplate02Settings.id = sessionId;
			AppFacade.getPersistency().persist(data.resumeTemplate02Settings);
		}
		if (data.resumeTemplate03Settings != null) {
			data.resumeTemplate03Settings.id = sessionId;
			AppFacade.getPersistency().persist(data.resumeTemplate03Settings);
		}
		if (data.resumeTemplate04Settings != null) {
			data.resumeTemplate04Settings.id = sessionId;
			AppFacade.getPersistency().persist(data.resumeTemplate04Settings);
		}
		if (data.resumeTemplate05Settings != null) {
			data.resumeTemplate05Settings.id = sessionId;
			AppFacade.getPersistency().persist(data.resumeTemplate05Settings);
		}
		if (data.resumeTemplate06Settings != null) {
			data.resumeTemplate06Settings.id = sessionId;
			AppFacade.getPersistency().persist(data.resumeTemplate06Settings);
		}

	}
}
