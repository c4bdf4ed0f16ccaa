package com.aspose.omr.cache3;

/**
 * Implements the functionality for the key with int array data.
 */
class IntArrayKey extends ArrayKey {

    public IntArrayKey(int[] data, int key, int offset) {
        super(data, key, offset);
    }

    public int[] asInts() {
        return (int[])getData();
    }

    @Override
    public long byteSize() {
        return asInts().length * elementSize();
    }

    @Override
    public int elementSize() {
        return 4;
    }
}
