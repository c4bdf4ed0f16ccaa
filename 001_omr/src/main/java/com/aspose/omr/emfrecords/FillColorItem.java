/*
 * Color record of type SETBKCOLOR. When rendered, it sets the sink's background color from the
 * color parsed by ColorItemBase.write. It has no color constructor, so write must set the color
 * before rendering.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;

public final class FillColorItem extends ColorItemBase
{
    @Override
    public int getType()
    {
        return SETBKCOLOR;
    }

    @Override
    protected void renderRecord(RecordSink out, Metafile2 g, int recordIndex) throws WmfException
    {
        out.setBackgroundColor(color);
    }
}
