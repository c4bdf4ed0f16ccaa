package com.aspose.omr.cache3;

/**
 * Implements the functionality for the key which represents empty cache item.
 */
class EmptyKey extends CacheKey{

    /**
     * One shared placeholder keeps getData non-null and makes empty keys with the same offset
     * compare equal.
     */
    private static final Object SENTINEL = new Object();

    public EmptyKey(int key, int offset) {
        super(SENTINEL, key, offset);
    }


    @Override
    public long byteSize() {
        return 0;
    }
}
