/*
 * Dimension record that reports SETVIEWPORTEXTEX. When rendered, it hands its width and height to
 * the sink as the viewport extent.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;

import java.awt.Dimension;

/** Dimension record */
public final class DimensionItem extends DimensionItemBase
{
    public DimensionItem()
    {
    }

    /**
     * Builds the extent directly; for example, (800, 600) renders as a viewport extent of 800 by
     * 600.
     */
    public DimensionItem(int width, int height)
    {
        this.size = new Dimension(width, height);
    }

    @Override
    public int getType()
    {
        return SETVIEWPORTEXTEX;
    }

    @Override
    protected void renderRecord(RecordSink out, Metafile2 g, int recordIndex) throws WmfException
    {
        out.setViewportExtent(size);
    }
}
