package com.aspose.omr.cache3;

/**
 * Implements the functionality for the key with byte array data.
 */
class ByteArrayKey extends ArrayKey {

    public ByteArrayKey(byte[] data, int key, int offset) {
        super(data, key, offset);
    }

    public byte[] asBytes() {
        return (byte[])getData();
    }

    @Override
    public long byteSize() {
        // One byte per element, so a 10-element array reports 10.
        return asBytes().length * elementSize();
    }

    @Override
    public int elementSize() {
        return 1;
    }
}
