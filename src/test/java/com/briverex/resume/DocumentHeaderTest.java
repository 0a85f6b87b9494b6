package com.briverex.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.briverex.android.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.PagePlayer;

/** Job: the document's header toggles view and edit, Back on a form returns, Delete goes home. */
@RunWith(RobolectricTestRunner.class)
public class DocumentHeaderTest {
    @Test
    public void viewEditToggleBackKeyOnFormAndDeleteDocument() throws Exception {
        PagePlayer page = PagePlayer.start();
        page.click(page.idOf("Write your resume"));
        page.click(ResumePage.ids(page, "Choose this layout").get(0));

        // View mode: one page-wide area without a link, the header offers Edit.
        int view = page.scripts.size();
        page.click(ResumePage.ids(page, "visibility").get(0));
        assertEquals(1, ResumePage.ids(page, "edit").size());
        // View mode has a single area with an empty link and a single page image.
        assertEquals(List.of(""), ResumePage.links(page, view));
        assertEquals(1, ResumePage.images(page, view).size());
        int edit = page.scripts.size();
        page.click(ResumePage.ids(page, "edit").get(0));
        // Edit mode's areas carry form links such as #name.
        assertTrue(ResumePage.links(page, edit).contains("#name"));

        // The back key on a form (MainActivity -> PageHost.goBack -> handleBack) returns to the document unsaved.
        int form = page.scripts.size();
        ResumePage.open(page, "#name");
        page.sync(ResumePage.inputs(page, form).get(0), "Ada Lovelace");
        // This MainActivity is built only to receive the Back key. The page player sees the
        // result.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int back = page.scripts.size();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The settle gives the Back handling time to bring the document back.
        page.settle(1000);
        assertTrue(page.screen(), ResumePage.links(page, back).contains("#name"));
        // The typed name was never saved, so the title stays null.
        assertNull(ResumePage.resume().title);

        // Delete: DeleteDocumentDialog, then home offers a new resume.
        page.click(ResumePage.ids(page, "more_vert").get(0));
        page.click(ResumePage.ids(page, "Delete").get(0));
        assertTrue(page.screen().contains("Do you really want to delete this document?"));
        page.click(page.idOf("Yes"));
        assertFalse(page.screen().contains("Do you really want to delete this document?"));
        assertNull(ResumePage.resume());
        assertFalse(page.screen().contains("visibility"));
        // The result is unused: this only checks that home offers a new resume again.
        page.idOf("Write your resume");
    }
}
