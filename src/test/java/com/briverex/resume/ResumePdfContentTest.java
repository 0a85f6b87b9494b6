/*
 * Stores a full resume directly through persistence, one experience, one education and one other
 * entry, all under the current session. It then renders the PDF once for each layout code from 01
 * to 06. Each stored field must appear in the extracted text. The same resume row is saved again
 * with each new template code before its PDF is exported, so every layout draws the same data.
 */
package com.briverex.resume;

import static org.junit.Assert.assertTrue;

import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.types.Percentage;
import com.briverex.pdf.model.ViewMode;
import com.briverex.resume.beans.Resume;
import com.briverex.resume.beans.ResumeEducation;
import com.briverex.resume.beans.ResumeElement;
import com.briverex.resume.beans.ResumeExperience;
import com.briverex.resume.beans.ResumeOther;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.AppFacade;
import host.PagePlayer;

/** Rule: every stored entry of a resume appears in the text of its PDF, in each of the six layouts. */
@RunWith(RobolectricTestRunner.class)
public class ResumePdfContentTest {
    @Test
    public void storedEntriesAppearInThePdfOfEveryLayout() throws Exception {
        // Starting the page sets up the app and its session; the returned player is not used
        // further.
        PagePlayer.start();
        Persistency persistency = AppFacade.getPersistency();
        Resume resume = new Resume();
        // The resume's id is the session id, which is how ResumePage.resume() and the document
        // export find it.
        resume.id = AppFacade.getSessionId();
        resume.pictureCornerRadius = new Percentage();
        resume.pictureCornerRadius.setValue(3000L);
        resume.title = "Ada Lovelace";
        resume.subTitle = "Mathematician";
        resume.address = "12 Analytical Lane";
        resume.city = "London";
        resume.postalcode = "W1 1AA";
        resume.phoneNumber = "+44 20 1815";
        resume.emailaddress = "ada@engine.example";
        // The about-you text is referenced by the id hashString returns; the PDF is expected to
        // show the text behind that id.
        resume.motivationBytesId = AppFacade.hashString("Poetical science is my field.");
        resume.templateCode = "01";
        persistency.persist(resume);
        persistency.persist(element(new ResumeExperience(), "Engine notes", "Babbage and Co"));
        persistency.persist(element(new ResumeEducation(), "Private tutoring", "Home school"));
        ResumeOther other = new ResumeOther();
        other.sessionId = resume.id;
        other.orderIndex = 1L;
        other.title = "Languages";
        other.descriptionBytesId = AppFacade.hashString("French and Italian");
        persistency.persist(other);

        // Codes cover the six layouts offered on the layout screen; save, not persist, because the
        // row already exists.
        for (String layout : new String[] { "01", "02", "03", "04", "05", "06" }) {
            resume.templateCode = layout;
            persistency.save(resume);
            // Some layouts space out the letters of headings, so spaces are left out.
            String text = ResumePage.text(ResumePage.pdf(ViewMode.VIEW)).replaceAll("\\s+", "");
            for (String entry : new String[] { "Ada Lovelace", "Mathematician", "12 Analytical Lane", "London", "W1 1AA",
                    "+44 20 1815", "ada@engine.example", "Poetical science is my field.", "Engine notes", "Babbage and Co",
                    "Private tutoring", "Home school", "Languages", "French and Italian" }) {
                // The message names the layout and the missing entry and shows the whole text.
                assertTrue("layout " + layout + " lacks " + entry + ":\n" + text, text.contains(entry.replace(" ", "")));
            }
        }
    }

    /**
     * Shared for experience and education: both get the current session, order index 1 and the
     * same period.
     */
    private static ResumeElement element(ResumeElement element, String title, String subTitle) {
        element.sessionId = AppFacade.getSessionId();
        element.orderIndex = 1L;
        element.title = title;
        element.subTitle = subTitle;
        element.periodFrom = "1833";
        element.periodTo = "1843";
        return element;
    }
}
