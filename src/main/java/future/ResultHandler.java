/*
 * A serializable receiver for either a value or a failure.
 */
package future;

import java.io.Serializable;

public interface ResultHandler extends Serializable {
    void fail(Throwable throwable);

    void setResult(Object value);
}
