package app.purchase;

import app.ui.AppFacade;

import com.briverex.core.framework.OS;
import com.briverex.core.persistency.Persistency;
import com.briverex.core.premium.beans.Purchase;

import filter.FieldFilter;

import java.util.List;

/**
 * The purchases stored for the current session, as the store last reported them.
 */
public class PurchaseChecker {

    public List<Purchase> loadPurchases() {
        return AppFacade.getPersistency().findAll(Purchase.class, new FieldFilter("sessionId", AppFacade.getSessionId()));
    }

    /** Replaces the session's stored purchases with the given ones. */
    public void storePurchases(List<Purchase> purchases) {
        Persistency persistency = AppFacade.getPersistency();
        // All of the session's rows are deleted before the new ones are written. An empty list
        // leaves none.
        persistency.deleteWhere(Purchase.class, new FieldFilter("sessionId", AppFacade.getSessionId()));
        for (Purchase purchase : purchases) {
            // Each purchase is tied to the current session, whatever sessionId it had before.
            purchase.sessionId = AppFacade.getSessionId();
            persistency.persist(purchase);
        }
    }

    public boolean hasPurchases() {
        return !loadPurchases().isEmpty();
    }

    /** Stores the given purchases when they differ from the stored ones; returns whether they did. */
    public boolean hasUpdates(List purchases) {
        // List equality depends on order and on each Purchase's equals.
        if (loadPurchases().equals(purchases)) {
            return false;
        }
        storePurchases(purchases);
        return true;
    }

    public boolean needsCheck() {
        // Web never checks, even for apps with in-app purchases.
        return AppFacade.getApp().hasIAP() && AppFacade.getOs() != OS.WEB;
    }
}
