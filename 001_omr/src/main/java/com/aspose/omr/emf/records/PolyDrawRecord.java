/*
 * Holds a poly-draw record: bounds, a point count, the points and one type byte per point. write
 * reads the points through PointsRecord.readPoints and then the type bytes right after them.
 * serialize writes the same layout, counting the type bytes padded to 4. renderRecord walks points
 * and types together, turning them into moves, lines, Bezier curves and closed figures on the
 * sink.
 */
package com.aspose.omr.emf.records;

import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.util2.ByteUtils;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * Ancestor for the poly-draw records: bounds, a point count, the points and one type byte per
 * point (move, line or Bezier, with a close-figure bit).
 */
public abstract class PolyDrawRecord extends Record {
    static final int CLOSE_FIGURE = 0x01;
    static final int LINE_TO = 0x02;
    static final int BEZIER_TO = 0x04;
    /**
     * MOVE_TO combines the bits of LINE_TO and BEZIER_TO, so types are compared whole after the
     * close bit is cleared, never tested bit by bit.
     */
    static final int MOVE_TO = 0x06;

    protected Rectangle bounds;
    protected Point[] points;
    protected byte[] types;
    private final boolean shortPoints;

    protected PolyDrawRecord(boolean shortPoints) {
        this.shortPoints = shortPoints;
    }

    @Override
    public void write(final byte[] buffer, int offset, final int size)
        throws WmfException, IOException {

        bounds = ByteUtils.readRectangle(buffer, offset);
        offset += 16;
        int count = ByteUtils.readInt(buffer, offset);
        offset += 4;
        points = PointsRecord.readPoints(buffer, offset, count, shortPoints);
        // readPoints already checked count against the remaining bytes, so this product cannot
        // overflow.
        offset += count * (shortPoints ? 4 : 8);
        // The type bytes need count more bytes after the points; this is checked before they are
        // allocated.
        if (offset + count > buffer.length) {
            throw new WmfException("Invalid point type count: " + count);
        }
        types = new byte[count];
        System.arraycopy(buffer, offset, types, 0, count);
    }

    @Override
    public int getFlags() {
        // The type bytes are padded to a 4-byte boundary.
        return 20 + points.length * (shortPoints ? 4 : 8) + ByteUtils.alignTo4(types.length);
    }

    @Override
    public int serialize(final byte[] dest, int offset) {
        ByteUtils.writeRectangle(dest, offset, bounds);
        offset += 16;
        ByteUtils.writeInt(dest, offset, points.length);
        offset += 4;
        offset = PointsRecord.writePoints(dest, offset, points, shortPoints);
        System.arraycopy(types, 0, dest, offset, types.length);
        // The returned offset includes the padding of the type bytes: 5 type bytes move it on by
        // 8, as getFlags counts.
        return offset + ByteUtils.alignTo4(types.length);
    }

    @Override
    protected void renderRecord(final RecordSink sink, final Metafile2 file, final int index)
        throws WmfException {

        // start is the current figure's first point, the point a close bit draws back to.
        Point start = null;
        for (int i = 0; i < points.length; i++) {
            Point p = points[i];
            // With the close bit cleared, any value other than a move or a Bezier is drawn as a
            // line.
            int type = types[i] & ~CLOSE_FIGURE;
            if (type == MOVE_TO) {
                sink.moveTo(p.x, p.y);
                start = p;
            } else if (type == BEZIER_TO && i + 2 < points.length) {
                Point p2 = points[i + 1];
                Point p3 = points[i + 2];
                sink.strokeCurve(p.x, p.y, p2.x, p2.y, p3.x, p3.y);
                // Skipping the two used points leaves i on the curve's end point, so the close bit
                // checked below is the one stored there.
                i += 2;
            } else {
                sink.strokeLine(p.x, p.y);
            }
            // A figure that begins without a move uses its first drawn point as its start.
            if (start == null) {
                start = p;
            }
            // The close bit may sit on a move, line or Bezier end; start is not reset afterwards,
            // so a later figure without a move closes back to the same point.
            if ((types[i] & CLOSE_FIGURE) != 0) {
                // back to the figure's first point
                sink.strokeLine(start.x, start.y);
                sink.closePath();
            }
        }
    }
}
