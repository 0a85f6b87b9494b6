/*
 * Yields the ints of an arithmetic progression from first to last inclusive, with last as the
 * final element.
 */
package app.range;

import collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
    private int next;

    private boolean pending;

    private final int step;
    private final int last;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean hasElements = true;
        // The iterator is empty when stepping up from above last, or stepping down (or by zero)
        // from below it. For example, (5, 1, 1) is empty.
        if (step <= 0 ? first < last : first > last) {
            hasElements = false;
        }
        this.pending = hasElements;
        // An empty iterator parks next at last, so nextInt reaches the throw branch.
        this.next = hasElements ? first : last;
    }

    @Override
    public boolean hasNext() {
        return this.pending;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // Stepping stops only on equality with last, so last must be reachable from first by step.
        // For example, (1, 7, 3) yields 1, 4, 7.
        if (value != this.last) {
            this.next = this.step + value;
        } else {
            if (!this.pending) {
                throw new NoSuchElementException();
            }
            this.pending = false;
        }
        return value;
    }
}
