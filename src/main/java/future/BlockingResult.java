/*
 * Holds one result set from another thread; awaitResult polls for it and gives up with
 * TimeOutException.
 */
package future;

import com.briverex.core.util.TimeOutException;

public class BlockingResult implements ResultSink {
    private Object value;
    private volatile boolean ready;

    /**
     * Checks the volatile ready flag every 10 ms for up to 1000 waits, about 10 seconds. Ready is
     * written after value, so once the flag is seen, the value is visible.
     */
    public Object awaitResult() throws TimeOutException {
        int counter = 0;
        boolean done;

        while (true) {
            done = ready;
            if (done || counter >= 1000) {
                break;
            }
            counter ++;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        if (!done)
            throw new TimeOutException();
        return value;
    }

    @Override
    public void setResult(Object value) {
        this.value = value;
        this.ready = true;
    }
}
