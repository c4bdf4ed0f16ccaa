package com.aspose.omr.records6;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.graphics2.LineStyle;
import com.aspose.omr.records5.PenRecord;

import static com.aspose.omr.emf.records.Record.CREATEPEN;

/**
 * Represents "image record"
 */
public class ImageRecord extends IndexedRecord
{
    public PenRecord data = new PenRecord();

    /**
     * Initializes a new instance of the {@link ImageRecord} class.
     */
    public ImageRecord()
    {
        // Type 38, fixed 28 bytes; the no-argument form uses index 0.
        super(CREATEPEN, 28,0 );
    }

    /**
     * Initializes a new instance of the ImageRecord class.
     *
     * @param index the value
     * @param color the color
     * @param width the width
     * @param style the style
     */
    public ImageRecord(int index, BrushColor color, int width, LineStyle style)
    {
        super(CREATEPEN, 28, index);
        // A null color throws NullPointerException in PenRecord.
        this.data = new PenRecord(color, width, style);
    }
}
