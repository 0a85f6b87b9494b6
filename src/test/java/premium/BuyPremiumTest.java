package premium;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import host.PagePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The premium landing for an unpaid user: BuyPremiumCard loads the products with their prices. */
@RunWith(RobolectricTestRunner.class)
public class BuyPremiumTest {
    @Test
    public void landingShowsPriceFromHomeAndDrawerAndBuyingFails() {
        PagePlayer page = PagePlayer.start();
        // The products and their prices load in the background; two quiet seconds let them arrive.
        page.settle(2000);

        // Home's go-premium card.
        page.click(lastIdOf(page, "Remove the ad"));
        page.settle(2000);
        assertLandingAndBuyingFails(page);

        // The drawer's premium item.
        page.send("home", "");
        page.click(page.idOf("menu-button"));
        page.click(page.idOf(">Premium<"));
        page.settle(2000);
        assertLandingAndBuyingFails(page);
    }

    private static void assertLandingAndBuyingFails(PagePlayer page) {
        String screen = page.screen();
        // The price must be the one the BillingClient reports.
        assertTrue(screen, screen.contains(": 1 year") && screen.contains(": " + BillingClient.PRICE));
        // On the landing the last "Remove the ad" is the buy button; buying fails here.
        page.click(lastIdOf(page, "Remove the ad"));
        assertTrue(page.screen(), page.screen().contains("The payment did not go through."));
        assertFalse(new CardContributor().isPremium());
    }

    /** The id of the last element on the page whose text is exactly the given text. */
    private static String lastIdOf(PagePlayer page, String text) {
        String id = null;
        for (String line : page.screen().split("\n")) {
            if (line.trim().endsWith(": " + text)) {
                id = line.trim().substring(0, line.trim().indexOf(':'));
            }
        }
        // Null when no element has the text.
        return id;
    }
}
