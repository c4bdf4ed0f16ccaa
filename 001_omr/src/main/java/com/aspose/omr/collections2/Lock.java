/*
 * Mutable holder of one key and one value; the no-argument constructor leaves both null. copy and
 * clone both return a new Lock that refers to the same key and value objects, so later setKey or
 * setValue on one entry does not touch the other.
 */
package com.aspose.omr.collections2;

/**
 * A key and its value, as held and enumerated by the untyped dictionaries.
 */
public class Lock {
    private Object key;
    private Object value;

    public Lock() {
    }

    public Lock(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public void setKey(Object key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Lock copy() {
        return clone();
    }

    /**
     * A new entry with the same key and value.
     */
    @Override
    public Lock clone() {
        return new Lock(key, value);
    }
}
