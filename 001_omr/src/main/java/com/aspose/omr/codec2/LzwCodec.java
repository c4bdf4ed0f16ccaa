/*
 * Keeps the code-width bookkeeping shared by the LZW coders: the clear, end and first free codes
 * derived from the root size, the current code width and its mask, and a next-code value.
 * Subclasses widen codes with increaseCodeSize up to 12 bits and return to the starting width with
 * resetDictionary; both recompute nextCode through the overridable computeNextCode hook.
 */
package com.aspose.omr.codec2;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.StringHelper;

abstract class LzwCodec {
    /**
     * The largest data block, so a block's length fits in one prefix byte.
     */
    public static final int MAX_BLOCK_SIZE = 255;
    public static final int MAX_BITS = 12;

    private int codeBits;
    private final int clearCode;
    private final int endCode;
    private final int firstCode;
    private final int initialBits;
    private int currentBits;
    private int nextCode;

    private int maxCode;

    protected LzwCodec(int tableBitsSize, int initial) {
        if (tableBitsSize > 8) {
            throw new ArgumentOutOfRangeException("tableBitsSize",
                    "Too big code size. The maximal allowed is 8 bits.");
        }
        if (tableBitsSize < 1) {
            throw new ArgumentOutOfRangeException("tableBitsSize",
                    "Too small code size. The minimal allowed is 1 bit.");
        }
        // Taken together, the four checks in this constructor accept only root sizes 2 through 8.
        this.codeBits = tableBitsSize;
        if (this.codeBits == 1) {
            this.codeBits = 2;
        }
        if (tableBitsSize + 1 > MAX_BITS) {
            throw new ArgumentOutOfRangeException("tableBitsSize",
                    StringHelper.format(
                            "Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits",
                            new Object[]{MAX_BITS}));
        }
        if (tableBitsSize < 2) {
            throw new ArgumentOutOfRangeException("tableBitsSize",
                    "Too small code size. The minimal allowed is 2 bits.");
        }

        // Example: root size 8 gives width 9, mask 511, clear code 256, end code 257 and first
        // free code 258.
        currentBits = tableBitsSize + 1;
        maxCode = (1 << currentBits) - 1;
        clearCode = 1 << tableBitsSize;
        endCode = clearCode + 1;
        firstCode = endCode + 1;
        initialBits = initial;
    }

    public final int getInitialBits() {
        return initialBits;
    }

    public final int getEndCode() {
        return endCode;
    }

    public final int getClearCode() {
        return clearCode;
    }

    public final int getFirstCode() {
        return firstCode;
    }

    public final int getCodeBits() {
        return codeBits;
    }

    protected final int getCurrentBits() {
        return currentBits;
    }

    protected final void setCurrentBits(int value) {
        if (value > MAX_BITS) {
            throw new ArgumentOutOfRangeException("value",
                    StringHelper.format(
                            "Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits",
                            new Object[]{MAX_BITS}));
        }
        if (value < 2) {
            throw new ArgumentOutOfRangeException("value",
                    "Too small code size. The minimal allowed is 2 bits.");
        }
        // The mask is recomputed only when the width changes, so getCodeMask always matches
        // getCurrentBits.
        if (currentBits != value) {
            currentBits = value;
            maxCode = (1 << currentBits) - 1;
        }
    }

    protected final int getCodeMask() {
        return maxCode;
    }

    protected final int getNextCode() {
        return nextCode;
    }

    protected final void resetNextCode() {
        // For root size 8 at width 9 this is computeNextCode(512 - 258), which is 254 unless a
        // subclass changes the hook.
        nextCode = computeNextCode((1 << getCurrentBits()) - getFirstCode());
    }

    protected final void resetDictionary() {
        int newTab = codeBits + 1;
        if (newTab > MAX_BITS) {
            newTab = MAX_BITS;
        }
        setCurrentBits(newTab);
        nextCode = computeNextCode((1 << getCurrentBits()) - getFirstCode());
    }

    protected int computeNextCode(int val) {
        return val;
    }

    /**
     * At 12 bits the width stays at 12, but nextCode is still recomputed, from 4096 minus the
     * first code.
     */
    protected final void increaseCodeSize() {
        int newCode = currentBits + 1;
        if (newCode > MAX_BITS) {
            newCode = MAX_BITS;
        }
        setCurrentBits(newCode);
        nextCode = computeNextCode((1 << getCurrentBits()) - getFirstCode());
    }
}
