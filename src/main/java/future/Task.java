/*
 * A serializable unit of work whose call returns nothing.
 */
package future;

import java.io.Serializable;

public interface Task extends Serializable {
    void call();
}
