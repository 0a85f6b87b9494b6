package com.briverex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("database").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor session = db.rawQuery("select id, languageCode from session", null)) {
            assertTrue(session.moveToFirst());
            assertEquals(100L, session.getLong(0));
            assertEquals("en", session.getString(1));
        }

        // Home is on the page and MainActivity is asked to take the WebView over.
        String screen = page.screen();
        assertTrue(screen, screen.contains("TODO"));
        Intent next = shadowOf(LaunchActivity.getInstance()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
