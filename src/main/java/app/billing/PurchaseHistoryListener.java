/*
 * Receives a history query's result and its list of records, which may be null.
 */
package app.billing;

import java.util.List;

public interface PurchaseHistoryListener {
    void onPurchaseHistoryResponse(com.android.billingclient.api.d_2 result, List purchaseHistory);
}
