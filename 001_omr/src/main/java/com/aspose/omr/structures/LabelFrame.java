package com.aspose.omr.structures;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.constants.FlagConstants;
import com.aspose.omr.geometry4.LayoutUtils;
import com.aspose.omr.geometry4.PageSettings;
import com.aspose.omr.records5.PointInt;
import com.aspose.omr.records5.RectInt;

import java.nio.charset.StandardCharsets;

/**
 * The text block of a text-out record: reference point, character count, string and spacing
 * offsets, options, bounds, the UTF-16 text padded to four bytes, and one advance per character.
 */
public class LabelFrame
{
    /** Size of the fixed part ahead of the text. */
    private static final int FIXED_SIZE = 40;

    public PointInt fontSize = new PointInt();
    // character count of the text
    public long flags = 0;
    // offset of the text from the start of the record
    public long dataSize = 0;
    public long defaultFlags = 0;
    public RectInt bounds = new RectInt();
    // offset of the character advances from the start of the record
    public long totalSize = 0;
    public byte[] textBytes = new byte[0];
    public int padding = 0;
    public int[] charWidths = new int[0];

    public LabelFrame()
    {
    }

    /**
     * Lays the text out from a point; the bounds stay empty.
     */
    public LabelFrame(String text, PageSettings settings, Point2 position, int headerSize)
    {
        layout(text, settings, position.getX(), position.getY(), 0, headerSize);
    }

    /**
     * Lays the text out in a box; a bounded text is clipped to the box.
     */
    public LabelFrame(String text, PageSettings settings, IntRectangle box, long alignment, int headerSize, boolean isBounded)
    {
        bounds = new RectInt(box.copy());
        defaultFlags = isBounded ? FlagConstants.FLAG_VALUE : 0;
        layout(text, settings, box.getLeft(), box.getTop(), alignment, headerSize);
    }

    private void layout(String text, PageSettings settings, int left, int top, long alignment, int headerSize)
    {
        flags = text.length();
        textBytes = text.getBytes(StandardCharsets.UTF_16LE);
        padding = 0 == textBytes.length % 4 ? 0 : 4 - textBytes.length % 4;

        RectangleF frame = RectangleF.fromRectangle(
                new IntRectangle(left, top, Integer.MAX_VALUE, Integer.MAX_VALUE)).duplicate();
        RectangleF[] regions = settings._context.layout(text, settings.toInfo(), frame, LayoutUtils.decodeAlignment(alignment));
        Point2 origin = LayoutUtils.computeOrigin(regions, alignment).copy();
        fontSize = new PointInt(origin.getX(), origin.getY());

        long[] spacing = LayoutUtils.computeSpacing(regions);
        charWidths = new int[spacing.length];
        for (int i = 0; i < spacing.length; i++)
        {
            charWidths[i] = (int) spacing[i];
        }

        dataSize = headerSize + FIXED_SIZE;
        totalSize = dataSize + textBytes.length + padding;
    }

    /**
     * Byte size of the block, spacing included.
     */
    public int size()
    {
        return FIXED_SIZE + textBytes.length + padding + 4 * charWidths.length;
    }
}
