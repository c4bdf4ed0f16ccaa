/*
 * Reads and writes a single 16-bit value and, on playback, hands it to the renderer's
 * restoreState; it uses the same 2-byte layout as ShortRecord but is kept as a separate final
 * class.
 */
package com.aspose.omr.wmf2;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.WmfRecord;

import java.io.IOException;

/**
 * <p>
 * Record with one 16-bit value that is passed to the renderer's restoreState.
 * </p>
 */
public final class ShortParamRecord extends WmfRecord
{
    // One short
    short value;

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(byte[] buffer, int offset, int length) throws WmfException, IOException
    {
        // Only the first two bytes at offset are read; length is ignored.
        this.value = ByteUtils.readShort(buffer, offset);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getType()
    {
        return RECORD_TYPE_295;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getFlags()
    {
        // Matches the two bytes serialize writes.
        return 2;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int serialize(byte[] buffer, int offset)
    {
        ByteUtils.writeShort(buffer, offset, this.value);

        // Returns the next free offset, so offset 10 gives 12.
        return offset + 2;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void play(BaseRenderer renderer,Metafile2 metafile, int length) throws WmfException
    {
        // Pairs with SaveDcRecord's saveState.
        renderer.restoreState(value);
        super.play(renderer, metafile,length);
    }
}
