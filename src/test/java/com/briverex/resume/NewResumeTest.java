package com.briverex.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.briverex.pdf.model.ViewMode;
import com.briverex.resume.beans.Resume;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.PagePlayer;

/** Job: a new resume from home, through the six layouts, to its PDF pages in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class NewResumeTest {
    @Test
    public void homeAddListsLayoutsAndChoosingOneOpensThePdfInEditMode() throws Exception {
        PagePlayer page = PagePlayer.start();
        // The index is taken before the click, so images() counts only the editor's previews.
        int editor = page.scripts.size();
        page.click(page.idOf("Write your resume"));

        // ResumeEditor: six ChangeLayoutResumeCards, each with its TemplatePreviewCard image; nothing stored yet.
        List<String> choose = ResumePage.ids(page, "Choose this layout");
        assertEquals(6, choose.size());
        // Previews may arrive after the cards. This polls for up to 120 s, settling 500 ms each
        // round.
        for (long end = System.currentTimeMillis() + 120000; ResumePage.images(page, editor).size() < 6 && System.currentTimeMillis() < end; ) {
            page.settle(500);
        }
        assertEquals(6, ResumePage.images(page, editor).size());
        for (File preview : ResumePage.images(page, editor)) {
            // PREVIEW: 52% of the column width the page reports (800)
            ResumePage.assertPainted(preview, 800 * 52 / 100);
        }
        assertNull(ResumePage.resume());

        // The index is taken before choosing, so links and images are the document screen's.
        int document = page.scripts.size();
        page.click(choose.get(0));

        Resume resume = ResumePage.resume();
        assertEquals("01", resume.templateCode);
        assertEquals(3000L, (long) resume.pictureCornerRadius.getValue());
        // The DocumentScreen in edit mode: the header offers the view mode, the page carries the areas.
        assertEquals(1, ResumePage.ids(page, "visibility").size());
        assertTrue(ResumePage.links(page, document).containsAll(List.of("#name", "#address", "#aboutyou", "#addExperience", "#addEducation", "#addOther")));
        List<File> pages = ResumePage.images(page, document);
        // One page image per page of the PDF.
        assertEquals(ResumePage.pageCount(ResumePage.pdf(ViewMode.EDIT)), pages.size());
        for (File image : pages) {
            ResumePage.assertPainted(image, 800);
        }
    }
}
