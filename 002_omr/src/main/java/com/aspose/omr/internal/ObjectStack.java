package com.aspose.omr.internal;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.util.Iterator;

/**
 * Reference types storage stack.
 */
public class ObjectStack<T> implements BaseCollection<T>, Copyable<T> {
    /**
     * Container of elements.
     */
    private Object[] items;

    /**
     * Number of elements.
     */
    private int count;

    /**
     * Stack version.
     */
    private int modCount;

    /**
     * Checks whether the stack contains the object.
     *
     * @param obj Object to look for.
     * @return True, if the stack contains the object, false otherwise.
     */
    public boolean containsElement(T obj) {
        // The array is null until the first push, so an unused stack contains nothing.
        return items != null && ArrayHelper.indexOf(items, obj, 0, count) != -1;
    }

    /**
     * Pop implementation.
     *
     * @return Stack slot content.
     */
    @SuppressWarnings("unchecked")
    public T pop() {
        if (count == 0) {
            throw new InvalidStateError();
        }
        ++modCount;
        // The vacated slot is nulled so the stack does not keep the popped object alive.
        Object result = items[--count];
        items[count] = null;
        return (T) result;
    }

    /**
     * Push implementation.
     *
     * @param value Untyped object to be pushed.
     */
    public void push(T value) {
        // The array is allocated with 16 slots on first use and doubled whenever it is full. For
        // example, the 17th push grows it from 16 to 32 slots.
        if (items == null || count == items.length) {
            if (items == null) {
                items = new Object[16];
            }
            items = Arrays.copyOf(items, (count == 0) ? 16 : 2 * count);
        }
        ++modCount;
        items[count++] = value;
    }

    /**
     * Current stack size.
     *
     * @return Current stack size.
     */
    @Override
    public int size() {
        return count;
    }

    /**
     * Untyped reference of the stack.
     *
     * @return An untyped reference of the stack.
     */
    public Object asObject() {
        return this;
    }

    /**
     * Copies the stack content to an array, top of the stack first.
     *
     * @param array Target placeholder.
     * @param offset Offset of target placeholder.
     * @exception
     *     ArgumentOutOfRangeException
     *     The copy into the target failed.
     */
    @Override
    public void copyTo(ManagedArray array, int offset) {
        try {
            if (items != null) {
                // The elements are stored bottom first, so the copied range is reversed to put the
                // top first. For example, pushing a, b, c yields c, b, a at offset.
                ManagedArray.copy(ManagedArray.wrap(items), 0, array, offset, count);
                ManagedArray.reverse(array, offset, count);
            }
        } catch (CopyException ce) {
            throw new ArgumentOutOfRangeException();
        }
    }

    /**
     * Produces stacks iterator.
     *
     * @return An iterator instance of the stack.
     */
    public StackEnumerator<T> newEnumerator() {
        return new StackEnumerator<T>(this);
    }

    /**
     * Transfers iterator access. Enumerable interface.
     *
     * @return Usual iterator instance.
     */
    public Enumerable enumerator() {
        return newEnumerator();
    }

    /**
     * Transfers iterator access, java analog.
     *
     * @return Usual iterator instance.
     */
    public Iterator iterator() {
        return newEnumerator();
    }

    static int modCountOf(ObjectStack i) {
        return i.modCount;
    }

    static int countOf(ObjectStack i) {
        return i.count;
    }

    static Object[] elementsOf(ObjectStack i) {
        return i.items;
    }

    /**
     * Concrete stack iterator.
     *
     * @param <T> Inner stack type.
     */
    public static class StackEnumerator<T> extends TypedSlot implements ResettableIterator<T>, IDisposable {
        /**
         * Base to be enumerated.
         */
        private ObjectStack<T> list;

        /**
         * Current cursor.
         */
        private int index;

        /**
         * Locator modification count.
         */
        private int version;

        /**
         * Creates an unbound enumerator.
         */
        public StackEnumerator() {
        }

        /**
         * Creates an enumerator over the given stack.
         *
         * @param listObject Base to be enumerated.
         */
        StackEnumerator(ObjectStack<T> listObject) {
            list = listObject;
            // -2 marks the state before the first hasNext, and -1 marks the end or disposal.
            index = -2;
            version = modCountOf(list);
        }

        /**
         * Implement: Disposable.
         */
        @Override
        public void dispose() {
            // After dispose, hasNext returns false and next throws.
            index = -1;
        }

        /**
         * Advances to the next element, starting from the top of the stack.
         */
        @Override
        public boolean hasNext() {
            // Any push or pop after this enumerator was created makes iteration fail.
            if (version != modCountOf(list)) {
                throw new IllegalStateException();
            }
            if (index == -2) {
                index = countOf(list);
            }
            // The first call starts at count and pre-decrements, so the top element comes first.
            // With count 3, the calls visit 2, 1, 0 and then return false at -1.
            return index != -1 && --index != -1;
        }

        /**
         * Implement: Iterator.
         */
        @Override
        @SuppressWarnings("unchecked")
        public T next() {
            // This throws if hasNext was never called or the end was reached.
            if (index < 0) {
                throw new IllegalStateException();
            }
            return (T) elementsOf(list)[index];
        }

        /**
         * Implement: Iterator.
         */
        @Override
        public void remove() {
            throw new NotImplementedException();
        }

        /**
         * Copies presentation state to other object.
         */
        public void copyTo(StackEnumerator<T> other) {
            // The copy shares the stack and resumes from the same index and version.
            other.list = list;
            other.index = index;
            other.version = version;
        }

        /**
         * Copies presentation state.
         */
        public StackEnumerator<T> duplicate() {
            StackEnumerator<T> ret = new StackEnumerator<T>();
            this.copyTo(ret);
            return ret;
        }

        /**
         * Clones presentation.
         */
        public Object clone() {
            return this.duplicate();
        }

        /**
         * Utility method : cross object presentation state compare.
         *
         * @param other Other object to compare.
         * @return True, if objects are equal, false otherwise.
         */
        private boolean sameAs(StackEnumerator<T> other) {
            return ObjectHelper.objectsEqual(other.list, list)
                    && other.index == index && other.version == version;
        }

        /**
         * Equality implementation.
         *
         * @param obj The object to check aginst this one.
         * @return True, if objects are equal, false otherwise.
         */
        public boolean equals(Object obj) {
            assert obj != null;
            if (ObjectHelper.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectHelper.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof StackEnumerator)) {
                return false;
            }
            return sameAs((StackEnumerator<T>) obj);
        }

        /**
         * Produce API implementation.
         *
         * @return The cheapest copy reference.
         */
        public Object produce() {
            return this.duplicate();
        }
    }
}
