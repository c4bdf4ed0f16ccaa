/*
 * Holds a rounded-rectangle record's 24 data bytes, a 16-byte rectangle and then the corner size,
 * and renders it as one RoundRectangle2D passed first to fillPathShape and then to addShape.
 */
package com.aspose.omr.drawing;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;
import java.io.IOException;

/**
 * EMR_ROUNDRECT: a filled and outlined rectangle whose corners are ellipses of the given size.
 */
public final class RoundRectCommand extends Record {
    Rectangle bounds;
    Dimension corner;

    @Override
    public int getType() {
        return ROUNDRECT;
    }

    @Override
    public void write(byte[] data, int offset, int size) throws WmfException, IOException {
        bounds = ByteUtils.readRectangle(data, offset);
        // The corner width and height follow the 16-byte rectangle.
        corner = ByteUtils.readDimension(data, offset + 16);
    }

    @Override
    public int getFlags() {
        // Equals the 24 bytes serialize writes.
        return 24;
    }

    @Override
    public int serialize(byte[] dest, int offset) {
        ByteUtils.writeRectangle(dest, offset, bounds);
        ByteUtils.writeDimension(dest, offset + 16, corner);
        return offset + 24;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        // RoundRectangle2D takes the corner size as the full ellipse width and height, not radii,
        // so a 20 by 10 corner curves over 10 across and 5 down.
        Shape shape = new RoundRectangle2D.Double(bounds.x, bounds.y, bounds.width, bounds.height,
                corner.width, corner.height);
        sink.fillPathShape(shape);
        sink.addShape(shape);
    }
}
