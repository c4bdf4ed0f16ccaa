/*
 * Holds a mutable key and value that equal other pairs by content. equals and hashCode both use
 * key and value, so two pairs with equal parts match in hash-based collections whether either part
 * is null or not.
 */
package com.aspose.omr.collections5;

/**
 * A key and its value, as enumerated from a dictionary.
 */
public class KeyValuePair<TKey, TValue> {
    private TKey key;
    private TValue value;

    /**
     * Both key and value stay null until copyTo on another pair fills them.
     */
    public KeyValuePair() {
    }

    public KeyValuePair(TKey key, TValue value) {
        this.key = key;
        this.value = value;
    }

    public TKey getKey() {
        return key;
    }

    public TValue getValue() {
        return value;
    }

    /**
     * Copies this pair's key and value into other.
     */
    public void copyTo(KeyValuePair other) {
        // The raw parameter type means no type check: a pair of other key or value types is
        // overwritten without error.
        other.key = key;
        other.value = value;
    }

    /**
     * The key and value references are shared with the new pair, not copied deeply.
     */
    public KeyValuePair<TKey, TValue> copy() {
        return new KeyValuePair<TKey, TValue>(key, value);
    }

    @Override
    public boolean equals(Object obj) {
        // A pair never equals a non-pair object or null, because instanceof is false for null.
        if (!(obj instanceof KeyValuePair)) {
            return false;
        }
        KeyValuePair other = (KeyValuePair) obj;
        return java.util.Objects.equals(key, other.key) && java.util.Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(key, value);
    }

    @Override
    public String toString() {
        return "[" + key + ", " + value + "]";
    }
}
