/*
 * A Hashtable under another name: it adds nothing beyond a no-argument constructor.
 */
package com.aspose.omr.collections2;

/**
 * Untyped hash table of keys to values; see {@link Hashtable}.
 */
public class KeyedCollection extends Hashtable {
    public KeyedCollection() {
    }
}
