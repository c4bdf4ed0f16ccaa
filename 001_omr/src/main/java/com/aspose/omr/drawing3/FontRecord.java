/*
 * Record that wraps a Region and leaves all byte handling to it. write parses a new Region from
 * the buffer, getFlags and serialize use its WMF size and writer, and play passes the region to
 * the renderer as a slot.
 */
package com.aspose.omr.drawing3;

import com.aspose.omr.header.Region;
import com.aspose.omr.records7.MetaRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.wmf.error.WmfException;

import java.io.IOException;

public final class FontRecord extends MetaRecord
{
    Region region;

    public FontRecord()
    {
    }

    public FontRecord(Region region)
    {
        this.region = region;
    }

    @Override
    public void write(byte[] data, int index, int dataSize) throws WmfException, IOException
    {
        // The dataSize argument is not consulted; the Region's own reader decides how many bytes
        // it consumes.
        region = new Region();

        int limit = index + region.readWmf(data, index);
    }

    @Override
    public int getType()
    {
        return RECORD_TYPE_1791;
    }

    @Override
    public int getFlags()
    {
        return region.getRecordSize();
    }

    @Override
    public int serialize(byte[] data, int index)
    {
        return region.writeWmf(data, index);
    }

    @Override
    public void play(BaseRenderer renderer, Metafile2 metafile2, int flags) throws WmfException
    {
        renderer.addSlot((Object) this.region);
        super.play(renderer, metafile2, flags);
    }
}
