package com.aspose.omr.records7;

import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;
import java.io.IOException;

/**
 * Record carrying one point as two shorts, with y stored before x.
 */
public abstract class PointRecord extends MetaRecord {
    protected java.awt.Point point;

    /**
     * Constructor
     */
    protected PointRecord() {
        super();
    }

    /**
     * Constructor
     *
     * @param tempX x-coordinate of the point object
     * @param tempY y-coordinate of the point object
     */
    public PointRecord(final int tempX, final int tempY) {
        // Coordinates are kept as ints here and narrowed only in serialize.
        this.point = new java.awt.Point(tempX, tempY);
    }

    /**
     * Utility method to assign the information to the object
     *
     * @param bytes bytes read
     * @param start index from which to start reading the buffer
     * @param len   length of the buffer
     * @throws WmfException            If record data is not valid.
     * @throws java.io.IOException
     */
    @Override
    public void write(final byte[] bytes, final int start, final int len) throws WmfException, IOException {
        // The layout is y at start and x at start + 2. This is the reverse of the field order in
        // Point.
        final int limit = start + 2;
        final int tempY = ByteUtils.readShort(bytes, start);
        final int tempX = ByteUtils.readShort(bytes, limit);
        this.point = new java.awt.Point(tempX, tempY);
    }

    /**
     * Utility method to determine the size of the record data
     *
     * @return size of the record data in bytes
     */
    @Override
    public int getFlags() {
        // Two shorts, 4 bytes.
        return 4;
    }

    /**
     * Utility method to write the object in the byte array
     *
     * @param recBuffer buffer in which the data of the object has to be written
     * @param recLimit  index of buffer from where to start writting data of the object
     * @return index of the byte array from where data for the next field of the object can be written
     */
    @Override
    public int serialize(final byte[] recBuffer, int recLimit) {
        // Writes y before x to mirror write. Coordinates outside the short range are truncated by
        // the cast.
        ByteUtils.writeShort(recBuffer, recLimit, (short) this.point.y);
        recLimit += 2;
        ByteUtils.writeShort(recBuffer, recLimit, (short) this.point.x);
        recLimit += 2;
        return recLimit;
    }
}
