// Stand-in for the Google Play Billing Library (com.android.billingclient:billing):
// PurchasesUpdatedListener. The stand-in never calls it, since no purchase can be launched.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
