/*
 * Describes a dictionary with two sets of operations. The key-based ones (getItem, setItem, add,
 * containsKey, tryGetValue, removeEntry) look up one key. The pair-based ones (add(Object),
 * contains, removeItem, copyTo) take whole KeyValuePair objects. Enumeration yields KeyValuePair
 * items.
 */
package com.aspose.omr.collections5;

/**
 * Typed dictionary: values looked up by key, enumerated as key-value pairs.
 */
public interface IDictionary<TKey, TValue> extends CodewordSequence<KeyValuePair<TKey, TValue>> {
    int size();

    boolean isReadOnly();

    TValue getItem(TKey key);

    void setItem(TKey key, TValue value);

    void add(TKey key, TValue value);

    void clear();

    boolean containsKey(TKey key);

    /**
     * Puts the value of key into value[0]; returns false, with the default value there, when the
     * key is absent.
     */
    boolean tryGetValue(TKey key, Object[] value);

    boolean removeEntry(TKey key);

    IEnumerable getKeysView();

    IEnumerable getValuesView();

    /**
     * Adds a {@link KeyValuePair}.
     */
    void add(Object pair);

    boolean contains(Object pair);

    boolean removeItem(Object pair);

    void copyTo(Object[] array, int arrayIndex);
}
