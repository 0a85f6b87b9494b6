/*
 * Exports a resume and its education, experience and other entries as one XML document. It first
 * loads, into the passed objects, the content behind each non-null bytes id. It then gathers the
 * three lists and the stored settings of all six templates into a ResumePDFData and serializes
 * that with XmlWriter.
 */
package resumeexport;

import com.briverex.core.persistency.Persistency;
import com.briverex.resume.beans.Resume;
import com.briverex.resume.beans.ResumeElement;
import com.briverex.resume.beans.ResumeOther;
import com.briverex.resume.beans.ResumeTemplate01Settings;
import com.briverex.resume.beans.ResumeTemplate02Settings;
import com.briverex.resume.beans.ResumeTemplate03Settings;
import com.briverex.resume.beans.ResumeTemplate04Settings;
import com.briverex.resume.beans.ResumeTemplate05Settings;
import com.briverex.resume.beans.ResumeTemplate06Settings;
import com.briverex.resume.pdf.ResumePDFData;

import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import app.ui.AppFacade;
import xml.XmlWriter;

/**
 * Writes a resume as the XML that ResumePDFSaver reads back. The byte ids are not written, so the
 * byte fields are filled from them first; the stored settings of each template go along.
 */
public class ResumeXmlWriter {

	/**
	 * The passed objects are changed in place: their bytes fields are set, so callers see the
	 * loaded content afterwards. A null id leaves the matching field as it was. Every entry of
	 * others must be a ResumeOther, and every entry of educations and experiences a ResumeElement,
	 * or the casts throw.
	 */
	public void write(OutputStream os, Resume resume, List educations, List experiences, List others) {
		if (resume.pictureBytesId != null) {
			resume.pictureBytes = AppFacade.getBytesById(resume.pictureBytesId);
		}
		if (resume.motivationBytesId != null) {
			resume.motivationBytes = AppFacade.getBytesById(resume.motivationBytesId);
		}
		fillElements(educations);
		fillElements(experiences);
		// Entries of others only get their description content filled, not a picture.
		for (Iterator it = others.iterator(); it.hasNext();) {
			ResumeOther other = (ResumeOther) it.next();
			if (other.descriptionBytesId != null) {
				other.descriptionBytes = AppFacade.getBytesById(other.descriptionBytesId);
			}
		}

		ResumePDFData data = new ResumePDFData();
		data.resume = resume;
		data.resumeEducationList = educations;
		data.resumeExperienceList = experiences;
		data.resumeOtherList = others;
		Persistency persistency = AppFacade.getPersistency();
		// Settings rows are looked up by the resume's id. All six are loaded whatever template the
		// resume uses, so the export carries every template's stored settings.
		data.resumeTemplate01Settings = (ResumeTemplate01Settings) persistency.findById(ResumeTemplate01Settings.class, resume.id);
		data.resumeTemplate02Settings = (ResumeTemplate02Settings) persistency.findById(ResumeTemplate02Settings.class, resume.id);
		data.resumeTemplate03Settings = (ResumeTemplate03Settings) persistency.findById(ResumeTemplate03Settings.class, resume.id);
		data.resumeTemplate04Settings = (ResumeTemplate04Settings) persistency.findById(ResumeTemplate04Settings.class, resume.id);
		data.resumeTemplate05Settings = (ResumeTemplate05Settings) persistency.findById(ResumeTemplate05Settings.class, resume.id);
		data.resumeTemplate06Settings = (ResumeTemplate06Settings) persistency.findById(ResumeTemplate06Settings.class, resume.id);

		// Serialized last, after every bytes field is filled, so the XML holds the loaded content.
		new XmlWriter(os).writeObject(data);
	}

	/**
	 * Fills picture and description content for each element that has the matching id.
	 */
	private void fillElements(List elements) {
		for (Iterator it = elements.iterator(); it.hasNext();) {
			ResumeElement element = (ResumeElement) it.next();
			if (element.pictureBytesId != null) {
				element.pictureBytes = AppFacade.getBytesById(element.pictureBytesId);
			}
			if (element.descriptionBytesId != null) {
				element.descriptionBytes = AppFacade.getBytesById(element.descriptionBytesId);
			}
		}
	}
}
