/*
 * Provides eager, LINQ-style helpers over the library's own collection types: counting, filtering,
 * mapping, flattening, summing, slicing, de-duplication, integer ranges and a blocking parallel
 * loop. Most helpers walk the source once with an explicit iterator and copy the kept elements
 * into a new ObjectList or array, so results are snapshots rather than live views. toArray, and
 * where through it, walk twice, once to count and once to fill. Most loops that open an iterator
 * dispose it in a finally block when it implements IDisposable, so this also happens when a
 * predicate or selector throws. The class holds no fields, so its helpers share no state and need
 * no call order.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.NetType;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.collections2.TypedIterable;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.Collection2;
import com.aspose.omr.collections5.CodewordSequence;
import com.aspose.omr.collections5.CollectionIterator;
import com.aspose.omr.collections5.EqualityComparer2;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.threading.BackgroundTaskRunner;
import com.aspose.omr.threading.FlagContext;
import com.aspose.omr.threading.ObjectCallback;

import java.util.Iterator;

public class Enumerables {
    /**
     * Counts by stepping through the whole iterator, so the cost grows with the length of the
     * source; a null source yields 0 rather than an exception.
     */
    public static int count(TypedIterable source) {
        int count = 0;

        if (source == null) {
            return count;
        }

        final ResettableIterator iterator = source.iterator();

        while (iterator.hasNext()) {
            iterator.next();
            count++;
        }

        return count;
    }

    /**
     * Returns the element at position 0, using indexed access when the source is also a
     * Collection2 and otherwise taking one element from a fresh iterator. A null source throws
     * ArgumentNullException. An empty source returns TypeUtil.defaultValue for the supplied class,
     * so a caller cannot tell an empty source from one whose first element equals that default.
     */
    public static <TSource> TSource first(Class<TSource> __dummyValueClass, CodewordSequence<TSource> source) {
        if (source == null) {
            throw new ArgumentNullException("source");
        }

        // This branch opens no iterator, so there is nothing to dispose on it.
        final Collection2 collection = TypeUtil.asType(source, Collection2.class);

        if (collection != null) {
            if (collection.size() > 0) {
                return (TSource) collection.get(0);
            }
        } else {
            final CollectionIterator iterator = source.iterator();
            try {
                if (iterator.hasNext()) {
                    return (TSource) iterator.next();
                }
            } finally {
                if (iterator != null) {
                    iterator.dispose();
                }
            }
        }

        return (TSource) TypeUtil.defaultValue(__dummyValueClass);
    }

    /**
     * Collects the elements the predicate accepts, in source order, then hands the list to
     * toArray, which counts it and walks it again to fill an array typed by the supplied class.
     * For example, the predicate x > 2 over [1, 3, 2, 5] yields [3, 5]; no match yields an empty
     * array.
     */
    public static <T> T[] where(Class<T> __dummyValueClass, CodewordSequence<T> source, AsyncPredicate<T> predicate) {
        final ObjectList<T> result = new ObjectList<T>();

        CodewordSequence<T> enumerableSource = source;
        Iterator<T> iterator = enumerableSource.iterator();
        try {
            while (iterator.hasNext()) {
                T element = iterator.next();
                if (predicate.invoke(element)) {
                    result.addItem(element);
                }
            }
        } finally {
            if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return toArray(__dummyValueClass, result);
    }

    /**
     * Returns the elements of first that do not appear in second, keeping first's order and its
     * duplicates: [a, b, b, c] minus [c] gives [a, b, b]. A null second excludes nothing, so the
     * result is a copy of first.
     */
    public static <T> CodewordSequence<T> except(CodewordSequence<T> first, CodewordSequence<T> second) {
        final ObjectList<T> result = new ObjectList<T>();

        final ObjectList<T> excluded = new ObjectList<T>();

        if (second != null) {
            Iterator<T> secondIterator = second.iterator();
            try {
                while (secondIterator.hasNext()) {
                    excluded.addItem(secondIterator.next());
                }
            } finally {
                if (TypeUtil.isInstanceOf(secondIterator, IDisposable.class)) {
                    ((IDisposable) secondIterator).dispose();
                }
            }
        }

        CodewordSequence<T> enumerableFirst = first;
        Iterator<T> iterator = enumerableFirst.iterator();
        try {
            while (iterator.hasNext()) {
                T element = iterator.next();
                // Each element of first is looked up in the excluded list with indexOf; -1 means
                // no equal element was found.
                if (excluded.indexOf(element) == -1) {
                    result.addItem(element);
                }
            }
        } finally {
            if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return result;
    }

    /**
     * Stops at the first element the predicate accepts, so later elements are never read or passed
     * to the predicate; an empty source returns false. The finally block still disposes the
     * iterator when the early return leaves the loop.
     */
    public static <T> boolean any(CodewordSequence<T> source, AsyncPredicate<T> predicate) {
        CodewordSequence<T> enumerableSource = source;
        Iterator<T> iterator = enumerableSource.iterator();
        try {
            while (iterator.hasNext()) {
                T element = iterator.next();
                if (predicate.invoke(element)) {
                    return true;
                }
            }
        } finally {
            if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return false;
    }

    /**
     * Copies every element into a new ObjectList in source order, so later additions to or
     * removals from the source do not change the returned list.
     */
    public static <T> ObjectList<T> toList(CodewordSequence<T> source) {
        final ObjectList<T> result = new ObjectList<T>();

        CodewordSequence<T> enumerableSource = source;
        Iterator<T> iterator = enumerableSource.iterator();
        try {
            while (iterator.hasNext()) {
                T element = iterator.next();

                result.addItem(element);
            }
        } finally {
            if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return result;
    }

    /**
     * Sizes the array with a full pass through count, then fills it in a second pass, so the
     * source must yield the same number of elements both times. The cast to TypedIterable means
     * the sequence must also be a TypedIterable, or a ClassCastException is thrown.
     */
    public static <T> T[] toArray(Class<T> __dummyValueClass, CodewordSequence<T> source) {
        Object[] result = TypeUtil.newArray(__dummyValueClass, count((TypedIterable) source));
        int index = 0;

        CodewordSequence<T> enumerableSource = source;
        Iterator<T> iterator = enumerableSource.iterator();
        try {
            while (iterator.hasNext()) {
                T element = iterator.next();

                result[index++] = element;
            }
        } finally {
            if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return (T[]) result;
    }

    /**
     * Runs action once for each integer from fromInclusive up to but not including toExclusive on
     * BackgroundTaskRunner, then blocks the caller until every call has finished. For 2 and 5 the
     * action receives 2, 3 and 4, in whatever order the runner schedules them. When fromInclusive
     * is not below toExclusive, nothing is queued and the method returns at once.
     */
    public static void forRange(final int fromInclusive, final int toExclusive, final AsyncAction<Integer> action) {
        if (action == null) {
            throw new ArgumentNullException("action");
        }

        final ObjectList<FlagContext> events = new ObjectList<FlagContext>();

        for (int index = fromInclusive; index < toExclusive; index++) {
            final FlagContext[] flags = new FlagContext[]{null};
            // Each queued call gets its own FlagContext, created with false and set in the
            // callback's finally block, so the wait below ends even when the action throws.
            flags[0] = new FlagContext(false);

            // The loop index is passed as the callback's boxed state and cast back to int inside,
            // so each call sees its own value rather than the changing loop variable.
            BackgroundTaskRunner.enqueue(new ObjectCallback() {
                @Override
                public void invoke(Object state) {
                    try {
                        action.invoke(TypeUtil.castTo(state, int.class));
                    } finally {
                        flags[0].set();
                    }
                }
            }, Integer.valueOf(index));

            events.addItem(flags[0]);
        }

        // Waiting on the flags one by one in queue order is enough, because the loop only finishes
        // after every flag has been set, whatever order the calls completed in.
        Iterator eventsArrayEnumerator = events.getEnumerator();

        try {
            while (eventsArrayEnumerator.hasNext()) {
                FlagContext current = (FlagContext) eventsArrayEnumerator.next();
                current.waitOne();
            }
        } finally {
            if (TypeUtil.isInstanceOf(eventsArrayEnumerator, IDisposable.class)) {
                ((IDisposable) eventsArrayEnumerator).dispose();
            }
        }
    }

    /**
     * Calls action for each element in order; with a null action the source is still fully
     * iterated, but nothing is invoked.
     */
    public static <T> void forEach(CodewordSequence<T> source, AsyncAction<T> action) {
        CodewordSequence<T> enumerableSource = source;
        Iterator<T> iterator = enumerableSource.iterator();
        try {
            while (iterator.hasNext()) {
                T element = iterator.next();

                if (action != null) {
                    action.invoke(element);
                }
            }
        } finally {
            if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Maps each element through selector.compute into a new list of the same length and order; for
     * example, doubling [1, 2, 3] gives [2, 4, 6].
     */
    public static <TResult, TInit> CodewordSequence<TResult> select(CodewordSequence<TInit> source, AsyncOperation2<TResult, TInit> selector) {
        final ObjectList<TResult> result = new ObjectList<TResult>();

        CodewordSequence<TInit> enumerableSource = source;
        Iterator<TInit> iterator = enumerableSource.iterator();
        try {
            while (iterator.hasNext()) {
                TInit element = iterator.next();
                result.addItem(selector.compute(element));
            }
        } finally {
            if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return result;
    }

    /**
     * Adds the selector's value for each element after both arguments are checked for null; an
     * empty source sums to 0. Java int addition wraps on overflow without an error, so a total
     * past Integer.MAX_VALUE comes out negative.
     */
    public static <T> int sumInt(CodewordSequence<T> source, AsyncFunction<Integer, T> selector) {
        if (source == null) {
            throw new ArgumentNullException("source");
        }

        if (selector == null) {
            throw new ArgumentNullException("selector");
        }


        int res = 0;

        CodewordSequence<T> enumerableSource = source;
        Iterator<T> iterator = enumerableSource.iterator();
        try {
            while (iterator.hasNext()) {
                T element = iterator.next();

                res += selector.compute(element);
            }
        } finally {
            if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return res;
    }

    /**
     * Same accumulation as sumInt, but with a long total, which holds sums too large for an int.
     */
    public static <T> long sumLong(CodewordSequence<T> source, AsyncFunction<Long, T> selector) {
        if (source == null) {
            throw new ArgumentNullException("source");
        }

        if (selector == null) {
            throw new ArgumentNullException("selector");
        }


        long res = 0;

        CodewordSequence<T> enumerableSource = source;
        Iterator<T> iterator = enumerableSource.iterator();
        try {
            while (iterator.hasNext()) {
                T element = iterator.next();

                res += selector.compute(element);
            }
        } finally {
            if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return res;
    }

    /**
     * Same accumulation in double; floating-point rounding means the total can depend on the order
     * of the elements.
     */
    public static <T> double sumDouble(CodewordSequence<T> source, AsyncFunction<Double, T> selector) {
        if (source == null) {
            throw new ArgumentNullException("source");
        }

        if (selector == null) {
            throw new ArgumentNullException("selector");
        }


        double res = 0;

        CodewordSequence<T> enumerableSource = source;
        Iterator<T> iterator = enumerableSource.iterator();
        try {
            while (iterator.hasNext()) {
                T element = iterator.next();

                res += selector.compute(element);
            }
        } finally {
            if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return res;
    }

    /**
     * Returns the source object itself when it already is a CodewordSequence, so later changes to
     * it stay visible through the result. Any other iterable is copied element by element into a
     * new ObjectList. Elements are cast to TResult without a check, so a type mismatch only
     * surfaces when an element is used.
     */
    public static <TResult> CodewordSequence<TResult> asEnumerable(TypedIterable source) {
        if (source == null) {
            throw new ArgumentNullException("source");
        }


        CodewordSequence<TResult> enumerable = TypeUtil.asType(source, CodewordSequence.class);

        if (enumerable != null) {
            return enumerable;
        }

        final ObjectList<TResult> result = new ObjectList<TResult>();
        for (Iterator iterator = source.iterator(); iterator.hasNext(); ) {
            result.addItem((TResult) iterator.next());
        }

        return (CodewordSequence<TResult>) result;
    }

    /**
     * Flattens the sequences that selector returns for each source element into one list, outer
     * order first, then inner order: if a maps to [1, 2] and b to [3], then [a, b] gives [1, 2,
     * 3]. It reuses selectManyIndexed, ignoring the index and passing each inner item through
     * unchanged.
     */
    public static <TSource, TResult> CodewordSequence<TResult> selectMany(CodewordSequence<TSource> source, final AsyncOperation<TSource, CodewordSequence<TResult>> selector) {
        if (source == null) {
            throw new ArgumentNullException("source");
        }

        if (selector == null) {
            throw new ArgumentNullException("selector");
        }


        return selectManyIndexed(source, new AsyncFunction2<TSource, Integer, CodewordSequence<TResult>>() {
            @Override
            public CodewordSequence<TResult> invoke(TSource source, Integer index) {
                return selector.execute(source);
            }
        }, new AsyncFunction2<TSource, TResult, TResult>() {
            @Override
            public TResult invoke(TSource onSource, TResult onResult) {
                return onResult;
            }
        });
    }

    /**
     * Keeps the elements whose zero-based position is at least count and still reads the whole
     * source: skipping 2 of [a, b, c, d] gives [c, d], and a count of 0 or less keeps every
     * element.
     */
    public static <T> CodewordSequence<T> skip(CodewordSequence<T> source, int count) {
        int index = 0;

        final ObjectList<T> result = new ObjectList<T>();
        CodewordSequence<T> enumerableSource = source;
        Iterator<T> iterator = enumerableSource.iterator();
        try {
            while (iterator.hasNext()) {
                T element = iterator.next();

                if (index >= count) {
                    result.addItem(element);
                }

                index++;
            }
        } finally {
            if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return result;
    }

    /**
     * Takes up to count elements, starting at zero-based position start. The size check follows
     * the add, so the loop stops right after the count-th element is kept: for start 1 and count 2
     * over [a, b, c, d], a is passed over, b and c are added, and the break fires at size 2,
     * giving [b, c]. A source that runs out first gives a shorter result.
     */
    public static <T> CodewordSequence<T> slice(CodewordSequence<T> source, int count, int start) {
        int index = 0;

        final ObjectList<T> result = new ObjectList<T>();
        CodewordSequence<T> enumerableSource = source;
        Iterator<T> iterator = enumerableSource.iterator();
        try {
            while (iterator.hasNext()) {
                T element = iterator.next();

                if (index >= start) {
                    result.addItem(element);
                }

                if (result.size() == count) {
                    break;
                }

                index++;
            }
        } finally {
            if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return result;
    }

    /**
     * The first count elements, as a slice that starts at position 0.
     */
    public static <T> CodewordSequence<T> take(CodewordSequence<T> source, int count) {
        return slice(source, count, 0);
    }

    /**
     * Builds count consecutive integers from start: start 3 and count 4 give 3, 4, 5, 6. A count
     * of 0 or a negative start throws ArgumentException.
     */
    public static CodewordSequence<Integer> range(int start, int count) {
        int[] array = new int[count];

        if (count < 1) {
            throw new ArgumentException("Count can not be lover than 1");
        }

        if (start < 0) {
            throw new ArgumentException("Start page can not be lover than 0");
        }

        for (int i = 0; i < count; i++) {
            array[i] = start + i * 1;
        }

        return ArrayBase.asList(ArrayBase.getElementAt(array));
    }

    /**
     * Like range, but consecutive values differ by step: start 2, count 3 and step 5 give 2, 7,
     * 12. Only start is checked for sign, so start 1, count 3 and step -2 give 1, -1, -3.
     */
    public static CodewordSequence<Integer> rangeWithStep(int start, int count, int step) {
        int[] array = new int[count];

        if (count < 1) {
            throw new ArgumentException("Count can not be lover than 1");
        }

        if (start < 0) {
            throw new ArgumentException("Start page can not be lover than 0");
        }

        for (int i = 0; i < count; i++) {
            array[i] = start + (i * step);
        }

        return ArrayBase.asList(ArrayBase.getElementAt(array));
    }

    /**
     * Removes duplicates as judged by equalityComparator. Each element is added as a key of a
     * ByteKeyedMap only when no equal key is present, so the first element of each equal group is
     * the one kept. The result is built from the map's key collection, so its order is the order
     * in which that map yields its keys.
     */
    public static <TSource> CodewordSequence<TSource> distinct(Class<TSource> __dummyValueClass, CodewordSequence<TSource> source, EqualityComparer2<TSource> equalityComparator) {
        final ByteKeyedMap<TSource, Object> objectMap = new ByteKeyedMap<TSource, Object>(equalityComparator);
        CodewordSequence<TSource> enumerableSource = source;
        Iterator<TSource> iterator = enumerableSource.iterator();
        try {
            while (iterator.hasNext()) {
                TSource element = iterator.next();
                if (!objectMap.hasKey(element)) {
                    // Only the keys are used; the stored value is a placeholder.
                    objectMap.addEntry(element, StringHelper.EMPTY);
                }
            }
        } finally {
            if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        Object[] keys = TypeUtil.newArray(__dummyValueClass, objectMap.getKeys().size());
        objectMap.getKeys().copyTo((TSource[]) keys, 0);

        return ArrayBase.asList((TSource[]) keys);
    }

    /**
     * Compares the runtime NetType of value with the given type by reference.
     */
    private static <T> boolean isType(T value, NetType type) {
        return ObjectHelper.getType(value) == type;
    }

    /**
     * Passes each outer element with its zero-based position to selector, then runs every item of
     * the returned inner sequence through resultSelector together with that outer element,
     * appending the results in order. Each inner iterator is disposed before the next outer
     * element is read.
     */
    private static <TSource, TCollection, TResult> CodewordSequence<TResult> selectManyIndexed(CodewordSequence<TSource> source, AsyncFunction2<TSource, Integer, CodewordSequence<TCollection>> selector, AsyncFunction2<TSource, TCollection, TResult> resultSelector) {
        final ObjectList<TResult> result = new ObjectList<TResult>();
        int index = 0;

        CodewordSequence<TSource> enumerableSource = source;
        Iterator<TSource> iterator = enumerableSource.iterator();
        try {
            while (iterator.hasNext()) {
                TSource element = iterator.next();

                CodewordSequence<TCollection> collection = selector.invoke(element, index++);

                CodewordSequence<TCollection> enumerableCollection = collection;
                Iterator<TCollection> innerIterator = enumerableCollection.iterator();
                try {
                    while (innerIterator.hasNext()) {
                        TCollection item = innerIterator.next();
                        result.addItem(resultSelector.invoke(element, item));
                    }
                } finally {
                    if (TypeUtil.isInstanceOf(innerIterator, IDisposable.class)) {
                        ((IDisposable) innerIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return result;
    }

}
