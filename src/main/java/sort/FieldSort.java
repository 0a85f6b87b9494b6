/*
 * A sort on one named column in the given order; both fields are final, so the spec cannot change
 * after construction.
 */
package sort;

import com.briverex.core.persistency.order.Order;

/**
 * Orders rows by one column.
 */
public class FieldSort extends SortSpec {

    public final String column;

    public final Order order;

    public FieldSort(String column, Order order) {
        this.column = column;
        this.order = order;
    }
}
