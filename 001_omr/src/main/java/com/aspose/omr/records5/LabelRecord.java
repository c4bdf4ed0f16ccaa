/*
 * Builds a text label record from a string placed at a point or in a rectangle. Both constructors
 * set bounds and defaultFlags, and lay out the text through the settings' context in an area that
 * starts at the given corner with maximal width and height. They then take fontSize from that
 * layout's origin and call init to fill the text, padding, character widths and size fields.
 */
package com.aspose.omr.records5;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.constants.FlagConstants;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.geometry4.LayoutUtils;
import com.aspose.omr.geometry4.PageSettings;

public class LabelRecord extends Record
{
    public PointInt fontSize = new PointInt();
    public long flags = 0;
    public long dataSize;
    public long defaultFlags = FlagConstants.FLAG_VALUE;
    public RectInt bounds = new RectInt();
    public long totalSize = 0;
    public byte[] textBytes = new byte[0];
    public int padding = 0;
    public long[] charWidths = new long[0];

    public LabelRecord()
    {
    }

    public LabelRecord(String text, PageSettings settings, Point2 location, int textSize)
    {
        // The rectangle has zero size, so RectInt stores right = x - 1 and bottom = y - 1.
        bounds = new RectInt(new IntRectangle(location.getX(), location.getY(), 0, 0));
        // nearEdge is true, so flagsFor returns 0 here.
        defaultFlags = flagsFor(false, true);
        RectangleF[] glyphLayout = settings._context.layout(text, settings.toInfo(), RectangleF.fromRectangle   (
                new IntRectangle(location.getX(), location.getY(), Integer.MAX_VALUE, Integer.MAX_VALUE)).duplicate(),     LayoutUtils.decodeAlignment(0));

        fontSize = new PointInt(LayoutUtils.computeOrigin(glyphLayout, 0));

        init(text, glyphLayout, textSize);
    }

    public LabelRecord(String text, PageSettings settings, IntRectangle rect, long align, int size, boolean outerEdge)
    {
        bounds = new RectInt(rect.copy());
        // FLAG_VALUE results only when outerEdge is false.
        defaultFlags = flagsFor(true, outerEdge);
        RectangleF[] glyphLayout = settings._context.layout(text, settings.toInfo(), RectangleF.fromRectangle   (
            new IntRectangle(rect.getLeft(), rect.getTop(), Integer.MAX_VALUE, Integer.MAX_VALUE)).duplicate(),    LayoutUtils.decodeAlignment(align));

        fontSize = new PointInt(LayoutUtils.computeOrigin(glyphLayout, align));

        init(text, glyphLayout, size);
    }

    @Override
    public int size()
    {
        // Adds text, padding and four bytes per width to the fixed 40; 6 text bytes, padding 2 and
        // three widths give 60.
        return SIZE + textBytes.length + padding + charWidths.length * 4;
    }

    private void init(String name, RectangleF[] layout, int attribsSize)
    {
        flags = TypeUtil.fitBits(name.length(), 9);

        // Combines the attribute size passed in with the fixed SIZE of 40.
        dataSize = TypeUtil.fitBits(
                TypeUtil.fitBits(TypeUtil.fitBits(attribsSize, 9), 10)
                + TypeUtil.fitBits(SIZE, 9), 10);

        textBytes = Encoding.getUnicode().getBytes(name);
        // text is padded to a multiple of 4 bytes
        padding = 0 == textBytes.length % 4 ? 0 : 4 - textBytes.length % 4;

        charWidths = LayoutUtils.computeSpacing(layout);

        // The running total adds the text length to dataSize and then the padding, passing each
        // step through fitBits.
        long charSpacingSize = TypeUtil.fitBits(
                TypeUtil.fitBits(dataSize, 10)
                + TypeUtil.fitBits(TypeUtil.fitBits(textBytes.length, 9), 10), 10);

        totalSize = TypeUtil.fitBits(
                charSpacingSize
                + TypeUtil.fitBits(TypeUtil.fitBits(padding, 9), 10), 10);
    }

    /**
     * Returns FLAG_VALUE only when outerEdge is true and nearEdge is false, otherwise 0.
     */
    private long flagsFor(boolean outerEdge, boolean nearEdge)
    {
        long ret = 0;

        ret |= !nearEdge
                && outerEdge
                ? FlagConstants.FLAG_VALUE : 0;

        return ret;
    }

    private static final int SIZE = 40;
}
