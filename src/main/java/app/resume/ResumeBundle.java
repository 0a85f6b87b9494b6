/*
 * Groups a resume, its education, experience and other entry lists, and its template settings into
 * one Persistable for rendering.
 */
package app.resume;

import com.briverex.resume.beans.Resume;
import com.briverex.resume.beans.ResumeTemplateSettings;

import java.util.List;

import app.pdfexport.Persistable;

public class ResumeBundle implements Persistable {
	public Resume resume;
	public List educations;
	public List experiences;
	public List others;
	public ResumeTemplateSettings templateSettings;
}
