/*
 * Presents the values of a MapAdapter's wrapped map as an ICollection, reading the live values
 * collection on each call rather than keeping a copy. Its size is the adapter's size, copyTo
 * writes values in the map's iteration order, and the iterator can start over through reset.
 */
package com.aspose.omr.mapwrap;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.collections2.ICollection;
import com.aspose.omr.collections2.ResettableIterator;

import java.util.Iterator;

class ValueCollectionView implements ICollection
{
    final MapAdapter adapter;

    ValueCollectionView(MapAdapter adapter)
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
        for (Object value : adapter.map.values())
        {
            // Values go to consecutive slots from index; for values x and y with index 3, x lands
            // at 3 and y at 4.
            array.setByIndex(value, index++);
        }
    }

    @Override
    public ResettableIterator iterator()
    {
        return new ResettableIterator()
        {
            private Iterator valueIterator = adapter.map.values().iterator();

            @Override
            public Object next()
            {
                return valueIterator.next();
            }

            @Override
            public boolean hasNext()
            {
                return valueIterator.hasNext();
            }

            @Override
            public void reset()
            {
                // A fresh iterator over the values makes enumeration begin again at the first
                // value.
                valueIterator = adapter.map.values().iterator();
            }

            @Override
            public void remove()
            {
                // Goes straight to the values iterator, so the adapter's modification counter is
                // not changed.
                valueIterator.remove();
            }
        };
    }
}
