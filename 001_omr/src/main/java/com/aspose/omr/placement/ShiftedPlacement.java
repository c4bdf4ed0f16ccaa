/*
 * Parses and plays a bitmap record whose layout depends on whether bitmap data is present. write
 * reads the raster op, the destination position, an optional reserved word, the size and the
 * source origin, then the payload. getFlags and serialize pick the same variant by checking
 * whether the payload's byte count is zero. play turns origin plus size into a source rectangle,
 * flipping negative extents into positive ones before drawing into bounds.
 */
package com.aspose.omr.placement;

import com.aspose.omr.bitmap2.BmpImage;
import com.aspose.omr.records7.MetaRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

public final class ShiftedPlacement extends MetaRecord {

    Point origin;
    Rectangle bounds;
    BmpImage payload;
    int rasterOp;

    @Override
    public void write(byte[] buffer, int offset, int length) throws WmfException, IOException {
        rasterOp = ByteUtils.readInt(buffer, offset);
        offset += 4;
        short y1 = ByteUtils.readShort(buffer, offset);
        offset += 2;
        short x1 = ByteUtils.readShort(buffer, offset);
        offset += 2;
        // Records without bitmap data carry an extra reserved word here
        if (length == 18) {
            offset += 2;
        }
        short height = ByteUtils.readShort(buffer, offset);
        offset += 2;
        short width = ByteUtils.readShort(buffer, offset);
        offset += 2;
        short y2 = ByteUtils.readShort(buffer, offset);
        offset += 2;
        short x2 = ByteUtils.readShort(buffer, offset);
        offset += 2;
        // bounds takes x1, y1 as its corner and the size shorts as width and height; origin is the
        // source corner. Nothing is normalised here, so bounds may hold a negative width or
        // height.
        bounds = new Rectangle(x1, y1, width, height);
        origin = new Point(x2, y2);
        payload = new BmpImage();
        payload.setData(buffer, offset, length - offset, false);
    }

    @Override
    public int getType() {
        return RECORD_TYPE_2368;
    }

    @Override
    public int getFlags() {
        // With no data: 4 raster op + 4 position + 2 reserved + 8 size and origin = 18; with data
        // the reserved word is left out, so 16 plus the data.
        int dataLen = payload.getByteCount();
        if (dataLen == 0) {
            return 18;
        }
        return 16 + dataLen;
    }

    @Override
    public int serialize(byte[] buffer, int offset) {
        int dataLen = payload.getByteCount();
        ByteUtils.writeInt(buffer, offset, rasterOp);
        offset += 4;
        ByteUtils.writeShort(buffer, offset, (short) bounds.y);
        offset += 2;
        ByteUtils.writeShort(buffer, offset, (short) bounds.x);
        offset += 2;
        // The zero word is written only in the empty case, the layout that write recognises by a
        // length of 18.
        if (dataLen == 0) {
            ByteUtils.writeShort(buffer, offset, (short) 0);
            offset += 2;
        }
        ByteUtils.writeShort(buffer, offset, (short) bounds.height);
        offset += 2;
        ByteUtils.writeShort(buffer, offset, (short) bounds.width);
        offset += 2;
        ByteUtils.writeShort(buffer, offset, (short) origin.y);
        offset += 2;
        ByteUtils.writeShort(buffer, offset, (short) origin.x);
        offset += 2;
        return payload.writeTo(buffer, offset);
    }

    @Override
    public void play(BaseRenderer renderer, Metafile2 metafile, int recordIndex) throws WmfException {
        Rectangle source = new Rectangle(origin, bounds.getSize());
        // A negative extent is made positive and the corner moved back by it. Example: origin y 50
        // with height -30 becomes y 20, height 30, covering the same rows from 20 to 50.
        if (source.height < 0) {
            source.height = -source.height;
            source.y -= source.height;
        }
        if (source.width < 0) {
            source.width = -source.width;
            source.x -= source.width;
        }
        // Only the source is normalised; bounds is passed as parsed.
        renderer.drawBitmap(rasterOp, payload.getImage(), bounds, source);
        super.play(renderer, metafile, recordIndex);
    }

    public Point getOrigin() {
        return origin;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public BmpImage getPayload() {
        return payload;
    }

    public int getRasterOp() {
        return rasterOp;
    }
}
