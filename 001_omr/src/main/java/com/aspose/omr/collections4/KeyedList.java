package com.aspose.omr.collections4;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.CollectionIterator;
import com.aspose.omr.collections5.EqualityComparer;
import com.aspose.omr.collections5.EqualityComparer2;
import com.aspose.omr.collections5.IDictionary;
import com.aspose.omr.collections5.KeyNotFoundException;

/**
 * Base class for indexed lists that can look up elements by a separate key.
 * <p/>
 * With a threshold of 0 the key index is created at once. Otherwise the list searches
 * linearly until it grows past the threshold, at which point the index is built
 * (a threshold of -1 never builds it).
 */
@SerializableAnnotation
public abstract class KeyedList<TKey, TItem> extends DelegatingList<TItem> {
    /**
     * Key index; null until the list grows past the threshold, unless the threshold is 0.
     */
    private ByteKeyedMap<TKey, TItem> index;

    /**
     * The same comparer is used by the index and by the linear scans, so both agree on key
     * equality.
     */
    private EqualityComparer2<TKey> comparer;
    /**
     * A threshold of 0 builds the index at construction, -1 never builds it, and n > 0 builds it
     * once size exceeds n.
     */
    private int threshold;

    protected KeyedList() {
        this(null, 0);
    }

    /**
     * @param comparer the key comparer, or null for the default one
     */
    protected KeyedList(EqualityComparer2<TKey> comparer) {
        this(comparer, 0);
    }

    /**
     * @param comparer  the key comparer, or null for the default one
     * @param threshold the size above which the key index is built
     */
    protected KeyedList(EqualityComparer2<TKey> comparer, int threshold) {
        if (comparer != null) {
            this.comparer = comparer;
        } else {
            this.comparer = new EqualityComparer.DefaultComparer<>();
        }

        this.threshold = threshold;

        if (threshold == 0) {
            this.index = new ByteKeyedMap<TKey, TItem>(this.comparer);
        }
    }

    /**
     * Returns the key for the given item.
     *
     * @param item The item whose key to get.
     * @return The item's key.
     */
    protected abstract TKey getKey(TItem item);

    /**
     * Gets a value indicating whether this instance
     * contains an item with the given key.
     *
     * @param key The key of the item to check.
     * @return True if an item with the key is in this list, false if not.
     */
    public boolean containsKey(TKey key) {
        if (this.index != null) {
            return this.index.containsKey(key);
        } else {
            return indexOfKey(key) >= 0;
        }
    }

    private int indexOfKey(TKey key) {
        // Scans from the last element down. This is O(n) and is used only while no index exists.
        for (int i = size() - 1; i >= 0; i--) {
            TItem item = super.get(i);

            TKey otherKey = getKey(item);

            if (this.comparer.keysEqual(key, otherKey)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Removes the item with the given key.
     *
     * @param key Key of the item to remove.
     * @return True if the item was successfully removed, false if not.
     */
    public boolean removeKey(TKey key) {
        // Finds the item by key, then removes it through super.remove. That call reaches this
        // class's removeAt, which also drops the key from the index.
        Object value = null;
        if (this.index != null) {
            Object[] tempOut_value = new Object[1];
            boolean t = this.index.tryGetValue(key, tempOut_value);
            value = tempOut_value[0];
            if (t) {
                return super.remove(((TItem) value));
            } else {
                return false;
            }
        } else {
            int index = indexOfKey(key);
            if (index == -1) {
                return false;
            } else {
                removeAt(index);
                return true;
            }
        }
    }

    public EqualityComparer2<TKey> getComparer() {
        return this.comparer;
    }

    @Override
    public TItem get(int index) {
        if (this.index == null || this.index.values().size() <= 0) {
            return super.get(index);
        }

        // If the stored items are integers, the index is looked up as a key
        CollectionIterator<TItem> iterator = this.index.values().iterator();
        if (iterator.hasNext()) {
            TItem item = iterator.next();
            if (item instanceof Integer) {
                return getByKey(((TKey) ((Integer) index)));
            } else {
                return super.get(index);
            }
        }
        return super.get(index);
    }

    public TItem getByKey(TKey key) {
        if (this.index != null) {
            Object tmpResultItem = this.index.get(key);
            // A null value stored in the index counts as missing and throws KeyNotFoundException,
            // like an absent key.
            if (tmpResultItem == null) {
                throw new KeyNotFoundException();
            }
            return (TItem) tmpResultItem;
        } else {
            int index = indexOfKey(key);
            if (index >= 0) {
                return super.get(index);
            } else {
                throw new KeyNotFoundException();
            }
        }
    }

    /**
     * Call this while the item still reports its old key, since getKey(item) is read here. Only
     * the index is updated, and nothing happens when no index exists.
     */
    protected void changeKey(TItem item, TKey newKey) {
        if (!this.contains(item)) {
            throw new ArgumentException();
        }

        TKey oldKey = this.getKey(item);

        if (this.comparer.keysEqual(oldKey, newKey)) {
            return;
        }

        if (this.containsKey(newKey)) {
            throw new ArgumentException();
        }

        if (this.index != null) {
            // Throws if the old key is not indexed, and leaves the list unchanged.
            if (!this.index.removeKey(oldKey)) {
                throw new ArgumentException();
            }

            this.index.put(newKey, item);
        }
    }

    @Override
    public void clear() {
        // The index is emptied but kept, so it stays active after clear and is not rebuilt against
        // the threshold.
        if (this.index != null) {
            this.index.clear();
        }

        super.clear();
    }

    @Override
    public void insert(int index, TItem item) {
        // Null keys are rejected. Duplicates are checked before anything changes, so a failed
        // insert leaves both list and index untouched.
        TKey key = this.getKey(item);

        if (key == null) {
            throw new ArgumentNullException("GetKeyForItem(item)");
        }

        if (this.index != null) {
            if (this.index.containsKey(key)) {
                throw new ArgumentException("An element with the same key already exists in the dictionary.");
            }
        } else {
            for (int i = 0; i < this.size(); i++) {
                TKey otherKey = this.getKey(super.get(i));

                if (this.comparer.keysEqual(key, otherKey)) {
                    throw new ArgumentException("An element with the same key already exists in the dictionary.");
                }
            }
        }

        // The item goes into the list first. When size first exceeds the threshold, the index is
        // built from every item. For example, with threshold 4, the fifth insert builds it with 5
        // entries.
        super.insert(index, item);

        if (this.index != null) {
            this.index.put(key, item);
        } else if (this.threshold != -1 && this.size() > this.threshold) {
            this.index = new ByteKeyedMap<TKey, TItem>(this.comparer);

            for (int i = 0; i < this.size(); i++) {
                TItem itemToIndex = super.get(i);
                TKey itemKey = this.getKey(itemToIndex);
                this.index.put(itemKey, itemToIndex);
            }
        }
    }

    @Override
    public void removeAt(int index) {
        // The key is read and dropped before the item leaves the list, because get(index) is
        // needed to find it.
        if (this.index != null) {
            TItem item = super.get(index);
            TKey key = this.getKey(item);
            this.index.remove(key);
        }

        super.removeAt(index);
    }

    @Override
    public void insertItem(int index, TItem item) {
        // The old item's key is removed and the new item's key is added, keeping the index in step
        // with the replacement.
        if (this.index != null) {
            TItem oldItem = super.get(index);
            this.index.remove(this.getKey(oldItem));

            this.index.put(this.getKey(item), item);
        }

        super.insertItem(index, item);
    }

    /**
     * Returns a reference to the inner dictionary.
     * <p>
     * Incorrect use of this dictionary may leave it and the inner collection
     * in an inconsistent state.
     * <p>
     * This dictionary is only defined if the threshold given at construction time
     * is 0 or the number of elements has gone over it; otherwise null is returned.
     *
     * @return A reference to the inner dictionary.
     */
    protected IDictionary<TKey, TItem> getIndex() {
        return this.index;
    }
}
