package com.briverex.resume.pdf;

import com.briverex.resume.beans.Resume;
import com.briverex.resume.beans.ResumeTemplate01Settings;
import com.briverex.resume.beans.ResumeTemplate02Settings;
import com.briverex.resume.beans.ResumeTemplate03Settings;
import com.briverex.resume.beans.ResumeTemplate04Settings;
import com.briverex.resume.beans.ResumeTemplate05Settings;
import com.briverex.resume.beans.ResumeTemplate06Settings;

import java.util.List;

/**
 * The resume as embedded in a downloaded PDF (resume.xml, tag "resumeData"): the resume with its
 * byte fields filled, its sections and the settings of each template.
 */
public class ResumePDFData {
	public Resume resume;
	/**
	 * Raw lists: nothing here checks the element types; whoever fills them decides.
	 */
	public List resumeEducationList;
	public List resumeExperienceList;
	public List resumeOtherList;
	/**
	 * One field per template, so a new template needs its own field here to be embedded.
	 */
	public ResumeTemplate01Settings resumeTemplate01Settings;
	public ResumeTemplate02Settings resumeTemplate02Settings;
	public ResumeTemplate03Settings resumeTemplate03Settings;
	public ResumeTemplate04Settings resumeTemplate04Settings;
	public ResumeTemplate05Settings resumeTemplate05Settings;
	public ResumeTemplate06Settings resumeTemplate06Settings;
}
