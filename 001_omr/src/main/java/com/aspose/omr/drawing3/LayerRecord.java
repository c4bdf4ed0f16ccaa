/*
 * Record carrying one int value; playing it asks the renderer to select the object identified by
 * that value and then runs the base play.
 */
package com.aspose.omr.drawing3;

import com.aspose.omr.records7.ShortRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.wmf.error.WmfException;

public final class LayerRecord extends ShortRecord
{

    public LayerRecord()
    {
    }

    public LayerRecord(int value)
    {
        super(value);
    }


    @Override
    public int getType()
    {
        return RECORD_TYPE_301;
    }

    @Override
    public void play(BaseRenderer renderer, Metafile2 metafile2, int flags) throws WmfException
    {
        renderer.selectObject(value);
        super.play(renderer, metafile2, flags);
    }
}
