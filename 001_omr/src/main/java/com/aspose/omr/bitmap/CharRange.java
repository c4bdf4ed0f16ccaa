/*
 * Holds a start position and a length as a mutable pair whose equality and hash depend on both
 * fields.
 */
package com.aspose.omr.bitmap;

/**
 * A run of characters in a string: its first position and its length.
 */
public class CharRange {
    private int first;
    private int length;

    public CharRange() {
    }

    public CharRange(int first, int length) {
        this.first = first;
        this.length = length;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int value) {
        first = value;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int value) {
        length = value;
    }

    public boolean equals(Object obj) {
        return obj instanceof CharRange && ((CharRange) obj).first == first && ((CharRange) obj).length == length;
    }

    public int hashCode() {
        // Shifts first into the upper bits and XORs in length, so (1, 2) hashes to 65536 ^ 2 =
        // 65538.
        return first << 16 ^ length;
    }
}
