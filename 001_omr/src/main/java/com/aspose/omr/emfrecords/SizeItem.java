/*
 * Dimension record of type SETWINDOWEXTEX whose rendering sets the sink's window extent to the
 * stored size.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;

import java.awt.Dimension;

/** Size record */
public final class SizeItem extends DimensionItemBase
{
    public SizeItem()
    {
    }

    /**
     * For example, (640, 480) renders as a window extent of 640 by 480.
     */
    public SizeItem(int width, int height)
    {
        this.size = new Dimension(width, height);
    }

    @Override
    public int getType()
    {
        return SETWINDOWEXTEX;
    }

    @Override
    protected void renderRecord(RecordSink out, Metafile2 g, int recordIndex) throws WmfException
    {
        out.setWindowExtent(size);
    }

    /**
     * Returns the stored Dimension object itself, so changing it also changes what later rendering
     * uses.
     */
    public Dimension getSize2()
    {
        return size;
    }
}
