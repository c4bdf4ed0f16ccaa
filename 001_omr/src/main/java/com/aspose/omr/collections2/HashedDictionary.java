/*
 * Each constructor forwards unchanged to the matching Hashtable constructor, so capacity checks,
 * null-key rejection and key matching follow Hashtable.
 */
package com.aspose.omr.collections2;

import com.aspose.omr.collections5.EqualityComparer2;

import java.util.Comparator;

/**
 * Untyped hash table of keys to values; see {@link Hashtable}.
 */
public class HashedDictionary extends Hashtable {
    public HashedDictionary() {
    }

    public HashedDictionary(int capacity) {
        super(capacity);
    }

    public HashedDictionary(EqualityComparer2 comparer) {
        super(comparer);
    }

    public HashedDictionary(int capacity, EqualityComparer2 comparer) {
        super(capacity, comparer);
    }

    /**
     * Copies entries with add, so two source keys that are equal under comparer make the
     * constructor throw IllegalArgumentException.
     */
    public HashedDictionary(IDictionary source, EqualityComparer2 comparer) {
        super(source, comparer);
    }

    public HashedDictionary(int capacity, IHashProvider hashProvider, Comparator comparer) {
        super(capacity, hashProvider, comparer);
    }

    public HashedDictionary(IDictionary source, IHashProvider hashProvider, Comparator comparer) {
        super(source, hashProvider, comparer);
    }
}
