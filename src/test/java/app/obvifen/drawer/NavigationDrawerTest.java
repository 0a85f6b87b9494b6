package app.obvifen.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.briverex.core.component.application.card.YourLanguageCard;
import com.briverex.core.framework.App;
import com.briverex.core.persistency.beans.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.page.AppRoot;
import app.ui.AppBridge;
import app.ui.AppFacade;
import host.PagePlayer;

/**
 * The left drawer from home's menu button: documents, contact, terms and privacy, other apps, and
 * the language card with the rule it rests on (a stored language the app does not ship becomes
 * "en").
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {
    @Test
    public void drawerItemsReachTheirScreensAndIntents() {
        // Starts the app and then the main activity, so the page clicks below run on a shown home
        // screen.
        PagePlayer page = PagePlayer.start();
        PagePlayer.showMainActivity();

        // Your resume starts with its layout, your letter opens its document screen.
        fromDrawer(page, "visibility Resume");
        assertTrue(page.screen(), page.screen().contains("Choose this layout"));
        fromDrawer(page, "visibility Cover letter");
        assertTrue(page.screen(), page.screen().contains("more_vert"));

        // Contact: the e-mail button asks for a mail app; "read" explains charges and links out.
        fromDrawer(page, "email Contact");
        page.click(page.idOfText("Send an e-mail"));
        Intent chooser = nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real mail intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@studio.example", mail.getDataString());
        page.click(page.idOfText("Please read"));
        page.click(page.idOfText("https://www.careerpages.example/contact-us"));
        assertView("https://www.careerpages.example/contact-us", nextActivity());

        // Terms and privacy, from the drawer, from the terms card and from home's read card.
        fromDrawer(page, "chrome_reader_mode Terms of use");
        assertTrue(page.screen().contains("Use of the app"));
        page.click(page.idOfText("Privacy statement"));
        assertTrue(page.screen().contains("Your documents"));
        fromDrawer(page, "chrome_reader_mode Privacy statement");
        assertTrue(page.screen().contains("Your documents"));
        page.send("home", "");
        page.click(page.idOfText("Terms of use"));
        assertTrue(page.screen().contains("Use of the app"));
        page.send("home", "");
        page.click(page.idOfText("Privacy statement"));
        assertTrue(page.screen().contains("Your documents"));

        // Other apps: the website card and one card per showcased app, each opening its store page.
        fromDrawer(page, "apps Other apps");
        assertTrue(page.screen().contains("Our Apps"));
        // With limit -1 split keeps trailing empty pieces, so pieces minus one equals matches: two
        // matches give 3 pieces, giving 2.
        assertEquals(App.showCaseList().size(), page.screen().split(": Go to the store\n", -1).length - 1);
        page.click(page.idOfText("Go to the store"));
        // The first "Go to the store" must open the first showcased app.
        assertStorePage(App.showCaseList().get(0), nextActivity());

        // Language: the app ships English only, so the drawer offers no choice. The card (as the
        // drawer item opens it) stores the chosen language and shows home again.
        page.send("home", "");
        page.click(page.idOf("menu-button"));
        assertTrue(page.screen().contains("email Contact"));
        assertFalse(page.screen().contains("language Language"));
        // A click on the gray layer beside the drawer closes it.
        page.click(page.idOf("<div class='obvifen-gray-layer'>"));
        assertFalse(page.screen().contains("email Contact"));
        // Storing "de" first shows that the click below really writes "en".
        storeLanguage("de");
        // Opened directly, since the drawer offers no language item.
        AppBridge.runInContext(() -> AppRoot.showComponent(new YourLanguageCard()));
        // Gives the queued task time to run and render the card.
        page.settle(500);
        page.click(page.idOfText("English"));
        assertEquals("en", AppFacade.getSession().languageCode);
        assertTrue(page.screen().contains("Write your resume"));

        // A stored language the app does not ship falls back to "en" when a session starts.
        storeLanguage("de");
        // reset starts a new session, which reads the stored "de" and replaces it.
        page.send("reset", "");
        assertEquals("en", AppFacade.getSession().languageCode);
        assertEquals("en", AppFacade.getLanguage().code);
    }

    /**
     * Each visit starts from home, so the menu button is present.
     */
    private static void fromDrawer(PagePlayer page, String item) {
        page.send("home", "");
        page.click(page.idOf("menu-button"));
        page.click(page.idOfText(item));
    }

    private static void storeLanguage(String code) {
        Session session = AppFacade.getSession();
        session.languageCode = code;
        // Saved, not only set, so a new session reads it from storage.
        AppFacade.getPersistency().save(session);
    }

    /**
     * Takes the next started intent off the queue, so each call consumes one. Asserts must follow
     * the order of starts.
     */
    private static Intent nextActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    private static void assertStorePage(App app, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The "&" after the id keeps a longer id that shares the prefix from matching.
        assertTrue(intent.getDataString(), intent.getDataString().startsWith("market://details?id=" + app.getGooglePlayId() + "&"));
    }
}
