/*
 * Presents the keys of a MapAdapter's wrapped map as an ICollection, reading the live key set on
 * each call rather than keeping a copy. Its size is the adapter's size, copyTo writes keys in
 * key-set order, and the iterator can start over through reset.
 */
package com.aspose.omr.mapwrap;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.collections2.ICollection;
import com.aspose.omr.collections2.ResettableIterator;

import java.util.Iterator;

class KeyCollectionView implements ICollection
{
    final MapAdapter adapter;

    KeyCollectionView(MapAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public int size()
    {
        return adapter.size();
    }

    public boolean isReadOnly()
    {
        return false;
    }

    @Override
    public Object getSyncRoot()
    {
        return this;
    }

    @Override
    public void copyTo(ArrayBase array, int index)
    {
        // Keys go to consecutive slots from index in key-set order; for keys a and b with index 3,
        // a lands at 3 and b at 4.
        for (Object key : adapter.map.keySet())
        {
            array.setByIndex(key, index++);
        }
    }

    @Override
    public ResettableIterator iterator()
    {
        return new ResettableIterator()
        {
            private Iterator keyIterator = adapter.map.keySet().iterator();
            @Override
            public Object next()
            {
                return keyIterator.next();
            }

            @Override
            public boolean hasNext()
            {
                return keyIterator.hasNext();
            }

            @Override
            public void reset()
            {
                // A fresh key-set iterator makes enumeration begin again at the first key.
                keyIterator = adapter.map.keySet().iterator();
            }

            @Override
            public void remove()
            {
                // Goes straight to the key-set iterator, so the adapter's modification counter is
                // not changed.
                keyIterator.remove();
            }
        };
    }
}
