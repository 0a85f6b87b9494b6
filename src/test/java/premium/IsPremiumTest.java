/*
 * Stores sets of purchases through PurchaseChecker and asserts what a new CardContributor then
 * reports from isPremium, one case at a time: the purchase state, the product name and the
 * purchase's age each decide. PagePlayer.start boots the app first so the checker and contributor
 * run inside it.
 */
package premium;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.purchase.PurchaseChecker;

import com.briverex.core.premium.beans.Purchase;
import com.briverex.core.premium.beans.PurchaseState;

import host.PagePlayer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Premium needs a stored purchase of a known product, in state PURCHASED, whose period lasts. */
@RunWith(RobolectricTestRunner.class)
public class IsPremiumTest {
    /**
     * Taken once at class load, so every timestamp in the test is measured from the same instant.
     */
    private static final long NOW = System.currentTimeMillis();
    /**
     * 365 * 24 * 60 * 60 * 1000 = 31,536,000,000 ms; the 365L keeps the product in long, as it is
     * far beyond the int range.
     */
    private static final long YEAR = 365L * 24 * 60 * 60 * 1000;

    @Test
    public void premiumNeedsPurchasedKnownProductWithinItsPeriod() {
        PagePlayer.start();

        assertTrue(premiumWith(purchase("premium", NOW, PurchaseState.PURCHASED)));
        // A failed validation leaves the state unset, which counts as purchased.
        assertTrue(premiumWith(purchase("premium", NOW, null)));
        assertFalse(premiumWith(purchase("premium", NOW, PurchaseState.CANCELED)));
        assertFalse(premiumWith(purchase("premium", NOW, PurchaseState.PENDING)));
        assertFalse(premiumWith(purchase("unknown", NOW, PurchaseState.PURCHASED)));
        // One second older than YEAR, so the test expects the purchase's period to have run out.
        assertFalse(premiumWith(purchase("premium", NOW - YEAR - 1000, PurchaseState.PURCHASED)));
        // The older purchase has run out, but the other is a minute inside YEAR, so one lasting
        // purchase is enough for premium.
        assertTrue(premiumWith(purchase("premium", NOW - YEAR - 1000, PurchaseState.PURCHASED),
                purchase("premium", NOW - YEAR + 60000, PurchaseState.PURCHASED)));
    }

    /**
     * Each case stores exactly its own purchases and asks a new CardContributor, so the result
     * comes from what was just stored.
     */
    private static boolean premiumWith(Purchase... purchases) {
        new PurchaseChecker().storePurchases(Arrays.asList(purchases));
        return new CardContributor().isPremium();
    }

    /**
     * Only sku, timestamp and state are set; a null state is passed through as given.
     */
    private static Purchase purchase(String sku, long timestamp, PurchaseState state) {
        Purchase purchase = new Purchase();
        purchase.sku = sku;
        purchase.timestamp = timestamp;
        purchase.purchaseState = state;
        return purchase;
    }
}
