package com.aspose.omr.System;

/**
 * Holds a value together with a boolean flag.
 */
public class ValueFlag {
    /**
     * Set only by the constructor, and this class exposes getters but no setters.
     */
    private Object value;
    private boolean flag;

    public ValueFlag(Object data, boolean flag) {
        this.value = data;
        this.flag = flag;
    }

    /**
     * Returns the value.
     */
    public Object getValue() {
        return value;
    }

    /**
     * Returns the flag.
     */
    public boolean getFlag() {
        return flag;
    }
}
