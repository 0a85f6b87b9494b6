package filter;

import query.Filter;

/**
 * Matches rows whose column is below the value (an upper bound).
 */
public class RangeFilter extends Filter {

    public final String column;

    public final Object value;

    /**
     * false by default, so a row equal to value is left out unless set.
     */
    public boolean inclusive;

    public RangeFilter(String column, Object value) {
        this.column = column;
        this.value = value;
    }
}
