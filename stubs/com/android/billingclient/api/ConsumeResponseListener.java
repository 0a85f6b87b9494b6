// Stand-in for the Google Play Billing Library (com.android.billingclient:billing):
// ConsumeResponseListener.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
