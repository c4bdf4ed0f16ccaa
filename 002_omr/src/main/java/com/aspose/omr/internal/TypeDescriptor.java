package com.aspose.omr.internal;

/**
 * Abstract base whose subclasses supply the type, rank, name and element type.
 */
public abstract class TypeDescriptor
{
	protected TypeDescriptor()
	{
	}

	public abstract TypeDescriptor2 getType();

	/**
	 * The kind of member: 32 for a type; members override it.
	 */
	public int getMemberType()
	{
		return 32;
	}

	public abstract int getRank();

	public abstract String getName2();

	public abstract TypeDescriptor2 getElementType();
}
