/*
 * Shared base for records that hold a counted list of points: a 2-byte unsigned count followed by
 * four bytes per point. Subclasses inherit parsing, size and serialization, and can start either
 * empty or from a given array.
 */
package com.aspose.omr.region;

import com.aspose.omr.records7.MetaRecord;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;
import java.awt.Point;
import java.io.IOException;

public abstract class PointArrayRecord extends MetaRecord {
    protected Point[] points;

    protected PointArrayRecord() {
    }

    protected PointArrayRecord(Point[] points) {
        this.points = points;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws WmfException, IOException {
        int count = ByteUtils.readUnsignedShort(buffer, offset);
        offset += 2;
        // The count comes from the data, so it is checked against the buffer bytes left after it,
        // four per point, before the array is allocated. Example: a 22-byte buffer with the count
        // at offset 0 leaves 20 bytes, allowing at most 5 points, and a count of 6 throws.
        if (offset > buffer.length || count > (buffer.length - offset) / 4) {
            throw new IOException("Point count " + count + " exceeds record data");
        }
        points = new Point[count];
        for (int i = 0; i < count; i++) {
            points[i] = ByteUtils.readShortPoint(buffer, offset);
            offset += 4;
        }
    }

    @Override
    public int getFlags() {
        // 2 bytes of count plus 4 per point.
        return 2 + points.length * 4;
    }

    @Override
    public int serialize(byte[] buffer, int offset) {
        ByteUtils.writeShort(buffer, offset, (short) points.length);
        offset += 2;
        for (int i = 0; i < points.length; i++) {
            ByteUtils.writeShortPoint(buffer, offset, points[i]);
            offset += 4;
        }
        return offset;
    }
}
