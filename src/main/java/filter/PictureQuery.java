package filter;

import query.Filter;

/**
 * Matches the row with the given id.
 */
public class PictureQuery extends Filter {

    public final Long value;

    /**
     * Boxed id; the filter carries no column name of its own.
     */
    public PictureQuery(Long value) {
        this.value = value;
    }
}
