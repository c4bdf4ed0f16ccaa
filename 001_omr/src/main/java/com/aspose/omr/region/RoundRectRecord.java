package com.aspose.omr.region;

import com.aspose.omr.records7.BoundsRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;
import java.io.IOException;

/**
 * Rounded rectangle. The data is 4 bytes of arc sizes followed by the 8-byte bounds from
 * BoundsRecord.
 */
public final class RoundRectRecord extends BoundsRecord {
    short arcWidth;
    short arcHeight;

    /**
     * Utility method to assign the information to the object
     *
     * @param dataBuffer bytes read
     * @param bLoc       index from which to start reading the buffer
     * @param len        length of the buffer
     * @throws com.aspose.omr.wmf.error.WmfException
     * @throws java.io.IOException
     */
    @Override
    public void write(final byte[] dataBuffer, int bLoc, final int len) throws WmfException, IOException {
        // Arc height comes first and arc width second, and both sit before the bounds.
        this.arcHeight = ByteUtils.readShort(dataBuffer, bLoc);
        bLoc += 2;
        this.arcWidth = ByteUtils.readShort(dataBuffer, bLoc);
        bLoc += 2;
        // Bounds start 4 bytes in, after the two arc shorts.
        super.write(dataBuffer, bLoc, len);
    }

    /**
     * Utility method to determine the sub type of the object
     *
     * @return type of the object
     */
    @Override
    public int getType() {
        return RECORD_TYPE_1564;
    }

    /**
     * Utility method to determine the size of the record data
     *
     * @return size of the record data in bytes
     */
    @Override
    public int getFlags() {
        // 8 bytes of bounds plus 4 bytes of arc sizes, 12 in total.
        return super.getFlags() + 4;
    }

    /**
     * Utility method to write the object in the byte array
     *
     * @param metaBuffer buffer in which the data of the object has to be written
     * @param mLoc       index of buffer from where to start writting data of the object
     * @return index of the byte array from where data for the next field of the object can be written
     */
    @Override
    public int serialize(final byte[] metaBuffer, int mLoc) {
        // Same order as write, height then width, so a read and write round trip keeps the layout.
        ByteUtils.writeShort(metaBuffer, mLoc, this.arcHeight);
        mLoc += 2;
        ByteUtils.writeShort(metaBuffer, mLoc, this.arcWidth);
        mLoc += 2;
        return super.serialize(metaBuffer, mLoc);
    }

    /**
     * Utility method to render the object
     *
     * @param objRenderer renderer
     * @param metafile    metafile
     * @param index       index of the object
     * @throws com.aspose.omr.wmf.error.WmfException
     */
    @Override
    public void play(final BaseRenderer objRenderer, final Metafile2 metafile, final int index) throws WmfException {
        // RoundRectangle2D takes the full width and height of the corner arcs, not radii. A
        // negative bounds width from BoundsRecord yields an empty shape.
        final java.awt.geom.RoundRectangle2D.Float roundRect = new java.awt.geom.RoundRectangle2D.Float(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height, this.arcWidth, this.arcHeight);
        // Always filled. It is stroked only when isTextClipping returns true.
        objRenderer.fillShape(roundRect);
        if (objRenderer.isTextClipping()) {
            objRenderer.strokeShape(roundRect);
        }
        super.play(objRenderer, metafile, index);
    }
}
