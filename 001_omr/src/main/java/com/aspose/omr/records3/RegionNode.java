package com.aspose.omr.records3;

/**
 * A region node: the type says which kind of RegionData it holds.
 */
public final class RegionNode extends BaseRecord
{
	public final int getType()
	{
		return type;
	}
	public final void setType( int value )
	{
		type = value;
	}
	private int type;

	public final RegionData getData()
	{
		return data;
	}
	public final void setData( RegionData value )
	{
		data = value;
	}
	private RegionData data;
}
