package com.aspose.omr.region;

import com.aspose.omr.records7.MetaRecord;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;
import java.awt.Point;
import java.io.IOException;

/**
 * Set of polygons stored as a polygon count, then one point count per polygon, then every point as
 * 4 bytes. With 2 polygons of 3 and 4 points, that is 2 + 2*2 + 7*4 = 34 data bytes.
 */
public final class PolyPolygonRecord extends MetaRecord {
    Point[][] polyPoints;

    /**
     * Constructor
     */
    public PolyPolygonRecord() {
        super();
    }

    /**
     * Constructor
     *
     * @param pPoints Point matrix to be set for the polyploygon object
     */
    public PolyPolygonRecord(final Point[][] pPoints) {
        this.polyPoints = pPoints;
    }

    /**
     * Utility method to assign the information to the object
     *
     * @param oBuffer bytes read
     * @param val     index from which to start reading the buffer
     * @param length  length of the buffer
     * @throws com.aspose.omr.wmf.error.WmfException
     * @throws java.io.IOException
     */
    @Override
    public void write(final byte[] oBuffer, final int val, final int length) throws WmfException, IOException {
        // Bounds are checked against the whole array length, not len. A negative count or too few
        // bytes for the per-polygon counts is rejected before any array is allocated.
        final short countVal = ByteUtils.readShort(oBuffer, val);
        int i = val + 2;
        if (countVal < 0 || (long) i + (long) countVal * 2 > oBuffer.length) {
            throw new WmfException("PolyPolygon record broken.");
        }
        this.polyPoints = new Point[countVal][];
        int pListTot = 0;
        // The counter is a short, which is enough because countVal is a non-negative short.
        for (short k = 0; k < countVal; ++k) {
            final short ptCount = ByteUtils.readShort(oBuffer, i);
            i += 2;
            if (ptCount < 0) {
                throw new WmfException("PolyPolygon record broken.");
            }
            // pListTot is a running total of points. It cannot overflow an int, since it holds at
            // most 32767 counts of at most 32767 each.
            pListTot += ptCount;
            // Every point seen so far needs 4 bytes after the current offset, so an oversized
            // count fails early.
            if ((long) pListTot * 4 > (long) oBuffer.length - i) {
                throw new WmfException("PolyPolygon record broken.");
            }
            this.polyPoints[k] = new Point[ptCount];
        }
        // Repeats the check once all counts are read, and covers the case of zero polygons.
        if ((long) pListTot * 4 > (long) oBuffer.length - i) {
            throw new WmfException("PolyPolygon record broken.");
        }
        // Points follow all the counts, filling the polygons in order, each read as 4 bytes.
        for (int k = 0; k < this.polyPoints.length; ++k) {
            for (int l = 0; l < this.polyPoints[k].length; ++l) {
                this.polyPoints[k][l] = ByteUtils.readShortPoint(oBuffer, i);
                i += 4;
            }
        }
    }

    /**
     * Utility method to determine the sub type of the object
     *
     * @return type of the object
     */
    @Override
    public int getType() {
        return RECORD_TYPE_1336;
    }

    /**
     * Utility method to determine the size of the record data
     *
     * @return size of the record data in bytes
     */
    @Override
    public int getFlags() {
        int size = 0;
        for (int i = 0; i < this.polyPoints.length; ++i) {
            size += this.polyPoints[i].length;
        }
        // 2 bytes for the polygon count, 2 per polygon for its point count, and 4 per point.
        return 2 + this.polyPoints.length * 2 + size * 4;
    }

    /**
     * Utility method to write the object in the byte array
     *
     * @param oBuffer buffer in which the data of the object has to be written
     * @param val     index of buffer from where to start writting data of the object
     * @return index of the byte array from where data for the next field of the object can be written
     */
    @Override
    public int serialize(final byte[] oBuffer, int val) {
        // Counts are narrowed to short, so more than 32767 polygons or points would not read back.
        ByteUtils.writeShort(oBuffer, val, (short) this.polyPoints.length);
        val += 2;
        for (int i = 0; i < this.polyPoints.length; ++i) {
            ByteUtils.writeShort(oBuffer, val, (short) this.polyPoints[i].length);
            val += 2;
        }
        for (int j = 0; j < this.polyPoints.length; ++j) {
            for (int k = 0; k < this.polyPoints[j].length; ++k) {
                ByteUtils.writeShortPoint(oBuffer, val, this.polyPoints[j][k]);
                val += 4;
            }
        }
        return val;
    }

    /**
     * Utility method to render the object
     *
     * @param objRenderer renderer
     * @param mFil        metafile
     * @param kArg        index of the object
     * @throws com.aspose.omr.wmf.error.WmfException
     */
    @Override
    public void play(final BaseRenderer objRenderer, final Metafile2 mFil, final int kArg) throws WmfException {
        // super.play is the empty default in MetaRecord.
        objRenderer.polyPolygon(this.polyPoints);
        super.play(objRenderer, mFil, kArg);
    }
}
