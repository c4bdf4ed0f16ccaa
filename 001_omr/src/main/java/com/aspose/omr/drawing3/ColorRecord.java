/*
 * Record of two shorts and a color that the renderer turns into a DashPattern slot. It can be
 * built from a lookup key, a bare color or a pen. write parses it from a buffer, and serialize
 * writes it back in a 10-byte layout.
 */
package com.aspose.omr.drawing3;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.bitmap2.DashPattern;
import com.aspose.omr.header.LookupKey;
import com.aspose.omr.records7.MetaRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Color;
import java.io.IOException;

public final class ColorRecord extends MetaRecord
{
    short width;
    short height;
    Color color;

    public ColorRecord()
    {
    }

    /**
     * The key's depth becomes width and its index becomes height, each cast to short.
     */
    public ColorRecord(LookupKey LookupKey)
    {
        this.color = LookupKey.getKind().getColor();
        this.width = (short) LookupKey.getDepth();
        this.height = (short) LookupKey.getIndex();
    }

    public ColorRecord(Color color)
    {
        this.color = color;
    }

    /**
     * For example join 0, cap 1 and dash style 2 give 2 | 8192 | 256 = 8450; join or cap values
     * other than 0 and 1 add no bits.
     */
    public ColorRecord(Pen pen)
    {
        this.color = BrushColor.toColor(pen.getPaint());

        // Line join and end cap flags are combined with the dash style
        int extraWidth = 0;

        switch (pen.getLineJoin())
        {
            case 0:
                extraWidth = 8192;
                break;
            case 1:
                extraWidth = 4096;
                break;
        }

        int moreExtraWidth = 0;

        switch (pen.getEndCap())
        {
            case 0:
                moreExtraWidth = 512;
                break;
            case 1:
                moreExtraWidth = 256;
                break;
        }

        this.width = (short) (pen.getDashStyle() | extraWidth | moreExtraWidth);
        this.height = (short) pen.getScale();
    }

    @Override
    public void write(byte[] data, int index, int dataSize) throws WmfException, IOException
    {
        this.width = ByteUtils.readShort(data, index); index += 2;
        // The buffer holds height twice (see serialize), so the index skips 4 bytes here to step
        // over the second copy and reach the color at offset 6.
        this.height = ByteUtils.readShort(data, index); index += 4;
        this.color = ByteUtils.readColor(data, index);
    }

    @Override
    public int getType()
    {
        return RECORD_TYPE_762;
    }

    @Override
    public int getFlags()
    {
        // Width takes 2 bytes, the two copies of height take 2 bytes each, and the color takes 4,
        // for 10 bytes.
        return 10;
    }

    @Override
    public int serialize(byte[] data, int index)
    {
        ByteUtils.writeShort(data, index, width); index += 2;
        ByteUtils.writeShort(data, index, height); index += 2;
        ByteUtils.writeShort(data, index, height); index += 2;
        ByteUtils.writeColor(data, index, this.color); index += 4;
        return index;
    }

    @Override
    public void play(BaseRenderer renderer, Metafile2 metafile2, int flags) throws WmfException
    {
        // Width and height become the inputs to DashPattern.createDashes, paired with the color.
        renderer.addSlot(new DashPattern(DashPattern.createDashes(width, height), color));
        super.play(renderer, metafile2, flags);
    }
}
