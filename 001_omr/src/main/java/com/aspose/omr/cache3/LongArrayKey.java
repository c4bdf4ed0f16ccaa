package com.aspose.omr.cache3;

/**
 * Implements the functionality for the key with long array data.
 */
class LongArrayKey extends ArrayKey {

    public LongArrayKey(long[] data, int key, int offset) {
        super(data, key, offset);
    }

    public long[] asLongs() {
        return (long[])getData();
    }

    @Override
    public long byteSize() {
        // Eight bytes per element, so a 10-element array reports 80.
        return asLongs().length * elementSize();
    }

    @Override
    public int elementSize() {
        return 8;
    }
}
