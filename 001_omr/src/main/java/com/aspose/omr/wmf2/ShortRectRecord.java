package com.aspose.omr.wmf2;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.WmfRecord;

import java.io.IOException;

/**
 * 4 16-bit numerators for rectangle and scaling operations.
 */
abstract class ShortRectRecord extends WmfRecord
{
    // Fractional multiplier for X-coordinate
    short xNumerator;

    // Fractional multiplier for X-coordinate
    short xDenominator;

    // Fractional multiplier for Y-coordinate
    short yNumerator;

    // Fractional multiplier for Y-coordinate
    short yDenominator;

    /**
     * Initializes a new instance of the {@link ShortRectRecord} class.
     */
    protected ShortRectRecord()
    {
    }

    /**
     * Initializes a new instance of the {@link ShortRectRecord} class.
     *
     * @param x_numerator the x numerator
     * @param x_denominator the x denominator
     * @param y_numerator the y numerator
     * @param y_denominator the y denominator
     */
    protected ShortRectRecord(short x_numerator, short x_denominator, short y_numerator, short y_denominator)
    {
        this.xNumerator = x_numerator;
        this.xDenominator = x_denominator;
        this.yNumerator = y_numerator;
        this.yDenominator = y_denominator;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(byte[] buffer, int offset, int length) throws WmfException, IOException
    {
        // Bytes run in reverse: y denominator, y numerator, x denominator, x numerator. Shorts 1,
        // 2, 3, 4 from offset give xNumerator 4, xDenominator 3, yNumerator 2, yDenominator 1.
        this.yDenominator = ByteUtils.readShort(buffer, offset);
        offset += 2;

        this.yNumerator = ByteUtils.readShort(buffer, offset);
        offset += 2;

        this.xDenominator = ByteUtils.readShort(buffer, offset);
        offset += 2;

        this.xNumerator = ByteUtils.readShort(buffer, offset);
        offset += 2;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getFlags()
    {
        // Four shorts, matching the eight bytes serialize writes.
        return 8;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int serialize(byte[] buffer, int offset)
    {
        // Written in the same reverse order that write reads, so a round trip keeps all four
        // fields in place.
        ByteUtils.writeShort(buffer, offset, this.yDenominator);
        offset += 2;

        ByteUtils.writeShort(buffer, offset, this.yNumerator);
        offset += 2;

        ByteUtils.writeShort(buffer, offset, this.xDenominator);
        offset += 2;

        ByteUtils.writeShort(buffer, offset, this.xNumerator);
        offset += 2;

        // This is the input offset plus 8.
        return offset;
    }
}
