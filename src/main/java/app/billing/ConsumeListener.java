/*
 * Receives the outcome of a consume request together with the purchase token it concerned.
 */
package app.billing;

public interface ConsumeListener {
    void onConsumeResponse(com.android.billingclient.api.d_2 result, String purchaseToken);
}
