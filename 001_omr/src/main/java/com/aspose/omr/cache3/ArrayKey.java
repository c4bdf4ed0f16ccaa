/*
 * Base for primitive-array cache keys; subclasses report element size and total byte size.
 */
package com.aspose.omr.cache3;

public abstract class ArrayKey extends ObjectKey<Object> {

    protected ArrayKey(Object data, int key, int offset) {
        super(data, key, offset);
    }

    @Override
    abstract public long byteSize();

    abstract public int elementSize();
}
