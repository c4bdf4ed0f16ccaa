/*
 * Stretches the side offsets computed by ScaledAlignment unevenly along the axes: the parent
 * computes the start and end offsets first, then their x parts (left, right) are multiplied by
 * xScale and their y parts (top, bottom) by yScale.
 */
package com.aspose.omr.arrows;

import com.aspose.omr.margin.MarginBounds;

public class AnisotropicAlignment extends ScaledAlignment
{
	private final float xScale;
	private final float yScale;

	public AnisotropicAlignment( float scale, float startFraction, float endFraction, float xScale, float yScale )
	{
		super( scale, startFraction, endFraction );
		this.xScale = xScale;
		this.yScale = yScale;
	}

	@Override
	public MarginBounds offsetAtStart( float dx, float dy )
	{
		MarginBounds offset = super.offsetAtStart( dx, dy );
		scaleOffset( offset );
		return offset;
	}

	@Override
	public MarginBounds offsetAtEnd( float dx, float dy )
	{
		MarginBounds offset = super.offsetAtEnd( dx, dy );
		scaleOffset( offset );
		return offset;
	}

	/**
	 * Changes the given bounds in place. For example, with scale 2, fractions 0 and 1, direction
	 * (1, 0), xScale 3 and yScale 0.5, the parent gives top -2 and bottom 2, which become -1 and
	 * 1.
	 */
	private void scaleOffset( MarginBounds offset )
	{
		offset.left = offset.left * this.xScale;
		offset.top = offset.top * this.yScale;
		offset.right = offset.right * this.xScale;
		offset.bottom = offset.bottom * this.yScale;
	}
}
