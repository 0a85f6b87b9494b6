package sort;

import java.io.Serializable;

/**
 * The order of a query's rows. Components keep it, so it is serializable.
 */
public abstract class SortSpec implements Serializable {
}
