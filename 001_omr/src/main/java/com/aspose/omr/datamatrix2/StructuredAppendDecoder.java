package com.aspose.omr.datamatrix2;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.bits.BitSource;

/**
 * <h1>Structured append data segment decoder</h1>
 */
class StructuredAppendDecoder implements SegmentDecoder {

    /**
     * Get the position of this symbol in the sequence (if any).
     *
     * @return int
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sequence index
     */
    private int index;

    /**
     * Set the value.
     *
     * @param value int
     */
    private void setIndex(int value) {
        this.index = value;
    }

    /**
     * Get the number indicating the total number of symbols in a sequence
     * (if any).
     *
     * @return int
     */
    public int getCount() {
        return count;
    }

    /**
     * Sequence count
     */
    private int count;

    /**
     * Set the value.
     *
     * @param value int
     */
    private void setCount(int value) {
        this.count = value;
    }

    /**
     * Gets the identification code (File ID) in a sequence of symbols.
     *
     * @return int
     */
    public int getFileId() {
        return fileId;
    }

    /**
     * File ID
     */
    private int fileId;

    /**
     * Set the value.
     *
     * @param value int
     */
    private void setFileId(int value) {
        fileId = value;
    }

    /**
     * <h1>Decodes data from the given input, using the given mode</h1>
     *
     * @param input  Input
     * @param text   Text
     * @param output Output
     * @return Encoding mode
     */
    @Override
    public int decode(BitSource input, int[] text, msStringBuilder[] output,
                      int mode) {

        if (input.available() < 8) {
            return -1;
        }

        int b0 = input.readBits(8);

        setIndex((b0 >> 4) + 1);

        setCount(17 - (b0 & 0xf));

        if (input.available() < 2 * 8) {
            return -1;
        }

        int b1 = input.readBits(8) - 1;
        int b2 = input.readBits(8);

        setFileId((b1 * 254) + b2);

        return 0;

    }

}
