package com.aspose.omr.records6;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.records5.ColorRef;

import static com.aspose.omr.emf.records.Record.SETTEXTCOLOR;

/**
 *
 * Represents "clip record"
 */
public class ClipRecord extends Record
{
    public ColorRef data = new ColorRef();
    /**
     * Initializes a new instance of the {@link ClipRecord} class.
     */
    public ClipRecord()
    {
        // Type 24, fixed 12 bytes, whether or not a color is given.
        super(SETTEXTCOLOR, 12);
    }

    /**
     * Initializes a new instance of the ClipRecord class.
     *
     * @param color the value
     */
    public ClipRecord(BrushColor color)
    {
        this();
        // A null color throws NullPointerException in ColorRef.
        this.data = new ColorRef(color);
    }
}
