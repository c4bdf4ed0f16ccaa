/*
 * Holds a position (two shorts) and a BmpImage, and moves them between a byte buffer and the
 * renderer. write parses x, y and the image from a buffer. getFlags reports the byte count that
 * serialize then fills in the same order. play hands the image to the renderer as a new slot
 * before the base play runs, and subclasses supply only the record type.
 */
package com.aspose.omr.drawing3;

import com.aspose.omr.bitmap2.Bitmap;
import com.aspose.omr.bitmap2.BmpImage;
import com.aspose.omr.bitmap2.ShapeRef;
import com.aspose.omr.records7.MetaRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;

import java.io.IOException;

public abstract class BaseRecord extends MetaRecord
{
    short x;
    short y;
    BmpImage image;

    BaseRecord()
    {
    }

    /**
     * Takes the position and image from the bitmap instead of parsing them from bytes.
     */
    BaseRecord(Bitmap bitmap)
    {
        this.x = bitmap.getX();
        this.y = bitmap.getY();
        this.image = bitmap.getImage();
    }

    @Override
    public void write(byte[] data, int index, int dataSize) throws WmfException, IOException
    {
        // Layout is x at offset 0 and y at offset 2, two bytes each, with image data from offset
        // 4; the image length passed on is dataSize minus the already advanced index.
        this.x = ByteUtils.readShort(data, index); index += 2;
        this.y = ByteUtils.readShort(data, index); index += 2;

        image = new BmpImage();
        image.setData(data, index, dataSize - index, false);
    }

    @Override
    public int getFlags()
    {
        // The 4 covers the x and y shorts; for example a 120-byte image gives 124.
        return 4 + image.getByteCount();
    }

    @Override
    public int serialize(byte[] data, int index)
    {
        ByteUtils.writeShort(data, index, x); index += 2;
        ByteUtils.writeShort(data, index, y); index += 2;
        return image.writeTo(data, index);
    }

    @Override
    public void play(BaseRenderer renderer, Metafile2 metafile2, int flags) throws WmfException
    {
        renderer.addSlot(new ShapeRef(image.getImage()));
        super.play(renderer, metafile2, flags);
    }

    public short getX()
    {
        return x;
    }

    public short getY()
    {
        return y;
    }

    public BmpImage getImage()
    {
        return image;
    }
}
