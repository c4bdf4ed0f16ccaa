/*
 * Gives symmetric end bounds: left and top take T(a, b) and right and bottom its negation, so T =
 * (2, -1) gives 2, -1, -2, 1; a zero direction gives zeros.
 */
package com.aspose.omr.arrows;

import com.aspose.omr.geom.Transform2D;
import com.aspose.omr.margin.MarginBounds;

public class ReversedArrowEnd extends BaseAlignment
{

    private final Transform2D transform;


    public ReversedArrowEnd(Transform2D a)
    {
        transform = a;
    }


    public MarginBounds offsetAtStart(float a, float b)
    {
        MarginBounds result = new MarginBounds();
        float lengthSquared = (a * a) + (b * b);
        if (lengthSquared == 0) {
            result.left = 0;
            result.top = 0;
        } else {
            float xy[] = transform.apply(a, b);
            result.left = xy[0];
            result.top = xy[1];
        }

        result.right = -result.left;
        result.bottom = -result.top;
        return result;
    }
}
