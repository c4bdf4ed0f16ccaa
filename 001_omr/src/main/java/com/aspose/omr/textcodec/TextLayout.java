/*
 * Measures text, and the rectangle of each of its characters, through one Graphics engine. The
 * engine is created lazily on a 1 by 1 bitmap at the instance's dpi and shared by all later calls.
 * layout sends the text to measureCharacterRanges in groups of 32 one-char ranges. The box it
 * measures in comes from prepareBox, which shifts and widens it for wrapped text and makes it
 * taller for vertical value 1. layout then undoes the shift per rectangle with applyAlignment and
 * moves all rectangles vertically with alignLines. measure asks the engine for the size of the
 * whole string. measureWrapped estimates a box from an "X" glyph and takes the extent of the
 * laid-out rectangles. dispose releases the engine, and the next call creates a new one.
 */
package com.aspose.omr.textcodec;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.ClipRegion;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.bitmap.SizeF;
import com.aspose.omr.bitmap.TextDrawingContext;
import com.aspose.omr.bitmap.CharRange;
import com.aspose.omr.graphics2.SizeFactory;
import com.aspose.omr.graphics2.StrokeStyle;
import com.aspose.omr.graphics2.TextAlignment;
import com.aspose.omr.graphics2.TextAlignment2;
import com.aspose.omr.graphics2.TextPaintFactory;
import com.aspose.omr.graphics2.VerticalAlign;
import com.aspose.omr.collections5.ObjectList;

public class TextLayout implements LayoutEngine
{
    /**
     * prepareBox adds this horizontal shift to wrapped boxes, and applyAlignment takes it off each
     * rectangle again.
     */
    private static final int OFFSET = 1000;

    /**
     * Created on first use by getEngine and reused by every measure and layout call until dispose.
     */
    private Graphics engine = null;
    private StrokeStyle resourceCache;
    /**
     * Resolution set on the measuring bitmap; layout also uses it to scale font sizes.
     */
    private final float dpi;

    /**
     * resources becomes a StrokeStyle that getEngine applies to each engine it creates.
     */
    public TextLayout(float dpi, StrokeStyle resources)
    {
        this.dpi = dpi;
        this.resourceCache = new StrokeStyle(resources);
    }

    /**
     * The object stays usable after this, because getEngine creates a new engine on the next call.
     */
    @Override
    public void dispose()
    {
        if (null != this.engine) {
            this.engine.dispose();
            this.engine = null;
        }
    }

    @Override
    public SizeF measure(String text, float maxWidth, FontSource style)
    {
        SizeF m1 = measureText(text, maxWidth, style);
        return m1;
    }

    /**
     * Measures the whole string with width limited to maxWidth and height limited to 2147483500,
     * using the default drawing style. The font size is passed unscaled, unlike in layout.
     */
    private SizeF measureText(String text, float maxWidth, FontSource style)
    {
        Graphics engine = this.getEngine();
        TextDrawingContext ts = TextPaintFactory.createDefaultStyle();
        SizeF size = engine.measureString(text, style, new SizeF(maxWidth, 2147483500), ts);
        return new SizeF(size.getWidth(), size.getHeight());
    }

    /**
     * Sizes a box from the rectangle of a single "X", lays the text out in that box, and takes the
     * furthest right and bottom edges among the rectangles that lie in the box and are not much
     * shorter than the X. Null or empty text gives 0 by 0.
     */
    private SizeF measureWrapped(String text, float maxWidth, FontSource style)
    {
        if (StringHelper.isNullOrEmpty(text))
            return new SizeF(0, 0);

        RectangleF macroMeasures = layout("X", style, new RectangleF(0, 0, 2147483500, 2147483500), new TextAlignment2())[0];
        // Rectangles lower than a third of the X height, and never less than 1, are skipped when
        // the extent is taken.
        double minLineHeight = MathHelper.max(macroMeasures.getHeight() / 3.0, 1.0);

        PointF delta = new PointF(macroMeasures.getLeft(), macroMeasures.getTop());
        // This estimates characters per line, giving each character three times the larger side of
        // the X. For maxWidth 300 and an X of 10 by 12: 300/36 gives 8 per line. For 50 chars:
        // 50/8+1 = 7 lines, so the box height is 12*7*3 = 252.
        int macroMeasuresCount = (int) Math.max(maxWidth / (3 * Math.max(Math.max(macroMeasures.getHeight(), macroMeasures.getWidth()), 1.0F)), 1.0F);
        int estimatedLinesCount = text.length() / macroMeasuresCount + 1;
        float wordHeight = macroMeasures.getHeight() * estimatedLinesCount * 3;
        RectangleF textBox = new RectangleF(0, 0, maxWidth, wordHeight);
        RectangleF[] measures = layout(text, style, textBox, new TextAlignment2());

        float max_x = -2147483500;
        float max_y = -2147483500;
        for (int i = 0; i < measures.length; i++)
        {
            RectangleF m = measures[i];
            if (m.getHeight() < minLineHeight) continue;

            if (textBox.intersectsWith(m)) {
                max_x = Math.max(max_x, m.getLeft() + m.getWidth());
                max_y = Math.max(max_y, m.getTop() + m.getHeight());
            }
        }

        // One unit is added to each extent before the X glyph's offset is added.
        max_x += 1;
        max_y += 1;

        max_x += delta.getX();
        max_y += delta.getX();

        return new SizeF(max_x, max_y);
    }

    /**
     * Measures the bounds of each character of the text.
     * The glyphs are laid out in packs of 32 characters.
     */
    @Override
    public RectangleF[] layout(String text, FontSource style, RectangleF box, TextAlignment2 alignment)
    {
        ObjectList<RectangleF> measures = new ObjectList<RectangleF>();

        final int charsAtOnce = 32;

        //use this engine to perform measure
        Graphics engine = this.getEngine();

        //create style and box
        final TextDrawingContext tdc = TextPaintFactory.createAlignedStyle(alignment);
        // The rectangles are measured in the prepared box, so they are shifted back below and then
        // moved vertically by alignLines.
        final RectangleF textBox = prepareBox(box, tdc.isWrapped(), alignment.getVertical());

        FontSource dpiFont = style;
        // At 96 or 100 dpi the font is used as is. At any other dpi its size is scaled by dpi/72,
        // so 12 at 300 dpi becomes 50.
        if (this.dpi != 100.0F && this.dpi != 96.0F)
        {
            float size = (style.getSize() * this.dpi / 72);
            dpiFont = new FontSource(style.getFamily(), size, style.getStyle());
        }

        for (int i = 0; i < text.length(); i += charsAtOnce)
        {
            // Each engine call measures 32 one-char ranges, so a 70-char text takes calls of 32,
            // 32 and 6 ranges.
            int chunk = MathHelper.min(charsAtOnce, text.length() - i);
            CharRange[] ranges = new CharRange[chunk];
            for (int j = 0; j < chunk; j++)
            {
                ranges[j] = new CharRange(i + j, 1);
            }
            tdc.setMeasurableCharacterRanges(ranges);

            // The whole text is measured each time, but regions come back only for the ranges just
            // set, and they are appended chunk by chunk.
            ClipRegion[] regions = engine.measureCharacterRanges(text, dpiFont, textBox, tdc);
            for (int j = 0; j < regions.length; j++)
            {
                RectangleF r = regions[j].getBounds(engine);
                measures.add(r.duplicate());
                regions[j].dispose();
            }
        }

        // horizontal align
        if (box.getWidth() != 2147483500 && tdc.isWrapped()) {
            // This runs under the same condition prepareBox uses to shift and widen the box, so
            // boxes of width 2147483500 are never shifted back.
            measures.forEach((RectangleF r) -> {
                applyAlignment(r, box, textBox, alignment.getHorizontal());
            });
        }

        // vertical align
        alignLines(measures, textBox, alignment.getVertical());

        //prepare result
        return measures.toArray(new RectangleF[0]);
    }

    /**
     * Moves every rectangle by one vertical offset. left holds the smallest Y and top the largest
     * bottom edge. Value 1 subtracts the middle of that span relative to textBox.getY(): a span
     * from 10 to 30 in a box at Y 0 gives 20. Value 2 subtracts the distance from the lowest
     * bottom edge to textBox.getBottom(). Other values leave the rectangles where they are. An
     * empty list returns at once.
     */
    private static void alignLines(ObjectList<RectangleF> measures, RectangleF textBox, VerticalAlign vertical)
    {
        if (measures.size() == 0)
            return;
        float left = measures.get(0).getY();
        float top = measures.get(0).getY() + measures.get(0).getHeight();
        for (RectangleF r : measures) {
            if (r.getY() < left) left = r.getY();
            if (r.getY() + r.getHeight() > top) top = r.getY() + r.getHeight();
        }

        float offset = 0;
        switch (vertical.getValue())
        {
            default:
                break;
            case 1:
                offset = (top - left) / 2 + left - textBox.getY();
                break;

            case 2:
                offset = Math.abs(textBox.getBottom() - top);
                break;
        }

        for (RectangleF r : measures)
        {
            r.setY(r.getY() - offset);
        }
    }

    /**
     * Undoes the prepareBox shift. real is OFFSET to the right of source and 10000 wider, so the
     * default case subtracts 1000, CENTER subtracts 5000 + 1000 = 6000, and RIGHT subtracts 10000
     * + 1000 = 11000.
     */
    public static void applyAlignment(RectangleF rect, RectangleF source, RectangleF real, TextAlignment alignment)
    {
        switch (alignment)
        {
            case CENTER:
                rect.setX(rect.getX() - (real.getRight() - real.getLeft() - source.getRight() + source.getLeft()) / 2 - OFFSET);
                break;

            case RIGHT:
                rect.setX(rect.getX() - (real.getRight() - real.getLeft() - source.getRight() + source.getLeft()) - OFFSET);
                break;

            default:
                rect.setX(rect.getX() - (real.getLeft() - source.getLeft()));
                break;
        }
    }

    /**
     * Adjusts source.duplicate() for measuring. A wrapped box whose width is not 2147483500 moves
     * right by OFFSET and grows by 10000 in width. Vertical value 1 makes the box four times as
     * tall, so (0,0,200,50), wrapped and with value 1, becomes (1000,0,10200,200).
     */
    public static RectangleF prepareBox(RectangleF source, boolean wrapped, VerticalAlign vertical)
    {
        RectangleF textBox = source.duplicate();
        if (wrapped && textBox.getWidth() != 2147483500)
        {
            textBox.setX(textBox.getX() + TextLayout.OFFSET);
            textBox.setWidth(textBox.getWidth() + 2 * 5000);
        }

        switch (vertical.getValue())
        {
            case 1:
                // extra height for centered text; the lines are shifted afterwards in alignLines
                textBox.setHeight(4 * textBox.getHeight());
                break;

            default:
                break;
        }

        return textBox;
    }

    /**
     * Reads only bits 3 and 4 (mask 24): 8 gives 2, 24 gives 1, and 0 or 16 give 0.
     */
    protected static int decodeBits(long bits)
    {
        int b = (int) (bits & 24L);
        switch (b)
        {
            case 8://  00 01 00
                return 2;

            case 24://  00 11 00
                return 1;

            case 0:
            default:
                return 0;
        }
    }

    /**
     * The bitmap's resolution is set to dpi only when the integer parts differ. The stroke style
     * is applied to the new engine, and the bitmap is disposed in finally whether or not setup
     * succeeded.
     */
    private Graphics getEngine()
    {
        if (null == this.engine)
        {
            Bitmap b = SizeFactory.createSize(1, 1);

            try
            {
                // a 1x1 bitmap carries the requested resolution for measuring
                if ((int) b.getDpiX() != (int) this.dpi || (int) b.getDpiY() != (int) this.dpi) {
                    b.setResolution(this.dpi, this.dpi);
                }
                this.engine = Graphics.fromBitmap(b);
                this.engine.setTextRenderingHint(2);

                this.resourceCache.applyTo(this.engine);
            }
            finally
            {
                if (b != null)
                {
                    b.dispose();
                }
            }
        }

        return this.engine;
    }
}
