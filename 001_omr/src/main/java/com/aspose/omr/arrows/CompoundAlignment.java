/*
 * Groups child alignments under one target alignment. It reports itself as composite and hands out
 * its children, but every offset computation goes only to the target, so the children never affect
 * the offsets it returns.
 */
package com.aspose.omr.arrows;

import com.aspose.omr.margin.MarginBounds;
import com.aspose.omr.margin.SegmentCopy;
import com.aspose.omr.margin.SegmentData;
import java.util.List;

public class CompoundAlignment implements PathAlignment
{
	private final PathAlignment target;
	private final List<PathAlignment> children;

	public CompoundAlignment( PathAlignment target, List<PathAlignment> children )
	{
		this.target = target;
		this.children = children;
	}

	@Override
	public boolean isComposite()
	{
		return true;
	}

	@Override
	public List<PathAlignment> getChildren()
	{
		// Returns the stored reference, so changes to the caller's list show here.
		return this.children;
	}

	/**
	 * Always false, even if the target is a cusp.
	 */
	@Override
	public boolean isCusp()
	{
		return false;
	}

	@Override
	public MarginBounds offsetAtStart( float dx, float dy )
	{
		return this.target.offsetAtStart( dx, dy );
	}

	@Override
	public MarginBounds offsetAtEnd( float dx, float dy )
	{
		return this.target.offsetAtEnd( dx, dy );
	}

	@Override
	public SegmentCopy offsetSegment( float[] path, int i )
	{
		return this.target.offsetSegment( path, i );
	}

	@Override
	public SegmentData offsetCurve( float[] path, int i )
	{
		return this.target.offsetCurve( path, i );
	}
}
