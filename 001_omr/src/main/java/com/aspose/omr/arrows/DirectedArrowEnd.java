/*
 * Computes the end offset of a sheared cusp for a direction (a, b). The direction is mapped
 * through the Transform2D, an orientation test picks the sign, and the chosen vector is doubled
 * into right and bottom. Left and top stay zero, a zero direction gives all-zero bounds, and
 * isCusp reports true.
 */
package com.aspose.omr.arrows;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry.Geometry;
import com.aspose.omr.geom.Transform2D;
import com.aspose.omr.margin.MarginBounds;

public class DirectedArrowEnd extends BaseAlignment
{

    private final boolean reversed;
    private final Transform2D transform;


    public DirectedArrowEnd(boolean a, Transform2D b)
    {
        reversed = a;
        transform = b;
    }


    public boolean isCusp()
    {
        return true;
    }


    public MarginBounds offsetAtStart(float a, float b)
    {
        MarginBounds result = new MarginBounds();

        float lengthSquared = (a * a) + (b * b);
        result.left = 0;
        result.top = 0;
        if (lengthSquared == 0) {
            result.right = 0;
            result.bottom = 0;
        } else {
            float xy[] = transform.apply(a, b);
            float x = -xy[0];
            float y = -xy[1];
            Geometry.Orientation turn = Geometry.orientation(new PointF(0, 0), new PointF(a, b),
                    new PointF(x, y));
            // -T(a, b) is kept only when the turn from (a, b) to it is LEFT, or RIGHT when
            // reversed; otherwise T(a, b) is used, collinear turns included. A kept vector of
            // (0.5, -1.5) gives right 1 and bottom -3.
            if (!reversed) {
                if (turn != Geometry.Orientation.LEFT) {
                    x = -x;
                    y = -y;
                }
            } else if (turn != Geometry.Orientation.RIGHT) {
                x = -x;
                y = -y;
            }
            result.right = 2 * x;
            result.bottom = 2 * y;
        }

        return result;
    }
}
