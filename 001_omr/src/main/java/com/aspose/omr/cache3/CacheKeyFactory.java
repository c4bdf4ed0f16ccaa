/*
 * Chooses the key class by data type: null data or a negative key or offset gives an EmptyKey, the
 * four primitive array types get array keys, and anything else gets a generic object key.
 */
package com.aspose.omr.cache3;

/**
 * Creates a key object depending on the data type.
 */
class CacheKeyFactory {

    public static CacheKey create(Object data, int key, int offset) {
        // Screened here so ObjectKey never receives input that its constructor would reject.
        if (data == null || key < 0 || offset < 0) {
            return new EmptyKey(key, offset);
        }
        else if (data instanceof byte[]) {
            return new ByteArrayKey((byte[]) data, key, offset);
        }
        else if (data instanceof short[]) {
            return new ShortArrayKey((short[]) data, key, offset);
        }
        else if (data instanceof int[]) {
            return new IntArrayKey((int[]) data, key, offset);
        }
        else if (data instanceof long[]) {
            return new LongArrayKey((long[]) data, key, offset);
        }
        else {
            return new ObjectKey<Object>(data, key, offset);
        }
    }
}
