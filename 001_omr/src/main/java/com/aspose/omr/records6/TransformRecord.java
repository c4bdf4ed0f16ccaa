package com.aspose.omr.records6;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.records5.RectInt;

import static com.aspose.omr.emf.records.Record.RECTANGLE;

/**
 *
 * Represents "transform record"
 */
public class TransformRecord extends Record
{
    public RectInt data = new RectInt();

    /**
     * Initializes a new instance of the {@link TransformRecord} class.
     */
    public TransformRecord()
    {
        // Type 43, fixed 24 bytes for both rectangle forms.
        super(RECTANGLE, 24);
    }

    /**
     * Initializes a new instance of the {@link TransformRecord} class.
     *
     * @param bounds the bounds
     */
    public TransformRecord(IntRectangle bounds)
    {
        this();
        // The size is not recomputed here; the 24 from this() is kept.
        this.data = new RectInt(bounds.copy());
    }

    /**
     * Initializes a new instance of the TransformRecord class.
     *
     * @param rect the rect
     */
    public TransformRecord(RectangleF rect)
    {
        this();
        // The float rectangle is handled like the int form, and the size stays 24.
        this.data = new RectInt(rect.duplicate());
    }
}
