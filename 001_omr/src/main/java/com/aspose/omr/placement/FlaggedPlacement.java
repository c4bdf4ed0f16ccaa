/*
 * Parses and plays a bitmap record that carries a wide flag, a mode word and a flags word ahead of
 * a bounds rectangle, a source origin and the payload. The wide flag is both kept as a field and
 * passed to the payload parser. play always uses the same fixed raster op. It takes the source
 * rectangle from origin with the size of bounds, so source and destination share width and height.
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

public final class FlaggedPlacement extends MetaRecord {

    Point origin;
    Rectangle bounds;
    short flags;
    short mode;
    boolean wide;
    BmpImage payload;

    @Override
    public void write(byte[] buffer, int offset, int length) throws WmfException, IOException {
        // Any nonzero short counts as wide; serialize writes it back as exactly 1 or 0.
        wide = ByteUtils.readShort(buffer, offset) != 0;
        offset += 2;
        mode = ByteUtils.readShort(buffer, offset);
        offset += 2;
        flags = ByteUtils.readShort(buffer, offset);
        offset += 2;
        // Here the shorts are stored y, x, height, width, unlike the height-first layout of
        // DestPlacement and RectPlacement; the origin below is stored y, x.
        bounds = new Rectangle(ByteUtils.readShort(buffer, offset + 2), ByteUtils.readShort(buffer, offset), ByteUtils.readShort(buffer, offset + 6), ByteUtils.readShort(buffer, offset + 4));
        offset += 8;
        origin = new Point(ByteUtils.readShort(buffer, offset + 2), ByteUtils.readShort(buffer, offset));
        offset += 4;
        payload = new BmpImage();
        payload.setData(buffer, offset, length - offset, wide);
    }

    @Override
    public int getType() {
        return RECORD_TYPE_3379;
    }

    @Override
    public int getFlags() {
        // 18 = three 2-byte words, the 8-byte bounds and the 4-byte origin.
        return 18 + payload.getSize();
    }

    @Override
    public int serialize(byte[] buffer, int offset) {
        ByteUtils.writeShort(buffer, offset, (short) (wide ? 1 : 0));
        offset += 2;
        ByteUtils.writeShort(buffer, offset, mode);
        offset += 2;
        ByteUtils.writeShort(buffer, offset, flags);
        offset += 2;
        ByteUtils.writeShortRectangleReversed(buffer, offset, bounds);
        offset += 8;
        ByteUtils.writeShortPointReversed(buffer, offset, origin);
        offset += 4;
        return payload.writeTo(buffer, offset);
    }

    @Override
    public void play(BaseRenderer renderer, Metafile2 metafile, int recordIndex) throws WmfException {
        // Example: bounds (10, 20, 30, 40) with origin (5, 6) copies source (5, 6, 30, 40) into
        // the bounds.
        renderer.drawBitmap(0x00CC0020, payload.getImage(), bounds, new Rectangle(origin, bounds.getSize()));
        super.play(renderer, metafile, recordIndex);
    }

    public Point getOrigin() {
        return origin;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public short getFlags3() {
        return flags;
    }

    public short getMode() {
        return mode;
    }

    public boolean isWide() {
        return wide;
    }

    public BmpImage getPayload() {
        return payload;
    }
}
