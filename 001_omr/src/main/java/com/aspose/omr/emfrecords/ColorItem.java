/*
 * Color record reported as type 24. Rendering sets the sink's text color, and ColorItemBase parses
 * and serializes the color.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;

import java.awt.Color;

/** Color record */
public final class ColorItem extends ColorItemBase
{
    public ColorItem()
    {
    }

    /**
     * The color is stored as given, so a null here reaches setTextColor unchanged when the record
     * is rendered.
     */
    public ColorItem(Color color)
    {
        this.color = color;
    }

    @Override
    public int getType()
    {
        return 24;
    }

    @Override
    protected void renderRecord(RecordSink out, Metafile2 g, int recordIndex) throws WmfException
    {
        out.setTextColor(color);
    }
}
