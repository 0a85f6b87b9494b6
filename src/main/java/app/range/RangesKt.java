/*
 * Static helpers for comparing and clamping ints and longs, and for building int progressions and
 * ranges through IntProgression.Companion and IntRange.
 */
package app.range;

abstract class RangesKt extends RangeBase {
    public static int maxInt(int first, int second) {
        return first < second ? second : first;
    }

    public static long maxLong(long first, long second) {
        return first < second ? second : first;
    }

    public static int minInt(int first, int second) {
        return first > second ? second : first;
    }

    public static long minLong(long first, long second) {
        return first > second ? second : first;
    }

    /**
     * Throws when minimum exceeds maximum. Otherwise coerceInInt(15, 0, 10) gives 10 and
     * coerceInInt(-3, 0, 10) gives 0.
     */
    public static int coerceInInt(int value, int minimum, int maximum) {
        if (minimum <= maximum) {
            if (value < minimum) {
                return minimum;
            }
            return value > maximum ? maximum : value;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + '.');
    }

    public static long coerceInLong(long value, long minimum, long maximum) {
        if (minimum <= maximum) {
            if (value < minimum) {
                return minimum;
            }
            return value > maximum ? maximum : value;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + '.');
    }

    public static IntProgression downTo(int from, int to) {
        // A step of -1 makes downTo(5, 1) yield 5, 4, 3, 2, 1.
        return IntProgression.Companion.fromClosedRange(from, to, -1);
    }

    public static IntProgression step(IntProgression intProgression, int step) {
        // Any step of zero or less is rejected here, before the progression is rebuilt.
        RangeBase.checkStepIsPositive(step > 0, Integer.valueOf(step));
        IntProgression.Companion companion = IntProgression.Companion;
        int first = intProgression.getFirst();
        int last = intProgression.getLast();
        // The new step takes the sign of the existing direction, so step(downTo(10, 1), 3)
        // rebuilds 10 down to 1 with -3.
        if (intProgression.getStep() <= 0) {
            step = -step;
        }
        return companion.fromClosedRange(first, last, step);
    }

    public static IntRange until(int start, int end) {
        // The end is exclusive, so until(0, 3) is 0..2. Integer.MIN_VALUE has no predecessor, so
        // that end returns the shared empty range.
        return end <= Integer.MIN_VALUE ? IntRange.Companion.empty() : new IntRange(start, end - 1);
    }
}
