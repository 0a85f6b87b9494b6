/*
 * A serializable receiver for a value, with no failure path.
 */
package future;

import java.io.Serializable;

public interface ResultSink extends Serializable {
    void setResult(Object value);
}
