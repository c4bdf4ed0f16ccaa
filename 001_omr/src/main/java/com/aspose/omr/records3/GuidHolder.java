package com.aspose.omr.records3;

/**
 * Both getters read the same source. getBytes throws NullPointerException before setSource.
 */
public final class GuidHolder extends HolderBase
{
	public final byte[] getBytes()
	{
		return source.toBytes();
	}
	public final BinaryData getSource()
	{
		return source;
	}
	public final void setSource( BinaryData value )
	{
		source = value;
	}
	private BinaryData source;
}
