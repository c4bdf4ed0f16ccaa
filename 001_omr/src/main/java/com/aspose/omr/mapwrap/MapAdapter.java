/*
 * Adapts a java.util.Map to the AbstractDictionary API, forwarding lookups, updates and views to
 * the wrapped map, which it shares rather than copies. A modification counter, taken from the map
 * itself when that map is an AbstractDictionary, is captured by each enumerator from iterator() so
 * that hasNext throws after a counted change. The key and value collections are views that read
 * the same map, and deepClone copies the entries into a new Hashtable.
 */
package com.aspose.omr.mapwrap;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.collections2.AbstractDictionary;
import com.aspose.omr.collections2.ICollection;
import com.aspose.omr.collections2.KeyedEnumerable;
import com.aspose.omr.collections2.Lock;
import com.aspose.omr.collections5.EqualityComparer2;
import com.aspose.omr.serialization.ReferenceKey;
import com.aspose.omr.serialization.SerializationInfo;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Dictionary view over a {@link Map}. Modifications are counted so that
 * enumerators can detect changes made while enumerating.
 */
public class MapAdapter extends AbstractDictionary
{
    /**
     * Incremented by put, remove, putAll, setItem, addEntry and clear; getModCount reports it only
     * when the wrapped map is not an AbstractDictionary.
     */
    private int modCount;

    /**
     * The underlying Map instance.
     */
    final Map map;

    /**
     * Wraps the given map.
     *
     * @param m the map
     */
    public MapAdapter(Map m)
    {
        map = m;

        if (m instanceof AbstractDictionary)
        {
            // Seeds the local counter from the wrapped dictionary's current count.
            this.modCount = ((AbstractDictionary) m).getModCount();
        }
    }

    @Override
    public int getModCount()
    {
        // When the map is an AbstractDictionary its own count is reported and the local counter is
        // not consulted.
        return map instanceof AbstractDictionary ? ((AbstractDictionary) map).getModCount() : this.modCount;
    }

    @Override
    public void addEntry(Object key, Object value)
    {
        map.put(key, value);

        modCount++;
    }

    @Override
    public void clear()
    {
        map.clear();

        modCount++;
    }

    @Override
    public Object deepClone()
    {
        // Keys and values are put as the same references, so the copy is shallow; Hashtable.put
        // throws NullPointerException for a null key or value, and the result is a plain Hashtable
        // rather than a MapAdapter.
        Map clonedMap = new Hashtable(map.size());
        for (Object key : map.keySet())
        {
            clonedMap.put(key, map.get(key));
        }
        return clonedMap;
    }

    @Override
    public boolean hasKey(Object key)
    {
        return map.containsKey(key);
    }

    @Override
    public boolean containsKey(Object key)
    {
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value)
    {
        return map.containsValue(value);
    }

    @Override
    public void copyTo(ArrayBase array, int index)
    {
        if (array == null)
        {
            throw new ArgumentNullException("array", "Array cannot be null");
        }

        if (array.getRank() != 1)
        {
            throw new ArgumentException("Only single dimensional arrays are supported for the requested action");
        }

        if (index < 0)
        {
            throw new ArgumentOutOfRangeException("arrayIndex", "Non-negative number required");
        }
        // Room is measured from index to the end: with length 5, index 2 and size 4, 5 - 2 = 3 is
        // less than 4, so it throws.
        if (array.getLength() - index < size())
        {
            throw new ArgumentException("Destination array is not long enough to copy all the items in the collection. Check array index and length");
        }

        for (Object key : map.keySet())
        {
            // Each slot gets a clone of a Lock built from the key and its current value, in
            // key-set order.
            array.setByIndex(new Lock(key, map.get(key)).clone(), index++);
        }
    }

    @Override
    public KeyedEnumerable iterator()
    {
        return new KeyedEnumerable()
        {
            private Map.Entry currentEntry = null;
            private Iterator entryIterator = entrySet().iterator();
            // Captured once when the enumerator is created; any later counted change makes hasNext
            // throw.
            private final int expectedModCount = getModCount();

            @Override
            public Lock getSource()
            {
                if (currentEntry == null)
                {
                    throw new InvalidOperationException("Enumeration has either not started or has already finished");
                }

                return new Lock(currentEntry.getKey(), currentEntry.getValue());
            }

            @Override
            public Object getKey2()
            {
                if (currentEntry == null)
                {
                    throw new InvalidOperationException("Enumeration has either not started or has already finished");
                }

                return currentEntry.getKey();
            }

            @Override
            public Object getValue2()
            {
                if (currentEntry == null)
                {
                    throw new InvalidOperationException("Enumeration has either not started or has already finished");
                }

                return currentEntry.getValue();
            }

            @Override
            public Object next()
            {
                // Only hasNext checks the counter, so in a hasNext-then-next loop a change is
                // caught at the following hasNext call.
                Object next = entryIterator.next();
                currentEntry = (Map.Entry) next;
                return next;
            }

            @Override
            public boolean hasNext()
            {
                if (expectedModCount != getModCount())
                {
                    throw new InvalidOperationException("Collection was modified; enumeration operation may not execute");
                }
                return entryIterator.hasNext();
            }

            @Override
            public void reset()
            {
                // Restarts from the first entry and clears currentEntry, so the accessors throw
                // until next is called again.
                entryIterator = entrySet().iterator();
                currentEntry = null;
            }

            @Override
            public void remove()
            {
                // Removes through the entry-set iterator without changing the counter, so this
                // enumerator keeps running afterwards.
                entryIterator.remove();
            }
        };
    }

    @Override
    protected int hashOf(Object key)
    {
        return map.hashCode();
    }

    @Override
    public void visitNode(SerializationInfo info, ReferenceKey stream)
    {
    }

    @Override
    protected boolean valuesEqual(Object first, Object second)
    {
        // Returns false whenever first is null, even when second is null as well.
        return first != null && first.equals(second);
    }

    @Override
    public void onRemove(Object value)
    {
    }

    @Override
    public void removeKey(Object key)
    {
        // Leaves the counter unchanged, unlike remove, so enumerators created earlier keep
        // running.
        this.map.remove(key);
    }

    @Override
    public int size()
    {
        return map.size();
    }

    @Override
    protected EqualityComparer2 createHandler()
    {
        return null;
    }

    @Override
    public boolean isFixedSize()
    {
        return false;
    }

    @Override
    public boolean isSynchronized()
    {
        return false;
    }

    @Override
    public boolean isReadOnly()
    {
        return false;
    }

    @Override
    public Object getItem(Object key)
    {
        return map.get(key);
    }

    @Override
    public void setItem(Object key, Object Value)
    {
        map.put(key, Value);
        modCount++;
    }

    @Override
    public ICollection createKeyCollection()
    {
        // Each call builds a new view bound to this adapter that reads the live map.
        return new KeyCollectionView(this);
    }

    @Override
    public Object getSyncRoot()
    {
        return this;
    }

    @Override
    public ICollection createValueCollection()
    {
        return new ValueCollectionView(this);
    }

    @Override
    public boolean isEmpty()
    {
        return map.size() == 0;
    }

    @Override
    public Object get(Object key)
    {
        return map.get(key);
    }

    @Override
    public Object put(Object key, Object value)
    {
        modCount++;
        // Returns the value previously mapped to the key, or null when there was none.
        return map.put(key, value);
    }

    @Override
    public Object remove(Object key)
    {
        modCount++;
        return map.remove(key);
    }

    @Override
    public void putAll(Map m)
    {
        map.putAll(m);

        modCount++;
    }

    @Override
    public Set keySet()
    {
        // Returns the wrapped map's own live view, so changes made through it bypass the counter.
        return map.keySet();
    }

    @Override
    public Collection values()
    {
        return map.values();
    }

    @Override
    public Set entrySet()
    {
        return map.entrySet();
    }
}
