/*
 * Wraps a 64-bit pointer value, sometimes together with the CacheKey it was built from. Equality,
 * hashing and text use the value alone. getValue and its aliases resolve the key to its data, and
 * Storage wraps that data.
 */
package com.aspose.omr.System;

import com.aspose.omr.cache3.CacheKey;

/**
 * Stands for .NET's IntPtr. The pointer value is the packed {@link CacheKey} of the memory it
 * points into (registered data in the high 32 bits, byte offset in the low 32 bits), so adding
 * to an address moves the offset and {@link #fromAddress} finds the same data again. Plain
 * values such as 0 or -1 point to no data.
 */
public final class NativePointer
{
    /**
     * Holds value 0, so isNull is true for it.
     */
    public static final NativePointer ZERO = new NativePointer(0L);

    private final long value;
    /**
     * Null when built from a plain long; getReference then rebuilds a key from the value.
     */
    private final CacheKey reference;

    public NativePointer(long value)
    {
        this.value = value;
        this.reference = null;
    }

    public NativePointer(CacheKey reference)
    {
        this.value = reference.toLongKey();
        // Keeping the key itself saves getReference from rebuilding one from the packed value.
        this.reference = reference;
    }

    public NativePointer(NativePointer other)
    {
        this.value = other.value;
        // Shares the key object, so both pointers return the same reference.
        this.reference = other.reference;
    }

    /** IntPtr.Size: pointers are 64 bits wide. */
    public static int getSize()
    {
        return 8;
    }

    public static long toAddress(NativePointer pointer)
    {
        return pointer.value;
    }

    public static NativePointer fromAddress(long address)
    {
        // Unlike new NativePointer(long), this always stores a key, which getReference then
        // returns without rebuilding.
        return new NativePointer(CacheKey.fromLong(address));
    }

    /** The memory the pointer points into; an empty key when it points to no data. */
    public CacheKey getReference()
    {
        return this.reference != null ? this.reference : CacheKey.fromLong(this.value);
    }

    public boolean isNull()
    {
        // Only value 0 counts as null. -1 points to no data but is not null.
        return this.value == 0;
    }

    public long toInt64()
    {
        return this.value;
    }

    public long getAddress()
    {
        return this.value;
    }

    /** The pointer itself, as the holder of the data it points into. */
    public NativePointer getBuffer()
    {
        return this;
    }

    /** The memory block the pointer points into. */
    public Storage getStorage()
    {
        // Builds a new Storage around the current data on every call.
        return new Storage(getValue());
    }

    public NativePointer getTarget()
    {
        return this;
    }

    /** The object (array or handle) the pointer points into, or null. */
    public Object getValue()
    {
        return getReference().getData();
    }

    public Object getArray()
    {
        return getValue();
    }

    public Object toArray()
    {
        return getValue();
    }

    public Object toByteArray()
    {
        return getValue();
    }

    @Override
    public boolean equals(Object obj)
    {
        // Compares values only, so a pointer built from a long equals one built from a key with
        // the same packed value.
        return obj instanceof NativePointer && ((NativePointer) obj).value == this.value;
    }

    @Override
    public int hashCode()
    {
        // Hashes the value alone, consistent with equals.
        return Long.valueOf(this.value).hashCode();
    }

    @Override
    public String toString()
    {
        // The decimal pointer value, not the data it points into.
        return String.valueOf(this.value);
    }

    /**
     * A memory block: the array (or handle) behind a pointer.
     */
    public static final class Storage
    {
        private final Object buffer;

        Storage(Object buffer)
        {
            this.buffer = buffer;
        }

        public Object getBuffer()
        {
            return this.buffer;
        }
    }
}
