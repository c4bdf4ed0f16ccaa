package com.aspose.omr.records6;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.records5.ColorBlock;

import static com.aspose.omr.emf.records.Record.CREATEBRUSHINDIRECT;

/**
 * Represents "brush record"
 */
public class BrushRecord extends IndexedRecord
{

    public ColorBlock brush = new ColorBlock();

    /**
     * Initializes a new instance of the {@link BrushRecord} class.
     */
    public BrushRecord() 
    {
        // Type 39, fixed 24 bytes; the no-argument form uses index 0.
        super(CREATEBRUSHINDIRECT, 24,0);
        
    }

    /**
     * Initializes a new instance of the {@link BrushRecord} class.
     *
     * @param index the index(object index)
     * @param color the color
     * @param hollow whether the brush is hollow
     */
    public BrushRecord(int index, BrushColor color, boolean hollow)
    {
        super(CREATEBRUSHINDIRECT, 24, index);
        // The index goes to the superclass; a null color throws in ColorBlock.
        this.brush = new ColorBlock(color, hollow);
    }
}
