/*
 * Holds an integer type code and an untyped value, both set once by the constructor and returned
 * as given.
 */
package com.aspose.omr.cms;

public final class RecipientIdentifierValue
{
	private int type;
	private Object value;

	public RecipientIdentifierValue(int type, Object value)
	{
		this.type = type;
		this.value = value;
	}

	public final int getType()
	{
		return type;
	}

	public final Object getValue()
	{
		return value;
	}
}
