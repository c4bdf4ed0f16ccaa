package com.aspose.omr.records6;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.records5.RectInt;

import static com.aspose.omr.emf.records.Record.ELLIPSE;

/**
 *
 * Represents pen record
 */
public class PenRecord extends Record
{
    public RectInt data = new RectInt();

    /**
     * Initializes a new instance of the {@link PenRecord} class.
     */
    public PenRecord() 
    {
        // Type 42, fixed 24 bytes; the same layout as TransformRecord with a different type.
        super(ELLIPSE, 24);
    }

    /**
     * Initializes a new instance of the {@link PenRecord} class.
     *
     * @param rect the rectangle
     */
    public PenRecord(RectangleF rect) 
    {
        this();
        // The size is not recomputed; the 24 from this() is kept.
        this.data = new RectInt(rect.duplicate());
    }

    /**
     * Initializes a new instance of the PenRecord class.
     *
     * @param bounds the bounds
     */
    public PenRecord(IntRectangle bounds) 
    {
        this();
        // The int bounds form also keeps size 24.
        this.data = new RectInt(bounds.copy());
    }
}
