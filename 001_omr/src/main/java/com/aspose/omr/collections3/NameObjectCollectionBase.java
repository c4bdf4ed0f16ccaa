package com.aspose.omr.collections3;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.NetType;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.StringComparer;
import com.aspose.omr.collections2.CultureComparer;
import com.aspose.omr.collections2.CultureHashProvider;
import com.aspose.omr.collections2.HashedDictionary;
import com.aspose.omr.collections2.ICollection;
import com.aspose.omr.collections2.IHashProvider;
import com.aspose.omr.collections2.PageLayoutList;
import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.collections2.TypedIterable;
import com.aspose.omr.collections5.EqualityComparer2;

import java.util.Comparator;

/**
 * Provides the abstract base class for a collection of associated String keys and Object values that can be accessed either with the key or with the index.
 */
@SerializableAnnotation
public abstract class NameObjectCollectionBase implements TypedIterable, ICollection {
    /**
     * Gets the equality comparer that <see cref="NameObjectCollectionBase"/> uses. Only for internal use.
     */
    EqualityComparer2 getComparer() {
        return comparer;
    }

    /**
     * A virtual property, gets the comparator that <see cref="NameObjectCollectionBase"/> uses. Only for internal use.
     */
    Comparator getComparator() {
        return comparator;
    }
    /**
     * A virtual property, gets the hash code provider that <see cref="NameObjectCollectionBase"/> uses. Only for internal use. Doesn't work with EqualityComparers.
     */
    IHashProvider getHashProvider() {
        return hashProvider;
    }

    /**
     * Entries keep every added pair in order, including duplicate keys. nameIndex holds only the
     * first entry for each non-null key, and nullKeyEntry plays that role for the null key.
     */
    private boolean readOnly = false;
    private KeysCollection keysCollection;
    private IHashProvider hashProvider;
    private Comparator comparator;
    private EqualityComparer2 comparer;
    private HashedDictionary nameIndex;
    private PageLayoutList entries;
    private int initialCapacity;
    private NameObjectEntry nullKeyEntry;

    /**
     * Creates new instance of <see cref="NameObjectCollectionBase"/> with default capacity.
     */
    protected NameObjectCollectionBase() {
        hashProvider = CultureHashProvider.getDefault();
        comparator = CultureComparer.getDefault();
        initialCapacity = 0;
        reset();
    }

    /**
     * Creates new instance of <see cref="NameObjectCollectionBase"/> with specified capacity.
     */
    protected NameObjectCollectionBase(int capacity) {
        hashProvider = CultureHashProvider.getDefault();
        comparator = CultureComparer.getDefault();
        initialCapacity = capacity;
        reset();
    }

    NameObjectCollectionBase(EqualityComparer2 equalityComparer, Comparator comparator, IHashProvider hashProvider) {
        this.comparer = equalityComparer;
        this.comparator = comparator;
        this.hashProvider = hashProvider;
        initialCapacity = 0;
        reset();
    }

    /**
     * Creates new instance of <see cref="NameObjectCollectionBase"/> using specified IEqualityComparer.
     */
    protected NameObjectCollectionBase(EqualityComparer2 comparer) {
        // A null comparer falls back to invariant-culture case-insensitive comparison. comparator
        // is left null, so keyEquals uses this comparer.
        this(comparer == null ? StringComparer.getInvariantCultureIgnoreCase() : comparer, null, null);
    }

    /**
     * Creates new instance of <see cref="NameObjectCollectionBase"/> using specified IHashProvider and IComparer.
     */
    @Deprecated
    protected NameObjectCollectionBase(IHashProvider hashProvider, Comparator comparator) {
        this.hashProvider = hashProvider;
        this.comparator = comparator;
        this.initialCapacity = 0;
        reset();
    }

    /**
     * Creates new instance of <see cref="NameObjectCollectionBase"/> with specified capacity and equality comparer.
     */
    protected NameObjectCollectionBase(int capacity, EqualityComparer2 comparer) {
        // Leaves comparator and hashProvider null. Both reset and keyEquals then rely on comparer.
        this.comparer = comparer == null ? StringComparer.getInvariantCultureIgnoreCase() : comparer;
        initialCapacity = capacity;
        reset();
    }

    /**
     * Creates new instance of <see cref="NameObjectCollectionBase"/> with specified capacity and hash code provider.
     */
    @Deprecated
    protected NameObjectCollectionBase(int capacity, IHashProvider hashProvider, Comparator comparator) {
        this.hashProvider = hashProvider;
        this.comparator = comparator;
        initialCapacity = capacity;
        reset();
    }

    /**
     * Replaces the lookup index and entry list with fresh instances sized by initialCapacity. When
     * comparer is set, it takes precedence over hashProvider and comparator.
     */
    private void reset() {
        if (nameIndex != null) {
            nameIndex.clear();
            nameIndex = null;
        }
        if (entries != null) {
            entries.clear();
            entries = null;
        }
        if (comparer != null)
            nameIndex = new HashedDictionary(initialCapacity, comparer);
        else
            nameIndex = new HashedDictionary(initialCapacity, hashProvider, comparator);
        // The same code serves construction and baseClear, so clearing also resets nullKeyEntry.
        entries = new PageLayoutList();
        nullKeyEntry = null;
    }

    /**
     * Gets a <see cref="NameObjectCollectionBase.KeysCollection"/> containing the keys in the collection.
     */
    public KeysCollection getKeys() {
        if (keysCollection == null)
            keysCollection = new KeysCollection(this);
        return keysCollection;
    }

    public ResettableIterator iterator() {
        return new KeysEnumerator(this);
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
        return this;
    }

    @Override
    public void copyTo(final ArrayBase array, final int index) {
        getKeys().copyTo(array, index);
    }

    /**
     * Gets a value indicating whether the <see cref="NameObjectCollectionBase"/> is read-only.
     */
    protected boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Sets a value indicating whether the <see cref="NameObjectCollectionBase"/> is read-only.
     */
    protected void setReadOnly(final boolean value) {
        readOnly = value;
    }

    /**
     * Adds an entry to the <see cref="NameObjectCollectionBase"/> with the specified key and value.
     * The System.String key of the entry to add. The key can be a null reference (Nothing in Visual Basic).
     * The System.Object value of the entry to add. The value can be a null reference (Nothing in Visual Basic).
     */
    protected void baseAdd(String key, Object value) {
        if (isReadOnly()) throw new FixedSizeException("Collection is read-only");
        NameObjectEntry entry = new NameObjectEntry(key, value);
        // For a duplicate key, the index keeps pointing at the first entry, so keyed lookups
        // return the earliest value. The new entry is still appended to entries.
        if (key == null) {
            if (nullKeyEntry == null)
                nullKeyEntry = entry;
        } else if (nameIndex.get(key) == null)
            nameIndex.add(key, entry);
        entries.add(entry);
    }

    /**
     * Removes all entries from the <see cref="NameObjectCollectionBase"/>.
     */
    protected void baseClear() {
        if (isReadOnly()) throw new FixedSizeException("Collection is read-only");
        reset();
    }

    /**
     * Gets the value of the entry at the specified index of the <see cref="NameObjectCollectionBase"/>.
     * The zero-based index of the value to get.
     */
    protected Object baseGet(int index) {
        return ((NameObjectEntry) entries.get(index)).value;
    }

    /**
     * Gets the value associated with the specified key from the <see cref="NameObjectCollectionBase"/>.
     * The System.String key of the value to get. The key can be a null reference (Nothing in Visual Basic).
     */
    protected Object baseGet(String key) {
        NameObjectEntry entry = findEntry(key);
        if (entry == null) return null;
        else return entry.value;
    }

    /**
     * Gets the keys from the <see cref="NameObjectCollectionBase"/> as a string array.
     */
    protected String[] baseGetAllKeys() {
        int n = entries.size();
        String[] keys = new String[n];
        for (int i = 0; i < n; i++)
            // using baseGetKey to ensure that keys order is same as values order
            keys[i] = baseGetKey(i);
        return keys;
    }

    /**
     * Gets the values from the <see cref="NameObjectCollectionBase"/> as an Object array.
     */
    protected Object[] baseGetAllValues() {
        int n = entries.size();
        Object[] values = new Object[n];
        for (int i = 0; i < n; i++)
            values[i] = baseGet(i);
        return values;
    }

    /**
     * Gets the values from the <see cref="NameObjectCollectionBase"/> as an array of specified type.
     * <param name="commonType">The type common for all the objects.</param>
     */
    protected Object[] baseGetAllValuesAs(NetType commonType) {
        if (commonType == null)
            throw new ArgumentNullException("'type' argument can't be null");
        int n = entries.size();
        // The array is created with commonType as its element type.
        Object[] values = (Object[]) ArrayBase.getUnderlyingArray(ArrayBase.createArray(commonType, n));
        for (int i = 0; i < n; i++)
            values[i] = baseGet(i);
        return values;
    }

    /**
     * Gets the key of the entry at the specified index of the <see cref="NameObjectCollectionBase"/>.
     * The zero-based index of the key to get.
     */
    protected String baseGetKey(int index) {
        return ((NameObjectEntry) entries.get(index)).key;
    }

    /**
     * Gets a value indicating whether the <see cref="NameObjectCollectionBase"/> contains keys that are not a null reference (Nothing in Visual Basic).
     * true if the <see cref="NameObjectCollectionBase"/> contains keys that are not a null reference (Nothing in Visual Basic); otherwise, false.
     */
    protected boolean hasKeys() {
        // Counts only distinct non-null keys. A collection holding only null-key entries returns
        // false.
        return (nameIndex.size() > 0);
    }

    /**
     * Removes the entries with the specified key from the <see cref="NameObjectCollectionBase"/>.
     * The System.String key of the entry to remove. The key can be a null reference (Nothing in Visual Basic).
     */
    protected void baseRemove(String key) {
        if (isReadOnly()) throw new FixedSizeException("Collection is read-only");
        // The index entry is removed once, then every entry whose key matches is removed from the
        // list.
        if (key != null)
            nameIndex.remove(key);
        else
            nullKeyEntry = null;
        int n = entries.size();
        int i = 0;
        while (i < n)
            if (keyEquals(baseGetKey(i), key)) {
                entries.removeAt(i);
                // After removeAt, the next entry shifts into slot i, so i is kept and the bound
                // shrinks. For example, keys a, a, b with "a" removed checks slot 0 twice and then
                // stops at n = 1.
                --n;
            } else
                ++i;
    }

    /**
     * Removes the entry at the specified index of the <see cref="NameObjectCollectionBase"/>.
     * The System.Int32 zero-based index of the entry to remove.
     */
    protected void baseRemoveAt(int index) {
        if (isReadOnly()) throw new FixedSizeException("Collection is read-only");
        // The key is read before removal so the index or null slot can be cleared when it holds
        // this entry. If the same key appears again later in the list, the index then points to
        // the first such later entry.
        String key = baseGetKey(index);
        if (findEntry(key) == entries.get(index)) {
            if (key != null)
                nameIndex.remove(key);
            else
                nullKeyEntry = null;
            for (int i = index + 1; i < entries.size(); i++)
                if (keyEquals(baseGetKey(i), key)) {
                    if (key != null)
                        nameIndex.add(key, entries.get(i));
                    else
                        nullKeyEntry = (NameObjectEntry) entries.get(i);
                    break;
                }
        }
        entries.removeAt(index);
    }

    /**
     * Sets the value of an entry in the <see cref="NameObjectCollectionBase"/>.
     * The System.Int32 zero-based index of the entry to set.
     * The System.Object that represents the new value of the specified entry.
     */
    protected void baseSet(int index, Object value) {
        if (isReadOnly()) throw new FixedSizeException("Collection is read-only");
        ((NameObjectEntry) entries.get(index)).value = value;
    }

    /**
     * Sets the value of the first entry with the specified key in the <see cref="NameObjectCollectionBase"/>, if found; otherwise, adds an entry with the specified key and value into the <see cref="NameObjectCollectionBase"/>.
     * The System.String key of the value to set. The key can be a null reference (Nothing in Visual Basic).
     * The System.Object that represents the new value of the entry specified with key.
     */
    protected void baseSet(String key, Object value) {
        if (isReadOnly()) throw new FixedSizeException("Collection is read-only");
        NameObjectEntry entry = findEntry(key);
        // Only the first entry for the key is updated. Later duplicates keep their values.
        if (entry != null)
            entry.value = value;
        else
            baseAdd(key, value);
    }

    private NameObjectEntry findEntry(String key) {
        if (key != null)
            return (NameObjectEntry) nameIndex.get(key);
        else
            return nullKeyEntry;
    }

    boolean keyEquals(String key1, String key2) {
        // The comparator is checked first. The comparer is used only when no comparator was set.
        if (comparator != null)
            return comparator.compare(key1, key2) == 0;
        else
            return comparer.objectsEqual(key1, key2);
    }

    @SerializableAnnotation
    public static class KeysCollection implements TypedIterable, ICollection {
        private NameObjectCollectionBase owner;

        KeysCollection(NameObjectCollectionBase owner) {
            this.owner = owner;
        }

        public String getKey(int index) {
            return owner.baseGetKey(index);
        }

        public String getKeyAt(int index) {
            return getKey(index);
        }

        public void copyTo(final ArrayBase array, int index) {
            PageLayoutList entries = this.owner.entries;

            // A null array is accepted only when there is nothing to copy.
            if (null == array) {
                if (this.owner != null && this.owner.size() > 0)
                    throw new com.aspose.omr.System.ArgumentNullException("array");
                return;
            } else if (index < 0)
                throw new com.aspose.omr.System.ArgumentOutOfRangeException("arrayIndex");
            else if (array.getLength() > 0 && index >= array.getLength())
                throw new com.aspose.omr.System.ArgumentException("arrayIndex is equal to or greater than array.Length");
                //check high offset
            else if (index + entries.size() > array.getLength())
                throw new com.aspose.omr.System.ArgumentException("Not enough room from arrayIndex to end of array for this KeysCollection");
                //check rank
            else if (array != null && array.getRank() > 1)
                throw new com.aspose.omr.System.ArgumentException("array is multidimensional");

            // Keys are written directly into the backing Object array, starting at index.
            Object[] values = (Object[]) ArrayBase.getUnderlyingArray(array);

            for (int k = 0; k < entries.size(); k++, index++)
                values[index] = ((NameObjectEntry) entries.get(k)).key;
        }

        @Override
        public boolean isSynchronized() {
            return false;
        }

        @Override
        public Object getSyncRoot() {
            return this.owner;
        }

        @Override
        public int size() {
            return this.owner.size();
        }

        public ResettableIterator iterator() {
            return new KeysEnumerator(this.owner);
        }
    }

    @SerializableAnnotation
    static class KeysEnumerator implements ResettableIterator {
        private NameObjectCollectionBase owner;
        private int position;

        KeysEnumerator(NameObjectCollectionBase owner) {
            // Position starts at -1, so the first hasNext moves to index 0.
            this.owner = owner;
            reset();
        }

        public Object next() {
            if (position >= owner.size() &&
                    position >= 0)
            {
                throw new InvalidOperationException();
            } else
                return owner.baseGetKey(position);
        }

        @Override
        public boolean hasNext() {
            // hasNext advances the position, and next reads the key at that position without
            // moving.
            position++;
            return position < owner.size();
        }

        public void reset() {
            position = -1;
        }

        @Override
        public void remove() {
            throw new FixedSizeException();
        }
    }

    static class NameObjectEntry {
        /**
         * Fields are mutable because baseSet changes value in place through the shared entry.
         */
        public String key;
        public Object value;

        public NameObjectEntry(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
