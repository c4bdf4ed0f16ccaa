/*
 * Keeps key/value pairs in insertion order by storing each pair twice: as a Lock in the
 * PageLayoutList entries, which gives ordering and positional access, and as a key-to-value
 * mapping in the HashedDictionary keyIndex, which answers get and contains. Every mutator passes
 * ensureWritable and then updates both stores together. A key's position is found by the linear
 * scan in indexOfKey.
 */
package com.aspose.omr.collections3;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.collections2.HashedDictionary;
import com.aspose.omr.collections2.ICollection;
import com.aspose.omr.collections2.KeyedEnumerable;
import com.aspose.omr.collections2.Lock;
import com.aspose.omr.collections2.ObjectCollection;
import com.aspose.omr.collections2.PageLayoutList;
import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.collections2.TypedIterable;
import com.aspose.omr.collections5.EqualityComparer2;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.serialization.DeserializationListener;
import com.aspose.omr.serialization.ReferenceKey;
import com.aspose.omr.serialization.CustomSerializable;
import com.aspose.omr.serialization.SerializationInfo;

public class OrderedDictionary implements CustomSerializable, DeserializationListener, TypedIterable, ICollection, ObjectCollection, IndexedCollection {
    /**
     * Ordered Lock pairs; the position of a pair here is its index for getAt, setAt, insert and
     * removeAt.
     */
    private PageLayoutList entries;
    /**
     * Maps each key straight to its value, not to a position, so positions must be found by
     * scanning entries.
     */
    private HashedDictionary keyIndex;
    private boolean readOnly;
    private int capacity;
    private  SerializationInfo serializationInfo;
    /**
     * Null unless a comparer constructor ran; indexOfKey then falls back to the stored key's own
     * equals.
     */
    private EqualityComparer2 comparer;

    public OrderedDictionary(){
        entries = new PageLayoutList();
        keyIndex = new HashedDictionary();
    }

    public OrderedDictionary(int initialCapacity){
        // Negative capacities are clamped before both stores are sized, e.g. -5 becomes 0.
        capacity = initialCapacity < 0 ? 0 : initialCapacity;
        entries = new PageLayoutList(capacity);
        keyIndex = new HashedDictionary(capacity);
    }

    public OrderedDictionary(EqualityComparer2 comparer){
        entries = new PageLayoutList();
        // The same comparer goes to keyIndex and to indexOfKey, so both agree on which keys are
        // equal.
        keyIndex = new HashedDictionary(comparer);
        this.comparer = comparer;
    }

    public OrderedDictionary(int initialCapacity, EqualityComparer2 comparer){
        capacity = initialCapacity < 0 ? 0 : initialCapacity;
        entries = new PageLayoutList(capacity);
        keyIndex = new HashedDictionary(capacity, comparer);
        this.comparer = comparer;
    }

    protected OrderedDictionary(SerializationInfo serializationInfo, ReferenceKey context){
        // Only stores the info; entries and keyIndex are not created by this constructor.
        this.serializationInfo = serializationInfo;
    }

    @Override
    public void onDeserialization(final Object sender) {
        throw new FixedSizeException();
    }

    @Override
    public void getObjectData(final SerializationInfo info, final ReferenceKey context) {
        throw new FixedSizeException();
    }

    @Override
    public int size() {
        return entries.size();
    }

    @Override
    public boolean isSynchronized() {
        return entries.isSynchronized();
    }

    @Override
    public Object getSyncRoot() {
        return entries.getSyncRoot();
    }

    @Override
    public void copyTo(final ArrayBase array, final int index) {
        // Copies the elements held in entries, which are the key/value pairs; getKeys or getValues
        // give bare keys or values.
        entries.copyTo(array, index);
    }

    @Override
    public boolean isFixedSize() {
        return false;
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }

    @Override
    public Object get(final Object key) {
        // Answered from keyIndex alone, which holds the value itself, so no scan is needed.
        return keyIndex.get(key);
    }

    @Override
    public void set(final Object key, final Object value) {
        ensureWritable();
        // An existing key keeps its position: with entries [(a,1),(b,2)], set(a,9) gives
        // [(a,9),(b,2)], while set(c,3) appends (c,3) at index 2; keyIndex gets the new value in
        // both cases.
        if (keyIndex.contains(key)) {
            int index = indexOfKey(key);
            entries.set(index, TypeUtil.asObject(new Lock(key, value)));
        }
        else
            entries.add(TypeUtil.asObject(new Lock(key, value)));
        keyIndex.set(key, value);
    }

    @Override
    public Object getAt(final int index) {
        return TypeUtil.castTo(entries.get(index), Lock.class).getValue();
    }

    @Override
    public void setAt(final int index, final Object value) {
        ensureWritable();
        // A copy of the pair gets the new value and replaces the old one in the list; the key is
        // kept, and keyIndex is then updated under that key so get(key) matches getAt(index).
        Lock entry = TypeUtil.castTo(entries.get(index), Lock.class).copy();
        entry.setValue(value);
        entries.set(index, TypeUtil.asObject(entry));
        keyIndex.set(entry.getKey(), value);
    }

    @Override
    public ICollection getKeys() {
        // Each call builds a new view over the live entries list, so later changes to the
        // dictionary show through it.
        return new DictionaryView(entries, true);
    }

    @Override
    public ICollection getValues() {
        return new DictionaryView(entries, false);
    }

    @Override
    public void add(final Object key, final Object value) {
        ensureWritable();
        // keyIndex is updated first; if its add throws, entries is left unchanged and the two
        // stores stay in step.
        keyIndex.add(key, value);
        entries.add(TypeUtil.asObject(new Lock(key, value)));
    }

    @Override
    public void clear() {
        ensureWritable();
        keyIndex.clear();
        entries.clear();
    }

    @Override
    public boolean contains(final Object key) {
        return keyIndex.contains(key);
    }

    @Override
    public KeyedEnumerable iterator() {
        // Walks entries in insertion order; each step yields a stored pair whose key and value are
        // read through getKey2 and getValue2.
        return new DictionaryEnumerator(entries.iterator());
    }

    @Override
    public void remove(final Object key) {
        ensureWritable();
        // A missing key is a no-op. The key leaves keyIndex before the scan, which works because
        // indexOfKey searches entries, where the pair is still present.
        if (keyIndex.contains(key)) {
            keyIndex.remove(key);
            int index = indexOfKey(key);
            entries.removeAt(index);
        }
    }


    /**
     * Returns the first position whose key matches, or -1; the cost grows with the number of
     * entries.
     */
    private int indexOfKey(final Object key){
        for (int i = 0; i < entries.size(); i++) {
            final Lock entry = TypeUtil.castTo(entries.get(i), Lock.class).copy();
            if (comparer != null ? comparer.objectsEqual(entry.getKey(), key) : entry.getKey().equals(key))
                return i;
        }
        return -1;
    }

    private void ensureWritable(){
        if (readOnly) {
            throw new FixedSizeException("Collection is read only");
        }
    }

    /**
     * The copy shares the same entries list and keyIndex, so later writes through the original
     * appear in it, while every mutator on the copy throws from ensureWritable.
     */
    public OrderedDictionary asReadOnly(){
        OrderedDictionary copy = new OrderedDictionary();
        copy.entries = entries;
        copy.keyIndex = keyIndex;
        copy.comparer = comparer;
        copy.readOnly = true;
        return copy;
    }

    @Override
    public void insert(final int index, final Object key, final Object value) {
        ensureWritable();
        // As in add, keyIndex is updated first; the pair then goes in at the given position and
        // later pairs shift up by one.
        keyIndex.add(key, value);
        entries.insert(index, TypeUtil.asObject(new Lock(key, value)));
    }

    @Override
    public void removeAt(final int index) {
        ensureWritable();
        // The key is read before the pair leaves the list, since it is needed afterwards to drop
        // the key from keyIndex.
        Lock entry = TypeUtil.castTo(entries.get(index), Lock.class).copy();
        entries.removeAt(index);
        keyIndex.remove(entry.getKey());
    }


    private static class DictionaryView implements ICollection {
        private PageLayoutList entries;
        private boolean keys;

        public DictionaryView(PageLayoutList entries, boolean keys) {
            this.entries = entries;
            this.keys = keys;
        }

        @Override
        public int size() {
            return entries.size();
        }

        @Override
        public boolean isSynchronized() {
            return false;
        }

        @Override
        public Object getSyncRoot() {
            return entries.getSyncRoot();
        }

        @Override
        public void copyTo(final ArrayBase array, final int index) {
            // Writes pair j to slot index + j; e.g. with index 2 and three entries the slots are
            // 2, 3 and 4.
            for (int j = 0; j < entries.size(); j++) {
                Lock entry = TypeUtil.castTo(entries.get(j), Lock.class).copy();
                if (keys)
                    array.setByIndex(entry.getKey(), index + j);
                else
                    array.setByIndex(entry.getValue(), index + j);
            }
        }

        @Override
        public ResettableIterator iterator() {
            return new ViewEnumerator(entries.iterator(), keys);
        }

        private static class ViewEnumerator implements ResettableIterator {
            private boolean keys;
            private ResettableIterator inner;

            public ViewEnumerator(ResettableIterator inner, boolean keys) {
                this.inner = inner;
                this.keys = keys;
            }

            @Override
            public Object next() {
                // Each pair from the underlying iterator is reduced to its key or its value, as
                // the keys flag chooses.
                Lock entry = TypeUtil.castTo(inner.next(), Lock.class).copy();
                return keys ? entry.getKey() : entry.getValue();
            }

            @Override
            public boolean hasNext() {
                return inner.hasNext();
            }

            @Override
            public void reset() {
                inner.reset();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        }
    }

    private static class DictionaryEnumerator implements KeyedEnumerable, ResettableIterator {
        private ResettableIterator enumerator;
        /**
         * Holds the element from the most recent next(); getSource, getKey2 and getValue2 read it,
         * so next() must be called first.
         */
        private Object current;

        public DictionaryEnumerator(ResettableIterator enumerator) {
            this.enumerator = enumerator;
        }

        @Override
        public boolean hasNext() {
            return enumerator.hasNext();
        }

        @Override
        public void reset() {
            enumerator.reset();
        }

        @Override
        public Object next() {
            current = enumerator.next();
            return current;
        }

        @Override
        public Lock getSource() {
            return TypeUtil.castTo(current, Lock.class);
        }

        @Override
        public Object getKey2() {
            return getSource().getKey();
        }

        @Override
        public Object getValue2() {
            return getSource().getValue();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
