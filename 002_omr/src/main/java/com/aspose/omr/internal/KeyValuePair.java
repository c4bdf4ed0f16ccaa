package com.aspose.omr.internal;

/**
 * Default implementation of typed keyed entry.
 *
 * @param <TKey> Key type.
 * @param <TValue> Value type.
 */
public class KeyValuePair<TKey, TValue> extends TypedSlot {
    /**
     * Entry key.
     */
    private TKey key;

    /**
     * Entry value.
     */
    private TValue value;

    /**
     * Creates default instance of key-value pair.
     */
    public KeyValuePair() {
    }

    /**
     * Key accessor.
     */
    public TKey getKey() {
        return key;
    }

    /**
     * Value accessor.
     */
    public TValue getValue() {
        return value;
    }

    /**
     * Creates key-value pair with key-value arguments.
     */
    public KeyValuePair(TKey key, TValue value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Returns "[key, value]".
     *
     * @return string info
     */
    public String toString() {
        // A null key or value prints as an empty string, so a pair with a null key shows as "[,
        // value]".
        return StringUtils.concat(
                new String[]{
                        "[",
                        ((getKey() != null) ? getKey().toString() : ""),
                        ", ",
                        ((getValue() != null) ? getValue().toString() : ""),
                        "]"
                }
        );
    }

    /**
     * Copies presentation state.
     */
    public void copyTo(KeyValuePair other) {
        // The key and value references are shared with the other pair, not copied, so both pairs
        // point at the same key and value objects.
        other.key = key;
        other.value = value;
    }

    /**
     * Produces instance copy.
     */
    public KeyValuePair copy() {
        KeyValuePair duplicate = new KeyValuePair();
        this.copyTo(duplicate);
        return duplicate;
    }

    /**
     * Clones presentation object.
     */
    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * Checks cross object presentation state.
     *
     * @param other
     *     The other object to compare to.
     */
    private boolean sameAs(KeyValuePair other) {
        // Two pairs are equal when both keys and both values compare equal through
        // ObjectHelper.objectsEqual.
        return ObjectHelper.objectsEqual(other.key, key) &&
                ObjectHelper.objectsEqual(other.value, value);
    }

    /**
     * Equality, result of object comparision by it's state.
     *
     * @param obj
     *     The objects to compare.
     * @return
     *     True, if object are equal, false otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        // With assertions enabled, a null argument fails here. Without them, the next check
        // returns false.
        assert obj != null;
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        // Only another KeyValuePair can be equal, whatever its type arguments are.
        if (!(obj instanceof KeyValuePair)) {
            return false;
        }
        return sameAs((KeyValuePair) obj);
    }

    /**
     * Hash code consistent with equality by key and value.
     *
     * @return
     *     Hash code of the pair state.
     */
    @Override
    public int hashCode() {
        int result = (key != null) ? key.hashCode() : 0;
        return 31 * result + ((value != null) ? value.hashCode() : 0);
    }

    /**
     * Produce API implementation.
     *
     * @return The cheapest copy reference.
     */
    @Override
    public Object produce() {
        return this.copy();
    }
}
