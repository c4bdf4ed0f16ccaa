/*
 * Record carrying one int value; playing it fetches the renderer's slot at that value with
 * getSlot, passes the result to addSlot, then runs the base play.
 */
package com.aspose.omr.drawing3;

import com.aspose.omr.records7.ShortRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.wmf.error.WmfException;

public final class ObjectIndexRecord extends ShortRecord
{

    public ObjectIndexRecord()
    {
    }

    public ObjectIndexRecord(int value)
    {
        super(value);
    }

    @Override
    public int getType()
    {
        return RECORD_TYPE_300;
    }

    @Override
    public void play(BaseRenderer thisInstance, Metafile2 metafile2, int flags) throws WmfException
    {
        thisInstance.addSlot(thisInstance.getSlot(value));
        super.play(thisInstance, metafile2, flags);
    }
}
