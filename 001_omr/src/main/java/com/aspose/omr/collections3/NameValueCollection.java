package com.aspose.omr.collections3;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.collections2.IHashProvider;
import com.aspose.omr.collections2.PageLayoutList;
import com.aspose.omr.collections5.EqualityComparer2;

import java.util.Comparator;

/**
 * The type Name value collection.
 */
@SerializableAnnotation()
public class NameValueCollection extends NameObjectCollectionBase {
    /**
     * Instantiates a new Name value collection.
     */
    public NameValueCollection() {
    }

    /**
     * Instantiates a new Name value collection.
     *
     * @param capacity the capacity
     */
    public NameValueCollection(int capacity) {
        super(capacity);
    }

    /**
     * Instantiates a new Name value collection.
     *
     * @param col the col
     */
    public NameValueCollection(NameValueCollection col) {
        // super must be called first, so each argument guards against a null col. The null check
        // then throws.
        super(col == null ? null : col.getComparer(), col == null ? null : col.getComparator(),
			col == null ? null : col.getHashProvider());

        if (col == null)
            throw new ArgumentNullException("col");

        addAll(col);
    }

    @Deprecated()
    public NameValueCollection(IHashProvider hp, Comparator comparator) {
        super(hp, comparator);
    }

    /**
     * Instantiates a new Name value collection.
     *
     * @param capacity     the capacity
     * @param val the val
     */
    public NameValueCollection(int capacity, NameValueCollection val) {
        // A null val passes nulls to super, and addAll then throws ArgumentNullException.
        super(capacity, val == null ? null : val.getHashProvider(),
			val == null ? null : val.getComparator());
        addAll(val);
    }

    @Deprecated()
    public NameValueCollection(int capacity, IHashProvider hp, Comparator comparator) {
        super(capacity, hp, comparator);
    }

    /**
     * Instantiates a new Name value collection.
     *
     * @param equalityComparer the equality comparer
     */
    public NameValueCollection(EqualityComparer2 equalityComparer) {
        super(equalityComparer);
    }

    /**
     * Instantiates a new Name value collection.
     *
     * @param capacity      the capacity
     * @param equalityComparer the equality comparer
     */
    public NameValueCollection(int capacity, EqualityComparer2 equalityComparer) {
        super(capacity, equalityComparer);
    }

    /**
     * Built lazily. Every mutating method here clears them first, so they never outlive a change
     * made through this class.
     */
    private String[] keysCache = null;
    private String[] valuesCache = null;

    /**
     * Get all keys.
     *
     * @return String [ ]
     */
    public String[] reset() {
        // Returns the cached array itself, so changes a caller makes to it show up in later calls
        // until the next invalidation.
        if (keysCache == null) {
            keysCache = this.baseGetAllKeys();
        }
        return keysCache;
    }

    /**
     * Get.
     *
     * @param index the index
     * @return the string
     */
    public String getValueAt(int index) {
        return getJoinedValue(index);
    }

    /**
     * Get.
     *
     * @param name the name
     * @return the string
     */
    public String findEntry(String name) {
        return getJoinedValue(name);
    }

    /**
     * Set.
     *
     * @param name  the name
     * @param value the value
     */
    public void set(String name, String value) {
        setValue(name, value);
    }

    /**
     * Add all.
     *
     * @param c the c
     */
    public void addAll(NameValueCollection c) {
        if (isReadOnly()) {
			throw new FixedSizeException("Collection is read-only");
		}

        if (c == null) {
			throw new ArgumentNullException("c");
		}
        invalidateCache();
        int n = c.size();
        for (int i = 0; i < n; i++) {
			String key = c.getKey(i);
			String[] values = c.getValues(i);
			// Every value is added separately, so all values survive. A key with no values is
			// still added, with an empty list.
			if (values != null && values.length > 0) {
				for (String value : values) {
					add(key, value);
				}
			} else {
				add(key, (String) null);
			}
        }

    }

    /**
     * Add.
     *
     * @param name the name
     * @param value the s
     */
    public void add(String name, String value) {
        if (isReadOnly()) {
			throw new FixedSizeException("Collection is read-only");
		}
        invalidateCache();
        // New values are appended to the key's list and never replace earlier ones. A null value
        // creates the key with an empty list, or adds nothing if the key already exists.
        PageLayoutList al = (PageLayoutList) this.baseGet(name);
        if (al == null) {
            al = new PageLayoutList();
            if (value != null) {
				al.add(value);
			}
            this.baseAdd(name, al);
        } else if (value != null) {
			al.add(value);
		}
    }

    /**
     * Clear all.
     */
    public void clearAll() {
        if (isReadOnly()) {
			throw new FixedSizeException("Collection is read-only");
		}
        invalidateCache();
        this.baseClear();
    }

    /**
     * Gets a value indicating whether the collection contains keys.
     *
     * @return the result of hasKeys()
     */
    public boolean hasKeys2() {
        return hasKeys();
    }

    /**
     * Copies the joined values of the collection to a compatible one-dimensional array
     * starting at the specified index of the target array.
     *
     * @param arr   The one-dimensional array to copy.
     * @param index The index at which copying begins.
     */
    @Override
    public void copyTo(ArrayBase arr, int index) {
        if (arr == null)
            throw new ArgumentNullException("dest", "Null argument - dest");
        if (index < 0)
            throw new ArgumentOutOfRangeException("index", "index is less than 0");
        if (arr.getRank() > 1)
            throw new ArgumentException("dest", "multidim");
        // For example, length 5 with index 3 and size 3 is refused, since only 2 slots remain.
        if ((arr.getLength() - index) < size())
            throw new ArgumentException("The number of elements in the collection is greater than the available space from index to the end of the destination array");
        // Holds one joined string per entry, in entry order.
        if (valuesCache == null) {
            cacheValues();
        }
        // Copies the comma-joined strings, not the separate value lists.
        ArrayBase.copyRangeChecked(ArrayBase.getUnderlyingValue(valuesCache), 0, arr, index, valuesCache.length);
    }

    private void cacheValues() {
        valuesCache = null;
        int n = size();
        valuesCache = new String[n];
        for (int i = 0; i < n; i++) {
            valuesCache[i] = getJoinedValue(i);
        }
    }

    /**
     * Value ( s) associated with specified key, joined into single list of comma-delimited string
     *
     * @param index the index
     * @return the joined value
     */
    public String getJoinedValue(int index) {
        return joinValues((PageLayoutList) this.baseGet(index));
    }

    /**
     * Value ( s) associated with specified key, joined into single list of comma-delimited string
     *
     * @param name the name
     * @return the joined value
     */
    public String getJoinedValue(String name) {
        return joinValues((PageLayoutList) this.baseGet(name));
    }

    /**
     * Values are joined by a comma (char 44) with no spaces, so ["a","bb","c"] gives "a,bb,c". A
     * missing or empty list gives null, and a single value is returned as is.
     */
    private static String joinValues(PageLayoutList list) {
        if (list == null) {
            return null;
        }
        int n = list.size();
        switch (n) {
            case 0:
                return null;
            case 1:
                return (String) list.get(0);
            case 2:
                return StringHelper.concat((String) list.get(0), (char) 44, (String) list.get(1));
            default:
                // Capacity is the total character count plus n: n - 1 commas and one spare. For
                // ["a","bb","c"] that is 4 + 3 = 7 for a 6-character result.
                int totalLength = n;
                for (int i = 0; i < n; i++) {
                    totalLength += ((String) list.get(i)).length();
                }
                msStringBuilder sb = new msStringBuilder((String) list.get(0), totalLength);
                for (int i = 1; i < n; i++) {
                    sb.append((char) 44);
                    sb.append(list.get(i));
                }
                return sb.toString();
        }
    }

    /**
     * Gets the key at the specified index.
     *
     * @param index the index
     * @return the key
     */
    public String getKey(int index) {
        return this.baseGetKey(index);
    }

    /**
     * Values associated with the entry at the specified index.
     *
     * @param index the index
     * @return the values
     */
    public String[] getValues(int index) {
        return toArray((PageLayoutList) this.baseGet(index));
    }

    /**
     * Values associated with the specified key.
     *
     * @param name the name
     * @return the values
     */
    public String[] getValues(String name) {
        return toArray((PageLayoutList) this.baseGet(name));
    }

    private static String[] toArray(PageLayoutList list) {
        if (list == null) {
            return null;
        }
        int n = list.size();
        // An empty list gives null, not an empty array, the same as a missing key.
        if (n == 0) {
            return null;
        }
        String[] array = new String[n];
        list.copyTo(ArrayBase.getUnderlyingValue(array));
        return array;
    }

    /**
     * Removes the entries with the specified name from the collection.
     *
     * @param name The key of the entries to remove.
     */
    public void remove5(String name) {
        if (this.isReadOnly()) {
			throw new FixedSizeException("Collection is read-only");
		}
        invalidateCache();
        this.baseRemove(name);
    }

    /**
     * Sets the value associated with an entry.
     *
     * @param name  The key of the entry containing the value to set.
     * @param value The value to set.
     */
    public void setValue(String name, String value) {
        if (this.isReadOnly()) {
			throw new FixedSizeException("Collection is read-only");
		}
        invalidateCache();
        // Replaces all existing values with this one. A null value stores null instead of an empty
        // list.
        PageLayoutList al = new PageLayoutList();
        if (value != null) {
            al.add(value);
            this.baseSet(name, al);
        } else {
            this.baseSet(name, (Object) null);
        }
    }

    /**
     * Invalidate cache.
     */
    protected void invalidateCache() {
        // Every mutator calls this before it changes the data.
        keysCache = null;
        valuesCache = null;
    }

}
