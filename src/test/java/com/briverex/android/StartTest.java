/*
 * Launches the app through PagePlayer and checks the start from end to end. The application class
 * is in place, the bridge is initialized and the SQLite file "database" holds session 100 with
 * language en. Home lists its cards in order, and MainActivity holds the WebView.
 */
package com.briverex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.AppBridge;
import host.PagePlayer;

/** The launch: MainApplication, LaunchActivity, AppStarter, boot.html, the page's init, home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchOpensSessionLoadsPageAndShowsHome() {
        PagePlayer page = PagePlayer.start();

        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertTrue(AppBridge.isInitialized());
        // Read-only access inspects what the app wrote without changing it.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("database").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor session = db.rawQuery("select id, languageCode from session", null)) {
            // moveToFirst returns false on an empty table, so the test fails when no session row
            // was written.
            assertTrue(session.moveToFirst());
            assertEquals(100L, session.getLong(0));
            assertEquals("en", session.getString(1));
        }

        // Home is on the page, and the MainActivity the app starts takes the WebView over.
        String screen = page.screen();
        // ResumeHomeScreen's cards in their order, the go-premium card from CardContributor (unpaid).
        int at = 0;
        // Each card is searched for from the position of the card before it, so the loop checks
        // order as well as presence; a card that appears only earlier on the screen fails.
        for (String card : new String[] {"Write your resume", "Open a resume PDF", "Remove the ad", "Share the app",
                "Write a cover letter", "Get the app", "Please read"}) {
            int next = screen.indexOf(card, at);
            assertTrue(card + " in\n" + screen, next >= 0);
            at = next;
        }
        MainActivity main = PagePlayer.showMainActivity();
        // assertSame compares identity, so the WebView must be a direct child of the activity's
        // content frame, not of a wrapper.
        assertSame(main.findViewById(android.R.id.content), PagePlayer.webView().getParent());
    }
}
