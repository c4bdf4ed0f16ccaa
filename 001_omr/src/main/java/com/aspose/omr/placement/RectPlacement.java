/*
 * Holds a bitmap record with a 4-byte raster op, a destination rectangle, a source rectangle and a
 * payload, using 20 bytes of fixed fields. An empty instance is filled by write from a buffer,
 * while the three-argument constructor sets the fields directly with a fixed default raster op.
 * serialize writes the fields in the order write reads them and returns whatever offset the
 * payload's writeTo returns. The class is not final, so a subclass can override its methods.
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

public class RectPlacement extends MetaRecord {

    int rasterOp;
    Rectangle destBounds;
    Rectangle srcBounds;
    BmpImage payload;

    public RectPlacement() {
    }

    public RectPlacement(BmpImage payload, Rectangle dest, Rectangle src) {
        // Same default raster op as ExtendedPlacement's constructor.
        this.rasterOp = 0x00CC0020;
        this.payload = payload;
        this.destBounds = dest;
        this.srcBounds = src;
    }

    @Override
    public void write(byte[] data, int index, int length) throws WmfException, IOException {
        rasterOp = ByteUtils.readInt(data, index);
        index += 4;
        // Stored order is height, width, y, x, hence the descending reads.
        destBounds = new Rectangle(ByteUtils.readShort(data, index + 6), ByteUtils.readShort(data, index + 4), ByteUtils.readShort(data, index + 2), ByteUtils.readShort(data, index));
        index += 8;
        srcBounds = new Rectangle(ByteUtils.readShort(data, index + 6), ByteUtils.readShort(data, index + 4), ByteUtils.readShort(data, index + 2), ByteUtils.readShort(data, index));
        index += 8;
        payload = new BmpImage();
        // The payload parser gets the bytes from index up to length, with the wide flag off.
        payload.setData(data, index, length - index, false);
    }

    @Override
    public int getType() {
        return RECORD_TYPE_2881;
    }

    @Override
    public int getFlags() {
        return 20 + payload.getByteCount();
    }

    @Override
    public int serialize(byte[] data, int index) {
        ByteUtils.writeInt(data, index, rasterOp);
        index += 4;
        // Each value is written one short at a time in the order write reads them; casting to
        // short keeps only the low 16 bits, so coordinates outside the short range do not come
        // back unchanged.
        ByteUtils.writeShort(data, index, (short) destBounds.height);
        index += 2;
        ByteUtils.writeShort(data, index, (short) destBounds.width);
        index += 2;
        ByteUtils.writeShort(data, index, (short) destBounds.y);
        index += 2;
        ByteUtils.writeShort(data, index, (short) destBounds.x);
        index += 2;
        ByteUtils.writeShort(data, index, (short) srcBounds.height);
        index += 2;
        ByteUtils.writeShort(data, index, (short) srcBounds.width);
        index += 2;
        ByteUtils.writeShort(data, index, (short) srcBounds.y);
        index += 2;
        ByteUtils.writeShort(data, index, (short) srcBounds.x);
        index += 2;
        return payload.writeTo(data, index);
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
