package store;

import com.briverex.core.framework.App;

import java.util.Collections;
import java.util.List;

/**
 * The products on sale: premium, bought once and never ending. The code names no sku; "premium"
 * is assumed.
 */
public class ProductCatalog {

    private static final List<Product> PRODUCTS =
            Collections.singletonList(new Product("premium", "premium.title", true, null, null));

    /** Returns null for a sku the catalog does not know. */
    public Product findProduct(String sku) {
        for (Product product : PRODUCTS) {
            if (product.getSku().equals(sku)) {
                return product;
            }
        }
        return null;
    }

    public List<Product> listProducts(App app) {
        return PRODUCTS;
    }
}
