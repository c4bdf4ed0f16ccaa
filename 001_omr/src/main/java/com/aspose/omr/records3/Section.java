/*
 * InnerRecord subtype describing a span by an int start offset and length, plus a BinaryData body.
 * Nothing checks that the body's size matches length.
 */
package com.aspose.omr.records3;

public class Section extends InnerRecord
{
	public final int getStartOffset()
	{
		return startOffset;
	}
	public final void setStartOffset( int value )
	{
		startOffset = value;
	}
	private int startOffset;

	public final int getLength()
	{
		return length;
	}
	public final void setLength( int value )
	{
		length = value;
	}
	private int length;

	public final BinaryData getBody()
	{
		return body;
	}
	public final void setBody( BinaryData value )
	{
		body = value;
	}
	private BinaryData body;
}
