package filter;

import java.util.Arrays;
import java.util.List;

import query.Filter;

/**
 * Matches rows that match every one of the filters.
 */
public class AndFilter extends Filter {

    public final List<Filter> filters;

    public AndFilter(Filter... filters) {
        // Wraps the given array as a fixed-size list; no arguments give an empty list.
        this.filters = Arrays.asList(filters);
    }
}
