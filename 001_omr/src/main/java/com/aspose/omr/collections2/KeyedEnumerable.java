package com.aspose.omr.collections2;

/**
 * Enumerator of a dictionary: besides the current item it gives the current entry's key and value.
 */
public interface KeyedEnumerable extends ResettableIterator {
    /**
     * The current entry.
     */
    Lock getSource();

    /**
     * The key of the current entry.
     */
    Object getKey2();

    /**
     * The value of the current entry.
     */
    Object getValue2();
}
