/*
 * Holds a masked-blit record made of geometry, drawing settings and two bitmaps. write parses a
 * fixed 120-byte payload, then reads each bitmap from the blocks its offset table points to.
 * serialize writes the same fields in the same order with freshly computed tables and appends both
 * bitmaps. Block offsets in both directions count from the record start, 8 bytes before the
 * payload. getFlags adds both bitmap sizes to the 120 fixed bytes.
 */
package com.aspose.omr.drawing2;

import com.aspose.omr.bitmap2.BmpImage;
import com.aspose.omr.emf.records.Record;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.IOException;

public final class PictureRecord extends
        Record {
    /**
     * Fields are declared in payload order, with firstPart and secondPart standing where their
     * four-int block tables sit.
     */
    Rectangle bounds;
    Rectangle frame;
    int mode;
    Point origin;
    AffineTransform transform;
    Color color;
    int thickness;
    BmpImage firstPart;
    Point anchor;
    int angle;
    BmpImage secondPart;

    @Override
    public void write(byte[] data, int offset,
                       int size) throws WmfException, IOException {
        // Bitmap offsets are relative to the record start, 8 bytes before the payload.
        final int startOffset = offset - 8;
        this.bounds = ByteUtils.readRectangle(data, offset);
        offset += 16;
        final Point p = ByteUtils.readPoint(data, offset);
        offset += 8;
        final Dimension d = ByteUtils.readDimension(data, offset);
        offset += 8;
        this.frame = new Rectangle(p, d);
        this.mode = ByteUtils.readInt(data, offset);
        offset += 4;
        this.origin = ByteUtils.readPoint(data, offset);
        offset += 8;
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
        // All four blocks are checked before either bitmap is read, so a bad second table throws
        // before firstPart is replaced.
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
        return MASKBLT;
    }

    @Override
    public int getFlags() {
        // 120 fixed payload bytes: 16 bounds, 16 frame, 4 mode, 8 origin, 24 transform, 4 color, 4
        // thickness, 16 first table, 8 anchor, 4 angle and 16 second table.
        int flags = 120;
        if (this.firstPart != null) {
            flags += this.firstPart.getSize();
        }
        if (this.secondPart != null) {
            flags += this.secondPart.getSize();
        }
        return flags;
    }

    @Override
    public int serialize(byte[] data, int offset) {
        int itemDataOffset = offset - 8;
        ByteUtils.writeRectangle(data, offset, this.bounds);
        offset += 16;
        ByteUtils.writePoint(data, offset, this.frame.getLocation());
        offset += 8;
        ByteUtils.writeDimension(data, offset, this.frame.getSize());
        offset += 8;
        ByteUtils.writeInt(data, offset, this.mode);
        offset += 4;
        ByteUtils.writePoint(data, offset, this.origin);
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
            // 128 is the 8-byte header plus the 120 fixed bytes. Non-pixel bytes (getSize minus
            // getPixelDataSize) fill the size slot and pixel data the mask slot; e.g. getSize 1000
            // with 960 pixel bytes gives firstSize 40, firstMaskOffset 168 and firstMaskSize 960.
            firstOffset = 128;
            firstSize = this.firstPart.getSize() - this.firstPart.getPixelDataSize();
            firstMaskOffset = firstOffset + firstSize;
            firstMaskSize = this.firstPart.getPixelDataSize();
        }
        int secondOffset = 0;
        int secondSize = 0;
        int secondMaskOffset = 0;
        int secondMaskSize = 0;
        if (this.secondPart != null) {
            // The second bitmap starts after both blocks of the first: with the numbers above, 128
            // + 40 + 960 = 1128. With no first bitmap its sizes stay 0, so it starts at 128.
            secondOffset = 128 + firstSize + firstMaskSize;
            secondSize = this.secondPart.getSize() - this.secondPart.getPixelDataSize();
            secondMaskOffset = secondOffset + secondSize;
            secondMaskSize = this.secondPart.getPixelDataSize();
        }
        // The tables go at the same payload positions write reads them from, with the offsets
        // computed above.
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
        // Bitmaps are copied in table order, first then second, so the running offset matches the
        // computed offsets; an absent bitmap is skipped and its table entries stay 0.
        if (this.firstPart != null) {
            offset = this.firstPart.copyTo(data, offset);
        }
        if (this.secondPart != null) {
            offset = this.secondPart.copyTo(data, offset);
        }
        return offset;
    }

    public BmpImage getFirstPart() {
        return this.firstPart;
    }
}
