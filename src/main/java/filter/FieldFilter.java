package filter;

import query.Filter;

/**
 * Matches rows whose column equals the value; a null value matches a null column.
 */
public class FieldFilter extends Filter {

    public final String column;

    public final Object value;

    /**
     * Pass null to match null columns, as NullFilter does.
     */
    public FieldFilter(String column, Object value) {
        this.column = column;
        this.value = value;
    }
}
