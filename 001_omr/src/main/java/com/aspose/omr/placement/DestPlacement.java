/*
 * Holds one metafile record that draws a bitmap from a source rectangle into a destination
 * rectangle. write parses a 4-byte raster op, two rectangles of four shorts each and a bitmap
 * payload from the buffer. serialize emits the same fields in the same order and returns the
 * offset that the payload's writeCoreHeader gives back. getFlags reports the fixed fields plus the
 * payload size, and play hands the parsed values to the renderer before running the base record's
 * play.
 */
package com.aspose.omr.placement;

import com.aspose.omr.bitmap2.BmpImage;
import com.aspose.omr.records7.MetaRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;
import java.awt.Rectangle;
import java.io.IOException;

public final class DestPlacement extends MetaRecord {

    int rasterOp;
    Rectangle destBounds;
    Rectangle srcBounds;
    BmpImage payload;

    @Override
    public void write(byte[] buffer, int offset, int length) throws WmfException, IOException {
        rasterOp = ByteUtils.readInt(buffer, offset);
        offset += 4;
        // Each rectangle is stored as four shorts in the order height, width, y, x, so the reads
        // run from offset + 6 down to offset to build x, y, width, height.
        destBounds = new Rectangle(ByteUtils.readShort(buffer, offset + 6), ByteUtils.readShort(buffer, offset + 4), ByteUtils.readShort(buffer, offset + 2), ByteUtils.readShort(buffer, offset));
        offset += 8;
        srcBounds = new Rectangle(ByteUtils.readShort(buffer, offset + 6), ByteUtils.readShort(buffer, offset + 4), ByteUtils.readShort(buffer, offset + 2), ByteUtils.readShort(buffer, offset));
        offset += 8;
        payload = new BmpImage();
        payload.readRawDib(buffer, offset, length);
    }

    @Override
    public int getType() {
        return RECORD_TYPE_2851;
    }

    @Override
    public int getFlags() {
        // 20 counts the 4-byte raster op and the two 8-byte rectangles that serialize writes
        // before the payload.
        return 20 + payload.getFileSize();
    }

    @Override
    public int serialize(byte[] buffer, int offset) {
        ByteUtils.writeInt(buffer, offset, rasterOp);
        offset += 4;
        ByteUtils.writeShortRectangleReversed(buffer, offset, destBounds);
        offset += 8;
        ByteUtils.writeShortRectangleReversed(buffer, offset, srcBounds);
        offset += 8;
        return payload.writeCoreHeader(buffer, offset);
    }

    @Override
    public void play(BaseRenderer renderer, Metafile2 metafile, int recordIndex) throws WmfException {
        // Destination comes before source, as they are stored.
        renderer.drawBitmap(rasterOp, payload.getImage(), destBounds, srcBounds);
        super.play(renderer, metafile, recordIndex);
    }

    public int getRasterOp() {
        return rasterOp;
    }

    public Rectangle getDestBounds() {
        return destBounds;
    }

    public Rectangle getSrcBounds() {
        return srcBounds;
    }

    public BmpImage getPayload() {
        return payload;
    }
}
