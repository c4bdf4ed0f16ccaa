package com.aspose.omr.records6;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.records5.ColorRef;

import static com.aspose.omr.emf.records.Record.SETBKCOLOR;

/**
 *
 * Represents "matrix record"
 */
public class MatrixRecord extends Record
{
    public ColorRef data = new ColorRef();

    /**
     * Initializes a new instance of the {@link MatrixRecord} class.
     */
    public MatrixRecord()
    {
        // Type 25, fixed 12 bytes; the same layout as ClipRecord with a different type.
        super(SETBKCOLOR, 12);
    }

    /**
     * Initializes a new instance of the MatrixRecord class.
     *
     * @param color the value
     */
    public MatrixRecord(BrushColor color)
    {
        this();
        // A null color throws NullPointerException in ColorRef.
        this.data = new ColorRef(color);
    }
}
