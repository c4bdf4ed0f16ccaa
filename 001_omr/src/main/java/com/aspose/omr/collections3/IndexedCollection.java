package com.aspose.omr.collections3;

import com.aspose.omr.collections2.KeyedEnumerable;

/**
 * The type Indexed collection.
 */
public interface IndexedCollection
{
    /**
     * Iterator over the entries.
     *
     * @return the iterator
     */
    public KeyedEnumerable iterator();

    /**
     * Insert.
     *
     * @param index the index
     * @param obj   the obj
     * @param value the value
     */
    public void insert(int index, Object obj, Object value);

    /**
     * Remove at.
     *
     * @param index the index
     */
    public void removeAt(int index);

    /**
     * Gets at.
     *
     * @param index the index
     * @return the at
     */
    public Object getAt(int index);

    /**
     * Sets at.
     *
     * @param index the index
     * @param obj   the obj
     */
    public void setAt(int index, Object obj);
};
