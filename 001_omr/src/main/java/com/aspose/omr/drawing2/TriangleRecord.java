/*
 * Holds a record that draws an image mapped through three corner points. write parses bounds,
 * three corners, a frame, a transform, drawing settings and two bitmaps, then maps three frame
 * corners through the transform. serialize writes the fixed fields back in the same order with
 * freshly computed block tables and appends both bitmaps. renderRecord draws the first bitmap from
 * corners to transformedCorners, so write must run first, since only write fills the bitmaps and
 * transformedCorners. Block offsets count from the record start, 8 bytes before the payload.
 */
package com.aspose.omr.drawing2;

import com.aspose.omr.bitmap2.BmpImage;
import com.aspose.omr.emf.records.Record;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.io.IOException;

public final class TriangleRecord extends
        Record {
    Rectangle bounds;
    /**
     * Allocated with three empty slots by the constructor and filled by write; serialize writes
     * all three, so each must be set.
     */
    Point[] corners;
    Rectangle frame;
    /**
     * Derived rather than stored in the byte layout: computed at the end of write and passed to
     * drawTransformedImage with corners.
     */
    Point2D[] transformedCorners;
    AffineTransform transform;
    Color color;
    int thickness;
    BmpImage firstPart;
    Point anchor;
    int angle;
    BmpImage secondPart;

    public TriangleRecord() {
        this.corners = new Point[3];
    }

    @Override
    public void write(byte[] data, int offset,
                       int size) throws WmfException, IOException {
        // Bitmap offsets are relative to the record start, 8 bytes before the payload.
        final int startOffset = offset - 8;
        this.bounds = ByteUtils.readRectangle(data, offset);
        offset += 16;
        // The three corners take 24 bytes right after bounds.
        for (int i = 0; i < 3; ++i) {
            this.corners[i] = ByteUtils.readPoint(data, offset);
            offset += 8;
        }
        final Point p = ByteUtils.readPoint(data, offset);
        offset += 8;
        final Dimension d = ByteUtils.readDimension(data, offset);
        offset += 8;
        this.frame = new Rectangle(p, d);
        this.transform = ByteUtils.readAffineTransform(data, offset);
        offset += 24;
        this.color = ByteUtils.readColor(data, offset);
        offset += 4;
        this.thickness = ByteUtils.readInt(data, offset);
        offset += 4;
        // First block table, relative to startOffset: the bitmap header's offset and size, then
        // the offset and size that readDibBlock takes as its second block.
        final int firstOffset = ByteUtils.readInt(data, offset);
        offset += 4;
        final int firstSize = ByteUtils.readInt(data, offset);
        offset += 4;
        final int firstMaskOffset = ByteUtils.readInt(data, offset);
        offset += 4;
        final int firstMaskSize = ByteUtils.readInt(data, offset);
        offset += 4;
        // anchor and angle sit between the two block tables.
        this.anchor = ByteUtils.readPoint(data, offset);
        offset += 8;
        this.angle = ByteUtils.readInt(data, offset);
        offset += 4;
        final int secondOffset = ByteUtils.readInt(data, offset);
        offset += 4;
        final int secondSize = ByteUtils.readInt(data, offset);
        offset += 4;
        final int secondMaskOffset = ByteUtils.readInt(data, offset);
        offset += 4;
        final int secondMaskSize = ByteUtils.readInt(data, offset);
        offset += 4;
        // All four blocks are checked before either bitmap is read, so a bad table throws before
        // firstPart or secondPart is replaced.
        checkBlock(data, startOffset, firstOffset, firstSize);
        checkBlock(data, startOffset, firstMaskOffset, firstMaskSize);
        checkBlock(data, startOffset, secondOffset, secondSize);
        checkBlock(data, startOffset, secondMaskOffset, secondMaskSize);
        offset = startOffset + firstOffset;
        (this.firstPart = new BmpImage()).readDibBlock(data,
                offset, firstSize, startOffset + firstMaskOffset, firstMaskSize);
        offset = startOffset + secondOffset;
        (this.secondPart = new BmpImage()).readDibBlock(data,
                offset, secondSize, startOffset + secondMaskOffset, secondMaskSize);
        // Top-left, top-right and bottom-left corners of the frame, mapped through the transform.
        this.transformedCorners = new Point2D[]{
                new Point2D.Float(this.frame.x, this.frame.y),
                new Point2D.Float(this.frame.x + this.frame.width, this.frame.y),
                new Point2D.Float(this.frame.x, this.frame.y + this.frame.height)
        };
        // The transform maps the three points in place. E.g. frame x 10, y 20, width 100, height
        // 50 gives (10,20), (110,20) and (10,70) before mapping, and an identity transform leaves
        // them unchanged.
        this.transform.transform(this.transformedCorners, 0,
                this.transformedCorners, 0, 3);
    }

    private static void checkBlock(byte[] data, int start, int relOffset,
                                   int length) throws IOException {
        final long begin = (long) start + relOffset;
        if (relOffset < 0 || length < 0 || begin < 0
                || begin + length > data.length) {
            throw new IOException("Bitmap block lies outside the record data");
        }
    }

    @Override
    public int getType() {
        return PLGBLT;
    }

    @Override
    public int getFlags() {
        // 132 fixed payload bytes: 16 bounds, 24 corners, 16 frame, 24 transform, 4 color, 4
        // thickness, 16 first table, 8 anchor, 4 angle and 16 second table.
        int res = 132;
        res += ((this.firstPart != null) ? this.firstPart.getSize() : 0);
        res += ((this.secondPart != null) ? this.secondPart.getSize() : 0);
        return res;
    }

    @Override
    public int serialize(byte[] data, int offset) {
        final int dataOffset = offset - 8;
        ByteUtils.writeRectangle(data, offset, this.bounds);
        offset += 16;
        for (int i = 0; i < 3; ++i) {
            ByteUtils.writePoint(data, offset, this.corners[i]);
            offset += 8;
        }
        ByteUtils.writePoint(data, offset, this.frame.getLocation());
        offset += 8;
        ByteUtils.writeDimension(data, offset, this.frame.getSize());
        offset += 8;
        ByteUtils.writeAffineTransform(data, offset,
                this.transform);
        offset += 24;
        ByteUtils.writeColor(data, offset, this.color);
        offset += 4;
        ByteUtils.writeInt(data, offset, this.thickness);
        offset += 4;

        int firstOffset = 0;
        int firstSize = 0;
        int firstMaskOffset = 0;
        int firstMaskSize = 0;

        if (this.firstPart != null) {
            // 140 is the 8-byte header plus the 132 fixed bytes. Non-pixel bytes fill the size
            // slot and pixel data the mask slot; e.g. getSize 500 with 450 pixel bytes gives
            // firstSize 50, firstMaskOffset 190 and firstMaskSize 450.
            firstOffset = 140;
            firstSize = this.firstPart.getSize() - this.firstPart.getPixelDataSize();
            firstMaskOffset = firstOffset + firstSize;
            firstMaskSize = this.firstPart.getPixelDataSize();
        }

        int secondOffset = 0;
        int secondSize = 0;
        int secondMaskOffset = 0;
        int secondMaskSize = 0;

        if (this.secondPart != null) {
            // The second bitmap follows both blocks of the first: with the numbers above, it
            // starts at 140 + 50 + 450 = 640.
            secondOffset = 140 + firstSize + firstMaskSize;
            secondSize = this.secondPart.getSize() - this.secondPart.getPixelDataSize();
            secondMaskOffset = secondOffset + secondSize;
            secondMaskSize = this.secondPart.getPixelDataSize();
        }

        // The tables go at the same payload positions write reads them from.
        ByteUtils.writeInt(data, offset, firstOffset);
        offset += 4;
        ByteUtils.writeInt(data, offset, firstSize);
        offset += 4;
        ByteUtils.writeInt(data, offset, firstMaskOffset);
        offset += 4;
        ByteUtils.writeInt(data, offset, firstMaskSize);
        offset += 4;
        ByteUtils.writePoint(data, offset, this.anchor);
        offset += 8;
        ByteUtils.writeInt(data, offset, this.angle);
        offset += 4;
        ByteUtils.writeInt(data, offset, secondOffset);
        offset += 4;
        ByteUtils.writeInt(data, offset, secondSize);
        offset += 4;
        ByteUtils.writeInt(data, offset, secondMaskOffset);
        offset += 4;
        ByteUtils.writeInt(data, offset, secondMaskSize);
        offset += 4;
        // Bitmaps are appended first then second, the order their offsets were computed in; the
        // result is the offset copyTo returns after the second.
        offset = this.firstPart.copyTo(data, offset);
        return this.secondPart.copyTo(data, offset);
    }

    @Override
    protected void renderRecord(final RecordSink sink,
                                 final Metafile2 wmfImage,
                                 int nestingLevel) throws WmfException {
        // Maps the first bitmap from the corners read from the payload onto the transformed frame
        // corners; secondPart is not drawn.
        sink.drawTransformedImage(this.firstPart.getImage(), this.corners,
                this.transformedCorners);
    }

    public BmpImage getFirstPart() {
        return this.firstPart;
    }
}
