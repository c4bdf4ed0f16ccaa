/*
 * Holds a one-pixel record, a point and a colour stored in 12 bytes, and renders it by filling a 1
 * by 1 rectangle at the point with the converted colour, then putting the previous paint back.
 */
package com.aspose.omr.drawing;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * EMR_SETPIXELV: one pixel at a logical point set to a colour.
 */
public final class SetPixelCommand extends Record {
    Point point;
    Color color;

    @Override
    public int getType() {
        return SETPIXELV;
    }

    @Override
    public void write(byte[] data, int offset, int size) throws WmfException, IOException {
        point = ByteUtils.readPoint(data, offset);
        // The colour follows the 8-byte point.
        color = ByteUtils.readColor(data, offset + 8);
    }

    @Override
    public int getFlags() {
        // Equals the 12 bytes serialize writes.
        return 12;
    }

    @Override
    public int serialize(byte[] dest, int offset) {
        ByteUtils.writePoint(dest, offset, point);
        ByteUtils.writeColor(dest, offset + 8, color);
        return offset + 12;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        Graphics2D graphics = sink.getGraphics();
        // Saved so the records after this one keep drawing with the paint they had before.
        Paint saved = graphics.getPaint();
        graphics.setPaint(sink.convertColor(color));
        // The pixel is drawn as a one-unit square in the record's coordinates.
        sink.fillShape(new Rectangle(point.x, point.y, 1, 1));
        graphics.setPaint(saved);
    }
}
