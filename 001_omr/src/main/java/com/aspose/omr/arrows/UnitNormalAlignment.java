/*
 * Offsets both sides symmetrically by radius along the unit normal (dy, -dx) / len. The second
 * side is the negation of the first.
 */
package com.aspose.omr.arrows;

import com.aspose.omr.margin.MarginBounds;

public class UnitNormalAlignment extends BaseAlignment
{
	private final float radius;

	public UnitNormalAlignment( float radius )
	{
		this.radius = radius;
	}

	@Override
	public MarginBounds offsetAtStart( float dx, float dy )
	{
		MarginBounds offset = new MarginBounds();

		float len2 = dx * dx + dy * dy;
		if ( len2 == 0 )
		{
			// Zero-length direction: no offset.
			offset.left = 0;
			offset.top = 0;
		}
		else
		{
			float len = (float) Math.sqrt( len2 );

			// For example, direction (3, 4) with radius 10 gives (8, -6), so the other side is
			// (-8, 6).
			offset.left = dy * this.radius / len;
			offset.top = -(dx * this.radius) / len;
		}
		offset.right = -offset.left;
		offset.bottom = -offset.top;
		return offset;
	}
}
