/*
 * Holds a bitmap-drawing record laid out like RectPlacement, with an extra 2-byte mode word after
 * the raster op, so 22 bytes of fixed fields come before the payload. An instance can start empty,
 * for write to fill from a buffer, or be built from a bitmap and two rectangles. serialize writes
 * each rectangle one short at a time in stored order. It then lets the payload write itself and
 * returns that call's result as the end offset.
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

public final class ExtendedPlacement extends MetaRecord {

    int rasterOp;
    short mode;
    Rectangle dest;
    Rectangle src;
    BmpImage payload;

    public ExtendedPlacement() {
    }

    /**
     * mode keeps its default of 0 and rasterOp gets the same fixed value that RectPlacement's
     * constructor uses; the payload and both rectangles are stored as given.
     */
    public ExtendedPlacement(BmpImage payload, Rectangle dest, Rectangle src) {
        this.rasterOp = 0x00CC0020;
        this.payload = payload;
        this.dest = dest;
        this.src = src;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws WmfException, IOException {
        rasterOp = ByteUtils.readInt(buffer, offset);
        offset += 4;
        mode = ByteUtils.readShort(buffer, offset);
        offset += 2;
        // Shorts are stored height, width, y, x, hence the reads from offset + 6 down to offset.
        dest = new Rectangle(ByteUtils.readShort(buffer, offset + 6), ByteUtils.readShort(buffer, offset + 4), ByteUtils.readShort(buffer, offset + 2), ByteUtils.readShort(buffer, offset));
        offset += 8;
        src = new Rectangle(ByteUtils.readShort(buffer, offset + 6), ByteUtils.readShort(buffer, offset + 4), ByteUtils.readShort(buffer, offset + 2), ByteUtils.readShort(buffer, offset));
        offset += 8;
        payload = new BmpImage();
        // The last argument is false here, where FlaggedPlacement passes its parsed wide flag.
        payload.setData(buffer, offset, length - offset, false);
    }

    @Override
    public int getType() {
        return RECORD_TYPE_3907;
    }

    @Override
    public int getFlags() {
        // 22 = 4 raster op + 2 mode + 8 per rectangle, matching the fixed fields serialize writes
        // before the payload.
        return 22 + payload.getByteCount();
    }

    @Override
    public int serialize(byte[] buffer, int offset) {
        ByteUtils.writeInt(buffer, offset, rasterOp);
        offset += 4;
        ByteUtils.writeShort(buffer, offset, mode);
        offset += 2;
        // Rectangles go out as height, width, y, x, the order write reads them in. Example: dest
        // (10, 20, 30, 40) is written as 40, 30, 20, 10.
        ByteUtils.writeShort(buffer, offset, (short) dest.height);
        offset += 2;
        ByteUtils.writeShort(buffer, offset, (short) dest.width);
        offset += 2;
        ByteUtils.writeShort(buffer, offset, (short) dest.y);
        offset += 2;
        ByteUtils.writeShort(buffer, offset, (short) dest.x);
        offset += 2;
        ByteUtils.writeShort(buffer, offset, (short) src.height);
        offset += 2;
        ByteUtils.writeShort(buffer, offset, (short) src.width);
        offset += 2;
        ByteUtils.writeShort(buffer, offset, (short) src.y);
        offset += 2;
        ByteUtils.writeShort(buffer, offset, (short) src.x);
        offset += 2;
        return payload.writeTo(buffer, offset);
    }

    @Override
    public void play(BaseRenderer renderer, Metafile2 metafile, int recordIndex) throws WmfException {
        renderer.drawBitmap(rasterOp, payload.getImage(), dest, src);
        super.play(renderer, metafile, recordIndex);
    }

    public int getRasterOp() {
        return rasterOp;
    }

    public short getMode() {
        return mode;
    }

    public Rectangle getDest() {
        return dest;
    }

    public Rectangle getSrc() {
        return src;
    }

    public BmpImage getPayload() {
        return payload;
    }
}
