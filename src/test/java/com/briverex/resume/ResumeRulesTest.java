/*
 * Starts a resume on the first layout, then checks two rules. An edit link to an entry of another
 * session must be refused by the application controller. Forms that fail validation must show
 * their message and store nothing: an experience without a job title, and a postal code one
 * character over its limit. Script indexes taken before each form opens limit the inputs searched
 * to that form's fields.
 */
package com.briverex.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.briverex.core.framework.ApplicationController;
import com.briverex.core.persistency.beans.Session;
import com.briverex.resume.beans.Resume;
import com.briverex.resume.beans.ResumeExperience;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.AppFacade;
import filter.FieldFilter;
import host.PagePlayer;

/** Rules the edit forms rest on: another session's entry does not open; fields are validated before storing. */
@RunWith(RobolectricTestRunner.class)
public class ResumeRulesTest {
    @Test
    public void otherSessionsEntriesAreRefusedAndInvalidFieldsAreNotStored() {
        PagePlayer page = PagePlayer.start();
        page.click(page.idOf("Write your resume"));
        page.click(ResumePage.ids(page, "Choose this layout").get(0));

        // ApplicationControllerResume.getEntity: a link to another session's entry is refused.
        Session session = new Session();
        // One past the current session id gives a second, different session that owns the foreign
        // entry.
        session.id = AppFacade.getSessionId() + 1;
        AppFacade.getPersistency().persist(session);
        Resume theirs = new Resume();
        theirs.id = session.id;
        theirs.templateCode = "01";
        AppFacade.getPersistency().persist(theirs);
        ResumeExperience foreign = new ResumeExperience();
        foreign.sessionId = theirs.id;
        foreign.orderIndex = 1L;
        foreign.title = "Not mine";
        AppFacade.getPersistency().persist(foreign);
        try {
            // The edit link is sent straight to the controller, as a crafted link would be,
            // without any button on the screen.
            ApplicationController.getApplicationController().handleClick("#editExperience-" + foreign.id);
            fail("another session's entry opened");
        } catch (RuntimeException e) {
            // The refusal is a RuntimeException with this exact message; any other exception fails
            // here.
            assertEquals("hacker", e.getMessage());
        }

        // A required title left empty, then a postal code over its 30 characters: each shows its error, nothing is stored.
        int form = page.scripts.size();
        ResumePage.open(page, "#addExperience");
        page.click(page.idOf("Save"));
        assertTrue(page.screen(), page.screen().contains("Job title is required."));
        // No experience exists for this session after the failed save.
        assertEquals(0, AppFacade.getPersistency().findAll(ResumeExperience.class, new FieldFilter("sessionId", AppFacade.getSessionId())).size());
        // Cancel closes the failed form, so the address area can be opened next.
        page.click(page.idOf("Cancel"));
        form = page.scripts.size();
        ResumePage.open(page, "#address");
        // Input 1 of the address form is the postal code; 31 digits is one over the 30 allowed.
        page.sync(ResumePage.inputs(page, form).get(1), "1234567890123456789012345678901");
        page.click(page.idOf("Save"));
        assertTrue(page.screen(), page.screen().contains("Postal code must not be longer than 30 characters."));
        // The postal code was never set before, so it stays null when the save is refused.
        assertNull(ResumePage.resume().postalcode);
    }
}
