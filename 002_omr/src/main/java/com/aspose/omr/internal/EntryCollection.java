package com.aspose.omr.internal;

/**
 * Collection of dictionary entries.
 *
 * @param <TKey> Entry key type.
 * @param <TValue> Entry value type.
 */
public interface EntryCollection<TKey, TValue> extends GenericCollection<KeyValuePair<TKey, TValue>> {
}
