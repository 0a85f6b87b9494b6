package filter;

import query.Filter;

/**
 * Matches rows whose column is above the value (a lower bound).
 */
public class BoundFilter extends Filter {

    public final String column;

    public final Object value;

    /**
     * false by default, so a row equal to value is left out unless set.
     */
    public boolean inclusive;

    public BoundFilter(String column, Object value) {
        this.column = column;
        this.value = value;
    }
}
