package mapping;

/**
 * One row of a query result, read by column name.
 */
public interface CursorReader {

    boolean isNull(String name);

    Long getLong(String name);

    /**
     * Returns Object, not String, so callers cast or convert the value themselves.
     */
    Object getString(String name);
}
