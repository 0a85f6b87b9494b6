/*
 * A serializable unit of work whose call returns an Object.
 */
package future;

import java.io.Serializable;

public interface ResultTask extends Serializable {
    Object call();
}
