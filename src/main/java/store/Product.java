package store;

import java.io.Serializable;

/**
 * A product sold in the app store. A null duration means it never ends. It travels as the result
 * of BuyPremiumCard's job, so it is Serializable.
 */
public class Product implements Serializable {
    private final String sku;
    private final String nameKey;
    private final boolean active;
    private final String regularPrice;
    /**
     * Boxed Long rather than long, so null can stand for a product that never ends.
     */
    private final Long durationMillis;
    /**
     * Not final and null until setPrice runs. setPrice is package-private, so only code in package
     * store can set it.
     */
    private String price;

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

    /** The store's current price, as ProductCatalog.listProducts loaded it. */
    public String getPrice() {
        return price;
    }

    /**
     * Mutates a shared instance, so set the price before handing the product on.
     */
    void setPrice(String price) {
        this.price = price;
    }
}
