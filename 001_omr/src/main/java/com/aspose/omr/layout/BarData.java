/*
 * Mutable holder that pairs a per-row int array with an index and a layout configuration. The
 * setters store references as given, so the array is shared with the caller and not copied.
 */
package com.aspose.omr.layout;

import com.aspose.omr.page.LayoutConfig;

public class BarData 
{
    private int[] widths;
    private int index;
    private LayoutConfig barcode;

    public int[] getWidths()
    {
        return widths;
    }

    public void setWidths(int[] value)
    {
        widths = value;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int value)
    {
        index = value;
    }

    public LayoutConfig getBarcode()
    {
        return barcode;
    }

    public void setBarcode(LayoutConfig value)
    {
        barcode = value;
    }
}
