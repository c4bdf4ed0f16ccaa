/*
 * Reads and writes the 32-byte body shared by the arc records, a bounding box and two radial
 * points, and builds an Arc2D from them; callers of createArc choose the closure type.
 */
package com.aspose.omr.emf.records;

import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.util2.ByteUtils;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.io.IOException;

/**
 * Ancestor for the arc records: the ellipse's bounding box, then the points that fix the radials
 * where the arc starts and ends.
 */
public abstract class ArcRecord extends Record {
    protected Rectangle box;
    protected Point start;
    protected Point end;

    @Override
    public void write(final byte[] buffer, int offset, final int size)
        throws WmfException, IOException {

        box = ByteUtils.readRectangle(buffer, offset);
        offset += 16;
        start = ByteUtils.readPoint(buffer, offset);
        offset += 8;
        end = ByteUtils.readPoint(buffer, offset);
    }

    @Override
    public int getFlags() {
        // 16 for the box plus 8 per point, as serialize writes.
        return 32;
    }

    @Override
    public int serialize(final byte[] dest, int offset) {
        ByteUtils.writeRectangle(dest, offset, box);
        offset += 16;
        ByteUtils.writePoint(dest, offset, start);
        offset += 8;
        ByteUtils.writePoint(dest, offset, end);
        return offset + 8;
    }

    /**
     * The arc from the start radial to the end radial, drawn in the sink's arc direction
     * (counter-clockwise unless set to clockwise); equal radials give the whole ellipse.
     */
    protected Arc2D createArc(RecordSink sink, int closure) {
        double startAngle = angleOf(start);
        double extent = angleOf(end) - startAngle;
        // Direction 2 forces a negative extent, so equal radials give -360.
        if (sink.getState().getArcDirection() == 2) {
            if (extent >= 0) {
                extent -= 360;
            }
        } else if (extent <= 0) {
            extent += 360;
        }
        return new Arc2D.Double(box.x, box.y, box.width, box.height, startAngle, extent, closure);
    }

    // Arc2D angles are measured on the box scaled to a square, with y pointing up.
    private double angleOf(Point p) {
        // Dividing by the box size maps the ellipse onto a unit circle, matching how Arc2D
        // measures angles; a zero side divides by 1 instead. Example: box (0, 0, 200, 100) and
        // point (200, 0) give dx 0.5 and dy -0.5, so 45°.
        double dx = (p.x - box.getCenterX()) / (box.width != 0 ? box.width : 1);
        double dy = (p.y - box.getCenterY()) / (box.height != 0 ? box.height : 1);
        return Math.toDegrees(Math.atan2(-dy, dx));
    }
}
