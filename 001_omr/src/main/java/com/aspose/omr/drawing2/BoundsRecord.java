/*
 * Holds one stretched-bitmap drawing record. write parses the fixed fields and a bitmap from a
 * record byte array, and serialize lays the same fields back out in the same order, followed by
 * the bitmap bytes. renderRecord hands the bitmap to a RecordSink, which stretches it from area
 * onto frame. The frame rectangle is split in the byte layout: its location comes near the start
 * and its size at the end, so both directions must keep that split. Offsets of the bitmap blocks
 * count from the record start, 8 bytes before the payload that write and serialize receive.
 */
package com.aspose.omr.drawing2;

import com.aspose.omr.bitmap2.BmpImage;
import com.aspose.omr.emf.records.Record;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

public final class BoundsRecord extends
        Record {
    /**
     * Read from the first 16 payload bytes and written back unchanged; renderRecord does not use
     * it.
     */
    Rectangle bounds;
    /**
     * Destination rectangle handed to drawStretchedImage; its location and size sit at opposite
     * ends of the fixed fields.
     */
    Rectangle frame;
    /**
     * Source region within the bitmap, handed to drawStretchedImage after frame.
     */
    Rectangle area;
    int flags;
    int rasterOperation;
    /**
     * Bitmap parsed by write from the two blocks; serialize and renderRecord both call into it, so
     * they need it set.
     */
    BmpImage part;

    /**
     * destRect becomes both bounds and frame, and sourceRect becomes area. flags stays 0.
     */
    public BoundsRecord(final BmpImage bmp,
                         final Rectangle sourceRect,
                         final Rectangle destRect) {
        this.part = bmp;
        this.bounds = destRect;
        // 0xCC0020, the plain source-copy raster operation
        this.rasterOperation = 13369376;
        this.area = sourceRect;
        this.frame = destRect;
    }

    public BoundsRecord() {

    }

    @Override
    public void write(byte[] data, int offset,
                       int size) throws WmfException, IOException {
        // Bitmap offsets are relative to the record start, 8 bytes before the payload.
        final int startOffset = offset - 8;
        this.bounds = ByteUtils.readRectangle(data, offset);
        offset += 16;
        // The frame location is read here, but its size comes only at the end of the payload. The
        // two are joined after rasterOperation.
        final Point p1 = ByteUtils.readPoint(data, offset);
        offset += 8;
        this.area = new Rectangle(ByteUtils.readPoint(data, offset),
                ByteUtils.readDimension(data, offset + 8));
        offset += 16;
        // Block table of two offset/size pairs, both relative to startOffset; readDibBlock takes
        // the first pair as the image block and the second as its second block.
        final int imageOffset = ByteUtils.readInt(data, offset);
        offset += 4;
        final int imageSize = ByteUtils.readInt(data, offset);
        offset += 4;
        final int maskOffset = ByteUtils.readInt(data, offset);
        offset += 4;
        final int maskSize = ByteUtils.readInt(data, offset);
        offset += 4;
        this.flags = ByteUtils.readInt(data, offset);
        offset += 4;
        this.rasterOperation = ByteUtils.readInt(data, offset);
        offset += 4;
        this.frame = new Rectangle(p1, ByteUtils.readDimension(data, offset));
        offset += 8;
        // Both blocks are checked before readDibBlock touches the array, so a table pointing
        // outside data ends in an IOException rather than a read past the end.
        checkBlock(data, startOffset, imageOffset, imageSize);
        checkBlock(data, startOffset, maskOffset, maskSize);
        offset = startOffset + imageOffset;
        (this.part = new BmpImage()).readDibBlock(data,
                offset, imageSize, startOffset + maskOffset, maskSize);
    }

    /**
     * Sums in long so a large relOffset cannot wrap; e.g. start 100, relOffset 80, length 40 with
     * a 200-byte array ends at 220 and throws, while offset 0 with size 0 passes.
     */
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
        return STRETCHDIBITS;
    }

    @Override
    public int getFlags() {
        // 72 is the fixed payload: 16 bounds, 8 frame location, 16 area, 16 block table, 4 flags,
        // 4 rasterOperation and 8 frame size; the bitmap's getSize() is added on top.
        int res = 72;
        res += ((this.part != null) ? this.part.getSize() : 0);
        return res;
    }

    @Override
    public int serialize(byte[] data, int offset) {
        final int dataOffset = offset - 8;
        ByteUtils.writeRectangle(data, offset, this.bounds);
        offset += 16;
        // The order mirrors write: frame location, area, block table, flags, rasterOperation, then
        // frame size.
        ByteUtils.writePoint(data, offset, this.frame.getLocation());
        offset += 8;
        ByteUtils.writePoint(data, offset, this.area.getLocation());
        offset += 8;
        ByteUtils.writeDimension(data, offset, this.area.getSize());
        offset += 8;
        int dataPartOffset = 0;
        int dataPartSize = 0;
        int dataPartMaskOffset = 0;
        int dataPartMaskSize = 0;
        if (this.part != null) {
            // 80 is the 8-byte record header plus the 72 fixed bytes, so the header block starts
            // right after frame size and the pixel data follows it in the second slot.
            dataPartOffset = 80;
            dataPartSize = this.part.getHeaderSize();
            dataPartMaskOffset = dataPartOffset + dataPartSize;
            dataPartMaskSize = this.part.getPixelDataSize();
        }
        ByteUtils.writeInt(data, offset, dataPartOffset);
        offset += 4;
        ByteUtils.writeInt(data, offset, dataPartSize);
        offset += 4;
        ByteUtils.writeInt(data, offset, dataPartMaskOffset);
        offset += 4;
        ByteUtils.writeInt(data, offset, dataPartMaskSize);
        offset += 4;
        ByteUtils.writeInt(data, offset, this.flags);
        offset += 4;
        ByteUtils.writeInt(data, offset, this.rasterOperation);
        offset += 4;
        ByteUtils.writeDimension(data, offset, this.frame.getSize());
        offset += 8;
        // Returns the offset that copyTo gives back after appending the bitmap.
        return this.part.copyTo(data, offset);
    }

    @Override
    protected void renderRecord(final RecordSink sink,
                                 final Metafile2 wmfImage,
                                 int nestingLevel) throws WmfException {
        // rasterOperation is the value read by write or set by the constructor; frame is the
        // destination and area the source.
        sink.drawStretchedImage(this.rasterOperation, this.part.getImage(),
                this.frame, this.area);
    }

    public BmpImage getPart() {
        return this.part;
    }
}
