/*
 * A closed int range with step 1 that is empty whenever first exceeds last. Equality and hashing
 * treat all empty ranges as one value.
 */
package app.range;

public final class IntRange extends IntProgression {
    /**
     * The shared empty instance uses 1..0, the smallest first-exceeds-last pair.
     */
    private static final IntRange EMPTY = new IntRange(1, 0);
    public static final Companion Companion = new Companion();

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public static final class Companion {
        private Companion() {
        }

        public final IntRange empty() {
            return getEmpty();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IntRange)) {
            return false;
        }
        // Bounds are compared unless both ranges are empty, so 1..0 equals 5..3 but 1..0 differs
        // from 1..1.
        if (!isEmpty() || !((IntRange) other).isEmpty()) {
            if (getFirst() != ((IntRange) other).getFirst() || getLast() != ((IntRange) other).getLast()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1, consistent with equals. Otherwise 2..5 hashes to 2*31+5
        // = 67.
        if (isEmpty()) {
            return -1;
        }
        return (getFirst() * 31) + getLast();
    }

    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    public Integer getEndInclusive() {
        return Integer.valueOf(getLast());
    }

    public Integer getStart() {
        return Integer.valueOf(getFirst());
    }

    @Override
    public String toString() {
        return getFirst() + ".." + getLast();
    }

    public static final IntRange getEmpty() {
        return EMPTY;
    }
}
