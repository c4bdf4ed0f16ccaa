package com.aspose.omr.records6;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.geometry4.PageSettings;
import com.aspose.omr.records5.RectInt;

import static com.aspose.omr.emf.records.Record.EXTTEXTOUTW;

/**
 * Represents shape record
 */
public class ShapeRecord extends Record
{
    public RectInt data = new RectInt();
    public long version = 2;

    public float scaleX = 0;

    public float scaleY = 0;

    public com.aspose.omr.records5.LabelRecord info = new com.aspose.omr.records5.LabelRecord();

    /**
     * 36 bytes ahead of the text block. The same value is passed to the text block and added to size,
     * so both uses must change together.
     */
    private static final int HEADER_SIZE = 3 * 12;

    /**
     * Initializes a new instance of the {@link ShapeRecord} class.
     */
    public ShapeRecord() 
    {
        // Size 0 until a text constructor computes it.
        super(EXTTEXTOUTW, 0);
    }

    /**
      * Initializes a new instance of the ShapeRecord class.
     *
     * @param text     the text
     * @param settings the parameter
     * @param location the location
     */
    public ShapeRecord(String text, PageSettings settings, PointF location)
    {
        // Converts the PointF and delegates to the Point2 form.
        this(text, settings, Point2.fromPointF(location.copy()).copy());
    }

    /**
      * Initializes a new instance of the {@link ShapeRecord} class.
     *
     * @param text     the text
     * @param settings the parameter
     * @param position Point to put text
     */
    public ShapeRecord(String text, PageSettings settings, Point2 position)
    {
        this();
        info = new com.aspose.omr.records5.LabelRecord(text, settings, position.copy(), HEADER_SIZE);
        // Example: a 40-byte text block gives a size of 36 + 40 = 76.
        size = HEADER_SIZE + info.size();
    }

    /**
      * Initializes a new instance of the {@link ShapeRecord} class.
     *
     * @param text       the text
     * @param settings   the parameter
     * @param boundaries the alignment Constraints
     * @param alignment  the alignment flags
     */
    public ShapeRecord(String text, PageSettings settings, IntRectangle boundaries, long alignment)
    {
        // An int box without isBounded defaults it to true.
        this(text, settings, boundaries.copy(), alignment, true);
    }

    /**
      * Initializes a new instance of the {@link ShapeRecord} class.
     *
     * @param text       the text
     * @param settings   the parameter
     * @param boundaries the alignment Constraints
     * @param alignment  the alignment flags
     */
    public ShapeRecord(String text, PageSettings settings, RectangleF boundaries, long alignment)
    {
        // A float box without isBounded also defaults it to true.
        this(text, settings, boundaries.duplicate(), alignment, true);
    }

    /**
      * Initializes a new instance of the ShapeRecord class.
     *
     * @param text       the text
     * @param settings   the parameter
     * @param boundaries the alignment Constraints
     * @param alignment  the alignment flags
     * @param isBounded  text is limited to the box bounds
     */
    public ShapeRecord(String text, PageSettings settings, RectangleF boundaries, long alignment, boolean isBounded)
    {
        // Rounds the float boundaries to integer bounds before delegating.
        this(text, settings, IntRectangle.fromBoundsRound(boundaries.duplicate()).copy(), alignment, isBounded);
    }

    /**
     * Initializes a new instance of the {@link ShapeRecord} class.
     *
     * @param text       the text
     * @param settings   the parameter
     * @param boundaries the alignment Constraints
     * @param alignment  the alignment flags
     * @param isBounded  text is limited to the box bounds
     */
    public ShapeRecord(String text, PageSettings settings, IntRectangle boundaries, long alignment, boolean isBounded)
    {
        this();
        info = new com.aspose.omr.records5.LabelRecord(text, settings, boundaries.copy(), alignment, HEADER_SIZE, isBounded);
        // Set after info is built, because it reads info.size().
        size = HEADER_SIZE + info.size();
    }
}
