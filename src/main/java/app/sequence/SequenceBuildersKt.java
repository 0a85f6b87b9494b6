/*
 * Turns an iterator into a Sequence and wraps sequences with ConstrainedSequence. An existing
 * ConstrainedSequence is returned unwrapped.
 */
package app.sequence;

import java.util.Iterator;

import runtime.NullChecks;

abstract class SequenceBuildersKt extends SequenceBuilders {
    public static Sequence asSequence(Iterator iterator) {
        NullChecks.checkParameter(iterator, "<this>");
        return constrainOnce(new Sequence() {
            @Override
            public Iterator iterator() {
                // Every call returns the same iterator object, so a second traversal continues
                // from wherever the first one stopped.
                return iterator;
            }
        });
    }

    public static final Sequence constrainOnce(Sequence sequence) {
        NullChecks.checkParameter(sequence, "<this>");
        // An already constrained sequence is returned as is, so wrappers do not nest.
        return sequence instanceof ConstrainedSequence ? sequence : new ConstrainedSequence(sequence);
    }
}
