package filter;

import query.Filter;

/**
 * Matches rows whose column is null.
 */
public class NullFilter extends Filter {

    public final String column;

    public NullFilter(String column) {
        this.column = column;
    }
}
