/*
 * A Sequence that applies a UnaryFunction lazily to each element of a source sequence. Every
 * iterator() call opens a fresh iterator on the source. next() pulls one element and returns the
 * transformed value, without caching it. hasNext() defers to the source, so the length matches the
 * source. Removal is refused.
 */
package app.sequence;

import java.util.Iterator;

import functions.UnaryFunction;

import runtime.NullChecks;

public final class TransformingSequence implements Sequence {
    private final Sequence sequence;
    private final UnaryFunction transformer;

    public TransformingSequence(Sequence sequence, UnaryFunction transformer) {
        NullChecks.checkParameter(sequence, "sequence");
        NullChecks.checkParameter(transformer, "transformer");
        this.sequence = sequence;
        this.transformer = transformer;
    }

    /**
     * These static accessors are the path the anonymous iterator uses to reach the outer
     * instance's fields.
     */
    public static final Sequence getSequence(TransformingSequence transformingSequence) {
        return transformingSequence.sequence;
    }

    public static final UnaryFunction getTransformer(TransformingSequence transformingSequence) {
        return transformingSequence.transformer;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            private final Iterator iterator;

            {
                // Runs once per iterator() call, so each traversal gets its own source iterator.
                this.iterator = getSequence(TransformingSequence.this).iterator();
            }

            @Override
            public boolean hasNext() {
                return this.iterator.hasNext();
            }

            @Override
            public Object next() {
                // The transform runs on every next() call. Iterating twice invokes it again for
                // each element.
                return getTransformer(TransformingSequence.this).invoke(this.iterator.next());
            }

            @Override
            public void remove() {
                // Removal is always rejected, even when the source iterator supports it.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        };
    }
}
