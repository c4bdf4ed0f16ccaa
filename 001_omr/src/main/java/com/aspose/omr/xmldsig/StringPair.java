/*
 * Holds a mutable pair of strings, either of which may be null, with value-based equality and
 * hashing over both fields. copy, clone and Clone all build a new pair through copyTo, which
 * overwrites both fields of the destination, and CloneTo does the same into an object the caller
 * supplies.
 */
package com.aspose.omr.xmldsig;

import com.aspose.omr.System.ObjectHelper;

public class StringPair extends com.aspose.omr.flags.AbstractWrapper {
    private String key;
    private String value;

    public StringPair() {
    }

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String s) {
        key = s;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String s) {
        value = s;
    }

    public void copyTo(StringPair dest) {
        dest.key = key;
        dest.value = value;
    }

    public StringPair copy() {
        StringPair dest = new StringPair();
        copyTo(dest);
        return dest;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean matches(StringPair other) {
        return ObjectHelper.areEqual(other.key, key) && ObjectHelper.areEqual(other.value, value);
    }

    @Override
    public boolean equals(Object o) {
        assert o != null;
        if (ObjectHelper.referenceEquals(null, o))
            return false;
        if (ObjectHelper.referenceEquals(this, o))
            return true;
        if (!(o instanceof StringPair))
            return false;
        return matches((StringPair) o);
    }

    public static boolean areEqual(StringPair a, StringPair b) {
        return a.equals(b);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as 31 * hash(key) + hash(value), with null counting as 0, so
        // pairs that equals treats as equal get the same hash; for example, a pair with null key
        // and null value hashes to 0.
        int result = (key != null ? key.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object dest) {
        // dest must be a StringPair, or the cast fails.
        copyTo((StringPair) dest);
    }
}
