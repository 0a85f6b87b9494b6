/*
 * Receives a purchases query's result along with the list of purchases it returned.
 */
package app.billing;

import java.util.List;

public interface PurchasesListener {
    void onPurchasesResponse(com.android.billingclient.api.d_2 result, List purchases);
}
