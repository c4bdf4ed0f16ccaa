/*
 * Implements a map that keeps its entries in two parallel arrays, keys and values, ordered by a
 * comparator, so that lookups use binary search and inserts and removals shift the tail of both
 * arrays. Inserts go through insert, which grows storage by doubling through ensureCapacity and
 * setCapacity. Every insert, removal, overwrite and clear bumps a version counter that each
 * enumerator captures when created and rechecks before moving. Key and value views are created
 * lazily, read the same arrays live and throw on any attempt to change them. The current
 * enumerators load an element in hasNext and only hand it back from next, while the deprecated
 * ones advance inside next instead. ThrowHelper maps each failure to one exception type.
 */
package com.aspose.omr.collections5;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.collections2.ICollection;
import com.aspose.omr.collections2.KeyedEnumerable;
import com.aspose.omr.collections2.Lock;
import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.flags.AbstractWrapper;
import com.aspose.omr.flags.TypeUtil;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Keys must be non-null and unique under the comparer, and that comparer must stay consistent for
 * the life of the list, because every lookup and insert relies on the live prefix of keys already
 * being sorted by it.
 */
public class SortedList<TKey, TValue> implements IDictionary<TKey, TValue>, IEnumerable
{
    /**
     * A list with capacity zero points both arrays at these shared zero-length arrays, so an empty
     * list allocates nothing; nothing is ever written into them because insert grows the arrays
     * before storing.
     */
    private static Object[] emptyKeys = new Object[0];
    private static Object[] emptyValues = new Object[0];
    private final static int defaultCapacity = 4;
    /**
     * Slot i of values belongs to slot i of keys. Only slots 0 to count-1 are live, in ascending
     * comparer order with no duplicate keys; slots from count up to the array length hold null
     * because clear, removeAt and fresh allocation all leave them empty.
     */
    private Object[] keys;
    private Object[] values;
    /**
     * Number of live entries; the capacity is keys.length, which is always at least this value.
     */
    private int count;
    /**
     * Incremented by each change to the entries, including an overwrite through setItem, so any
     * enumerator created earlier fails its next version check; a capacity change alone does not
     * bump it.
     */
    private int version;
    /**
     * Decides both the sort order and key equality: a key is found when the binary search over
     * this comparer lands on it, not through equals.
     */
    private Comparator<TKey> comparer;
    /**
     * Built on first request by getOrCreateKeys and getOrCreateValues and then reused, so repeated
     * calls hand back the same view object.
     */
    private SortedListKeys<TKey, TValue> keyCollection;
    private SortedListValues<TKey, TValue> valueCollection;
    /**
     * A per-instance object handed out by getSyncRoot; the list itself takes no lock, as
     * isSynchronized reports.
     */
    private final Object syncRoot;

    /**
     * Returns the length of keys; values is always allocated at the same length, so this is the
     * capacity of both arrays.
     */
    public final int getCapacity()
    {
        return keys.length;
    }

    /**
     * Reallocates both arrays at exactly the requested length and copies the first count entries
     * across, keeping their order. Because count is never negative, any negative value fails the
     * check against count, so the else branch below is reached only for zero.
     */
    public final void setCapacity(int value)
    {
        // Asking for the current length is a no-op, so no arrays are allocated or copied.
        if (value == keys.length) return;
        // Shrinking below count would drop live entries, so it is refused with
        // ArgumentOutOfRangeException.
        if (value < count)
            ThrowHelper.throwArgumentOutOfRange("value", "Capacity is set to a value that is less than Count");
        if (value > 0)
        {
            Object[] internalObjectArray1 = new Object[value];
            Object[] internalObjectArray2 = new Object[value];
            if (count > 0)
            {
                ArrayBase.copyRangeChecked(TypeUtil.<ArrayBase>cast(keys, com.aspose.omr.System.ArrayBase.class), 0, TypeUtil.<ArrayBase>cast(internalObjectArray1, com.aspose.omr.System.ArrayBase.class), 0, count);
                ArrayBase.copyRangeChecked(TypeUtil.<ArrayBase>cast(values, com.aspose.omr.System.ArrayBase.class), 0, TypeUtil.<ArrayBase>cast(internalObjectArray2, com.aspose.omr.System.ArrayBase.class), 0, count);
            }
            keys = internalObjectArray1;
            values = internalObjectArray2;
        }
        else
        {
            // Capacity zero reuses the shared empty arrays instead of allocating two new
            // zero-length ones.
            keys = SortedList.emptyKeys;
            values = SortedList.emptyValues;
        }
    }

    public final Comparator<TKey> getComparer()
    {
        return comparer;
    }

    @Override
    public final int size()
    {
        return count;
    }

    public final Collection2<TKey> getKeys()
    {
        return getOrCreateKeys();
    }

    public final Collection2<TValue> getValues()
    {
        return getOrCreateValues();
    }

    @Override
    public final boolean isReadOnly()
    {
        return false;
    }

    public final boolean isFixedSize()
    {
        return false;
    }

    public final boolean isSynchronized()
    {
        return false;
    }

    public final Object getSyncRoot()
    {
        return syncRoot;
    }

    /**
     * Looks the key up by binary search through indexOfKey, so a null key raises
     * ArgumentNullException and an absent key raises KeyNotFoundException rather than returning
     * null.
     */
    @Override
    public final Object getItem(Object key)
    {
        int num = indexOfKey((TKey) key);
        if (num >= 0)
            return values[num];
        ThrowHelper.throwError();
        // Unreachable because throwError always throws, but Java still needs a return here since
        // that helper is declared void.
        return null;
    }

    /**
     * Unlike add, this overwrites the value when the key is already present and inserts a new
     * entry otherwise.
     */
    @Override
    public final void setItem(Object key, Object value)
    {
        if (key == null)
            ThrowHelper.throwArgumentNull("key");
        // A negative search result is the complement of the insertion point.
        int num = ArrayBase.binarySearchRange(ArrayBase.getUnderlyingValue((Object) keys), 0, count, key, comparer);
        // Example: keys [10, 20, 30] and key 25 give a search result of -3, whose complement 2 is
        // where 25 belongs, so insert shifts 30 up one slot and stores 25 at index 2.
        if (num >= 0)
        {
            values[num] = value;
            // Overwriting a value also bumps the version, so open enumerators fail their next
            // check even though count is unchanged.
            ++version;
        }
        else
            insert(~num, (TKey) key, (TValue) value);
    }

    /**
     * Starts with the shared empty arrays and the default comparer; the first insert grows
     * capacity to 4.
     */
    public SortedList()
    {
        keys = SortedList.emptyKeys;
        values = SortedList.emptyValues;
        count = 0;
        comparer = com.aspose.omr.collections5.Comparer.getDefault();
        syncRoot = new Object();
    }

    /**
     * A negative capacity throws before any allocation; zero allocates two new zero-length arrays
     * rather than using the shared ones.
     */
    public SortedList(int capacity)
    {
        this.syncRoot = new Object();
        if (capacity < 0)
            ThrowHelper.throwArgumentOutOfRange("capacity", "capacity is less than zero");
        keys = new Object[capacity];
        values = new Object[capacity];
        comparer = com.aspose.omr.collections5.Comparer.getDefault();
    }

    /**
     * A null comparator leaves the default comparer from the delegated constructor in place.
     */
    public SortedList(Comparator<TKey> comparator)
    {
        this();
        if (comparator == null) return;
        comparer = comparator;
    }

    /**
     * Capacity is applied after the comparer is chosen; a negative value throws from setCapacity
     * because it is less than count, which is zero.
     */
    public SortedList(int capacity, Comparator<TKey> comparator)
    {
        this(comparator);
        setCapacity(capacity);
    }

    public SortedList(IDictionary<TKey, TValue> d)
    {
        this(d, (Comparator<TKey>)null);
    }

    /**
     * Builds the list in one pass: both arrays are sized to the source, filled in the source's
     * iteration order, then sorted together by key, which avoids one binary-search insert per
     * entry.
     */
    public SortedList(IDictionary<TKey, TValue> d, Comparator<TKey> comparator)
    {
        // A null dictionary passes size 0 here so the delegated constructor succeeds, and the
        // explicit check below then raises ArgumentNullException.
        this(d != null ? d.size() : 0, comparator);
        if (d == null)
            ThrowHelper.throwArgumentNull("dictionary");

        // Keys and values are copied separately, so each key stays paired with its value only if
        // the two source views yield entries in the same order.
        copyFromIterable(d.getKeysView(), keys, 0);
        copyFromIterable(d.getValuesView(), values, 0);
        // sortPairs reorders the values array in step with the keys, so slot i of values still
        // belongs to slot i of keys after sorting.
        ArrayBase.sortPairs(ArrayBase.getUnderlyingValue((Object) keys), ArrayBase.getUnderlyingValue((Object) values), comparator);
        // count is set only after the arrays are filled and sorted, so before this point no entry
        // is treated as live.
        count = d.size();
    }

    /**
     * Writes each element of the iterable into consecutive slots starting at i; the array must
     * already have room for all of them, otherwise the write past the end throws.
     */
    private <T> void copyFromIterable(IEnumerable<T> enumerable, Object[] array, int i)
    {
        Iterator it = enumerable.iterator();
        while (it.hasNext())
        {
            array[i] = it.next();
            i++;
        }
    }

    /**
     * Unlike setItem, a key that is already present is rejected with ArgumentException, so add
     * never replaces an existing value.
     */
    @Override
    public final void add(Object key, Object value)
    {
        if (key == null)
            ThrowHelper.throwArgumentNull("key");
        int num = ArrayBase.binarySearchRange(ArrayBase.getUnderlyingValue((Object) keys), 0, count, key, comparer);
        // A non-negative search result means the key already exists; the complement of a negative
        // result is the insertion point passed to insert.
        if (num >= 0)
            ThrowHelper.throwArgument("An element with the same key already exists");
        insert(~num, (TKey) key, (TValue) value);
    }

    public final void addPair(KeyValuePair<TKey, TValue> keyValuePair)
    {
        add(keyValuePair.getKey(), keyValuePair.getValue());
    }

    /**
     * The key is located by the comparer, then the stored value is compared with the default
     * equality comparer, so a matching key with a different value reports false.
     */
    public final boolean containsPair(KeyValuePair<TKey, TValue> keyValuePair)
    {
        int num = indexOfKey(keyValuePair.getKey());
        return num >= 0 && com.aspose.omr.collections5.EqualityComparer.getDefault().areEqual(values[num], keyValuePair.getValue());
    }

    /**
     * Removes only when both the key and the value match, using the same test as containsPair; a
     * key match with a different value leaves the list unchanged and returns false.
     */
    public final boolean removePair(KeyValuePair<TKey, TValue> keyValuePair)
    {
        int num = indexOfKey(keyValuePair.getKey());
        if (num >= 0 && com.aspose.omr.collections5.EqualityComparer.getDefault().areEqual(values[num], keyValuePair.getValue()))
        {
            removeAt(num);
            return true;
        }
        return false;
    }

    /**
     * Creates the key view once and caches it; the view holds a reference to this list rather than
     * a copy, so it always reflects the current entries.
     */
    private SortedListKeys<TKey, TValue> getOrCreateKeys()
    {
        if (keyCollection == null)
            keyCollection = new SortedListKeys<TKey, TValue>(this);
        return keyCollection;
    }

    private SortedListValues<TKey, TValue> getOrCreateValues()
    {
        if (valueCollection == null)
            valueCollection = new SortedListValues<TKey, TValue>(this);
        return valueCollection;
    }

    /**
     * Nulls only the live slots, so capacity is kept for reuse and no stale references remain; the
     * version bump invalidates open enumerators.
     */
    @Override
    public final void clear()
    {
        ++version;
        ArrayBase.clearRange(TypeUtil.<ArrayBase>cast(keys, com.aspose.omr.System.ArrayBase.class), 0, count);
        ArrayBase.clearRange(TypeUtil.<ArrayBase>cast(values, com.aspose.omr.System.ArrayBase.class), 0, count);
        count = 0;
    }

    /**
     * Delegates to indexOfKey, so a null key throws instead of returning false.
     */
    @Override
    public final boolean containsKey(Object key)
    {
        return indexOfKey((TKey) key) >= 0;
    }

    /**
     * Unlike key lookups this is a linear scan over the live values, so it costs time proportional
     * to count.
     */
    public final boolean containsValue(TValue value)
    {
        return indexOfValue(value) >= 0;
    }

    /**
     * Checks run in order: null array, arrayIndex outside 0 to array.length, then lack of room.
     * Example: an array of length 5 with arrayIndex 3 has 2 free slots, so copying 3 entries
     * throws ArgumentException.
     */
    public final void copyEntriesTo(KeyValuePair<TKey, TValue>[] array, int arrayIndex)
    {
        if (array == null)
            ThrowHelper.throwArgumentNull("array");
        if (arrayIndex < 0 || arrayIndex > array.length)
            ThrowHelper.throwArgumentOutOfRange("arrayIndex", "index is less than zero or index is equal to or greater than size of array");
        if (array.length - arrayIndex < size())
            ThrowHelper.throwArgument("The number of elements in the source collection is greater than the available space from arrayIndex to the end of the destination array");

        for (int i = 0; i < size(); ++i)
            new KeyValuePair<>(keys[i], values[i]).copyTo(array[arrayIndex + i]);
    }

    /**
     * Accepts only a one-dimensional, zero-based array with room for size() entries after
     * arrayIndex, then writes one new KeyValuePair per entry in key order.
     */
    public final void copyToArray(ArrayBase source, int arrayIndex)
    {
        if (source == null)
            ThrowHelper.throwArgumentNull("array");
        if (source.getRank() != 1)
            ThrowHelper.throwArgument("array is multidimensional");
        if (source.getLowerBound(0) != 0)
            ThrowHelper.throwArgument("array does not have zero-based indexing");
        if (arrayIndex < 0 || arrayIndex > source.getLength())
            ThrowHelper.throwArgumentOutOfRange("arrayIndex", "index is less than zero or index is equal to or greater than size of array");
        if (source.getLength() - arrayIndex < size())
            ThrowHelper.throwArgument("The number of elements in the source collection is greater than the available space from arrayIndex to the end of the destination array");

        // A KeyValuePair array is filled directly; any other array must at least be an Object
        // array, else the call fails with ArgumentException.
        KeyValuePair[] destinationArray = TypeUtil.tryCast(ArrayBase.getUnderlyingArray(source), KeyValuePair[].class);
        if (destinationArray != null)
        {
            for (int i = 0; i < size(); ++i)
                destinationArray[i + arrayIndex] = new KeyValuePair<>(keys[i], values[i]);
        }
        else
        {
            Object[] objects = TypeUtil.tryCast(ArrayBase.getUnderlyingArray(source), Object[].class);
            if (objects == null)
            {
                ThrowHelper.throwArgument("The type of the source collection cannot be cast automatically to the type of the destination array");
            }

            // An Object array whose runtime element type cannot hold a KeyValuePair raises a store
            // exception in Java; it is caught and reported as ArgumentException instead.
            try
            {
                for (int i = 0; i < size(); ++i)
                    objects[i + arrayIndex] = new KeyValuePair<>(keys[i], values[i]);
            }
            catch (Exception ex)
            {
                ThrowHelper.throwArgument("The type of the source collection cannot be cast automatically to the type of the destination array");
            }
        }
    }

    /**
     * Doubles the capacity, starting at 4 from empty, but never goes below min. Example: capacity
     * 4 grows to 8; from 0 it grows to 4; a request for 20 at capacity 8 grows straight to 20.
     */
    private void ensureCapacity(int min)
    {
        int capacity = keys.length == 0 ? 4 : keys.length * 2;
        if (capacity < min) capacity = min;
        setCapacity(capacity);
    }

    /**
     * Bounds are checked against count, not capacity, so the null slots past the live entries are
     * never exposed.
     */
    private TValue getValueAt(int index)
    {
        if (index < 0 || index >= count)
            ThrowHelper.throwArgumentOutOfRange("index", "index is less than zero or index is equal to or greater than Count");
        return (TValue) values[index];
    }

    /**
     * Mode 1 makes next return KeyValuePair objects; hasNext must be called before each next
     * because hasNext is what advances.
     */
    @Override
    public final CollectionIterator<KeyValuePair<TKey, TValue>> iterator()
    {
        return new DictionaryEnumerator<>(this, 1);
    }

    /**
     * Uses the deprecated enumerator, which advances inside next; hasNext only reports whether
     * elements remain.
     */
    @Deprecated()
    public final CollectionIterator<KeyValuePair<TKey, TValue>> getEntryEnumerator()
    {
        return new EntryEnumerator(this, 1);
    }

    /**
     * Hands back the deprecated key enumerator, which advances inside next rather than in hasNext.
     */
    @Deprecated()
    public final CollectionIterator<TKey> getKeysEnumerator()
    {
        return ((SortedListKeys<TKey, TValue>) getKeys()).getKeyEnumerator();
    }

    @Deprecated()
    public final CollectionIterator<TValue> getValuesEnumerator()
    {
        return ((SortedListValues<TKey, TValue>) getValues()).getValueEnumerator();
    }

    /**
     * Mode 2 makes next return a Lock built from the current key and value instead of a
     * KeyValuePair.
     */
    public final KeyedEnumerable getDictionaryEnumerator()
    {
        return new DictionaryEnumerator<TKey, TValue>(this, 2);
    }

    @Deprecated()
    public final KeyedEnumerable getLegacyDictionaryEnumerator()
    {
        return new EntryEnumerator<TKey, TValue>(this, 2);
    }

    /**
     * Bounds are checked against count, so only live keys can be read.
     */
    private TKey getKeyAt(int index)
    {
        if (index < 0 || index >= count)
            ThrowHelper.throwArgumentOutOfRange("index", "index is less than zero or index is equal to or greater than Count");
        return (TKey) keys[index];
    }

    /**
     * Collapses every negative search result to -1, dropping the insertion point that add and
     * setItem need; a null key throws ArgumentNullException.
     */
    public final int indexOfKey(TKey key)
    {
        if (key == null)
            ThrowHelper.throwArgumentNull("key");
        int index = ArrayBase.binarySearchRange(ArrayBase.getUnderlyingValue((Object) keys), 0, count, key, comparer);
        if (index < 0) return -1;
        return index;
    }

    /**
     * Linear scan of the first count values through ArrayBase.indexOfValue; containsValue treats
     * any negative result as not found.
     */
    public final int indexOfValue(TValue value)
    {
        return ArrayBase.indexOfValue(values, (Object) value, 0, count);
    }

    /**
     * Requires index to be an insertion point between 0 and count that keeps keys sorted; the
     * callers pass the complement of a failed binary search.
     */
    private void insert(int index, TKey key, TValue value)
    {
        // Growth happens only when the arrays are full, so the shift below always has a free slot
        // at position count.
        if (count == keys.length)
            ensureCapacity(count + 1);
        if (index < count)
        {
            // Moves the count - index entries from index onward up one slot in both arrays.
            // Example: count 3 and index 1 move slots 1 and 2 to 2 and 3.
            ArrayBase.copyRangeChecked(TypeUtil.<ArrayBase>cast(keys, com.aspose.omr.System.ArrayBase.class), index, TypeUtil.<ArrayBase>cast(keys, com.aspose.omr.System.ArrayBase.class), index + 1, count - index);
            ArrayBase.copyRangeChecked(TypeUtil.<ArrayBase>cast(values, com.aspose.omr.System.ArrayBase.class), index, TypeUtil.<ArrayBase>cast(values, com.aspose.omr.System.ArrayBase.class), index + 1, count - index);
        }
        keys[index] = key;
        values[index] = value;
        ++count;
        ++version;
    }

    /**
     * The value parameter acts as a one-element output array; on a hit its slot 0 receives the
     * stored value and the method returns true.
     */
    @Override
    public final boolean tryGetValue(Object key, Object[] value)
    {
        int num = indexOfKey((TKey) key);
        if (num >= 0)
        {
            value[0] = values[num];
            return true;
        }
        if (value[0] != null)
            value[0] = TypeUtil.getUnderlyingType(value[0].getClass());
        return false;
    }

    /**
     * count is decremented first so that count - index is the number of entries after the removed
     * one. Example: count 4 and index 1 make count 3, then slots 2 and 3 move to 1 and 2.
     */
    public final void removeAt(int index)
    {
        if (index < 0 || index >= count)
            ThrowHelper.throwArgumentOutOfRange("index", "index is less than zero or index is equal to or greater than Count");
        --count;
        if (index < count)
        {
            ArrayBase.copyRangeChecked(TypeUtil.<ArrayBase>cast(keys, com.aspose.omr.System.ArrayBase.class), index + 1, TypeUtil.<ArrayBase>cast(keys, com.aspose.omr.System.ArrayBase.class), index, count - index);
            ArrayBase.copyRangeChecked(TypeUtil.<ArrayBase>cast(values, com.aspose.omr.System.ArrayBase.class), index + 1, TypeUtil.<ArrayBase>cast(values, com.aspose.omr.System.ArrayBase.class), index, count - index);
        }
        // The slot vacated at the old end is nulled so the array keeps no reference to the
        // moved-out entry.
        keys[count] = null;
        values[count] = null;
        ++version;
    }

    /**
     * Removing a key that is absent returns false and leaves the version unchanged, so open
     * enumerators stay valid.
     */
    @Override
    public final boolean removeEntry(Object key)
    {
        int num = indexOfKey((TKey) key);
        if (num >= 0)
            removeAt(num);
        return num >= 0;
    }

    /**
     * Shrinks the capacity to count only when count is below 0.9 of the current capacity as
     * rounded by TypeUtil.roundTo, so a nearly full list is not reallocated for a small saving.
     */
    public final void trimToSize()
    {
        if (count >= TypeUtil.roundTo(keys.length * 0.9, 14)) return;
        setCapacity(count);
    }

    /**
     * Returns the cached live value view, typed as a plain IEnumerable.
     */
    @Override
    public IEnumerable getValuesView()
    {
        return getValues();
    }

    @Override
    public IEnumerable getKeysView()
    {
        return getKeys();
    }

    /**
     * The item must be a KeyValuePair; any other type fails the cast with ClassCastException
     * before removePair runs.
     */
    @Override
    public boolean removeItem(Object item)
    {
        return removePair((KeyValuePair<TKey, TValue>) item);
    }

    /**
     * The cast checks the runtime array type, so an array that is not a KeyValuePair array fails
     * with ClassCastException.
     */
    @Override
    public void copyTo(Object[] array, int arrayIndex)
    {
        copyEntriesTo((KeyValuePair<TKey, TValue>[]) array, arrayIndex);
    }

    @Override
    public boolean contains(Object item)
    {
        return containsPair((KeyValuePair<TKey, TValue>) item);
    }

    /**
     * Forwards to addPair, so a duplicate key raises ArgumentException just as it does in add.
     */
    @Override
    public void add(Object item)
    {
        addPair((KeyValuePair<TKey, TValue>) item);
    }

    /**
     * Walks the live entries in key order: index 0 means before the first element, 1 to size means
     * positioned on element index-1, and size+1 means past the end. Each accessor refuses the two
     * unpositioned states.
     */
    @SerializableAnnotation()
    private static class DictionaryEnumerator<TKey, TValue> extends AbstractWrapper implements IDisposable, KeyedEnumerable, CollectionIterator
    {
        /**
         * Selects what next returns: KEY_VALUE_MODE yields KeyValuePair, DICTIONARY_ENTRY_MODE
         * yields a Lock built from the same key and value.
         */
        public final static int KEY_VALUE_MODE = 1;
        public final static int DICTIONARY_ENTRY_MODE = 2;
        private SortedList<TKey, TValue> dictionary;
        private TKey key;
        private TValue value;
        private int index;
        /**
         * The list version captured at creation; hasNext and reset throw InvalidOperationException
         * once the list's version differs.
         */
        private int version;
        private int mode;

        /**
         * Used only by copy and copyStateTo to build an instance whose fields are filled in
         * afterwards.
         */
        public DictionaryEnumerator()
        {
        }

        @Override
        public final Object getKey2()
        {
            if (index == 0 || index == dictionary.size() + 1)
                ThrowHelper.throwInvalidOperation("Enum operation cant happen");
            return key;
        }

        @Override
        public final Lock getSource()
        {
            if (index == 0 || index == dictionary.size() + 1)
                ThrowHelper.throwInvalidOperation("Enum operation cant happen");
            return new Lock(key, value);
        }

        /**
         * Does not advance or check the version: it returns the element loaded by the last
         * hasNext, so calling it before the first hasNext or after hasNext returned false throws.
         */
        @Override
        public final Object next()
        {
            if (index == 0 || index == dictionary.size() + 1)
                ThrowHelper.throwInvalidOperation("Enum operation cant happen");
            if (mode == DICTIONARY_ENTRY_MODE)
                return new Lock(key, value);
            return new KeyValuePair<TKey, TValue>(key, value);
        }

        @Override
        public final Object getValue2()
        {
            if (index == 0 || index == dictionary.size() + 1)
                ThrowHelper.throwInvalidOperation("Enum operation cant happen");
            return value;
        }

        public DictionaryEnumerator(SortedList<TKey, TValue> dictionary, int mode)
        {
            this.dictionary = dictionary;
            index = 0;
            version = dictionary.version;
            this.mode = mode;
            key = null;
            value = null;
        }

        /**
         * Returns to the before-first state without checking the version, unlike reset.
         */
        @Override
        public final void dispose()
        {
            index = 0;
            key = null;
            value = null;
        }

        /**
         * This is the step that advances: it copies slot index into key and value, then moves
         * index on by one. Example: on a 2-entry list the calls return true, true, then false with
         * index left at 3.
         */
        @Override
        public final boolean hasNext()
        {
            if (version != dictionary.version)
                ThrowHelper.throwInvalidOperation("failed version");
            if (index < dictionary.size())
            {
                key = (TKey) dictionary.keys[index];
                value = (TValue) dictionary.values[index];
                ++index;
                return true;
            }
            // Marking the end as size+1 makes the accessors throw until reset is called.
            index = dictionary.size() + 1;
            key = null;
            value = null;
            return false;
        }

        /**
         * Rewinds to before the first element, but only while the list is unchanged since this
         * enumerator was created.
         */
        @Override
        public final void reset()
        {
            if (version != dictionary.version)
                ThrowHelper.throwInvalidOperation("failed version");
            index = 0;
            key = null;
            value = null;
        }

        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }

        /**
         * Copies the whole cursor state, so the target continues from the same position and fails
         * on the same version check as this one.
         */
        public void copyStateTo(DictionaryEnumerator other)
        {
            DictionaryEnumerator target = (other == null) ? new DictionaryEnumerator() : other;
            target.dictionary = dictionary;
            target.key = key;
            target.value = value;
            target.index = index;
            target.version = version;
            target.mode = mode;
        }

        public DictionaryEnumerator copy()
        {
            DictionaryEnumerator target = new DictionaryEnumerator();
            copyStateTo(target);
            return target;
        }

        @Override
        public Object clone()
        {
            return copy();
        }

        /**
         * Two enumerators are equal only if they share the list, current key and value, position,
         * captured version and mode.
         */
        private boolean stateEquals(DictionaryEnumerator other)
        {
            return ObjectHelper.areEqual(other.dictionary, this.dictionary) &&
                    ObjectHelper.areEqual(other.key, this.key) &&
                    ObjectHelper.areEqual(other.value, this.value) &&
                    other.index == this.index &&
                    other.version == this.version &&
                    other.mode == this.mode;
        }

        /**
         * Rejects null and any object that is not a DictionaryEnumerator before comparing state
         * field by field.
         */
        @Override
        public boolean equals(Object other)
        {
            if (ObjectHelper.referenceEquals(null, other)) return false;
            if (ObjectHelper.referenceEquals(this, other)) return true;
            if (!(other instanceof DictionaryEnumerator)) return false;
            return stateEquals((DictionaryEnumerator<TKey, TValue>) other);
        }

        public static boolean areEqual(DictionaryEnumerator first, DictionaryEnumerator second)
        {
            return first.equals(second);
        }

        /**
         * Both clone spellings return an independent cursor; advancing the copy does not move this
         * enumerator.
         */
        @Override
        public Object Clone()
        {
            return copy();
        }

        @Override
        public void CloneTo(Object other)
        {
            copyStateTo((DictionaryEnumerator) other);
        }
    }

    /**
     * Key-only version of the current enumerator: hasNext loads the next key and advances, and
     * next returns that key without moving.
     */
    @SerializableAnnotation()
    private final static class KeyEnumerator<TKey, TValue> implements IDisposable, CollectionIterator<TKey>
    {
        private SortedList<TKey, TValue> dictionary;
        private int index;
        private TKey current;
        private int version;

        /**
         * Returns the key loaded by the last hasNext; calling next repeatedly without hasNext
         * returns the same key again.
         */
        @Override
        public final TKey next()
        {
            return current;
        }

        public final Object getCurrentKey()
        {
            if (index == 0 || index == dictionary.size() + 1)
                ThrowHelper.throwInvalidOperation("Enum operation cant happen");
            return current;
        }

        KeyEnumerator(SortedList<TKey, TValue> dictionary)
        {
            this.dictionary = dictionary;
            this.version = dictionary.version;
        }

        @Override
        public final void dispose()
        {
            index = 0;
            current = null;
        }

        /**
         * Checks the version, then loads keys[index] and advances; at the end it parks index at
         * size+1 and clears current.
         */
        @Override
        public final boolean hasNext()
        {
            if (version != dictionary.version)
                ThrowHelper.throwInvalidOperation("failed version");
            if (index < dictionary.size())
            {
                current = (TKey) dictionary.keys[index];
                ++index;
                return true;
            }
            index = dictionary.size() + 1;
            current = null;
            return false;
        }

        @Override
        public final void reset()
        {
            if (version != dictionary.version)
                ThrowHelper.throwInvalidOperation("failed version");
            index = 0;
            current = null;
        }

        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Deprecated key walk where next does the advancing and hasNext only reports whether keys
     * remain.
     */
    @Deprecated()
    @SerializableAnnotation()
    private final static class LegacyKeyEnumerator<TKey, TValue> implements IDisposable, CollectionIterator<TKey>
    {
        private SortedList<TKey, TValue> dictionary;
        private int index;
        private TKey current;
        private int version;

        /**
         * Each call checks the version, returns the next key and advances; once past the end it
         * parks index at size+1 and returns null rather than throwing.
         */
        @Override
        public final TKey next()
        {
            if (version != dictionary.version)
                ThrowHelper.throwInvalidOperation("failed version");
            if (index < dictionary.size())
            {
                current = (TKey) dictionary.keys[index];
                ++index;
            }
            else
            {
                index = dictionary.size() + 1;
                current = null;
            }
            return current;
        }

        public final Object getCurrentKey()
        {
            if (index == 0 || index == dictionary.size() + 1)
                ThrowHelper.throwInvalidOperation("Enum operation cant happen");
            return current;
        }

        LegacyKeyEnumerator(SortedList<TKey, TValue> dictionary)
        {
            this.dictionary = dictionary;
            version = dictionary.version;
        }

        @Override
        public final void dispose()
        {
            index = 0;
            current = null;
        }

        /**
         * Has no side effect: it compares index with size and never moves the cursor.
         */
        @Override
        public final boolean hasNext()
        {
            if (version != dictionary.version)
                ThrowHelper.throwInvalidOperation("failed version");
            if (index < dictionary.size())
                return true;
            return false;
        }

        @Override
        public final void reset()
        {
            if (version != dictionary.version)
                ThrowHelper.throwInvalidOperation("failed version");
            index = 0;
            current = null;
        }

        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Value-only version of the current enumerator, following the same protocol: hasNext loads and
     * advances, next returns the loaded value.
     */
    @SerializableAnnotation()
    private final static class ValueEnumerator<TKey, TValue> implements IDisposable, CollectionIterator<TValue>
    {
        private SortedList<TKey, TValue> dictionary;
        private int index;
        private TValue current;
        private int version;

        @Override
        public final TValue next()
        {
            return current;
        }

        public final Object getCurrentValue()
        {
            if (index == 0 || index == dictionary.size() + 1)
                ThrowHelper.throwInvalidOperation("Enum operation cant happen");
            return current;
        }

        ValueEnumerator(SortedList<TKey, TValue> dictionary)
        {
            this.dictionary = dictionary;
            version = dictionary.version;
        }

        @Override
        public final void dispose()
        {
            index = 0;
            current = null;
        }

        @Override
        public final boolean hasNext()
        {
            if (version != dictionary.version)
                ThrowHelper.throwInvalidOperation("failed version");
            if (index < dictionary.size())
            {
                current = (TValue) dictionary.values[index];
                ++index;
                return true;
            }
            index = dictionary.size() + 1;
            current = null;
            return false;
        }

        @Override
        public final void reset()
        {
            if (version != dictionary.version)
                ThrowHelper.throwInvalidOperation("failed version");
            index = 0;
            current = null;
        }

        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Deprecated value walk where next does the advancing and returns null once past the end,
     * while hasNext only compares index with size.
     */
    @Deprecated()
    @SerializableAnnotation()
    private final static class LegacyValueEnumerator<TKey, TValue> implements IDisposable, CollectionIterator<TValue>
    {
        private SortedList<TKey, TValue> dictionary;
        private int index;
        private int version;
        private TValue current;

        @Override
        public final TValue next()
        {
            if (version != dictionary.version)
                ThrowHelper.throwInvalidOperation("failed version");
            if (index < dictionary.size())
            {
                current = (TValue) dictionary.values[index];
                ++index;
            }
            else
            {
                index = dictionary.size() + 1;
                current = null;
            }
            return current;
        }

        public final Object getCurrentValue()
        {
            if (index == 0 || index == dictionary.size() + 1)
                ThrowHelper.throwInvalidOperation("Enum operation cant happen");
            return current;
        }

        LegacyValueEnumerator(SortedList<TKey, TValue> sortedList)
        {
            dictionary = sortedList;
            version = sortedList.version;
        }

        @Override
        public final void dispose()
        {
            index = 0;
            current = null;
        }

        @Override
        public final boolean hasNext()
        {
            if (version != dictionary.version)
                ThrowHelper.throwInvalidOperation("failed version");
            if (index < dictionary.size())
                return true;
            return false;
        }

        @Override
        public final void reset()
        {
            if (version != dictionary.version)
                ThrowHelper.throwInvalidOperation("failed version");
            index = 0;
            current = null;
        }

        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Deprecated entry walk that uses the same index states and modes as DictionaryEnumerator but
     * advances inside next; hasNext only reports whether entries remain.
     */
    @Deprecated()
    @SerializableAnnotation()
    private static class EntryEnumerator<TKey, TValue> extends AbstractWrapper implements IDisposable, KeyedEnumerable, CollectionIterator
    {
        public final static int KEY_VALUE_MODE = 1;
        public final static int DICTIONARY_ENTRY_MODE = 2;
        private SortedList<TKey, TValue> dictionary;
        private TKey key;
        private TValue value;
        private int index;
        private int version;
        private int mode;

        public EntryEnumerator()
        {
        }

        @Override
        public final Object getKey2()
        {
            if (index == 0 || index == dictionary.size() + 1)
                ThrowHelper.throwInvalidOperation("Enum operation cant happen");
            return key;
        }

        @Override
        public final Lock getSource()
        {
            if (index == 0 || index == dictionary.size() + 1)
                ThrowHelper.throwInvalidOperation("Enum operation cant happen");
            return new Lock(key, value);
        }

        /**
         * Checks the version, refuses to run once parked past the end, loads the entry at index
         * and advances. When index equals size it parks at size+1 and returns a pair of nulls, so
         * the following call throws.
         */
        @Override
        public final Object next()
        {
            if (version != dictionary.version)
                ThrowHelper.throwInvalidOperation("failed version");
            if (index == dictionary.size() + 1)
                ThrowHelper.throwInvalidOperation("Enum operation cant happen");
            if (index < dictionary.size())
            {
                key = (TKey) dictionary.keys[index];
                value = (TValue) dictionary.values[index];
                ++index;
            }
            else
            {
                index = dictionary.size() + 1;
                key = null;
                value = null;
            }
            if (mode == DICTIONARY_ENTRY_MODE)
                return new Lock(key, value);
            return new KeyValuePair<TKey, TValue>(key, value);
        }

        @Override
        public final Object getValue2()
        {
            if (index == 0 || index == dictionary.size() + 1)
                ThrowHelper.throwInvalidOperation("Enum operation cant happen");
            return value;
        }

        public EntryEnumerator(SortedList<TKey, TValue> dictionary, int mode)
        {
            this.dictionary = dictionary;
            index = 0;
            version = dictionary.version;
            this.mode = mode;
            key = null;
            value = null;
        }

        @Override
        public final void dispose()
        {
            index = 0;
            key = null;
            value = null;
        }

        /**
         * Only compares index with size; it neither loads an element nor moves the cursor.
         */
        @Override
        public final boolean hasNext()
        {
            if (version != dictionary.version)
                ThrowHelper.throwInvalidOperation("failed version");
            if (index < dictionary.size())
                return true;
            return false;
        }

        @Override
        public final void reset()
        {
            if (version != dictionary.version)
                ThrowHelper.throwInvalidOperation("failed version");
            index = 0;
            key = null;
            value = null;
        }

        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }

        /**
         * Copies all six fields, so the target resumes from this position with the same captured
         * version and mode.
         */
        public void copyStateTo(EntryEnumerator other)
        {
            EntryEnumerator target = (other == null) ? new EntryEnumerator() : other;
            target.dictionary = dictionary;
            target.key = key;
            target.value = value;
            target.index = index;
            target.version = version;
            target.mode = mode;
        }

        public EntryEnumerator copy()
        {
            EntryEnumerator target = new EntryEnumerator();
            copyStateTo(target);
            return target;
        }

        @Override
        public Object clone()
        {
            return copy();
        }

        private boolean stateEquals(EntryEnumerator other)
        {
            return ObjectHelper.areEqual(other.dictionary, this.dictionary) &&
                    ObjectHelper.areEqual(other.key, this.key) &&
                    ObjectHelper.areEqual(other.value, this.value) &&
                    other.index == this.index &&
                    other.version == this.version &&
                    other.mode == this.mode;
        }

        @Override
        public boolean equals(Object other)
        {
            if (ObjectHelper.referenceEquals(null, other)) return false;
            if (ObjectHelper.referenceEquals(this, other)) return true;
            if (!(other instanceof EntryEnumerator)) return false;
            return stateEquals((EntryEnumerator<TKey, TValue>) other);
        }

        public static boolean areEqual(DictionaryEnumerator first, EntryEnumerator second)
        {
            return first.equals(second);
        }

        @Override
        public Object Clone()
        {
            return copy();
        }

        @Override
        public void CloneTo(Object other)
        {
            copyStateTo((EntryEnumerator) other);
        }
    }

    /**
     * Live read-only view of the values in key order; it reads the list's values array on every
     * call, so later changes to the list show through, and each mutating method throws
     * FixedSizeException.
     */
    @SerializableAnnotation()
    private final static class SortedListValues<TKey, TValue> implements Collection2<TValue>, CodewordSequence<TValue>, IEnumerable<TValue>
    {
        private SortedList<TKey, TValue> dictionary;

        @Override
        public final int size()
        {
            return dictionary.size();
        }

        @Override
        public final boolean isReadOnly()
        {
            return true;
        }

        public final boolean isFixedSize()
        {
            return false;
        }

        public final Object getSyncRoot()
        {
            return ((ICollection) dictionary).getSyncRoot();
        }

        /**
         * Delegates to getValueAt, so an index outside 0 to count-1 throws
         * ArgumentOutOfRangeException.
         */
        @Override
        public final TValue get(int index)
        {
            return dictionary.getValueAt(index);
        }

        @Override
        public final void insert(int index, TValue value)
        {
            ThrowHelper.throwNotSupported("Operation not supported");
        }

        SortedListValues(SortedList<TKey, TValue> dictionary)
        {
            this.dictionary = dictionary;
        }

        @Override
        public final boolean add(TValue item)
        {
            ThrowHelper.throwNotSupported("Operation not supported");
            return false;
        }

        @Override
        public final void clear()
        {
            ThrowHelper.throwNotSupported("Operation not supported");
        }

        @Override
        public final boolean contains(TValue item)
        {
            return dictionary.containsValue(item);
        }

        /**
         * Copies the first size() values from slot 0 into array starting at arrayIndex; range
         * checking is left to ArrayBase.copyRangeChecked.
         */
        @Override
        public final void copyTo(TValue[] array, int arrayIndex)
        {
            ArrayBase.copyRangeChecked(TypeUtil.<ArrayBase>cast(dictionary.values, com.aspose.omr.System.ArrayBase.class), 0, TypeUtil.<ArrayBase>cast(array, com.aspose.omr.System.ArrayBase.class), arrayIndex, dictionary.size());
        }

        /**
         * A null array skips the rank check and reaches the copy; any exception the copy raises is
         * reported as ArgumentException.
         */
        public final void copyToArray(ArrayBase array, int arrayIndex)
        {
            if (array != null && array.getRank() != 1)
                ThrowHelper.throwArgument("array is multidimensional");
            try
            {
                ArrayBase.copyRangeChecked(TypeUtil.<ArrayBase>cast(dictionary.values, com.aspose.omr.System.ArrayBase.class), 0, array, arrayIndex, dictionary.size());
            }
            catch (Exception ex)
            {
                ThrowHelper.throwArgument("The type of the source ICollection cannot be cast automatically to the type of the destination array");
            }
        }

        @Override
        public final TValue set(int index, TValue value)
        {
            ThrowHelper.throwNotSupported("Operation not supported");
            return null;
        }

        @Override
        public final CollectionIterator<TValue> iterator()
        {
            return new ValueEnumerator<TKey, TValue>(dictionary);
        }

        /**
         * Deprecated value enumerator that advances inside next.
         */
        @Deprecated()
        public final CollectionIterator<TValue> getValueEnumerator()
        {
            return new LegacyValueEnumerator<TKey, TValue>(dictionary);
        }

        /**
         * Despite its name this returns the current ValueEnumerator, which advances in hasNext.
         */
        public final ResettableIterator getLegacyEnumerator()
        {
            return new ValueEnumerator<TKey, TValue>(dictionary);
        }

        /**
         * Linear scan over the live values only, the same search that the list's indexOfValue
         * performs.
         */
        @Override
        public final int indexOf(TValue item)
        {
            return ArrayBase.indexOfValue(dictionary.values, (Object) item, 0, dictionary.size());
        }

        @Override
        public final boolean remove(TValue item)
        {
            ThrowHelper.throwNotSupported("Operation not supported");
            return false;
        }

        @Override
        public final void removeAt(int index)
        {
            ThrowHelper.throwNotSupported("Operation not supported");
        }
    }

    /**
     * Live read-only view of the keys in sorted order; lookups reuse the list's comparer, and each
     * mutating method throws FixedSizeException.
     */
    @SerializableAnnotation()
    private final static class SortedListKeys<TKey, TValue> implements Collection2<TKey>, CodewordSequence<TKey>, IEnumerable<TKey>
    {
        private SortedList<TKey, TValue> dictionary;

        @Override
        public final int size()
        {
            return dictionary.size();
        }

        @Override
        public final boolean isReadOnly()
        {
            return true;
        }

        public final boolean isFixedSize()
        {
            return false;
        }

        public final Object getSyncRoot()
        {
            return ((ICollection) dictionary).getSyncRoot();
        }

        @Override
        public final TKey get(int index)
        {
            // Delegates to getKeyAt, so only live positions 0 to count-1 can be read.
            return dictionary.getKeyAt(index);
        }

        @Override
        public final void insert(int index, TKey value)
        {
            ThrowHelper.throwNotSupported("Operation not supported");
        }

        SortedListKeys(SortedList<TKey, TValue> dictionary)
        {
            this.dictionary = dictionary;
        }

        @Override
        public final boolean add(TKey item)
        {
            ThrowHelper.throwNotSupported("Operation not supported");
            return false;
        }

        @Override
        public final void clear()
        {
            ThrowHelper.throwNotSupported("Operation not supported");
        }

        @Override
        public final boolean contains(TKey item)
        {
            // Goes through containsKey, so the lookup is a binary search and a null key throws
            // ArgumentNullException.
            return dictionary.containsKey(item);
        }

        /**
         * Copies the first size() keys from slot 0 into array starting at arrayIndex; the keys
         * arrive in sorted order.
         */
        @Override
        public final void copyTo(TKey[] array, int arrayIndex)
        {
            ArrayBase.copyRangeChecked(TypeUtil.<ArrayBase>cast(dictionary.keys, com.aspose.omr.System.ArrayBase.class), 0, TypeUtil.<ArrayBase>cast(array, com.aspose.omr.System.ArrayBase.class), arrayIndex, dictionary.size());
        }

        /**
         * Like the values view, a null array skips the rank check and any copy failure is reported
         * as ArgumentException.
         */
        public final void copyToArray(ArrayBase array, int arrayIndex)
        {
            if (array != null && array.getRank() != 1)
                ThrowHelper.throwArgument("array is multidimensional");
            try
            {
                ArrayBase.copyRangeChecked(TypeUtil.<ArrayBase>cast(dictionary.keys, com.aspose.omr.System.ArrayBase.class), 0, array, arrayIndex, dictionary.size());
            }
            catch (Exception ex)
            {
                ThrowHelper.throwArgument("The type of the source collection cannot be cast automatically to the type of the destination array");
            }
        }

        @Override
        public final TKey set(int index, TKey value)
        {
            ThrowHelper.throwNotSupported("Operation not supported");
            return null;
        }

        @Override
        public final CollectionIterator<TKey> iterator()
        {
            return new KeyEnumerator<TKey, TValue>(dictionary);
        }

        /**
         * Deprecated key enumerator that advances inside next.
         */
        @Deprecated()
        public final CollectionIterator<TKey> getKeyEnumerator()
        {
            return new LegacyKeyEnumerator<TKey, TValue>(dictionary);
        }

        /**
         * Despite its name this returns the current KeyEnumerator, which advances in hasNext.
         */
        public final ResettableIterator getLegacyKeyEnumerator()
        {
            return new KeyEnumerator<TKey, TValue>(dictionary);
        }

        /**
         * Binary search over the live keys with the list's comparer; any negative result, which
         * would encode an insertion point, is reported as -1.
         */
        @Override
        public final int indexOf(TKey item)
        {
            if (item == null)
                ThrowHelper.throwArgumentNull("key");
            int index = ArrayBase.binarySearchRange(ArrayBase.getUnderlyingValue((Object) dictionary.keys), 0, dictionary.size(), item, dictionary.comparer);
            if (index >= 0) return index;
            return -1;
        }

        @Override
        public final boolean remove(TKey item)
        {
            ThrowHelper.throwNotSupported("Operation not supported");
            return false;
        }

        @Override
        public final void removeAt(int index)
        {
            ThrowHelper.throwNotSupported("Operation not supported");
        }
    }

    /**
     * Keeps each failure kind tied to one exception type so that every caller in this file raises
     * the same type for the same failure.
     */
    public static class ThrowHelper
    {
        /**
         * Raised for a lookup of a key that is absent.
         */
        public static void throwError()
        {
            throw new KeyNotFoundException();
        }

        public static void throwArgument(String message)
        {
            throw new ArgumentException(message);
        }

        public static void throwArgumentNull(String argName)
        {
            throw new ArgumentNullException(argName);
        }

        public static void throwArgumentOutOfRange(String argName, String message)
        {
            throw new ArgumentOutOfRangeException(argName, message);
        }

        public static void throwInvalidOperation(String message)
        {
            throw new InvalidOperationException(message);
        }

        /**
         * Every attempt to change a key or value view goes through here and raises
         * FixedSizeException.
         */
        public static void throwNotSupported(String message)
        {
            throw new FixedSizeException(message);
        }
    }
}
