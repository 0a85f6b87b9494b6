/*
 * Runs the cover-letter flow through PagePlayer. A click on the home card creates a Letter for the
 * session. The two page areas then open forms whose fields are filled with sync and saved, and
 * each save is checked against the Letter read back from Persistency.
 */
package com.briverex.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.briverex.resume.beans.Letter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.ui.AppFacade;
import host.PagePlayer;

/** Job 5: the letter card creates the Letter; the page's #editLetter and #editLetterText areas edit it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoverLetterJobTest {
    /**
     * The Letter's key is the session id, so it is read fresh after each save instead of being
     * held between steps.
     */
    private static Letter storedLetter() {
        return (Letter) AppFacade.getPersistency().findById(Letter.class, AppFacade.getSessionId());
    }

    @Test
    public void letterCardCreatesLetterAndPageAreasEditIt() {
        PagePlayer page = PagePlayer.start();
        page.click(page.idOf("Write a cover letter"));
        assertNotNull("the card stores a dated letter", storedLetter().letterDate);

        page.sync(page.idOf("automation=\"#editLetter\""), "#editLetter");
        page.sync(page.fieldOf("Your address"), "Jane Doe\nMain Street 1");
        page.sync(page.fieldOf("Recipient address"), "ACME Ltd\nHigh Road 2");
        page.sync(page.fieldOf(">Date<"), "1 May 2026");
        page.click(page.idOf(">Save<"));
        Letter letter = storedLetter();
        assertEquals("Jane Doe\nMain Street 1", letter.fromAddress);
        assertEquals("ACME Ltd\nHigh Road 2", letter.toAddress);
        assertEquals("1 May 2026", letter.letterDate);

        // Save went back to the document screen, whose page carries the text area.
        page.sync(page.idOf("automation=\"#editLetterText\""), "#editLetterText");
        page.sync(page.fieldOf("Letter text"), "Dear Madam, I apply for the post.");
        page.click(page.idOf(">Save<"));
        // The text is not a Letter column; it is reached through textBytesId and read back with
        // getEncodedRecord.
        assertEquals("Dear Madam, I apply for the post.", AppFacade.getEncodedRecord(storedLetter().textBytesId));
        // Looked up once more, result unused, to check that the save returned to a screen with
        // this area.
        page.idOf("automation=\"#editLetterText\"");
    }
}
