/*
 * Mutable working data for one PathBuilder, which creates it and sets paint in its constructor.
 * The points, the curve and the arrays are final, so they are allocated once here and never
 * replaced.
 */
package com.aspose.omr.stroke;

import com.aspose.omr.arrows.PathAlignment;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry.Geometry;

public class PathState
{
    private static final int MAX_ROOTS = 11;
    public Geometry.Orientation fillStyle;
    public PathAlignment paint;
    public final PointF startPoint;
    public final PointF controlPoint1;
    public final PointF controlPoint2;
    public final PointF endPoint;
    public final BezierCurve curve;
    public final float[] coords;
    public final float[] scratch;
    
    public PathState() {
        super();
        this.fillStyle = null;
        this.paint = null;
        this.startPoint = new PointF();
        this.controlPoint1 = new PointF();
        this.controlPoint2 = new PointF();
        this.endPoint = new PointF();
        this.curve = new BezierCurve();
        this.coords = new float[16];
        // Ten floats match BezierCurve.findPointsAtDistance, which asserts ret.length ≥ 10.
        this.scratch = new float[10];
    }
}
