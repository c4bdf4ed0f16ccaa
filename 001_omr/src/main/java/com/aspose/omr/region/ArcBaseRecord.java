package com.aspose.omr.region;

import com.aspose.omr.records7.BoundsRecord;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.io.IOException;

/**
 * Arc basic calculation.
 */
public abstract class ArcBaseRecord extends BoundsRecord {

    /**
     * Points whose direction from the bounds centre sets where the arc starts and ends. Their
     * distance from the centre is ignored.
     */
    Point startPoint, endPoint;

    /**
     * Constructor
     */
    public ArcBaseRecord() {
        super();
    }

    /**
     * Constructor
     *
     * @param bounds     Bounds for the object
     * @param startPoint Start point of the object
     * @param endPoint   End point of the object
     */
    protected ArcBaseRecord(final Rectangle bounds, final Point startPoint, final Point endPoint) {
        super(bounds);
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    /**
     * Utility method to assign the information the object
     *
     * @param dataBuffer bytes read
     * @param loc        index from which to start reading the buffer
     * @param len        length of the buffer
     * @throws WmfException            If record data is not valid.
     * @throws java.io.IOException
     */
    @Override
    public void write(final byte[] dataBuffer, int loc, final int len) throws WmfException, IOException {
        // The end point comes first in the data. Each point is y at loc and x at loc + 2.
        this.endPoint = new Point(ByteUtils.readShort(dataBuffer, loc + 2), ByteUtils.readShort(dataBuffer, loc));
        loc += 4;
        this.startPoint = new Point(ByteUtils.readShort(dataBuffer, loc + 2), ByteUtils.readShort(dataBuffer, loc));
        loc += 4;
        // Bounds follow the two points, 8 bytes in.
        super.write(dataBuffer, loc, len);
    }

    /**
     * Utility method to determine the size of the record data
     *
     * @return size of the record data in bytes
     */
    @Override
    public int getFlags() {
        // 8 bytes of bounds plus two 4-byte points, 16 in total.
        return super.getFlags() + 8;
    }

    /**
     * Utility method to write the object in the byte array
     *
     * @param metaBuffer buffer in which the data of the object has to be written
     * @param loc        index of buffer from where to start writting data of the object
     * @return index of the byte array from where data for the next field of the object can be written
     */
    @Override
    public int serialize(final byte[] metaBuffer, int loc) {
        // Mirrors write: end point, start point, then bounds.
        ByteUtils.writeShortPointReversed(metaBuffer, loc, this.endPoint);
        loc += 4;
        ByteUtils.writeShortPointReversed(metaBuffer, loc, this.startPoint);
        loc += 4;
        return super.serialize(metaBuffer, loc);
    }

    /**
     * Utility method to place the arc on the renderer
     *
     * @param arcDirection AD_CLOCKWISE or AD_COUNTERCLOCKWISE
     * @param closureWay   OPEN, CHORD, or PIE
     * @return Arc2D shape for rendering.
     */
    protected final Arc2D.Float buildArc(final int arcDirection, final int closureWay) {
        final float startAng = this.angleOf(this.startPoint);
        float endAng = this.angleOf(this.endPoint);
        // With direction 2 the end angle is pulled to or below the start, giving a negative
        // extent, which is a clockwise sweep on screen in Arc2D. Any other value gives a positive
        // extent. For example, start 90 and end 0 give -90 with direction 2 and 270 otherwise.
        if (arcDirection == 2) {
            if (endAng > startAng) {
                endAng -= 360.0f;
            }
        } else if (endAng < startAng) {
            endAng += 360.0f;
        }
        float range = endAng - startAng;
        // Equal start and end angles draw the full ellipse, not nothing.
        if (Math.abs(range) < 1.0E-5) {
            range = 360.0f;
        }
        // Closure is an Arc2D type: 0 OPEN, 1 CHORD, 2 PIE.
        return new Arc2D.Float(this.bounds, startAng, range, closureWay);
    }

    /**
     * Degrees in [0, 360) from the bounds centre. Y is negated because screen y grows downward.
     * With centre (50, 50), point (100, 50) gives 0 and point (50, 0) gives 90. A point exactly at
     * the centre gives NaN.
     */
    private float angleOf(final Point targetPoint) {
        final double dx = this.bounds.getCenterX();
        final double dy = this.bounds.getCenterY();
        double tempR = (targetPoint.x - dx) / this.bounds.getWidth();
        double YArc = (targetPoint.y - dy) / this.bounds.getHeight();
        final double rad = Math.sqrt(tempR * tempR + YArc * YArc);
        tempR /= rad;
        YArc /= rad;
        float angleVal = (float) (-Math.atan2(YArc, tempR) * 180.0 / 3.141592653589793);
        if (angleVal < 0.0f) {
            angleVal += 360.0f;
        }
        return angleVal;
    }
}
