/*
 * Parses, writes back and plays a fixed-size record made of a 4-byte value followed by one
 * rectangle, 12 bytes in all. play passes that value to drawBitmap in the raster-op position, with
 * a null image and the same rectangle as both destination and source.
 */
package com.aspose.omr.region;

import com.aspose.omr.records7.MetaRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;
import java.awt.Rectangle;
import java.io.IOException;

public final class ClipRectRecord extends MetaRecord {
    int objectHandle;
    Rectangle bounds;

    @Override
    public void write(byte[] buffer, int offset, int length) throws WmfException, IOException {
        objectHandle = ByteUtils.readInt(buffer, offset);
        offset += 4;
        // Shorts are stored height, width, y, x; offset is not advanced because nothing follows.
        bounds = new Rectangle(ByteUtils.readShort(buffer, offset + 6), ByteUtils.readShort(buffer, offset + 4), ByteUtils.readShort(buffer, offset + 2), ByteUtils.readShort(buffer, offset));
    }

    @Override
    public int getType() {
        return 1565;
    }

    @Override
    public int getFlags() {
        return 12;
    }

    @Override
    public int serialize(byte[] buffer, int offset) {
        ByteUtils.writeInt(buffer, offset, objectHandle);
        offset += 4;
        ByteUtils.writeShort(buffer, offset, (short) bounds.height);
        offset += 2;
        ByteUtils.writeShort(buffer, offset, (short) bounds.width);
        offset += 2;
        ByteUtils.writeShort(buffer, offset, (short) bounds.y);
        offset += 2;
        ByteUtils.writeShort(buffer, offset, (short) bounds.x);
        offset += 2;
        // Returns the offset just past the 12 bytes written.
        return offset;
    }

    @Override
    public void play(BaseRenderer renderer, Metafile2 metafile, int recordIndex) throws WmfException {
        renderer.drawBitmap(objectHandle, null, bounds, bounds);
        super.play(renderer, metafile, recordIndex);
    }
}
