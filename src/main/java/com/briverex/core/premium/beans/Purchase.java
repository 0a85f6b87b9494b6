/*
 * Holds one store purchase record, tied to a parent Session through sessionId, and derives display
 * values from it. Each call looks up the product by sku in a fresh ProductCatalog, and the
 * product's duration added to the purchase timestamp gives the period end.
 */
package com.briverex.core.premium.beans;

import content.TextContent;
import store.Product;
import store.ProductCatalog;

import com.briverex.core.persistency.beans.EntityBase;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.persistency.types.GregorianDateTime;

import storage.ParentRef;

import java.util.Date;
import java.util.Objects;

@ParentRef(parentClass = Session.class, parentReference = "sessionId")
public class Purchase extends EntityBase {
    public String sku;
    public Long timestamp;
    public Long sessionId;
    public String orderId;
    public PurchaseState purchaseState;

    private Product getProduct() {
        ProductCatalog catalog = new ProductCatalog();
        return catalog.findProduct(sku);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Equality compares sku, timestamp, orderId and purchaseState; sessionId is not part of
        // it.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Purchase purchase = (Purchase) o;
        return Objects.equals(sku, purchase.sku) &&
                Objects.equals(timestamp, purchase.timestamp) &&
                Objects.equals(orderId, purchase.orderId) &&
                Objects.equals(purchaseState, purchase.purchaseState);
    }

    /**
     * A missing state is treated as PURCHASED.
     */
    public PurchaseState getNormalizedPurchaseState() {
        return purchaseState == null ? PurchaseState.PURCHASED : purchaseState;
    }

    public String getPeriodEndString() {
        Long periodEndTimestamp = getPeriodEndTimestamp();
        if (periodEndTimestamp == null) {
            return new TextContent("enum.FamilyTaskRepeat.NEVER").getText();
        }
        return GregorianDateTime.fromDate(new Date(periodEndTimestamp)).getDateTimeShortDisplayString();
    }

    /**
     * For example, timestamp 1000 and a duration of 500 ms give 1500. A product without a duration
     * yields null, which getPeriodEndString renders with the enum.FamilyTaskRepeat.NEVER text.
     * This needs a known product and a non-null timestamp, so callers check isKnownProduct first.
     */
    public Long getPeriodEndTimestamp() {
        Long durationMillis = getProduct().getDurationMillis();
        return durationMillis == null ? null : timestamp + durationMillis;
    }

    public TextContent getProductNameTextKey() {
        Product product = getProduct();
        return new TextContent(product.getNameKey());
    }

    public GregorianDateTime getPurchaseTime() {
        return GregorianDateTime.fromDate(new Date(timestamp));
    }

    public String getPurchaseTimeString() {
        return getPurchaseTime().getDateTimeShortDisplayString();
    }

    public boolean isKnownProduct() {
        return getProduct() != null;
    }
}
