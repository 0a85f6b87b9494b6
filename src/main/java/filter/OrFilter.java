package filter;

import java.util.Arrays;
import java.util.List;

import query.Filter;

/**
 * Matches rows that match at least one of the filters.
 */
public class OrFilter extends Filter {

    public final List<Filter> filters;

    public OrFilter(Filter... filters) {
        // Wraps the given array as a fixed-size list; no arguments give an empty list.
        this.filters = Arrays.asList(filters);
    }
}
