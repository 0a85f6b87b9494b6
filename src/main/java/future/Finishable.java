/*
 * A serializable callback with a single finish method and no result.
 */
package future;

import java.io.Serializable;

public interface Finishable extends Serializable {
    void finish();
}
