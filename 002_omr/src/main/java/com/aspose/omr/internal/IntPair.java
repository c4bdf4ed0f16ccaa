/*
 * An immutable value pair, compared and hashed by both halves.
 */
package com.aspose.omr.internal;

/**
 * Two 32-bit halves of a 64-bit identifier; the low half counts as unsigned.
 */
public final class IntPair {
    public static final IntPair DEFAULT = new IntPair(0, 0);

    private final int high;
    private final int low;

    public IntPair(int high, int low) {
        this.high = high;
        this.low = low;
    }

    public int getHigh() {
        return high;
    }

    public long getLow() {
        // Masks to unsigned, so a stored low of -1 reads back as 4294967295.
        return low & 0xFFFFFFFFL;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the raw ints, so the signedness of low never affects equality.
        return obj instanceof IntPair && ((IntPair) obj).high == high && ((IntPair) obj).low == low;
    }

    @Override
    public int hashCode() {
        // Int overflow simply wraps; equal pairs still hash alike.
        return high * 31 + low;
    }
}
