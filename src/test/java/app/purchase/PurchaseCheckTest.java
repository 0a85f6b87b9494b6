package app.purchase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.PagePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** At init the app asks the store for the purchase history and compares it with the stored one. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseCheckTest {
    @Test
    public void initFetchesEmptyHistoryAndStoresNothing() {
        PagePlayer page = PagePlayer.start();
        // Waits 2000 ms so the asynchronous history fetch can finish and log.
        page.settle(2000);

        // Matched by the end of the message only, since the log line may carry a prefix.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.endsWith("Found 0 purchases")));
        assertFalse(new PurchaseChecker().hasPurchases());
        // With no stored purchases no "Purchases" entry is shown.
        assertFalse(page.screen().contains("Purchases"));
    }
}
