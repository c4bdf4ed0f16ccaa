/*
 * A ByteKeyedMap from string keys to string values, built with a starting capacity.
 */
package com.aspose.omr.collections;

import com.aspose.omr.collections5.ByteKeyedMap;

/**
 * Dictionary of strings to strings.
 */
public class StringMap extends ByteKeyedMap<String, String> {
    public StringMap(int capacity) {
        super(capacity);
    }
}
