/*
 * Collects either a value or an error from another thread; awaitResult waits for one with no time
 * limit.
 */
package future;

public class BlockingResultHandler implements ResultHandler {
    private Throwable error;
    private Object value;
    private volatile boolean ready;

    @Override
    public void fail(Throwable throwable) {
        this.error = throwable;
        this.ready = true;
    }

    public Object awaitResult() {
        while (!ready) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A stored error is rethrown as it is, even a checked one, because the generic cast in
        // uncheckedThrow lets any type pass without a throws clause.
        if (error != null)
            uncheckedThrow(error);
        return value;
    }

    private static <T extends Throwable> void uncheckedThrow(Throwable t) throws T {
        throw (T) t;
    }

    @Override
    public void setResult(Object value) {
        this.value = value;
        this.ready = true;
    }
}
