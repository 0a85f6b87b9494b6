/*
 * Drives home through PagePlayer with MainActivity shown. The intents Robolectric records show
 * that the share, rate and website cards start the expected intents. The test then shares the
 * cover letter as a PDF and checks that the next return home logs a review request. Each
 * nextActivity call removes the oldest started intent not yet taken, so each click must be
 * followed by its own read, in order.
 */
package com.briverex.core.component.application.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import host.PagePlayer;

/**
 * Home's share, rate and cross-platform cards, and the rating prompt that a document download
 * makes due: the next card-list page asks the in-app review for it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {
    @Test
    public void homeCardsOpenTheirIntentsAndADownloadLeadsToTheReviewPrompt() {
        PagePlayer page = PagePlayer.start();
        // MainActivity is shown first so that the later review request finds an activity; the
        // final log check depends on this.
        PagePlayer.showMainActivity();

        page.click(page.idOfText("Share"));
        // Sharing goes through a chooser, and the actual send intent is its EXTRA_INTENT.
        Intent chooser = nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only a prefix ending in '&' is compared, because more query parameters follow the app
        // id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT),
                share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id=com.example.cv&"));

        page.click(page.idOfText("Rate the app"));
        Intent rate = nextActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString(), rate.getDataString().startsWith("market://details?id=com.example.cv"));

        page.click(page.idOfText("https://studio.example/resume-builder"));
        Intent browser = nextActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://studio.example/resume-builder", browser.getDataString());

        // No download yet: home asks for no review. Share the letter as PDF, then home asks.
        assertFalse(logs().contains("requestRateApp called"));
        page.click(page.idOf("menu-button"));
        page.click(page.idOfText("visibility Cover letter"));
        page.click(page.idOf("more_vert"));
        page.click(page.idOfText("share Share"));
        Intent pdf = ((Intent) nextActivity().getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals("application/pdf", pdf.getType());
        // The log is checked right after this single event, so the review is requested on the
        // first return home after the download.
        page.send("home", "");
        assertTrue(logs().contains("requestRateApp called"));
        assertTrue(logs().contains("mainActivity != null"));
    }

    private static List<String> logs() {
        // Only messages under the OBVIFEN tag are counted.
        return ShadowLog.getLogsForTag("OBVIFEN").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static Intent nextActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
