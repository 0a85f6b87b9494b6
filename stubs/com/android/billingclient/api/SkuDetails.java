// Stand-in for the Google Play Billing Library (com.android.billingclient:billing): SkuDetails,
// only the members the app calls. Its price is the stand-in's own (BillingClient.PRICE).
package com.android.billingclient.api;

public class SkuDetails {
    private final String price;

    SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
