package com.aspose.omr.filter3;

import com.aspose.omr.bitmap.BrushColor;

public interface ColorTable
{
    /**
     * getCount, getValues and getEntries cover the whole table, while getValue and getEntryAt
     * return single items.
     */
    int getCount();
    
    int[] getValues();
    
    BrushColor[] getEntries();
    
    boolean isTransparent();
    
    int indexOfValue(final int argb);
    
    int indexOf(final BrushColor color);
    
    int getValue(final int index);
    
    BrushColor getEntryAt(final int index);
}
