package com.aspose.omr.cache3;

/**
 * Implements the functionality for the key with short array data.
 */
class ShortArrayKey extends ArrayKey {

    public ShortArrayKey(short[] data, int key, int offset) {
        super(data, key, offset);
    }

    public short[] asShorts() {
        return (short[])getData();
    }

    @Override
    public long byteSize() {
        return asShorts().length * elementSize();
    }

    @Override
    public int elementSize() {
        return 2;
    }
}
