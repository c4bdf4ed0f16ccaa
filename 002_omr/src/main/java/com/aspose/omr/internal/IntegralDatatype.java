/*
 * Gives integer datatypes one helper that strips a Wrapper and passes any other value through
 * unchanged.
 */
package com.aspose.omr.internal;

/**
 * A built-in integer type; parsed values may come wrapped.
 */
abstract class IntegralDatatype extends AtomicDatatype {
    protected static Object unwrap(Object value) {
        return value instanceof Wrapper ? ((Wrapper) value).getValue() : value;
    }
}
