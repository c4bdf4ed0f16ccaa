package com.aspose.omr.records7;

import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;
import java.io.IOException;

/**
 * Record carrying a rectangle stored as four shorts in reverse order.
 */
public abstract class BoundsRecord extends MetaRecord {
    protected java.awt.Rectangle bounds;

    /**
     * Constructor
     */
    protected BoundsRecord() {
        super();
    }

    /**
     * Constructor
     *
     * @param objRect bounds for the object
     */
    public BoundsRecord(final java.awt.Rectangle objRect) {
        this.bounds = objRect;
    }

    /**
     * Utility method to assign the information to the object
     *
     * @param dataBytes bytes read
     * @param loc       index from which to start reading the buffer
     * @param len       length of the buffer
     * @throws com.aspose.omr.wmf.error.WmfException
     * @throws java.io.IOException
     */
    @Override
    public void write(final byte[] dataBytes, final int loc, final int len) throws WmfException, IOException {
        // Offsets 6 and 2 give the horizontal pair, and offsets 4 and 0 give the vertical pair.
        final short maxX = ByteUtils.readShort(dataBytes, loc + 6);
        final short maxY = ByteUtils.readShort(dataBytes, loc + 4);
        final short minX = ByteUtils.readShort(dataBytes, loc + 2);
        final short minY = ByteUtils.readShort(dataBytes, loc);
        // The vertical extent is normalised, so y is the smaller value and height is non-negative.
        // Width is not normalised: it is (offset 2) - (offset 6) and goes negative when that
        // difference is. For example, shorts 50, 110, 20, 10 at offsets 0, 2, 4, 6 give
        // Rectangle(10, 20, 100, 30).
        this.bounds = new java.awt.Rectangle(maxX, (maxY < minY) ? maxY : minY, minX - maxX, (maxY < minY) ? minY - maxY : maxY - minY);
    }

    /**
     * Utility method to determine the size of the record data
     *
     * @return size of the record data in bytes
     */
    @Override
    public int getFlags() {
        // Four shorts, 8 bytes, which matches the 8 bytes write reads.
        return 8;
    }

    /**
     * Utility method to write the object in the byte array
     *
     * @param bBuffer buffer in which the data of the object has to be written
     * @param bLimit  index of buffer from where to start writting data of the object
     * @return index of the byte array from where data for the next field of the object can be written
     */
    @Override
    public int serialize(final byte[] bBuffer, int bLimit) {
        // Advances by the 8 bytes reported in getFlags so subclasses can keep writing after it.
        ByteUtils.writeShortRectangleReversed(bBuffer, bLimit, this.bounds);
        bLimit += 8;
        return bLimit;
    }
}
