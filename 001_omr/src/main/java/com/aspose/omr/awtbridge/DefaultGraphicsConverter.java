/*
 * Converts AWT Composite, Stroke and Paint objects into the drawing model's CompositeMode,
 * PenStyle and Brush values. Each method compares the argument's exact runtime class with the AWT
 * classes it handles and returns null for anything else, subclasses included. Stroke conversion
 * maps the join and cap constants, then builds a solid pen, one of four named dash presets, or a
 * custom dash from rounded lengths. The converter keeps no state, so one shared instance serves
 * every caller.
 */
package com.aspose.omr.awtbridge;

import com.aspose.omr.bitmap2.DashPattern;
import com.aspose.omr.header.Brush;
import com.aspose.omr.header.PenStyle;
import com.aspose.omr.drawing.CompositeMode;
import com.aspose.omr.drawing.DashStyle;
import com.aspose.omr.drawing.FillOptions;
import com.aspose.omr.drawing.LineJoin;
import com.aspose.omr.util2.Geometry;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.TexturePaint;

public final class DefaultGraphicsConverter implements GraphicsConverter {
    /**
     * Shared instance. The constructor is package-private, so code outside this package can reach
     * the converter only through this field.
     */
    public static final DefaultGraphicsConverter INSTANCE = new DefaultGraphicsConverter();

    DefaultGraphicsConverter() {
    }

    @Override
    public CompositeMode convertComposite(Composite composite) {
        // Only an exact AlphaComposite gives ALPHA. Its rule and alpha are not read, so every
        // AlphaComposite maps to the same mode. A null argument throws NullPointerException here.
        if (composite.getClass().equals(AlphaComposite.class)) {
            return CompositeMode.ALPHA;
        } else {
            return null;
        }
    }

    @Override
    public PenStyle convertStroke(Stroke stroke) {
        if (stroke.getClass().equals(BasicStroke.class)) {
            BasicStroke basicStroke = (BasicStroke) stroke;
            // This switch has no default, so a join value outside the three constants leaves
            // lineJoin null. The cap switch below works the same way.
            LineJoin lineJoin = null;
            switch (basicStroke.getLineJoin()) {
            case BasicStroke.JOIN_MITER:
                lineJoin = LineJoin.MITER;
                break;
            case BasicStroke.JOIN_ROUND:
                lineJoin = LineJoin.ROUND;
                break;
            case BasicStroke.JOIN_BEVEL:
                lineJoin = LineJoin.BEVEL;
                break;
            }
            FillOptions endCap = null;
                switch (basicStroke.getEndCap()) {
                case BasicStroke.CAP_BUTT:
                    endCap = FillOptions.BUTT;
                    break;
                case BasicStroke.CAP_ROUND:
                    endCap = FillOptions.ROUND;
                    break;
                case BasicStroke.CAP_SQUARE:
                    endCap = FillOptions.SQUARE;
                    break;
                }
                // A null or an empty dash array both mean a solid line. The dash phase is never
                // read in any branch.
                float[] dashArray = basicStroke.getDashArray();
                if ((dashArray == null) || (dashArray.length == 0)) {
                    // Math.round on a float returns an int: a width of 1.5 becomes 2, and 0.4
                    // becomes 0.
                    return PenStyle.createSolid(Math.round(basicStroke.getLineWidth()), endCap, lineJoin);
                } else {
                    DashStyle dashStyle = null;
                    // The presets are tried in this order and the first exact match wins. Any
                    // other pattern falls through to a custom dash.
                    if (Geometry.arraysEqual(dashArray, DashPattern.DASH)) {
                        dashStyle = DashStyle.DASH;
                    } else if (Geometry.arraysEqual(dashArray, DashPattern.DOT)) {
                        dashStyle = DashStyle.DOT;
                    } else if (Geometry.arraysEqual(dashArray, DashPattern.DASH_DOT)) {
                        dashStyle = DashStyle.DASH_DOT;
                    } else if (Geometry.arraysEqual(dashArray, DashPattern.DASH_DOT_DOT)) {
                        dashStyle = DashStyle.DASH_DOT_DOT;
                    } else {
                        // Each dash length is rounded on its own, so {3.4f, 1.6f} becomes {3, 2}.
                        int[] dashInts = new int[dashArray.length];
                        basicStroke.getLineWidth();
                        for (int i = 0; i < dashArray.length; i++) {
                            dashInts[i] = Math.round(dashArray[i]);
                        }
                        return PenStyle
                                .createCustomDash(Math.round(basicStroke.getLineWidth()), dashInts, endCap, lineJoin);
                    }
                    return PenStyle.createDash(Math.round(basicStroke.getLineWidth()), dashStyle, endCap, lineJoin);
                }
        } else {
            return null;
        }
    }

    @Override
    public Brush convertPaint(Paint paint) {
        // Because the class must match exactly, Color subclasses such as SystemColor return null.
        if (paint.getClass().equals(Color.class)) {
            return Brush.createSolid((Color) paint);
        } else if (paint.getClass().equals(TexturePaint.class)) {
            TexturePaint texturePaint = (TexturePaint) paint;
            // getBounds widens the anchor rectangle to whole-number bounds, so (0.5, 0.5, 10, 10)
            // becomes (0, 0, 11, 11).
            return Brush.createTile(texturePaint.getImage(), texturePaint.getAnchorRect().getBounds());
        } else if (paint.getClass().equals(GradientPaint.class)) {
            GradientPaint gradientPaint = (GradientPaint) paint;
            // Math.round on a double returns a long, hence the int casts; 2.5 rounds to 3 and -2.5
            // to -2. The gradient's cyclic flag is not passed on.
            return Brush.createGradient((int) Math.round(gradientPaint.getPoint1().getX()),
                (int) Math.round(gradientPaint.getPoint1().getY()), gradientPaint.getColor1(),
                (int) Math.round(gradientPaint.getPoint2().getX()),
                (int) Math.round(gradientPaint.getPoint2().getY()), gradientPaint.getColor2());
        } else {
            return null;
        }
    }
}
