/*
 * Contract for a map of untyped keys to values. put and replace both forward to set, so an
 * implementer writes add-or-replace once in set, while add is the variant that must refuse a key
 * already present. containsKey likewise forwards to contains. Enumeration goes through
 * KeyedEnumerable, which also exposes the current key and value.
 */
package com.aspose.omr.collections2;

/**
 * Untyped dictionary: values looked up by key, enumerated as {@link Lock} entries.
 */
public interface IDictionary extends ICollection {
    boolean isFixedSize();

    /**
     * False: a dictionary can be changed unless it says otherwise.
     */
    default boolean isReadOnly() {
        return false;
    }

    Object get(Object key);

    void set(Object key, Object value);

    /**
     * Adds a new entry; fails when the key is already present.
     */
    void add(Object key, Object value);

    /**
     * Adds or replaces the value of key.
     */
    default void put(Object key, Object value) {
        set(key, value);
    }

    /**
     * Replaces the value of key, or adds it.
     */
    default void replace(Object key, Object value) {
        set(key, value);
    }

    void remove(Object key);

    boolean contains(Object key);

    default boolean containsKey(Object key) {
        return contains(key);
    }

    ICollection getKeys();

    ICollection getValues();

    void clear();

    @Override
    KeyedEnumerable iterator();
}
