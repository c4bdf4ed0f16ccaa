/*
 * Parses and plays a bitmap record whose raster op takes only 2 bytes, followed by a bounds
 * rectangle, a source origin and a bitmap payload. play builds the source rectangle from origin
 * and the size of bounds, so source and destination always share width and height.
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

public final class PointPlacement extends MetaRecord {

    Point origin;
    Rectangle bounds;
    int rasterOp;
    BmpImage payload;

    @Override
    public void write(byte[] buffer, int offset, int length) throws WmfException, IOException {
        // The raster op is read as a signed short and widened to int; serialize's cast back to
        // short restores the same 16 bits.
        rasterOp = ByteUtils.readShort(buffer, offset);
        offset += 2;
        // Shorts are stored y, x, height, width, then the origin as y, x.
        bounds = new Rectangle(ByteUtils.readShort(buffer, offset + 2), ByteUtils.readShort(buffer, offset), ByteUtils.readShort(buffer, offset + 6), ByteUtils.readShort(buffer, offset + 4));
        offset += 8;
        origin = new Point(ByteUtils.readShort(buffer, offset + 2), ByteUtils.readShort(buffer, offset));
        offset += 4;
        payload = new BmpImage();
        payload.readRawDib(buffer, offset, length);
    }

    @Override
    public int getType() {
        return RECORD_TYPE_2338;
    }

    @Override
    public int getFlags() {
        // 14 = 2 raster op + 8 bounds + 4 origin.
        return 14 + payload.getFileSize();
    }

    @Override
    public int serialize(byte[] buffer, int offset) {
        ByteUtils.writeShort(buffer, offset, (short) rasterOp);
        offset += 2;
        ByteUtils.writeShortPointReversed(buffer, offset, bounds.getLocation());
        offset += 4;
        ByteUtils.writeShortDimensionReversed(buffer, offset, bounds.getSize());
        offset += 4;
        ByteUtils.writeShortPointReversed(buffer, offset, origin);
        offset += 4;
        return payload.writeCoreHeader(buffer, offset);
    }

    @Override
    public void play(BaseRenderer renderer, Metafile2 metafile, int recordIndex) throws WmfException {
        // Example: bounds (10, 20, 30, 40) and origin (5, 6) give source (5, 6, 30, 40).
        renderer.drawBitmap(rasterOp, payload.getImage(), bounds, new Rectangle(origin.x, origin.y, bounds.width, bounds.height));
        super.play(renderer, metafile, recordIndex);
    }

    public Point getOrigin() {
        return origin;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public int getRasterOp() {
        return rasterOp;
    }

    public BmpImage getPayload() {
        return payload;
    }
}
