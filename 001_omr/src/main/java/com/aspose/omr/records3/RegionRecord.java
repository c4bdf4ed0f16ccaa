package com.aspose.omr.records3;

/**
 * A region object: its nodes are intersected in order.
 */
public final class RegionRecord extends BaseRecord
{
	public final RegionNode[] getNodes()
	{
		return nodes;
	}
	public final void setNodes( RegionNode[] value )
	{
		nodes = value;
	}
	private RegionNode[] nodes;
}
