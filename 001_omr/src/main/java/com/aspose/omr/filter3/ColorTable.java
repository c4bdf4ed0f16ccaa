package com.aspose.omr.filter3;

import com.aspose.omr.bitmap.BrushColor;

public interface ColorTable
{
    /**
     * getCount, getIndices and getEntries cover the whole table, while the At methods return
     * single items.
     */
    int getCount();
    
    int[] getIndices();
    
    BrushColor[] getEntries();
    
    boolean isTransparent();
    
    int getCountAt(final int index);
    
    int indexOf(final BrushColor color);
    
    int getIndexAt(final int index);
    
    BrushColor getEntryAt(final int index);
}
