/*
 * Record carrying one int value from ShortRecord; playing it asks the renderer to delete the
 * object identified by that value and then runs the base play.
 */
package com.aspose.omr.drawing3;

import com.aspose.omr.records7.ShortRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.wmf.error.WmfException;

public final class ClipRecord extends ShortRecord
{
    @Override
    public int getType()
    {
        return RECORD_TYPE_496;
    }

    public ClipRecord()
    {
    }

    public ClipRecord(int value)
    {
        super(value);
    }

    @Override
    public void play(BaseRenderer renderer, Metafile2 metafile2, int flags) throws WmfException
    {
        renderer.deleteObject(value);
        super.play(renderer, metafile2, flags);
    }
}
