/*
 * Holds a path boundary with its declared byte length, and the two are set separately.
 */
package com.aspose.omr.records3;

/**
 * A path boundary of a path gradient: the byte length and the path.
 */
public final class LengthPrefixed extends BaseRecord
{
	public final int getLength()
	{
		return length;
	}
	public final void setLength( int value )
	{
		length = value;
	}
	/**
	 * Nothing here checks this value against the size of body.
	 */
	private int length;

	public final Chunk getBody()
	{
		return body;
	}
	public final void setBody( Chunk value )
	{
		body = value;
	}
	private Chunk body;
}
