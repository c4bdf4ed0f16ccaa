/*
 * Pairs an int kind code with a Chunk holding the path data; both are plain stored values with no
 * validation.
 */
package com.aspose.omr.records3;

/**
 * A path region node.
 */
public final class ShapeRecord extends ObjectBody
{
	public final int getKind()
	{
		return kind;
	}
	public final void setKind( int value )
	{
		kind = value;
	}
	private int kind;

	public final Chunk getPath()
	{
		return path;
	}
	public final void setPath( Chunk value )
	{
		path = value;
	}
	private Chunk path;
}
