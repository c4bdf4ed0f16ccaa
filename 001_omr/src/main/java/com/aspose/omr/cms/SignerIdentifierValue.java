/*
 * Holds a type code and a value; CmsHelper.toSignerIdentifier stores either a hex String or a
 * boxed StringPair here.
 */
package com.aspose.omr.cms;

public final class SignerIdentifierValue
{
	private int type;
	private Object value;

	public SignerIdentifierValue(int type, Object value)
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
