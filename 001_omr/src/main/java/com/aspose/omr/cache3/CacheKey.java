package com.aspose.omr.cache3;

import com.aspose.omr.System.NativePointer;

/**
 * Represents a key to id stored in the cache.<br>
 * The key is defined as [data] + [key] + [offset].<br>
 * The [data] should be the same object, the [key] has to be unique
 * meaning if two keys have the same [key] value, then they are pointing
 * to the same data
 */
public abstract class CacheKey {

    /**
     * The data object to identify the cached value
     */
    private final Object data;

    /**
     * The unique key value for the data
     */
    private final int key;

    /**
     * The offset within the data
     */
    private final int offset;

    /**
     * The non-null value which is used when not applicable
     */
    public static final CacheKey EMPTY = of(null);


    /**
     * Protected base constructor.
     *
     * @param data The data object which is used to identify the cached value
     */
    protected CacheKey(Object data, int key, int offset) {
        this.data = data;
        this.key = key;
        this.offset = offset;
    }


    public Object getData() {
        return data;
    }

    /**
     * The unique key value for the data
     */
    public int getKey() {
        return key;
    }

    /**
     * The offset within the data
     */
    public int getOffset() {
        return offset;
    }

    /**
     * The key fills the high 32 bits and the offset the low 32 bits; fromLong splits them back the
     * same way.
     */
    public long toLongKey() {
        return pack(getKey(), getOffset());
    }

    /**
     * The size of the data in bytes
     */
    abstract public long byteSize();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        CacheKey cacheKey = (CacheKey) obj;
        // Equality needs the same class, the same offset and the very same data instance; the key
        // number is not compared. All EmptyKey instances share one data object, so they match on
        // offset alone.
        return offset == cacheKey.offset &&
                (data == null ? cacheKey.data == null : data == cacheKey.data);
    }

    @Override
    public int hashCode() {
        // The hash is taken from the data identity and offset, matching equals.
        return 31 * System.identityHashCode(data) + offset;
    }

    /**
     * Packs the key and the offset into a 64-bit long value
     *
     */
    public static long pack(int data, int offset) {
        // Widening to long before shifting keeps the key bits from being lost. Example: key 3,
        // offset 5 gives 0x0000000300000005.
        long lvalue = data;
        return (lvalue << 32) | offset;
    }

    /**
     * Build a CacheKey instance from 64-bit long value
     *
     */
    public static CacheKey fromLong(long longKey) {
        // The arithmetic shift restores the key, and the int cast keeps only the low 32 bits as
        // the offset.
        int key = (int) (longKey >> 32);
        // If the object was collected or unregistered, data is null and the factory returns an
        // EmptyKey.
        Object data = WeakHandleRegistry.lookup(key);
        int offset = (int) longKey;
        return CacheKeyFactory.create(data, key, offset);
    }

    /**
     * Build a CacheKey instance from the data object
     *
     */
    public static CacheKey of(Object data) {
        return of(data, 0);
    }

    /**
     * Build a CacheKey instance from the data object and offset
     *
     */
    public static CacheKey of(Object data, int offset) {
        // Null data stays at key 0 and is never registered, so EMPTY adds no registry entry.
        int key = 0;
        if (data != null) {
            // Every call registers again, so the same object passed twice gets two different key
            // numbers.
            key = WeakHandleRegistry.register(data);
        }
        return CacheKeyFactory.create(data, key, offset);
    }

    /**
     * Wraps this key into a NativePointer instance
     *
     */
    public NativePointer toSystemKey() {
        return new NativePointer(this);
    }

    /**
     * Removes the registry entry, so fromLong on this key's packed value no longer finds the data.
     */
    public void release() {
        WeakHandleRegistry.unregister(key);
    }
}
