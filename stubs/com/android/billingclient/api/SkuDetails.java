// Stand-in for the Google Play Billing Library (com.android.billingclient:billing): SkuDetails,
// only the members the app calls. The stand-in returns product details only when a test has set
// BillingClient.testPrice.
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
