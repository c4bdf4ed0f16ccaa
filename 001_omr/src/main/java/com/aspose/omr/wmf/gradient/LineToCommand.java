/*
 * A single-point record that reports LINETO as its type. The two-int constructor wraps the
 * coordinates in a new Point, and playback passes that point's x and y to the sink's strokeLine.
 */
package com.aspose.omr.wmf.gradient;

import com.aspose.omr.emf.records.PointRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Point;

/**
 * EMR_LINETO: a line from the current point, which then moves to the given point.
 */
public final class LineToCommand extends PointRecord {

    public LineToCommand() {
    }

    public LineToCommand(int x, int y) {
        this.point = new Point(x, y);
    }

    @Override
    public int getType() {
        return LINETO;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        // Only the end point is sent, so where the line starts is up to the sink's own state.
        sink.strokeLine(point.x, point.y);
    }
}
