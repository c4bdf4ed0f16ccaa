/*
 * Stores an entry's values as one Java array whose class is fixed at construction and checked each
 * time setValue is called. getValue and getArray expose that array itself, and subclasses fill
 * values directly when they read.
 */
package com.aspose.omr.tagvalue;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.flags.TypeUtil;

/**
 * Base for entries that keep their values in one Java array of type T.
 */
public abstract class ArrayValue<T> extends PrimitiveValue {
    private final Class<T> arrayType;
    protected T values;

    protected ArrayValue(int tag, Class<T> arrayType) {
        super(tag);
        this.arrayType = arrayType;
    }

    @Override
    public ArrayBase getArray() {
        return ArrayBase.getUnderlyingValue((Object) values);
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        if (value != null && !TypeUtil.isInstance(value, arrayType)) {
            // For float[].class the message reads "Only float array is supported."; a null value
            // passes the check and clears the values.
            throw new ArgumentException("Only " + arrayType.getComponentType().getSimpleName() + " array is supported.");
        }
        values = TypeUtil.cast(value, arrayType);
    }
}
