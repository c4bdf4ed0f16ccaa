/*
 * Builds a normal of length scale, (dy, -dx) * scale / len, and places each side at its fraction
 * of the way from that normal n to -n. At the end of the path the fractions become 1 minus
 * themselves, mirroring the sides.
 */
package com.aspose.omr.arrows;

import com.aspose.omr.margin.MarginBounds;

public class ScaledAlignment extends BaseAlignment
{
    private final float scale;

    /**
     * These are protected and not final, so subclasses can read or change them.
     */
    protected float startFraction;
    protected float endFraction;

    public ScaledAlignment( float scale, float startFraction, float endFraction )
    {
        this.scale = scale;
        this.startFraction = startFraction;
        this.endFraction = endFraction;
    }

    @Override public MarginBounds offsetAtStart( float dx, float dy )
    {
        return offsetAtFraction( dx, dy, this.startFraction, this.endFraction );
    }

    @Override public MarginBounds offsetAtEnd( float dx, float dy )
    {
        return offsetAtFraction( dx, dy, 1 - this.startFraction, 1 - this.endFraction );
    }

    protected MarginBounds offsetAtFraction( float dx, float dy, float startFraction, float endFraction )
    {
        MarginBounds offset = new MarginBounds();

        float len2 = dx * dx + dy * dy;
        // When the length is zero, the bounds are returned exactly as constructed.
        if ( len2 != 0 )
        {
            float len = (float) Math.sqrt( len2 );

            // For example, direction (0, 2) with scale 3 gives n = (3, 0). Fraction 0 then gives
            // left 3 and fraction 1 gives right -3.
            float nx = dy * this.scale / len;
            float ny = -(dx * this.scale) / len;

            float mx = -nx;
            float my = -ny;

            offset.left = nx + (mx - nx) * startFraction;
            offset.top = ny + (my - ny) * startFraction;
            offset.right = nx + (mx - nx) * endFraction;
            offset.bottom = ny + (my - ny) * endFraction;
        }
        return offset;
    }
}
