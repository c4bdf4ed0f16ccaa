/*
 * Adds typed entry access to Enumerable; getKey and getValue read the entry that nextEntry last
 * returned.
 */
package com.aspose.omr.internal;

/**
 * An enumerator over the entries of a dictionary: each step gives the next key/value entry, and
 * the key and value of the current one can be read.
 */
public interface IDictionaryEnumerator extends Enumerable {
    /**
     * Advances and returns the next entry.
     */
    MapEntry nextEntry();

    Object getKey();

    Object getValue();
}
