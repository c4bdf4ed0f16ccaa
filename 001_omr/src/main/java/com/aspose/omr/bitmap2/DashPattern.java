package com.aspose.omr.bitmap2;

import com.aspose.omr.render.BaseRenderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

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

    public DashPattern(Stroke stroke, Color color)
    {
        this.stroke = stroke;
        this.color = color;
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
        renderer.getGraphics().setPaint(color != null ? color : new Color(0, 0, 0, 0));
    }
}
