package premium;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.purchase.PurchaseChecker;
import app.resume.ResumeDocument;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.briverex.pdf.model.ViewMode;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import host.PagePlayer;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A purchase in the store's history: its check on the validation server fails here (no server can
 * be reached), and the code counts a failed check as purchased. So the user is premium.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumPurchaseTest {
    @Test
    public void purchaseInStoreHistoryMakesUserPremium() throws Exception {
        // Set before start, since the check runs at init.
        BillingClient.testPurchaseHistory = Collections.singletonList(new PurchaseHistoryRecord(
                "{\"productId\":\"premium\",\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseToken\":\"t1\"}", ""));
        PagePlayer page = PagePlayer.start();
        page.settle(2000);

        // The check at init stored the purchase and opened the purchases card by itself.
        String screen = page.screen();
        assertTrue(screen, screen.contains(": 1 year") && screen.contains(": Purchased"));
        assertTrue(new CardContributor().isPremium());

        // Home has no go-premium card; the drawer offers HasBoughtPremiumCard and the purchases.
        page.click(page.idOf("menu-button"));
        assertFalse(page.screen().contains("Remove the ad"));
        page.click(page.idOf("menu-button"));
        page.click(page.idOf(">Premium<"));
        assertTrue(page.screen().contains("You have premium. Thank you!"));
        page.click(page.idOf("menu-button"));
        page.click(page.idOf("menu-button"));
        page.click(page.idOf(">Purchases<"));
        assertTrue(page.screen().contains(": Purchased"));

        // The PDF footer ad goes, and comes back without the purchase.
        assertFalse(pdfText().contains("Made with"));
        // An empty list removes the stored purchase, and with it premium.
        new PurchaseChecker().storePurchases(new ArrayList<>());
        assertTrue(pdfText().contains("Made with"));
    }

    private static String pdfText() throws Exception {
        ResumeDocument document = new ResumeDocument();
        // The PDF is made in EDIT mode and read back from its file.
        PdfReader reader = new PdfReader(document.exportToFile(document.getDocument(), ViewMode.EDIT).file.getPath());
        StringBuilder text = new StringBuilder();
        // PdfReader numbers pages from 1.
        for (int i = 1; i <= reader.getNumberOfPages(); i++) {
            text.append(new PdfTextExtractor(reader).getTextFromPage(i));
        }
        return text.toString();
    }
}
