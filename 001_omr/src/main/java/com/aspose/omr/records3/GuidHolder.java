package com.aspose.omr.records3;

/**
 * Both getters read the same source. getTimeLow throws NullPointerException before setSource.
 */
public final class GuidHolder extends HolderBase
{
	public final byte[] getTimeLow()
	{
		return source.toBytes();
	}
	public final BinaryData getTimeMid()
	{
		return source;
	}
	public final void setSource( BinaryData value )
	{
		source = value;
	}
	private BinaryData source;
}
