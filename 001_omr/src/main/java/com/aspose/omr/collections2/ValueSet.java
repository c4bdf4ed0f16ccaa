/*
 * A Hashtable whose add forwards to set, so a repeated key updates its value instead of failing.
 */
package com.aspose.omr.collections2;

/**
 * Table of distinct keys: adding a key that is already present keeps one entry.
 */
public class ValueSet extends Hashtable {
    public ValueSet() {
    }

    /**
     * Adds key, or replaces its value when it is already present.
     */
    @Override
    public void add(Object key, Object value) {
        set(key, value);
    }
}
