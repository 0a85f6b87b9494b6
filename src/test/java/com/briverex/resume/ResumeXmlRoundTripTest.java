/*
 * Stores a full resume with FullResume, exports the download PDF, and reads the data embedded in
 * it back through the import path. The resume, the three entry lists and the template 05 settings
 * that were read back must equal those stored.
 */
package com.briverex.resume;

import com.briverex.pdf.model.ViewMode;
import com.briverex.resume.beans.ResumeTemplate05Settings;
import com.briverex.resume.pdf.ResumePDFData;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.pdf.report.PdfFiles;
import app.resume.ResumeBundle;
import app.resume.ResumeDocument;
import app.ui.AppFacade;
import host.PagePlayer;

/** The PDF the app makes of a full resume carries it whole: the import path reads every field back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResumeXmlRoundTripTest {
    @Test
    public void downloadedPdfOfFullResumeReadsBackWhole() throws Exception {
        PagePlayer.start();
        FullResume.store();
        File pdf = ResumePage.pdf(ViewMode.DOWNLOAD);

        // extractPage gives the embedded bytes, and deserializeBytes turns them into the data the
        // import path reads.
        ResumePDFData read = (ResumePDFData) PdfFiles.deserializeBytes(PdfFiles.extractPage(pdf));
        // The document as the app builds it from storage, compared field by field with what came
        // out of the PDF.
        ResumeBundle stored = (ResumeBundle) new ResumeDocument().getDocument();
        FullResume.assertSame(stored.resume, read.resume);
        FullResume.assertSameList(stored.experiences, read.resumeExperienceList);
        FullResume.assertSameList(stored.educations, read.resumeEducationList);
        FullResume.assertSameList(stored.others, read.resumeOtherList);
        FullResume.assertSame(AppFacade.getPersistency().findById(ResumeTemplate05Settings.class, AppFacade.getSessionId()),
                read.resumeTemplate05Settings);
    }
}
