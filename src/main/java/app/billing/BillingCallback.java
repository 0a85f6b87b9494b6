/*
 * Receives the billing setup result, or notice that the billing service connection dropped.
 */
package app.billing;

public interface BillingCallback {
    void onBillingSetupFinished(com.android.billingclient.api.d_2 result);

    void onBillingServiceDisconnected();
}
