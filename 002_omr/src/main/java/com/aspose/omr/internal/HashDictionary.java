package com.aspose.omr.internal;

import java.util.Iterator;

/// <summary>
/// A hash-based dictionary that keeps keys and values in parallel arrays
/// and resolves collisions by chaining entries.
/// </summary>
public class HashDictionary<TKey,TValue> implements EntryCollection<TKey,TValue>
{
    /**
     * Bumped by every add, put and remove2. Enumerators compare it with the value they captured to
     * detect changes made after they were created.
     */
    private int version;
    
    /**
     * Number of live keys. Slots on the free list are not counted.
     */
    private int count;
    // Index of the first entry of each chain plus one; zero marks an empty bucket.
    private int[] buckets;
    /**
     * Slot i of entries, keys and values describes the same entry. All three always have the same
     * length as buckets.
     */
    private HashEntry[] entries;
    private Object[] keys;
    private Object[] values;
    
    /**
     * A resize happens when count would exceed this.
     */
    private int threshold;
    
    private static final float loadFactor = 0.9f;
    
    /**
     * Slots below this index have been used at least once and are either live or on the free list.
     * Slots at or above it have never been written.
     */
    private int allocatedCount;
    
    /**
     * Head of the chain of removed slots, linked through HashEntry.next, or -1 when empty. Freed
     * slots are reused before allocatedCount grows.
     */
    private int freeList;
    
    private EqualityComparer<TKey> comparer;

    /// <summary>
    /// Initializes a new instance with the default equality comparer.
    /// </summary>
    public HashDictionary()
    {
    	this.initialize(10, (EqualityComparer<TKey>)null);
    }
    
    private void initialize(int capacity, EqualityComparer<TKey> comparer)
    {
        if (capacity < 0)
            throw new ArgumentOutOfRangeException("capacity");
        this.comparer = (comparer != null) ? comparer : (EqualityComparer<TKey>) new EqualityComparer2.DefaultEqualityComparer<TKey>();
        // Zero falls back to the default, so the table never has zero buckets, which would make
        // the bucket modulus divide by zero.
        if (capacity == 0)
            capacity = 10;

        // With the default capacity of 10 this allocates (int)(10 / 0.9) + 1 = 12 slots, giving a
        // threshold of (int)(12 * 0.9) = 10.
        allocate((int)(capacity / loadFactor) + 1);

        version = 0;
    }
    
    private void allocate(int size)
    {
        buckets = new int[size];
        entries = ArrayHelper.newArray(HashEntry.class, size);
        freeList = -1;
        keys = new Object[size];
        values = new Object[size];
        allocatedCount = 0;

        threshold = (int)(buckets.length * loadFactor);
        // Keeps tiny tables usable: a size of 1 gives (int)0.9 = 0, which would force a resize on
        // the first add.
        if (threshold == 0 && buckets.length > 0)
            threshold = 1;
    }
    
    public int size()
    {
        return count;
    }

    private void resize()
    {
        // The argument is twice the current length plus one, e.g. 25 for 12 buckets.
        int newSize = PrimeFinder.getPrime((buckets.length << 1) | 1);
        int[] newBuckets = new int[newSize];
        HashEntry[] newEntries = ArrayHelper.newArray(HashEntry.class, newSize);

        // Entries keep their slot indices and only chain links and bucket heads are rebuilt, so
        // keys and values can be copied by index.
        for (int i = 0; i < buckets.length; i++)
        {
            int index = buckets[i] - 1;
            while (index != -1)
            {
                int newIndex;
                // The high bit marks the slot as in use, matching what add and put store.
                newEntries[index].hashCode = comparer.hashOf((TKey)keys[index]) | 0x80000000;
                newIndex = (newEntries[index].hashCode & 0x7FFFFFFF) % newSize;
                newEntries[index].next = newBuckets[newIndex] - 1;
                newBuckets[newIndex] = index + 1;
                
                // Reads the link from the old entries array, which the writes into newEntries
                // above leave intact.
                index = entries[index].next;
            }
        }

        buckets = newBuckets;
        entries = newEntries;

        Object[] newKeys = new Object[newSize];
        Object[] newValues = new Object[newSize];
        // Only slots below allocatedCount can hold data.
        ManagedArray.copy(ManagedArray.wrap(keys), 0, ManagedArray.wrap(newKeys), 0, allocatedCount);
        ManagedArray.copy(ManagedArray.wrap(values), 0, ManagedArray.wrap(newValues), 0, allocatedCount);

        keys = newKeys;
        values = newValues;

        threshold = (int)(newSize * loadFactor);
    }
    
    /// <summary>
    /// Adds the specified key and value pair.
    /// </summary>
    /// <param name="key">The key to be added.</param>
    /// <param name="value">The value associated with the key to be added.</param>
    /// <exception cref="ArgumentNullException">The <paramref name="key"/> is null.</exception>
    /// <exception cref="ArgumentException">The <paramref name="key"/> is already present in the dictionary.</exception>
    public void add(TKey key, TValue value)
    {
        if (key == null)
            throw new ArgumentNullException("key");

        // Setting the high bit marks the entry as in use and keeps live hashes distinct from the 0
        // of a freed slot. Masking it off below gives a non-negative bucket index.
        int hashCode = comparer.hashOf(key) | (int)0x80000000L;
        int targetIndex = (hashCode & 0x7FFFFFFF) % buckets.length;
        // The duplicate check runs before count is bumped, so a rejected key leaves the dictionary
        // unchanged.
        for (int index = buckets[targetIndex] - 1; index != -1;
            index = entries[index].next)
            if (entries[index].hashCode == hashCode && comparer.isEqual((TKey)keys[index], key))
                throw new ArgumentException("An element with the same key already exists in the dictionary.");

        // A resize changes buckets.length, so the bucket index must be recomputed before linking.
        if (++count > threshold)
        {
            resize();
            targetIndex = (hashCode & 0x7FFFFFFF) % buckets.length;
        }

        int freeIndex = freeList;
        if (freeIndex == -1)
            freeIndex = allocatedCount++;
        else
            freeList = entries[freeIndex].next;

        entries[freeIndex].hashCode = hashCode;
        // New entries go to the head of their bucket's chain. Bucket values are stored one higher
        // so that 0 means empty.
        entries[freeIndex].next = buckets[targetIndex] - 1;

        buckets[targetIndex] = freeIndex + 1;

        keys[freeIndex] = key;
        values[freeIndex] = value;
        version++;
    }
    
    /// <summary>
    /// Adds or overwrites the specified key and value.
    /// </summary>
    /// <param name="key">The key to add or overwrite.</param>
    /// <param name="value">The value to set for the specified key.</param>
    public void put(TKey key, TValue value)
    {
        if (key == null)
            throw new ArgumentNullException("key");

        int hashCode = comparer.hashOf(key) | (int)0x80000000L;

        int targetIndex = (hashCode & 0x7FFFFFFF) % buckets.length;
        int index = buckets[targetIndex] - 1;
        // Tracks the entry before the match so a found entry can be relinked to the chain head.
        int last = -1;
        
        if (index != -1)
        {
            do 
            {
                if (entries[index].hashCode == hashCode && comparer.isEqual((TKey) keys[index], key))
                    break;
                last = index;
                index = entries[index].next;
            } while (index != -1);
        }

        // Only a new key changes count. Overwriting an existing key never triggers a resize.
        if (index == -1)
        {
            if (++count > threshold)
            {
                resize();
                targetIndex = (hashCode & 0x7FFFFFFF) % buckets.length;
            }

            index = freeList;
            if (index == -1)
                index = allocatedCount++;
            else
                freeList = entries[index].next;

            entries[index].next = buckets[targetIndex] - 1;
            buckets[targetIndex] = index + 1;

            entries[index].hashCode = hashCode;
            keys[index] = key;
        }
        else if (last != -1)
        {
            // Move the found entry to the head of its chain.
            entries[last].next = entries[index].next;
            entries[index].next = buckets[targetIndex] - 1;
            buckets[targetIndex] = index + 1;
        }

        values[index] = value;
        // Overwrites also bump version, so open enumerators fail even when no key was added.
        version++;
    }

    /// <summary>
    /// Determines whether the dictionary contains the specified key.
    /// </summary>
    /// <param name="key">The key to check.</param>
    /// <returns>true if the dictionary contains the specified key; otherwise, false.</returns>
    /// <exception cref="ArgumentNullException">The <paramref name="key"/> is null.</exception>
    public boolean containsKey(TKey key)
    {
        if (key == null)
            throw new ArgumentNullException("key");

        int hashCode = comparer.hashOf(key) | (int)0x80000000L;
        for (int index = buckets[(hashCode & 0x7FFFFFFF) % buckets.length] - 1; index != -1;
            index = entries[index].next)
            if (entries[index].hashCode == hashCode && comparer.isEqual((TKey)keys[index], key))
                return true;

        return false;
    }
    
    /// <summary>
    /// Removes the specified key.
    /// </summary>
    /// <param name="key">The key to remove.</param>
    /// <returns>true if the specified key is found and removed; otherwise, false.</returns>
    /// <exception cref="ArgumentNullException">The <paramref name="key"/> is null.</exception>
    public boolean remove2(TKey key)
    {
        if (key == null)
            throw new ArgumentNullException("key");

        int hashCode = comparer.hashOf(key) | (int)0x80000000L;
        int targetIndex = (hashCode & 0x7FFFFFFF) % buckets.length;
        int index = buckets[targetIndex] - 1;
        int last = -1;
        if (index == -1)
            return false;

        do
        {
            if (entries[index].hashCode == hashCode && comparer.isEqual((TKey) keys[index], key))
                break;
            last = index;
            index = entries[index].next;
        } while (index != -1);
        if (index == -1)
            return false;

        // Unlinks the entry: at the chain head the bucket is rewritten, otherwise the previous
        // entry skips it.
        count--;
        if (last == -1)
            buckets[targetIndex] = entries[index].next + 1;
        else
            entries[last].next = entries[index].next;

        // The freed slot becomes the free-list head, reusing next as the free-list link.
        entries[index].next = freeList;
        freeList = index;

        // Clearing the high bit makes enumerators skip this slot. Nulling key and value drops the
        // references.
        entries[index].hashCode = 0;
        keys[index] = null;
        values[index] = null;
        version++;
        return true;
    }

    /// <summary>
    /// Gets the value associated with the specified key.
    /// </summary>
    /// <param name="key">The key whose value to get.</param>
    /// <param name="value">Receives in its first element the value associated with the specified key, if the key is found; otherwise it is left unchanged.</param>
    /// <returns>true if the dictionary contains an element with the specified key; otherwise, false.</returns>
    /// <exception cref="ArgumentNullException">The <paramref name="key"/> is null.</exception>
    public boolean tryGetValue(TKey key, Object[] value)
    {
        if (key == null)
            throw new ArgumentNullException("key");

        // Same marking as add; stored hashes must match exactly.
        int at = comparer.hashOf(key) | 0x80000000;
        for (int index = buckets[(at & 0x7FFFFFFF) % buckets.length] - 1; index != -1;
            index = entries[index].next)
            if (entries[index].hashCode == at && comparer.isEqual((TKey)keys[index], key))
            {
                // The caller passes an array of at least one element. It is written only on a hit.
                value[0] = values[index];
                return true;
            }

        return false;
    }
    
    /// <summary>
    /// Hash and chain link of a single dictionary entry.
    /// </summary>
    public static class HashEntry extends TypedSlot
    {
        /// <summary>
        /// Hash code; the high bit is set while the entry is in use.
        /// </summary>
        public int hashCode;

        /// <summary>
        /// Index of the next entry in the chain, or -1.
        /// </summary>
        public int next;

        /// <summary>
        /// Copies the fields of this entry into the specified one.
        /// </summary>
        public void copyTo(HashEntry dest)
        {
            dest.hashCode = this.hashCode;
            dest.next = this.next;
        }

        /// <summary>
        /// Creates a copy of this entry.
        /// </summary>
        public HashEntry copy()
        {
            HashEntry res = new HashEntry(); 
            this.copyTo(res);
            return res;
        }

        public Object clone()
        {
            return copy();
        }

        private boolean equalsEntry(HashEntry other)
        {
            // Compares only hash and link, not the key or value held in the parallel arrays.
            return other.hashCode == this.hashCode && other.next == this.next;
        }

        public boolean equals(Object obj)
        {
            assert obj != null;
            if (ObjectHelper.referenceEquals(null, obj)) return false;
            if (ObjectHelper.referenceEquals(this, obj)) return true;
            if (!(obj instanceof HashEntry)) return false;
            return equalsEntry((HashEntry)obj);
        }

        @Override
        public Object produce() {
            return copy();
        }
    }
    
    /// <summary>
    /// Enumerates the elements of a <see cref="HashDictionary"/>.
    /// </summary>
    public static class HashDictionaryEnumerator<TKey,TValue> extends TypedSlot implements ResettableIterator, IDictionaryEnumerator
    {
        /// <summary>
        /// Represents currently pointed key/value pair.
        /// </summary>
        KeyValuePair<TKey,TValue> Current = new KeyValuePair<TKey,TValue>();

        private HashDictionary<TKey,TValue> owner;
        /**
         * Next slot to examine: 0 before the first hasNext, and -1 once the end is reached. After
         * a hit it is one past the current slot, so checkCurrent treats values <= 0 as having no
         * current pair.
         */
        private int index;
        private int version;

        private static final StringIndex serialFieldNames = new StringIndex(new String[] { "Version", "Comparer", "HashSize", "KeyValuePairs" });

        public HashDictionaryEnumerator()
        {
        }

        HashDictionaryEnumerator(HashDictionary<TKey,TValue> dictionary) 
        {
            this();
            this.owner = dictionary;
            this.version = HashDictionary.getVersion(dictionary);
        }

        
        public boolean hasNext()
        {
        	checkVersion();

            if (this.index < 0)
                return false;

            // Visits slots in index order and skips those with the high bit clear. Once freed
            // slots are reused, this differs from insertion order.
            while (this.index < HashDictionary.getAllocatedCount(this.owner))
            {
                int i = this.index++;
                if ((HashDictionary.getEntries(this.owner)[i].hashCode & 0x80000000) != 0)
                {
                    this.Current = new KeyValuePair<TKey,TValue>((TKey)HashDictionary.getKeys(this.owner)[i], (TValue)HashDictionary.getValues(this.owner)[i]);
                    return true;
                }
            }

            // Stays -1, so later calls return false without rescanning.
            this.index = -1;
            return false;
        }

        public KeyValuePair<TKey,TValue> getCurrent()
        {
            this.checkCurrent();
            return Current;
        }
        
        public void remove()
        {
        	throw new NotSupportedException();
        }

        public TKey getKey()
        {
            this.checkCurrent();
            return this.Current.getKey();
        }

        public TValue getValue()
        {
        	this.checkCurrent();
            return this.Current.getValue();
        }

        public MapEntry nextEntry()
        {
            return hasNext() ? getDictionaryEntry() : null;
        }

        public MapEntry getDictionaryEntry() 
        {
            this.checkCurrent();
            return new MapEntry(this.Current.getKey(), this.Current.getValue());
        }

        public Object getKeyObject()
        {
            return this.getKey();
        }

        public Object getValueObject()
        {
            return this.getValue();
        }

        private void checkVersion()
        {
            if (this.owner == null)
                throw new ObjectDisposedException(this.getClass().getName());

            // Any add, put or remove2 after the enumerator was created makes every later checked
            // call throw.
            if (HashDictionary.getVersion(this.owner) != this.version)
                throw new InvalidStateError("out of sync");
        }

        private void checkCurrent()
        {
        	checkVersion();

            if (this.index <= 0)
                throw new InvalidStateError("Current is not valid");
        }

        /// <summary>
        /// Detaches the enumerator from its dictionary.
        /// </summary>
        public void dispose()
        {
            // After this, every call that checks the version throws ObjectDisposedException.
            this.owner = null;
        }

        /// <summary>
        /// Copies the state of this enumerator into the specified one.
        /// </summary>
        public void copyTo(HashDictionaryEnumerator<TKey,TValue> dest)
        {
            // The copy refers to the same dictionary, while the current pair is copied into the
            // destination's own Current.
            dest.owner = this.owner;
            dest.index = this.index;
            dest.version = this.version;
            this.Current.copyTo(dest.Current);
        }

        /// <summary>
        /// Creates a copy of this enumerator.
        /// </summary>
        public HashDictionaryEnumerator<TKey,TValue> copy() 
        {
        	HashDictionaryEnumerator<TKey,TValue> res = new HashDictionaryEnumerator<TKey,TValue>(); 
            this.copyTo(res);
            return res;
        }

        public Object clone()
        {
            return copy();
        }

        private boolean sameState(HashDictionaryEnumerator<TKey,TValue> other)
        {
            return ObjectHelper.objectsEqual(other.owner, owner)                             && other.index == index                             && other.version == version                             && ObjectHelper.objectsEqual(other.Current, Current);
        }

        public boolean equals(Object obj)
        {
            assert obj != null;
            if (ObjectHelper.referenceEquals(null, obj)) return false;
            if (ObjectHelper.referenceEquals(this, obj)) return true;
            if (!(obj instanceof HashDictionaryEnumerator)) return false;
            return sameState((HashDictionaryEnumerator)obj);
        }

		@Override
		public Object produce() {
			return copy();
		}

		@Override
		public Object next() {
			// Does not advance. It returns the pair found by the latest hasNext call, so hasNext
			// must come first.
			return getCurrent();
		}
    }

	public Enumerable enumerate()
	{
		return ((Enumerable) getEnumerator());
	}

	public Iterator iterator() 
	{
		return getEnumerator();
	}

	public ResettableIterator<KeyValuePair<TKey, TValue>> getEnumerator()
	{
		return (ResettableIterator)new HashDictionaryEnumerator<TKey, TValue>(this);
	}
	
	static int getVersion(HashDictionary owner)
	{
		return owner.version;
	}

	static int getAllocatedCount(HashDictionary owner)
	{
		return owner.allocatedCount;
	}

	static HashEntry[] getEntries(HashDictionary owner)
	{
		return owner.entries;
	}

	static Object[] getKeys(HashDictionary owner)
	{
		return owner.keys;
	}

	static Object[] getValues(HashDictionary owner)
	{
		return owner.values;
	}

	private static final StringIndex serialFieldNames;

	static
	{
		serialFieldNames = new StringIndex(new String[] { "Version", "Comparer", "HashSize", "KeyValuePairs" });
	}
}
