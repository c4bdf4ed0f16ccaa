/*
 * Shared state for YCbCr to RGB conversion. Four static fixed-point chroma tables are filled once
 * by the static initializer, and afterInit copies a per-instance range-limit table into lookup.
 * Subclasses add luma to a table entry and index the range-limit table at lookup.getCount() plus
 * that sum.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.jpeg7.CodeTables;
import com.aspose.omr.jpeg7.ComponentState;

public abstract class YccConverterBase extends ColorConverter
{
    /**
     * Number of fraction bits in the fixed-point values, so 1.0 is 65536.
     */
    protected static final int fixedShift = 16;
    
    protected ComponentState lookup;
    
    // Lookup tables
    protected static int[] cbBlueTable;
    protected static int[] cbGreenTable;
    protected static int[] crGreenTable;
    protected static int[] crRedTable;
    
    protected YccConverterBase()
    {
        this.lookup = new ComponentState();
    }
    
    /** 
     Creates rangeLimitTable.
     
    */
    @Override
    protected void afterInit()
    {
        // Create range limit table for conversion from YCbCr to RGB
        CodeTables.createByteTable().copyTo(this.lookup);
    }
    
    /** 
     Fills the fixed point lookup tables.
     
    */
    private static void initTables()
    {
        crRedTable = new int[256];
        cbBlueTable = new int[256];
        crGreenTable = new int[256];
        cbGreenTable = new int[256];
        int i = 0;
        // i runs from 0 to 255 while j = i - 128 is the signed chroma value.
        for (int j = -128; i < 256; j++)
        {
            // Red and blue entries are rounded integers: (coefficient·65536·j + 32768) >> 16.
            // Example: i = 255, j = 127 gives about (91881·127 + 32768) >> 16 = 178.
            crRedTable[i] = fixedPoint(1.402d) * j + fixedHalf >> fixedShift;
            cbBlueTable[i] = fixedPoint(1.772d) * j + fixedHalf >> fixedShift;
            // Green entries stay scaled by 65536 and only cbGreenTable carries the rounding half,
            // so callers add the two tables and then shift right by 16.
            crGreenTable[i] = -fixedPoint(0.71414d) * j;
            cbGreenTable[i] = -fixedPoint(0.34414d) * j + fixedHalf;
            i++;
        }
    }
    
    private static int fixedPoint(double v)
    {
        return TypeUtil.roundToInt((v * fixedOne) + 0.5d, 14);
    }
    
    /**
     * Compile-time constants: 32768 (one half) and 65536 (one) in 16-bit fixed point.
     */
    private static final int fixedHalf = 1 << fixedShift >> 1;
    private static final int fixedOne = 1 << fixedShift;
    
    static
    {
        initTables();
    }
}
