package com.aspose.omr.records6;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.geometry4.LayoutUtils;
import com.aspose.omr.geometry4.PageSettings;
import com.aspose.omr.graphics2.TextAlignment2;
import com.aspose.omr.records5.RectInt;
import com.aspose.omr.text.TextFlags;
import com.aspose.omr.flags.TypeUtil;

import static com.aspose.omr.emf.records.Record.SMALLTEXTOUT;

/**
 * Represents "label record"
 */
public class LabelRecord extends Record
{
    public int width = 0;

    public int height = 0;

    // character count of the text
    public long timestamp = 0;

    public long flags = TextFlags.SAVE_FLAG;

    public long version = 2;

    public float scaleX = 1.0f;

    public float scaleY = 1.0f;

    // box of the text (if not fixed width)
    public RectInt info = new RectInt();

    public byte[] text = new byte[0];
    // padding of the text bytes to a multiple of 4
    public int padding = 0;

    /**
      * Initializes a new instance of the {@link LabelRecord} class.
     */
    public LabelRecord() 
    {
        // Size 0 here; the text constructors compute it only after text and flags are set.
        super(SMALLTEXTOUT, 0);
    }

    /**
      * Initializes a new instance of the {@link LabelRecord} class.
     *  @param text the text
     * @param settings the parameter
     * @param position point to layout out text
     */
    public LabelRecord(String text, PageSettings settings, PointF position)
    {
        // Converts the point and delegates to the Point2 form.
        this(text, settings, Point2.fromPointF(position.copy()).copy());
    }

    /**
      * Initializes a new instance of the {@link LabelRecord} class.
     *  @param text the text
     * @param settings the parameter
     * @param position point to layout out text
     */
    public LabelRecord(String text, PageSettings settings, Point2 position)
    {
        this();
        // buildFlags(false, true) always yields 0, which replaces the SAVE_FLAG default.
        flags = buildFlags(false, true);
        // Must run before computeSize, which reads text.length and padding.
        setText(text);

        // The point form always lays out with alignment 0.
        final long alignment = 0;

        // A frame anchored at the position with Integer.MAX_VALUE width and height, so the frame
        // size never limits the line.
        RectangleF frame = RectangleF.fromRectangle(
	            new IntRectangle(position.getX(), position.getY(), Integer.MAX_VALUE, Integer.MAX_VALUE)
        ).duplicate();

	    // The layout receives the decoded alignment, while computeOrigin below receives the raw
	    // value.
	    RectangleF[] rect = settings._context.layout(text, settings.toInfo(), frame, LayoutUtils.decodeAlignment(alignment));
        Point2 pos = LayoutUtils.computeOrigin(rect, alignment).copy();
        // width and height take the x and y of the computed origin.
        width = pos.getX();
        height = pos.getY();
        // Computed last, once flags, text and padding are final.
        size = computeSize();
    }

    /**
     * Initializes a new instance of the {@link LabelRecord} class.
     * @param text the text
     * @param settings the parameter
     * @param box box to layout text in
     * @param alignment text alignment flags
     */
    public LabelRecord(String text, PageSettings settings, RectangleF box, long alignment) 
    {
        // A box without an explicit fixedBox is treated as fixed (true).
        this(text, settings, box.duplicate(), alignment, true);
    }
    /**
      * Initializes a new instance of the {@link LabelRecord} class.
     *  @param text the text
     * @param settings the parameter
     * @param box box to layout text in
     * @param alignment text alignment flags
     */
    public LabelRecord(String text, PageSettings settings, IntRectangle box, long alignment)
    {
        // An int box also defaults fixedBox to true.
        this(text, settings, box.copy(), alignment, true);
    }

    /**
      * Initializes a new instance of the {@link LabelRecord} class.
     *  @param text the text
     * @param settings the parameter
     * @param box box to layout text in
     * @param alignment text alignment flags
     * @param fixedBox text is limited to the given bounds
     */
    public LabelRecord(String text, PageSettings settings, RectangleF box,
                       long alignment, boolean fixedBox)
    {
        // Rounds the float box to integer bounds and then takes the int-box path.
        this(text, settings, IntRectangle.fromBoundsRound(box.duplicate()).copy(), alignment, fixedBox);
    }

    /**
      * Initializes a new instance of the {@link LabelRecord} class.
     *  @param text the text
     * @param settings the parameter
     * @param box box to layout text in
     * @param alignment text alignment flags
     * @param fixedBox text is limited to the given bounds
     */
    public LabelRecord(String text, PageSettings settings, IntRectangle box,
                       long alignment, boolean fixedBox)
    {
        this();
        // The full box is stored even though layout below uses only its left and top.
        info = new RectInt(box.copy());
        // This yields SAVE_FLAG only when fixedBox is false, otherwise 0.
        flags = buildFlags(true, fixedBox);
        setText(text);

        final TextAlignment2 encodedAlignment = LayoutUtils.decodeAlignment(alignment);

        // As in the point form, the box's own width and height are replaced by Integer.MAX_VALUE.
        RectangleF frame = RectangleF.fromRectangle(
	            new IntRectangle(box.getLeft(), box.getTop(), Integer.MAX_VALUE, Integer.MAX_VALUE)
        ).duplicate();

        RectangleF[] boundingBox = settings._context.layout(text, settings.toInfo(), frame, encodedAlignment);

	    Point2 pos = LayoutUtils.computeOrigin(boundingBox, alignment).copy();

	    width = pos.getX();
        height = pos.getY();
        size = computeSize();
    }

    /**
     * Computes the size of the {@link LabelRecord}.
     */
    public int computeSize()
    {
        // Example: 5 text bytes give padding 3, so size = 52 + 5 + 3 = 60, or 44 when
        // FIXED_WIDTH_FLAG is set.
        return 52
               - (0 != (flags & TextFlags.FIXED_WIDTH_FLAG) ? 16 : 0)
               + text.length
               + padding;
    }

    /**
     * Sets the text.
     *
     * @param value the text
     */
    private void setText(String value)
    {
        // Counts UTF-16 chars, which can differ from the encoded byte count in text. A null value
        // throws here.
        timestamp = TypeUtil.toLong(value.length(), 9);
        text = Encoding.getUnicode().getBytes(value);
        // Rounds text up to a multiple of 4: 5 bytes get 3 bytes of padding, 8 bytes get 0.
        padding = 0 == text.length % 4 ? 0 : 4 - text.length % 4;
    }

    /**
     * Builds the flags.
     *
     * @param useBox  useBox flag
     * @param noClear noClear flag
     * @return the built flags
     */
    private long buildFlags(boolean useBox, boolean noClear)
    {
        final long withBox = 0;
        // SAVE_FLAG only when useBox is true and noClear is false; every other combination gives
        // 0.
        return withBox | (!noClear && useBox ? TextFlags.SAVE_FLAG : withBox);
    }
}
