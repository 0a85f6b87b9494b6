package store;

import app.ui.AppFacade;

/**
 * A product sold in the app store. A null duration means it never ends.
 */
public class Product {
    private final String sku;
    private final String nameKey;
    private final boolean active;
    private final String regularPrice;
    private final Long durationMillis;

    public Product(String sku, String nameKey, boolean active, String regularPrice, Long durationMillis) {
        this.sku = sku;
        this.nameKey = nameKey;
        this.active = active;
        this.regularPrice = regularPrice;
        this.durationMillis = durationMillis;
    }

    public String getSku() {
        return sku;
    }

    public String getNameKey() {
        return nameKey;
    }

    public boolean isActive() {
        return active;
    }

    public String getRegularPrice() {
        return regularPrice;
    }

    public Long getDurationMillis() {
        return durationMillis;
    }

    /** The store's current price; blocks until the store answers. */
    public String getPrice() {
        return AppFacade.getRemoteString(sku);
    }
}
