/*
 * Turns a string of per-module codes into barcode geometry. computeLength and computeSize scan the
 * string for the widest row in pixels, and layoutBarcode walks the same codes to draw bars into a
 * Graphics. In layoutBarcode each code moves an x cursor, and each row break ('\n' or ';') moves y
 * down by that row's entry in widths. widths holds one height per row, and its sum is the total
 * height. LayoutConfig supplies module scale, wide size, depth (used as an inset), colors, fill
 * versus outline and an optional style drawn last. For some modes, drawMultiRow then overlays
 * vertical column bars.
 */
package com.aspose.omr.layout;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bandlayout.RenderSettings;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.graphics2.Graphics;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.page.LayoutConfig;
import com.aspose.omr.textcodec.BarcodeTypeGroups;
import com.aspose.omr.symbol.RingDrawer;

public class LayoutBuilder 
{
    /**
     * Fraction of the row height used by fallbackWidth when the factor is zero or negative; for a
     * 20-pixel row, (int)(20 * 0.26) gives 5.
     */
    private static final float fallbackRatio = 0.26f;
    /**
     * Fraction of the row height used by halfWidth when no positive factor is given.
     */
    private static final float halfRatio = 0.5f;

    /**
     * Passes the config's scale, its scaled size as the wide width, and its visibility to
     * computeSize; widths must be non-null because computeSize sums it for the height.
     */
    public static Size measure(String data, LayoutConfig config, int[] widths)
    {
        return computeSize(
                data, 
                config.getScale(), 
                config.getScaledSize(),
                widths, 
                config.isVisible());
    }

    /**
     * Same inputs as measure, but through computeLength, so '0', '3' and '*' count only when a
     * later code consumes them, and no height is computed.
     */
    public static int measureLength(String data, LayoutConfig config)
    {
        return computeLength(
                data, 
                config.getScale(), 
                config.getScaledSize(), 
                config.isVisible());
    }

    /**
     * Measures the widest row in pixels. '0', '3' and '*' do not lengthen the row at once; they
     * add scale, 2 * scale or wideNarrowRatio to wideScale, which the next of ',', '.', '1', '2',
     * ':', '@', 'A', 'D', 'F', 'T', '^' or 'v' adds to the row and then clears. With scale 2, "01"
     * gives 2 pending, then 2 + 2 = 4. Characters outside the switch are ignored.
     */
    public static int computeLength(String data, int scale, int wideNarrowRatio, boolean visible)
    {
        int max = 0;
        int segment = 0;
        int wideScale = 0;
		char[] characters = StringHelper.toCharArray(data); // barcode data broken into character array
        for (int c = 0; c < characters.length; c++)
        {
            switch (characters[c])
            {
                // A row break records the row's length in max and starts a new row; pending
                // wideScale is dropped, so a trailing '0' adds nothing here, unlike in
                // computeSize.
                case '\n':
                    max = MathHelper.max(max, segment);
                    // On the last character the reset is skipped; the row is already counted, and
                    // the final max after the loop sees the same value.
                    if (c == characters.length - 1)
                    {
                        break;
                    }
                    segment = 0;
                    wideScale = 0;
                    break;
                case '*':
                    // The ratio is checked only when a wide code occurs, so data without '*' or
                    // '2' measures fine with a zero ratio.
                    if (wideNarrowRatio <= 0)
                    {
                        throw new OmrException("WideNarrowRatio could not be less or equal to zero.");
                    }
                    wideScale += wideNarrowRatio;
                    break;
                case ',':
                    segment += scale + wideScale;
                    wideScale = 0;
                    break;
                case '.':
                    segment += scale + wideScale;
                    wideScale = 0;
                    break;
                case '0':
                    wideScale += scale;
                    break;
                case '1':
                    segment += scale + wideScale;
                    wideScale = 0;
                    break;
                case '2':
                    if (wideNarrowRatio <= 0)
                    {
                        throw new OmrException("WideNarrowRatio could not be less or equal to zero.");
                    }
                    segment += wideNarrowRatio + wideScale;
                    wideScale = 0;
                    break;
                case '3':
                    wideScale += 2 * scale;
                    break;
                case ':':
                    // Integer division: scale 3 adds 1, and scale 1 adds 0.
                    segment += (scale / 2) + wideScale;
                    wideScale = 0;
                    break;
                // ';' ends a row exactly as '\n' does.
                case ';':
                    max = MathHelper.max(max, segment);
                    if (c == characters.length - 1)
                    {
                        break;
                    }
                    segment = 0;
                    wideScale = 0;
                    break;
                case '@':
                    segment += scale + wideScale;
                    wideScale = 0;
                    break;
                case 'A':
                    segment += scale + wideScale;
                    wideScale = 0;
                    break;
                case 'D':
                    segment += scale + wideScale;
                    wideScale = 0;
                    break;
                case 'F':
                    segment += scale + wideScale;
                    wideScale = 0;
                    break;
                case 'T':
                    segment += scale + wideScale;
                    wideScale = 0;
                    break;
                case '^':
                    segment += scale + wideScale;
                    wideScale = 0;
                    break;
                case 'v':
                    segment += scale + wideScale;
                    wideScale = 0;
                    break;
            }
        }
        // Counts the last row, which has no terminating break; empty data yields 0.
        max = MathHelper.max(max, segment);
        // Adds one pixel when not visible, matching the width that layoutBarcode returns for the
        // same flag.
        return max + (visible ? 0 : 1);
    }

    /**
     * Works like computeLength, but every code adds its width at once, so '0' and '3' count even
     * at the end of a row. With scale 2 and ratio 5, "12;1" gives rows of 7 and 2, so width 7, or
     * 8 when not visible. Height is the sum of widths whatever the row count of data; an empty
     * array gives 0.
     */
    public static Size computeSize(String data, int scale, int wideNarrowRatio, int[] widths, boolean visible)
    {
        int max = 0;
        int segment = 0;
		char[] characters = StringHelper.toCharArray(data); // barcode data broken into character array
        for (int c = 0; c < characters.length; c++)
        {
            switch (characters[c])
            {
                // Row break: keeps the longest row so far and restarts counting, unless it is the
                // final character.
                case '\n':
                    max = MathHelper.max(max, segment);
                    if (c == characters.length - 1)
                    {
                        break;
                    }
                    segment = 0;
                    break;
                case '*':
                    if (wideNarrowRatio <= 0)
                    {
                        throw new OmrException("WideNarrowRatio could not be less or equal to zero.");
                    }
                    segment += wideNarrowRatio;
                    break;
                case ',':
                    segment += scale;
                    break;
                case '.':
                    segment += scale;
                    break;
                case '0':
                    segment += scale;
                    break;
                case '1':
                    segment += scale;
                    break;
                case '2':
                    if (wideNarrowRatio <= 0)
                    {
                        throw new OmrException("WideNarrowRatio could not be less or equal to zero.");
                    }
                    segment += wideNarrowRatio;
                    break;
                case '3':
                    segment += 2 * scale;
                    break;
                case ':':
                    segment += scale / 2;
                    break;
                case ';':
                    max = MathHelper.max(max, segment);
                    if (c == characters.length - 1)
                    {
                        break;
                    }
                    segment = 0;
                    break;
                case '@':
                    segment += scale;
                    break;
                case 'A':
                    segment += scale;
                    break;
                case 'D':
                    segment += scale;
                    break;
                case 'F':
                    segment += scale;
                    break;
                case 'T':
                    segment += scale;
                    break;
                case '^':
                    segment += scale;
                    break;
                case 'v':
                    segment += scale;
                    break;
            }
        }
        // Includes the final row, which has no terminating break.
        max = MathHelper.max(max, segment);
        int height = 0;
			// Height does not depend on data; each entry is one row's height.
			for (int i = 0; i < widths.length; i++)
			{
				height += widths[i];
			}			
        return new Size(max + (visible ? 0 : 1), height);
    }

    /**
     * Draws the pattern with its top-left at location and returns the drawn size relative to it. x
     * is the right edge of what is placed on the row, and x0 is where the next mark or the pending
     * dark run starts. bar is the width of a dark run built by '1' and '2'; it is drawn only when
     * a flushing code, a row break or the end arrives. Example at x 10, scale 2, widths {20},
     * visible, depth 0: "110" draws a 4 by 20 bar at x 10 and returns width 6.
     */
    public static Size layoutBarcode(
            Graphics g,
            Point2 location,
            String data,
            LayoutConfig config,
            int[] widths)
    {
        int max = 0;
        // Depth is passed as the shrink argument of every bar, so each rectangle is inset by depth
        // / 2 and loses depth pixels in width and height.
        int height = config.getDepth();
        int barcodeIndex = 0;
        int bar = 0;
        int startX = location.getX();
        int x0 = startX;
        int x = x0;
        int y = location.getY();
        char[] characters = StringHelper.toCharArray(data); // barcode data broken into character array
        for (int c = 0; c < characters.length; c++)
        {
            char p = characters[c];
            // Current row height, read for every character; data with more rows than widths throws
            // ArrayIndexOutOfBoundsException at the first character of the extra row.
            int token = widths[barcodeIndex];
            // When not visible, bars in the last row are one pixel shorter; the flush after the
            // loop applies the same reduction.
            if (!config.isVisible() && barcodeIndex == widths.length - 1)
            {
                token -= 1;
            }
            switch (p)
            {
                case '\n':
                    // Flushes the pending run before leaving the row, using this row's height.
                    if (bar > 0)
                    {
                        drawBarOriented(g, config.isVisible(), config.getLeftMargin().copy(), x0, y, bar, token, height);
                        bar = 0;
                    }
                    if (c == characters.length - 1)
                    {
                        break;
                    }
                    // Either cursor may be further right, since ',', ':', '@', '^' and 'v' move
                    // only x0.
                    max = MathHelper.max(max, MathHelper.max(x0, x));
                    x0 = startX;
                    x = startX;
                    y += token;
                    barcodeIndex += 1;
                    break;
                case '*':
                    // '*' is a wide light gap: it flushes the run, then skips scaledSize and
                    // starts the next mark there.
                    if (bar > 0)
                    {
                        drawBarOriented(g, config.isVisible(), config.getLeftMargin().copy(), x0, y, bar, token, height);
                        bar = 0;
                    }
                    if (config.getScaledSize() <= 0)
                    {
                        throw new OmrException("WideNarrowRatio could not be less or equal to zero.");
                    }
                    x += config.getScaledSize();
                    x0 = x;
                    break;
                case ',':
                    // Moves only x0 by one module; x is unchanged, so the shift reaches the row
                    // width only through the max of x0 and x.
                    x0 += config.getScale();
                    break;
                case '.':
                    // Draws a one-module bar aligned to the bottom of the row, with height
                    // halfWidth: 10 for a 21-pixel row when columns is not positive.
                    drawBarOriented(g, config.isVisible(), config.getLeftMargin(), x0, y + token - halfWidth(token, config.getColumns()), config.getScale(), halfWidth(token, config.getColumns()), height);
                    x += config.getScale();
                    x0 = x;
                    break;
                case '0':
                    // '0' is a light module: it flushes any dark run and moves both cursors past
                    // it.
                    if (bar > 0)
                    {
                        drawBarOriented(g, config.isVisible(), config.getLeftMargin().copy(), x0, y, bar, token, height);
                        bar = 0;
                    }
                    x += config.getScale();
                    x0 = x;
                    break;
                case '1':
                    // '1' extends the dark run by one module without drawing; x0 stays at the
                    // start of the run.
                    x += config.getScale();
                    bar += config.getScale();
                    break;
                case '2':
                    if (config.getScaledSize() <= 0)
                    {
                        throw new OmrException("WideNarrowRatio could not be less or equal to zero.");
                    }
                    // Wide dark module: extends the run by scaledSize, which must be positive.
                    x += config.getScaledSize();
                    bar += config.getScaledSize();
                    break;
                case '3':
                    if (bar > 0)
                    {
                        drawBarOriented(g, config.isVisible(), config.getLeftMargin().copy(), x0, y, bar, token, height);
                        bar = 0;
                    }
                    x += 2 * config.getScale();
                    x0 = x;
                    break;
                case ':':
                    // Half-module shift of x0 only, using integer division.
                    x0 += config.getScale() / 2;
                    break;
                case ';':
                    if (bar > 0)
                    {
                        drawBarOriented(g, config.isVisible(), config.getLeftMargin().copy(), x0, y, bar, token, height);
                        bar = 0;
                    }
                    if (c == characters.length - 1)
                    {
                        x = x0;
                        break;
                    }
                    max = MathHelper.max(max, MathHelper.max(x0, x));
                    x0 = startX;
                    x = startX;
                    y += token;
                    barcodeIndex += 1;
                    break;
                case '@':
                    // Draws layers in both margin colors within one module at x0; like ',', it
                    // moves only x0.
                    RingDrawer.drawLayers(g, config.getLeftMargin().copy(), config.getRightMargin().copy(), config.getScale(), token, x0, y,  height);
                    x0 += config.getScale();
                    break;
                case 'A':
                    // Top-aligned one-module bar whose height is the mean of the row height and
                    // fallbackWidth: 12 for a 20-pixel row with no positive columns.
                    drawBarOriented(g, config.isVisible(), config.getLeftMargin(), x0, y, config.getScale(), averageWidth(token, config.getColumns()), height);
                    x += config.getScale();
                    x0 = x;
                    break;
                case 'D':
                    // Bottom-aligned variant using the rounded mean, 13 for the same 20-pixel row;
                    // y is offset so the bar ends at the row's bottom edge.
                    drawBarOriented(g, config.isVisible(), config.getLeftMargin(), x0, y + token - roundedAverageWidth(token, config.getColumns()), config.getScale(), roundedAverageWidth(token, config.getColumns()), height);
                    x += config.getScale();
                    x0 = x;
                    break;
                case 'F':
                    if (bar > 0)
                    {
                        drawBarOriented(g, config.isVisible(), config.getLeftMargin().copy(), x0, y, bar, token, height);
                        bar = 0;
                    }
                    // After flushing, draws a full-height single module at x rather than x0.
                    drawBarOriented(g, config.isVisible(), config.getLeftMargin().copy(), x, y, config.getScale(), token, height);
                    x += config.getScale();
                    x0 = x;
                    break;
                case 'T':
                    drawBarOriented(g, config.isVisible(), config.getLeftMargin(), x0, y + token - roundedAverageWidth(token, config.getColumns()), config.getScale(), fallbackWidth(token, config.getColumns()), height);
                    x += config.getScale();
                    x0 = x;
                    break;
                case '^':
                    // '^' and 'v' draw within one module at x0 and, like '@', advance only x0.
                    RingDrawer.drawRingPattern(g, config.getLeftMargin().copy(), x0, y, config.getScale(), token, height);
                    x0 += config.getScale();
                    break;
                case 'v':
                    // drawBar always fills through fillBounds, whatever the visibility flag.
                    drawBar(g, config.getLeftMargin().copy(), x0, y, config.getScale(), token, height);
                    x0 += config.getScale();
                    break;
            }
        }
        // Includes the extent of the last row.
        max = MathHelper.max(max, MathHelper.max(x0, x));
        // A dark run still open at the end is drawn with the last row's height, one less when not
        // visible, as the in-loop rule does.
        if (bar > 0)
        {
            int rowCount = widths.length;
            int token = widths[rowCount - 1];
            if (!config.isVisible())
            {
                token -= 1;
            }
            drawBarOriented(g, config.isVisible(), config.getLeftMargin(), x0, y, bar, token, height);
        }
        // Column overlays are drawn only when depth is positive and the mode belongs to one of the
        // four column groups.
        if (height > 0 && (
            BarcodeTypeGroups.usesColumnBars(config.getMode())
            || BarcodeTypeGroups.usesColumnSeparators(config.getMode())
            || BarcodeTypeGroups.usesColumnGuards(config.getMode())
            || BarcodeTypeGroups.usesColumnMarks(config.getMode())))
        {
            drawMultiRow(g, location, data, config, widths);
        }
        // The returned height is the sum of all row heights, independent of how many rows data
        // holds.
        int h = 0;
        for (int i = 0; i < widths.length; i++)
        {
        	h += widths[i];
        }
        // Width is measured from location.getX(), with one pixel added when not visible.
        Size result = new Size(max + (config.isVisible() ? 0 : 1) - startX, h);
        // The optional style is drawn last, over the bars, across the rectangle just measured.
        if (null != config.getStyle())
        {
            config.getStyle().draw(g, 
                    new RenderSettings(
                    new IntRectangle(location.getX(), location.getY(), result.getWidth(), result.getHeight()), 
                    config.getLeftMargin(), 
                    config.getRightMargin(), 
                    config.getScale()));
        }
        return result;
    }

    /**
     * Draws vertical bars column by column. The column count is the length of the first line, and
     * the last line from the split is not scanned. Walking down each column, '1' adds that row's
     * height to a vertical run, and '0' draws any pending run one module wide and then skips its
     * own row. Other characters add nothing. With widths 5 each and cells 1, 1, 0, a 10-pixel run
     * is drawn at the top.
     */
    private static void drawMultiRow(
            Graphics g,
            Point2 location,
            String data,
            LayoutConfig barcode,
            int[] widths)
    {
        int height = barcode.getDepth();
        String[] lines = StringHelper.split(data, '\n');
        // Every scanned line must be at least this long, or charAt throws
        // StringIndexOutOfBoundsException.
        int len = lines[0].length();
        int x0 = location.getX();
        int start;
        for (int l = 0; l < len; l++)
        {
            start = location.getY();
            int bar = 0;
            for (int i = 0; i < lines.length - 1; i++)
            {
                switch (lines[i].charAt(l))
                {
                    case '0':
                        if (bar > 0)
                        {
                            drawBarOriented(g, barcode.isVisible(), barcode.getLeftMargin(), x0, start, barcode.getScale(), bar, height);
                            // start advances only when a run is flushed, so it marks the top of
                            // the current run.
                            start += bar;
                            bar = 0;
                        }
                        start += widths[i];
                        break;
                    case '1':
                        bar += widths[i];
                        break;
                }
            }
            // Draws a run that reaches the bottom of the scanned rows.
            if (bar > 0)
            {
                drawBarOriented(g, barcode.isVisible(), barcode.getLeftMargin(), x0, start, barcode.getScale(), bar, height);
                bar = 0;
            }
            // Each column is one module wide.
            x0 += barcode.getScale();
        }
    }

    private static void drawBar(Graphics g, BrushColor color, int x, int y, int size, int height, int shrink)
    {
        // Insets by shrink: size 10, height 20 and shrink 4 give a 6 by 16 fill at (x + 2, y + 2);
        // an odd shrink leaves the extra pixel on the right and bottom.
        int width = size - shrink;
        height = height - shrink;
        int offsetX = shrink / 2;
        int offsetY = shrink / 2;
        g.fillBounds(g.createBrush(color), new RectangleF(x + offsetX, y + offsetY, width, height));
    }

    /**
     * Uses the same inset as drawBar, then fills the rectangle when visible or outlines it with a
     * 1.0 pen when not.
     */
    private static void drawBarOriented(Graphics g, boolean visible, BrushColor color, int x, int y, int width, int height, int shrink)
    {
        int w = width - shrink;
        int h = height - shrink;
        int dx = shrink / 2;
        int dy = shrink / 2;
        if (!visible)
        {
            g.strokeShape(g.createPen(color, 1.0f), new IntRectangle(x + dx, y + dy, w, h));
        }
        else
        {
            g.fillShape(g.createBrush(color), new IntRectangle(x + dx, y + dy, w, h));
        }
    }

    private static int identity(int x)
    {
    	return x;
    }

    /**
     * Mean of width and fallbackWidth, truncated: width 20 and factor 0 give (20 + 5) / 2 = 12.5,
     * returned as 12.
     */
    private static int averageWidth(int width, int factor)
    {
    	return (int)((identity(width) + fallbackWidth(width, factor)) / 2.0f);
    }

    /**
     * Same mean rounded half up by adding 0.5 before truncation, so 12.5 becomes 13.
     */
    private static int roundedAverageWidth(int width, int factor)
    {
    	return (int)(((identity(width) + fallbackWidth(width, factor)) / 2.0f) + 0.5f);
    }

    /**
     * A positive factor is returned directly, independent of width; otherwise the result is 26
     * percent of width, truncated.
     */
    private static int fallbackWidth(int width, int factor)
    {
        return factor > 0 ? factor : (int)(identity(width) * fallbackRatio);
    }

    /**
     * A positive factor is returned as is; otherwise half of width, truncated, so 21 gives 10.
     */
    private static int halfWidth(int width, int factor)
    {
        return factor > 0 ? factor : (int)(width * halfRatio);
    }
}
