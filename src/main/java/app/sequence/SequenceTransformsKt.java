/*
 * Provides a lazy map that builds a TransformingSequence, and toList, which drains a sequence into
 * a list.
 */
package app.sequence;

import collections.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import functions.UnaryFunction;

import runtime.NullChecks;

abstract class SequenceTransformsKt extends SequenceOperators {
    public static Sequence map(Sequence sequence, UnaryFunction transform) {
        NullChecks.checkParameter(sequence, "<this>");
        NullChecks.checkParameter(transform, "transform");
        // Nothing is read from the source yet. The transform runs only as the returned sequence is
        // iterated.
        return new TransformingSequence(sequence, transform);
    }

    public static List toList(Sequence sequence) {
        NullChecks.checkParameter(sequence, "<this>");
        Iterator iterator = sequence.iterator();
        // An empty source yields ListUtil's empty list, and a single element yields listOf(first).
        // An ArrayList is built only once a second element exists. For a source of three elements,
        // the first is read and hasNext is true, so the list ends up holding all three in order.
        if (!iterator.hasNext()) {
            return ListUtil.emptyList();
        } else {
            Object first = iterator.next();
            if (!iterator.hasNext()) {
                return ListUtil.listOf(first);
            } else {
                ArrayList list = new ArrayList();
                list.add(first);

                while (iterator.hasNext()) {
                    list.add(iterator.next());
                }

                return list;
            }
        }
    }
}
