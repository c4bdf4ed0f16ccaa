/*
 * Wraps a NumericValue so it can be held as a TypedSlot.
 */
package com.aspose.omr.internal;

/**
 * A typed slot holding a decimal number; produce hands out a copy of the slot.
 */
class NumericValueItem extends TypedSlot<Object> {
    private final NumericValue value;

    NumericValueItem(NumericValue value) {
        this.value = value;
    }

    public NumericValue getValue() {
        return value;
    }

    @Override
    public Object produce() {
        return new NumericValueItem(value);
    }
}
