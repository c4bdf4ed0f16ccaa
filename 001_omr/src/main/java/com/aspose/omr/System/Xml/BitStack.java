package com.aspose.omr.System.Xml;


public class BitStack {
    /**
     * The highest set bit is a sentinel above the stored values, so bits == 1 means the current
     * word holds none. A word carries at most 31 values.
     */
    private long bits = 1;
    private long[] stack;
    private int depth;

    public final void push(boolean value) {
        // The current 32-bit word is full: save it and start a new one.
        if ((bits & 0x80000000L) != 0) spill();

        bits = ((bits << 1) | (value ? 1 : 0)) & 0xffffffffL;
    }

    public final boolean pop() {
        boolean result = (bits & 1) != 0;

        bits = (bits >> 1) & 0xffffffffL;

        // Only the sentinel bit is left: continue with the saved word.
        if (bits == 1) restore();

        return result;
    }

    /**
     * The top of the stack is the lowest bit.
     */
    public final boolean peek() {
        return (bits & 1) != 0;
    }

    public final boolean isEmpty() {
        return bits == 1;
    }

    /**
     * Saves the full word; the array doubles once it fills, e.g. from 16 to 32 slots.
     */
    private void spill() {
        if (stack == null) stack = new long[16];

        stack[depth++] = bits;
        bits = 1;

        int len = stack.length;

        if (depth >= len) {
            long[] a = new long[2 * len];

            System.arraycopy(stack, 0, a, 0, len);

            stack = a;
        }
    }

    private void restore() {
        if (depth > 0) {
            bits = stack[--depth];
        }
    }
}
