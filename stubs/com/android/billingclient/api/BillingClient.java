// Stand-in for the Google Play Billing Library (com.android.billingclient:billing): BillingClient
// and its Builder, only the members the app calls. The user stays unpaid:
// - the connection is set up with OK and the client is then ready;
// - the purchase history is an empty list with OK (unless a test has set testPurchaseHistory);
// - product details: OK with one SkuDetails for each sku asked, at PRICE, the stand-in's own price
//   (no store's);
// - a purchase flow cannot be launched, and nothing is consumed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    /** The SDK's response codes (the ones this stand-in gives). */
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;

        private BillingResponseCode() {
        }
    }

    /**
     * Test hook, not part of the SDK: the purchase history every client reports. Empty unless a
     * test sets it (and a test that sets it should reset it).
     */
    public static volatile List<PurchaseHistoryRecord> testPurchaseHistory = Collections.emptyList();

    /** The stand-in's price for every product the app asks about: this stand-in states it, no store. */
    public static final String PRICE = "4.99 EUR";

    private static final String UNAVAILABLE = "Google Play Billing is not available in this build";

    private boolean ready;

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The listener runs before this returns, on the calling thread; the library reports setup
     * asynchronously.
     */
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        // Every sku gets details, even an unknown one; the library returns only products the store
        // knows.
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(PRICE));
        }
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, UNAVAILABLE);
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        List<PurchaseHistoryRecord> history = testPurchaseHistory;
        listener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK, ""),
                history == null ? new ArrayList<>() : new ArrayList<>(history));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        listener.onConsumeResponse(new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, UNAVAILABLE), params.getPurchaseToken());
    }
}
