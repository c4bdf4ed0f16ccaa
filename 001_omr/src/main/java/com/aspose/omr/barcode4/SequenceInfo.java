/*
 * Holds three structured append fields: a type byte, a zero-based sequence index and a total
 * count. The two int setters throw IllegalArgumentException outside their ranges and leave the old
 * value in place, while the type byte is stored unchecked. computeHash mixes the three fields in
 * that order.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.System.ByteUtils;
import com.aspose.omr.System.IntegerUtils;

/**
 * 
 * Structured append fields.
 * 
 */
public class SequenceInfo {
    private byte type;
    private int sequenceIndex;
    private int totalCount;

    /**
     * 
     * Default constructor.
     * 
     */
    SequenceInfo() {

    }
    
    public byte getType() {

        return type;

    }

    public void setType(byte value) {

        type = value;

    }

    /**
     * 
     * 0 to 15.
     * 
     */
    public int getSequenceIndex() {

        return sequenceIndex;

    }

    public void setSequenceIndex(int value) {

        // Bounds are inclusive: 0 and 15 pass, while -1 and 16 throw.
        if (value < 0 || value > 15) {

            throw new IllegalArgumentException("SequenceIndicator value sholud be between 0 and 15.");

        }

        sequenceIndex = value;

    }

    /**
     * 
     * 0 to 16.
     * 
     */
    public int getTotalCount() {

        return totalCount;

    }

    public void setTotalCount(int value) {

        // Accepts 0 through 16 inclusive, one more than the largest index, and 17 throws; neither
        // setter compares the count with the index.
        if (value < 0 || value > 16) {

            throw new IllegalArgumentException("TotalCount value sholud be less or equal than 16.");

        }

        totalCount = value;

    }

	/**
     * 
     * Returns hash code value for current object.
     * 
     */
    int computeHash() {

        final int prime = -1521134295;

        int _hash = 318634489;

        _hash = _hash * prime + ByteUtils.getHashCode(getType());

        _hash = _hash * prime + IntegerUtils.getHashCode(getSequenceIndex());

        _hash = _hash * prime + IntegerUtils.getHashCode(getTotalCount());

        return _hash;

    }

}
