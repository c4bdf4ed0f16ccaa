/*
 * Builds the stroke and colour of a metafile pen and sets them on a renderer's graphics. Plain
 * pens take their stroke from createDashes, where the low 4 bits of the style pick a fixed dash
 * pattern scaled by the width. Extended pens go through createStroke, which adds cap, join and
 * user dashes, and they take their colour from the brush record. apply is the only step that
 * touches the renderer: it sets the stroke, then a paint chosen from the null pen, the pattern
 * image or the colour.
 */
package com.aspose.omr.bitmap2;

import com.aspose.omr.header.Pen;
import com.aspose.omr.render.BaseRenderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/**
 * A metafile pen: the stroke built from the pen style and width, and the colour. A null colour is
 * the null pen, which draws nothing. A width of 0 is the cosmetic pen, drawn one pixel wide.
 */
public class DashPattern
{
    /** Dash lengths of the pen styles, in units of the pen width. */
    public static final float[] DASH = { 18, 6 };
    public static final float[] DOT = { 3, 3 };
    public static final float[] DASH_DOT = { 9, 6, 3, 6 };
    public static final float[] DASH_DOT_DOT = { 9, 3, 3, 3, 3, 3 };

    private final Stroke stroke;
    private final Color color;
    /** The pattern of a pattern-brush pen, drawn instead of the colour. */
    private Paint paint;

    public DashPattern(Stroke stroke, Color color)
    {
        this.stroke = stroke;
        this.color = color;
    }

    /**
     * An extended pen: the style (low 4 bits the dashes, 7 for the user dashes; bits 8-11 the end
     * cap: 0 round, 1 square, 2 flat; bits 12-15 the join: 0 round, 1 bevel, 2 miter), the width,
     * the brush that gives its colour, the user dash lengths and the image of a pattern brush (or
     * null).
     */
    public DashPattern(int style, int width, Pen brush, int[] dashes, BmpImage pattern)
    {
        // Style 5 forces a null colour, so the pen is the null pen whatever the brush colour.
        this(createStroke(style, width, dashes), (style & 0x0F) == 5 ? null : colorOf(brush));
        if (pattern != null && pattern.getImage() != null)
        {
            BufferedImage image = pattern.getImage();
            // The texture anchors one copy of the image at the origin, at its own pixel size.
            paint = new TexturePaint(image, new Rectangle(0, 0, image.getWidth(), image.getHeight()));
        }
    }

    /**
     * The stroke of a pen of the given style and width.
     */
    public static Stroke create(int style, int width)
    {
        return createDashes(style, width);
    }

    private static Stroke createStroke(int style, int width, int[] dashes)
    {
        int cap = (style >> 8) & 0x0F;
        int join = (style >> 12) & 0x0F;
        // Starts from the fixed pattern of createDashes, already scaled to the width; it is
        // replaced only for style 7 when dashes are given.
        float[] pattern = ((BasicStroke) createDashes(style, width)).getDashArray();
        if ((style & 0x0F) == 7 && dashes != null)
        {
            float total = 0;
            pattern = new float[dashes.length];
            // Negative user lengths become 0, so {4, -2} gives {4, 0}. If every length is 0, the
            // pattern is dropped and the line is solid, because BasicStroke refuses an all-zero
            // array.
            for (int i = 0; i < dashes.length; i++)
                total += pattern[i] = Math.max(dashes[i], 0);
            if (total == 0)
                pattern = null;
        }
        // The miter limit is fixed at 10. A width of 0 stays 0, which is what isDefault reports as
        // the cosmetic pen.
        return new BasicStroke(Math.max(width, 0),
                cap == 1 ? BasicStroke.CAP_SQUARE : cap == 2 ? BasicStroke.CAP_BUTT : BasicStroke.CAP_ROUND,
                join == 1 ? BasicStroke.JOIN_BEVEL : join == 2 ? BasicStroke.JOIN_MITER : BasicStroke.JOIN_ROUND,
                10f, pattern, 0f);
    }

    private static Color colorOf(Pen brush)
    {
        // Only solid and hatched brush records give a colour; any other record yields null.
        PaintSource source = brush.toRecord();
        if (source instanceof SolidBrush)
            return ((SolidBrush) source).getColor();
        if (source instanceof PatternPenObject)
            return ((PatternPenObject) source).getColor();
        return null;
    }

    /**
     * The stroke of a pen style (0 solid, 1 dash, 2 dot, 3 dash-dot, 4 dash-dot-dot, 5 null, 6
     * inside frame) and width; the low 4 bits of the style select the dashes.
     */
    public static Stroke createDashes(int style, int width)
    {
        float[] dashes;
        switch (style & 0x0F)
        {
            case 1:
                dashes = DASH;
                break;
            case 2:
                dashes = DOT;
                break;
            case 3:
                dashes = DASH_DOT;
                break;
            case 4:
                dashes = DASH_DOT_DOT;
                break;
            default:
                dashes = null;
                break;
        }
        // A negative width becomes 0. The dash unit is at least 1, so a width 0 pen still gets
        // visible dashes.
        float w = Math.max(width, 0);
        if (dashes == null)
            return new BasicStroke(w, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
        float unit = Math.max(w, 1);
        float[] scaled = new float[dashes.length];
        for (int i = 0; i < dashes.length; i++)
            scaled[i] = dashes[i] * unit / 3;
        return new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, scaled, 0f);
    }

    public Stroke getStroke()
    {
        return stroke;
    }

    public Color getColor()
    {
        return color;
    }

    /**
     * True for the cosmetic pen, whose width does not follow the transforms.
     */
    public boolean isDefault()
    {
        return stroke instanceof BasicStroke && ((BasicStroke) stroke).getLineWidth() == 0f;
    }

    public void apply(BaseRenderer renderer)
    {
        renderer.getGraphics().setStroke(stroke);
        // A null colour sets fully transparent black, so nothing shows; otherwise the pattern
        // image wins over the colour.
        renderer.getGraphics().setPaint(color == null ? new Color(0, 0, 0, 0) : paint != null ? paint : color);
    }
}
