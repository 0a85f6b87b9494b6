package query;

import java.io.Serializable;

/**
 * A condition on the rows of one table. Persistency turns each kind into SQL; components keep
 * filters, so they are serializable.
 */
public abstract class Filter implements Serializable {
}
