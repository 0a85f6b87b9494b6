package store;

import app.ui.AppFacade;

import com.briverex.core.framework.App;

import java.util.Collections;
import java.util.List;

/**
 * The products on sale. The code names no sku, so the one product is assumed: premium for a
 * year. The billing helper consumes each purchase, so it can be bought again once its period has
 * ended.
 */
public class ProductCatalog {

    private static final String PREMIUM = "premium";

    /** Returns null for a sku the catalog does not know. */
    public Product findProduct(String sku) {
        // Each call builds a new Product, so a price set on one result never reaches a later
        // findProduct result.
        if (PREMIUM.equals(sku)) {
            // 365 days is 31,536,000,000 ms, beyond int range; the 365L makes the whole product
            // long.
            return new Product(PREMIUM, "premium.duration.year", true, null, 365L * 24 * 60 * 60 * 1000);
        }
        return null;
    }

    /** The products with the store's current prices; blocks until the store answers. */
    public List<Product> listProducts(App app) {
        // Cannot be null here, since PREMIUM is a known sku.
        Product premium = findProduct(PREMIUM);
        premium.setPrice(AppFacade.getRemoteString(PREMIUM));
        return Collections.singletonList(premium);
    }
}
