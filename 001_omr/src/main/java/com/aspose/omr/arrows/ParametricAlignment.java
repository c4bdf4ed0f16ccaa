/*
 * Derives the normal from whatever vector curve.apply returns for the direction, without
 * normalising it. Each side's offset is interpolated from that vector n toward -n by its fraction:
 * 0 gives n, 0.5 gives zero and 1 gives -n. offsetAtEnd uses 1 minus each fraction, which mirrors
 * the sides.
 */
package com.aspose.omr.arrows;

import com.aspose.omr.margin.MarginBounds;
import com.aspose.omr.geom.Transform2D;

public class ParametricAlignment extends BaseAlignment
{
	private final float startFraction;
	private final float endFraction;
	private final Transform2D curve;

	public ParametricAlignment( float startFraction, float endFraction, Transform2D curve )
	{
		this.startFraction = startFraction;
		this.endFraction = endFraction;
		this.curve = curve;
	}

	@Override
	public MarginBounds offsetAtStart( float dx, float dy )
	{
		return offsetAtFraction( dx, dy, startFraction, endFraction );
	}

	@Override
	public MarginBounds offsetAtEnd( float dx, float dy )
	{
		return offsetAtFraction( dx, dy, 1 - startFraction, 1 - endFraction );
	}

	private MarginBounds offsetAtFraction( float dx, float dy, float startFraction, float endFraction )
	{
		MarginBounds offset = new MarginBounds();

		float len2 = dx * dx + dy * dy;
		// When the length is zero, the bounds are returned exactly as constructed.
		if ( len2 != 0 )
		{
			float[] norm = this.curve.apply( dx, dy );

			float nx = norm[0];
			float ny = norm[1];

			float mx = -nx;
			float my = -ny;

			// For example, with n = (2, 0) and fraction 0.25, left = 2 + (-4) * 0.25 = 1.
			offset.left = nx + (mx - nx) * startFraction;
			offset.top = ny + (my - ny) * startFraction;
			offset.right = nx + (mx - nx) * endFraction;
			offset.bottom = ny + (my - ny) * endFraction;
		}
		return offset;
	}
}
