/*
 * Record that keeps its payload as an opaque byte array. write copies dataSize bytes out of the
 * buffer, getFlags and serialize report and copy the same bytes back, and play passes the array
 * itself to the renderer as a slot.
 */
package com.aspose.omr.drawing3;

import com.aspose.omr.records7.MetaRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.wmf.error.WmfException;

import java.io.IOException;

public final class RawRecord extends MetaRecord
{
    byte[] data;

    public RawRecord()
    {
    }

    @Override
    public int getType()
    {
        return RECORD_TYPE_247;
    }

    @Override
    public int getFlags()
    {
        return data.length;
    }

    @Override
    public void write(byte[] _data, int index, int dataSize) throws WmfException, IOException
    {
        // The copy reads _data[index] through _data[index + dataSize - 1], so the buffer must hold
        // that many bytes past index or an ArrayIndexOutOfBoundsException is thrown.
        data = new byte[dataSize];

        for (int i = 0; i < dataSize; i++)
            data[i] = _data[index + i];
    }

    @Override
    public int serialize(byte[] _data, int index)
    {
        for (int i = 0; i < data.length; i++)
            _data[index + i] = data[i];

        return index + data.length;
    }

    @Override
    public void play(BaseRenderer thisInstance, Metafile2 metafile2, int flags) throws WmfException
    {
        thisInstance.addSlot(this.data);
        super.play(thisInstance, metafile2, flags);
    }
}
