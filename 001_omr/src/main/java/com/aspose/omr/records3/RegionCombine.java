package com.aspose.omr.records3;

/**
 * Two region nodes combined by the node type (union, intersect, xor, exclude, complement).
 */
public final class RegionCombine extends RegionData
{
	public final RegionNode getLeft()
	{
		return left;
	}
	public final void setLeft( RegionNode value )
	{
		left = value;
	}
	private RegionNode left;

	public final RegionNode getRight()
	{
		return right;
	}
	public final void setRight( RegionNode value )
	{
		right = value;
	}
	private RegionNode right;
}
