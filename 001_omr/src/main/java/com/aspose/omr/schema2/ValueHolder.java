/*
 * An immutable pair of a union's member type and the value that type produced; both fields are
 * final and set only by the constructor.
 */
package com.aspose.omr.schema2;

/**
 * A typed value of a union type, with the member type that parsed it.
 */
public class ValueHolder {
    private final SimpleType type;
    private final Object value;

    public ValueHolder(SimpleType type, Object value) {
        this.type = type;
        this.value = value;
    }

    /** The member type. */
    public final SimpleType getType() {
        return type;
    }

    public final Object getValue() {
        return value;
    }
}
