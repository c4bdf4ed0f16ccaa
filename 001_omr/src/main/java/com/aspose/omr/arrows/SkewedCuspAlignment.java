/*
 * Works like a cusp alignment: the first side stays on the path and the other moves along the
 * normal at twice the radius. The x part of that move is further scaled by height and the y part
 * by depth, and flipped chooses the sign.
 */
package com.aspose.omr.arrows;

import com.aspose.omr.margin.MarginBounds;

public class SkewedCuspAlignment extends BaseAlignment
{
    private final float radius;
    private final boolean flipped;
    private final float height;
    private final float depth;

    public SkewedCuspAlignment( float radius, boolean flipped, float height, float depth )
    {
        this.radius = radius;
        this.flipped = flipped;
        this.height = height;
        this.depth = depth;
    }

    @Override public boolean isCusp()
    {
        return true;
    }

    @Override public MarginBounds offsetAtStart( float dx, float dy )
    {
        MarginBounds offset = new MarginBounds();

        float len2 = dx * dx + dy * dy;
        // A zero-length direction gives all-zero offsets and avoids dividing by zero.
        if ( len2 == 0 )
        {
            offset.left = 0;
            offset.top = 0;
            offset.right = 0;
            offset.bottom = 0;
        }
        else
        {
            float len = (float) Math.sqrt( len2 );

            offset.left = 0;
            offset.top = 0;
            // For example, direction (0, 1) with radius 1 and height 2 gives right 4 and bottom 0,
            // and right becomes -4 when not flipped.
            offset.right = 2 * dy * this.radius * this.height / len; // 2x
            offset.bottom = -(2 * dx * this.radius * this.depth) / len; // 2x

            if ( !this.flipped )
            {
                offset.right = -offset.right;
                offset.bottom = -offset.bottom;
            }
        }
        return offset;
    }
}
