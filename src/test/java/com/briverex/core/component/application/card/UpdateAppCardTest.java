/*
 * Drives the home screen through PagePlayer while a value for minimal_version_ANDROID sits in
 * FirebaseRemoteConfig.testValues, and checks which card home shows. The single test reuses one
 * page: it changes the value, sends "home" again to rebuild the screen, and asserts on the
 * rendered text. Each step therefore depends on the page having reached home after the step
 * before.
 */
package com.briverex.core.component.application.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.PagePlayer;

/**
 * Remote config's minimal_version_ANDROID above the manifest's versionCode (1) makes home an
 * update request whose button opens the store page; equal to it, or absent, home is home.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppCardTest {
    private static final String KEY = "minimal_version_ANDROID";

    /**
     * Runs after every test, a failing one too, so a value put into the shared static map never
     * reaches a later test.
     */
    @After
    public void removeRemoteValue() {
        FirebaseRemoteConfig.testValues.remove(KEY);
    }

    @Test
    public void homeAsksForAnUpdateOnlyWhenTheMinimalVersionIsAboveTheInstalledOne() {
        FirebaseRemoteConfig.testValues.put(KEY, "2");
        PagePlayer page = PagePlayer.start();
        PagePlayer.showMainActivity();
        String screen = page.screen();
        assertTrue(screen, screen.contains("Go to the store"));
        assertFalse(screen, screen.contains("Write your resume"));
        // Clicking the store button should start an activity, which Robolectric records instead of
        // launching; nextActivity reads that intent back.
        page.click(page.idOf("Go to the store"));
        Intent store = nextActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id=com.example.cv"));

        FirebaseRemoteConfig.testValues.put(KEY, "1");
        page.send("home", "");
        assertFalse(page.screen().contains("Go to the store"));
        assertTrue(page.screen().contains("Write your resume"));

        FirebaseRemoteConfig.testValues.put(KEY, "2");
        page.send("home", "");
        assertTrue(page.screen().contains("Go to the store"));
        // Removing the key covers the absent case; the after-method removes it again either way.
        FirebaseRemoteConfig.testValues.remove(KEY);
        page.send("home", "");
        assertTrue(page.screen().contains("Write your resume"));
    }

    private static Intent nextActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
