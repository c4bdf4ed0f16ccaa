/*
 * Offsets both sides symmetrically along the normal, with the x part scaled by xScale * yScale and
 * the y part by xScale * zScale. The second side is the negation of the first.
 */
package com.aspose.omr.arrows;

import com.aspose.omr.margin.MarginBounds;

public class ScaledNormalAlignment extends BaseAlignment
{
	private final float xScale;
	private final float yScale;
	private final float zScale;

	public ScaledNormalAlignment( float xScale, float yScale, float zScale )
	{
		this.xScale = xScale;
		this.yScale = yScale;
		this.zScale = zScale;
	}

	@Override
	public MarginBounds offsetAtStart( float dx, float dy )
	{
		MarginBounds offset = new MarginBounds();

		float len2 = dx * dx + dy * dy;
		if ( len2 == 0 )
		{
			offset.left = 0;
			offset.top = 0;
		}
		else
		{
			float len = (float) Math.sqrt( len2 );

			// For example, direction (1, 0) with scales 2, 3 and 4 gives left 0 and top -8, so
			// bottom is 8.
			offset.left = dy * xScale * yScale / len;
			offset.top = -(dx * xScale * zScale) / len;
		}
		offset.right = -offset.left;
		offset.bottom = -offset.top;
		return offset;
	}
}
