package com.briverex.resume;

import static org.junit.Assert.assertTrue;

import com.briverex.pdf.model.ViewMode;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import host.PagePlayer;

/** Job 9: an unpaid user's PDF carries the footer ad on every page; its area leads to the premium landing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfAdJobTest {
    @Test
    public void unpaidPdfShowsAdOnEveryPageAndAdAreaLeadsToPremium() throws Exception {
        PagePlayer page = PagePlayer.start();
        page.click(page.idOf("Write your resume"));
        page.click(page.idOfAutomation("chooseTemplate01"));
        StringBuilder longText = new StringBuilder();
        // 120 lines push the text past one page, so the ad is checked on more than the first page.
        for (int i = 0; i < 120; i++) {
            longText.append("Line ").append(i).append(" of a long text about me.\n");
        }
        // Syncing the area's id with its link opens its form, as a click does.
        page.sync(page.idOf("automation=\"#aboutyou\""), "#aboutyou");
        page.sync(page.fieldOf("<textarea"), longText.toString());
        page.click(page.idOf(">Save<"));

        PdfReader reader = new PdfReader(ResumePage.pdf(ViewMode.DOWNLOAD).getPath());
        assertTrue(reader.getNumberOfPages() > 1);
        PdfTextExtractor text = new PdfTextExtractor(reader);
        // PdfReader numbers pages from 1.
        for (int p = 1; p <= reader.getNumberOfPages(); p++) {
            assertTrue("page " + p, text.getTextFromPage(p).contains("Made with Resume Builder"));
        }
        reader.close();

        // The page in edit mode covers the ad with an area; it asks, then shows the premium offer.
        page.sync(page.idOf("automation=\"#seePremiumAd\""), "#seePremiumAd");
        page.click(page.idOf(">Yes<"));
        String screen = page.screen();
        // The offer shows and the document's menu (more_vert) is gone, so the screen has changed.
        assertTrue(screen, screen.contains("Remove the ad") && !screen.contains("more_vert"));
    }
}
