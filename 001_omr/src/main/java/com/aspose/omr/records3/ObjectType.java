/*
 * Holds a region node as an int type, which decides the node's shape, together with the ObjectBody
 * that carries its data.
 */
package com.aspose.omr.records3;

/**
 * A region node: its type and its data (body).
 */
public final class ObjectType extends BaseRecord
{
	/**
	 * Returns the type field, the same value as getType, so setType changes the result of both
	 * getters.
	 */
	public final int getFlags()
	{
		return type;
	}
	public final void setType( int value )
	{
		type = value;
	}
	private int type;

	/**
	 * The node type: 1 to 5 combine two nodes, 0x10000000 is a
	 * rectangle, 0x10000001 a path, 0x10000002 an infinite region.
	 */
	public final int getType()
	{
		return type;
	}

	public final ObjectBody getBody()
	{
		return body;
	}
	public final void setBody( ObjectBody value )
	{
		body = value;
	}
	/**
	 * For the combining types 1 to 5 the body is a PairedRecord, and for the rectangle type it is
	 * an ObjectProperties.
	 */
	private ObjectBody body;
}
