/*
 * Holds a texture brush. Its flags and wrap mode are ints, and the image with its optional
 * transform is kept in a SizedRecord body.
 */
package com.aspose.omr.records3;

/**
 * A texture brush: its flags, its wrap mode (type) and the image with its optional transform (body).
 */
public final class ObjectRecord extends PayloadRecord
{
	public final int getFlags()
	{
		return flags;
	}
	public final void setFlags( int value )
	{
		flags = value;
	}
	private int flags;

	public final int getType()
	{
		return type;
	}
	public final void setType( int value )
	{
		type = value;
	}
	private int type;

	public final SizedRecord getBody()
	{
		return body;
	}
	public final void setBody( SizedRecord value )
	{
		body = value;
	}
	/**
	 * Null until setBody is called; nothing here connects the flags to whether the body is
	 * present.
	 */
	private SizedRecord body;
}
