package premium;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import host.PagePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The premium landing for an unpaid user: BuyPremiumCard loads the products with their prices. */
@RunWith(RobolectricTestRunner.class)
public class BuyPremiumTest {
    @Test
    public void landingShowsErrorWithoutPricesAndBuyingFails() {
        PagePlayer page = PagePlayer.start();
        page.settle(2000);

        // Home's go-premium card: the store has no product details, so the card's job fails.
        page.click(lastIdOf(page, "Remove the ad"));
        page.settle(2000);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.throwable != null
                && String.valueOf(log.throwable.getMessage()).contains("Could not get Price")));
        assertFalse(page.screen().contains(": Price"));

        // The drawer's premium item: with a price from the store the product shows; buying fails.
        BillingClient.testPrice = "4.99 EUR";
        page.click(page.idOf("menu-button"));
        page.click(page.idOf("menu-button"));
        page.click(page.idOf(">Premium<"));
        page.settle(2000);
        String screen = page.screen();
        assertTrue(screen, screen.contains(": 1 year") && screen.contains(": 4.99 EUR"));
        page.click(lastIdOf(page, "Remove the ad"));
        assertTrue(page.screen().contains("The payment did not go through."));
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
        return id;
    }
}
