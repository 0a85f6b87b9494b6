// Stand-in for the Google Play Billing Library (com.android.billingclient:billing): SkuDetails,
// only the members the app calls. The stand-in never returns product details.
package com.android.billingclient.api;

public class SkuDetails {
    private final String price;

    private SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
