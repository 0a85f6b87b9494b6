/*
 * Walks one resume through its page areas with PagePlayer: each area link opens a form, sync fills
 * its inputs, and Save, Cancel or Delete returns to the document. The helpers note
 * page.scripts.size() before a screen change, so links, inputs and images are searched only in
 * scripts added after that index. Stored results are checked through ordered Persistency queries
 * and the text of the rendered VIEW PDF.
 */
package com.briverex.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.briverex.core.persistency.order.Order;
import com.briverex.pdf.model.ViewMode;
import com.briverex.resume.beans.ResumeEducation;
import com.briverex.resume.beans.ResumeExperience;
import com.briverex.resume.beans.ResumeOther;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.AppFacade;
import filter.FieldFilter;
import host.PagePlayer;
import sort.FieldSort;

/** Job: edit the resume from its PDF page: areas open forms that validate, store and return. */
@RunWith(RobolectricTestRunner.class)
public class EditFromPageTest {
    /**
     * Set at the start of the test and used by every helper method.
     */
    private PagePlayer page;

    @Test
    public void areasOpenFormsThatValidateStoreCancelDeleteAndReorder() throws Exception {
        page = PagePlayer.start();
        page.click(page.idOf("Write your resume"));
        page.click(ResumePage.ids(page, "Choose this layout").get(0));

        // #name: the required name left empty shows its error and stores nothing.
        int form = open("#name");
        page.click(page.idOf("Save"));
        assertTrue(page.screen().contains("Your name is required."));
        assertNull(ResumePage.resume().title);
        // The form is still open after the failed save, so its first input, the name, is filled
        // and saved.
        page.sync(ResumePage.inputs(page, form).get(0), "Ada Lovelace");
        saveAndReturn();
        assertEquals("Ada Lovelace", ResumePage.resume().title);

        // Cancel returns without storing.
        form = open("#address");
        page.sync(ResumePage.inputs(page, form).get(0), "12 Analytical Lane");
        // Scripts added after this index belong to the screen Cancel returns to; #name among their
        // links shows the document is back.
        int back = page.scripts.size();
        page.click(page.idOf("Cancel"));
        assertTrue(ResumePage.links(page, back).contains("#name"));
        assertNull(ResumePage.resume().address);

        form = open("#aboutyou");
        assertTrue(page.screen().contains("Write a few sentences about yourself."));
        page.click(page.idOf("Cancel"));

        // Entries: a new one goes first by default; the position field moves it after another.
        form = open("#addExperience");
        page.sync(ResumePage.inputs(page, form).get(0), "Engine designer");
        saveAndReturn();
        form = open("#addExperience");
        page.sync(ResumePage.inputs(page, form).get(0), "Translator");
        saveAndReturn();
        assertEquals(List.of("Translator", "Engine designer"), experiences());
        ResumeExperience designer = experience("Engine designer");
        ResumeExperience translator = experience("Translator");
        form = open("#editExperience-" + translator.id);
        List<String> inputs = ResumePage.inputs(page, form);
        // The last input of the entry form is the position field; giving the translator the
        // designer's orderIndex places it after the designer.
        page.sync(inputs.get(inputs.size() - 1), String.valueOf(designer.orderIndex));
        saveAndReturn();
        assertEquals(List.of("Engine designer", "Translator"), experiences());
        // The rendered PDF must follow the new order too, not only the stored orderIndex values.
        String text = ResumePage.text(ResumePage.pdf(ViewMode.VIEW));
        assertTrue(text, text.indexOf("Engine designer") < text.indexOf("Translator"));

        form = open("#editResumtTitles");
        // This form's first input sets the experience section heading, stored as experienceTitle.
        page.sync(ResumePage.inputs(page, form).get(0), "Career");
        saveAndReturn();
        assertEquals("Career", ResumePage.resume().experienceTitle);

        form = open("#addEducation");
        page.sync(ResumePage.inputs(page, form).get(0), "Mathematics");
        saveAndReturn();
        // The education entry is found by query, because its id is needed to build the
        // #editEducation- link.
        ResumeEducation education = (ResumeEducation) AppFacade.getPersistency().findAllOrdered(ResumeEducation.class,
                new FieldFilter("sessionId", AppFacade.getSessionId()), new FieldSort("orderIndex", Order.ASCENDING)).get(0);
        form = open("#editEducation-" + education.id);
        assertTrue(page.screen().contains("Degree"));
        page.click(page.idOf("Cancel"));

        // #addOther, then #editOther-ID deletes it after the ConfirmDialog.
        form = open("#addOther");
        page.sync(ResumePage.inputs(page, form).get(0), "Languages");
        saveAndReturn();
        List others = AppFacade.getPersistency().findAllOrdered(ResumeOther.class,
                new FieldFilter("sessionId", AppFacade.getSessionId()), new FieldSort("orderIndex", Order.ASCENDING));
        assertEquals(1, others.size());
        text = ResumePage.text(ResumePage.pdf(ViewMode.VIEW));
        assertTrue(text, text.contains("Ada Lovelace") && text.contains("Career") && text.contains("Mathematics") && text.contains("Languages"));
        open("#editOther-" + ((ResumeOther) others.get(0)).id);
        // The last Delete id is taken, since the screen can hold more than one; it opens the
        // ConfirmDialog that Yes answers.
        page.click(ResumePage.ids(page, "Delete").get(ResumePage.ids(page, "Delete").size() - 1));
        back = page.scripts.size();
        page.click(page.idOf("Yes"));
        assertTrue(ResumePage.links(page, back).contains("#addOther"));
        assertEquals(0, AppFacade.getPersistency().findAllOrdered(ResumeOther.class,
                new FieldFilter("sessionId", AppFacade.getSessionId()), new FieldSort("orderIndex", Order.ASCENDING)).size());
        assertFalse(ResumePage.text(ResumePage.pdf(ViewMode.VIEW)).contains("Languages"));
    }

    /** Clicks the area with the link; returns the script index where its form starts. */
    private int open(String link) {
        int form = page.scripts.size();
        ResumePage.open(page, link);
        // A Save or Cancel id on the screen shows that a form opened; the screen text becomes the
        // failure message.
        assertTrue(page.screen(), ResumePage.ids(page, "Save").size() + ResumePage.ids(page, "Cancel").size() > 0);
        return form;
    }

    /** Saves the form; the document comes back with new page images and areas. */
    private void saveAndReturn() {
        int back = page.scripts.size();
        page.click(page.idOf("Save"));
        assertTrue(page.screen(), ResumePage.links(page, back).contains("#name"));
        // Exactly one page image among the scripts added by this save.
        assertEquals(1, ResumePage.images(page, back).size());
    }

    /**
     * Titles of the session's experiences in ascending orderIndex.
     */
    private List<String> experiences() {
        List<String> titles = new ArrayList<>();
        for (Object e : AppFacade.getPersistency().findAllOrdered(ResumeExperience.class,
                new FieldFilter("sessionId", AppFacade.getSessionId()), new FieldSort("orderIndex", Order.ASCENDING))) {
            titles.add(((ResumeExperience) e).title);
        }
        return titles;
    }

    /**
     * Scans the same ordered query; a missing title fails the test instead of returning null.
     */
    private ResumeExperience experience(String title) {
        for (Object e : AppFacade.getPersistency().findAllOrdered(ResumeExperience.class,
                new FieldFilter("sessionId", AppFacade.getSessionId()), new FieldSort("orderIndex", Order.ASCENDING))) {
            if (title.equals(((ResumeExperience) e).title)) {
                return (ResumeExperience) e;
            }
        }
        throw new AssertionError("not stored: " + title);
    }
}
