/*
 * Exports the full resume to a PDF, then changes the session's data. It then imports the PDF
 * through the home card and the system file picker. FullResume checks the result field by field
 * against what was exported. The exported bundle and settings are read before the changes, so they
 * describe the PDF's content.
 */
package com.briverex.resume;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.briverex.pdf.model.ViewMode;
import com.briverex.resume.beans.Resume;
import com.briverex.resume.beans.ResumeExperience;
import com.briverex.resume.beans.ResumeTemplate05Settings;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.resume.ResumeBundle;
import app.resume.ResumeDocument;
import app.ui.AppFacade;
import host.PagePlayer;

/** Job 7: the upload cards read a PDF made by this app back into the session's resume, entries and settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImportJobTest {
    @Test
    public void uploadCardsImportResumeFromAppPdf() throws Exception {
        PagePlayer page = PagePlayer.start();
        // The shadow of the shown activity records the activities it starts and feeds results back
        // to it.
        ShadowActivity system = shadowOf(PagePlayer.showMainActivity());
        // A PDF made by this app: the session's resume as the drawer's save writes it.
        FullResume.store();
        File pdf = ResumePage.pdf(ViewMode.DOWNLOAD);
        // The same ResumeDocument gives its bundle twice, before the changes and after the import,
        // and the two are compared.
        ResumeDocument document = new ResumeDocument();
        ResumeBundle exported = (ResumeBundle) document.getDocument();
        ResumeTemplate05Settings exportedSettings = (ResumeTemplate05Settings) AppFacade.getPersistency()
                .findById(ResumeTemplate05Settings.class, AppFacade.getSessionId());

        // Changed since: the import replaces all of it, after the user confirms.
        Resume changed = (Resume) AppFacade.getPersistency().findById(Resume.class, AppFacade.getSessionId());
        changed.title = "Someone else";
        AppFacade.getPersistency().save(changed);
        ResumeExperience extra = new ResumeExperience();
        extra.sessionId = AppFacade.getSessionId();
        extra.title = "Not in the PDF";
        AppFacade.getPersistency().persist(extra);

        // Open PDF is clicked twice: the first click is answered with Yes, and the second should
        // start the picker for a result.
        page.click(page.idOf(">Open PDF<"));
        page.click(page.idOf(">Yes<"));
        page.click(page.idOf(">Open PDF<"));
        ShadowActivity.IntentForResult open = system.getNextStartedActivityForResult();
        assertEquals("application/pdf", open.intent.getType());
        // Answers the picker as the system would, with RESULT_OK and the exported file's Uri, then
        // lets the page settle.
        system.receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        page.settle(1000);
        // The header's edit item is looked up to show that the document screen is back after the
        // import.
        page.idOfAutomation("header-menu-item-edit");

        ResumeBundle imported = (ResumeBundle) document.getDocument();
        FullResume.assertSame(exported.resume, imported.resume);
        FullResume.assertSameList(exported.experiences, imported.experiences);
        FullResume.assertSameList(exported.educations, imported.educations);
        FullResume.assertSameList(exported.others, imported.others);
        FullResume.assertSame(exportedSettings, AppFacade.getPersistency().findById(ResumeTemplate05Settings.class, AppFacade.getSessionId()));
    }
}
