/*
 * Final StringValue subtype; the given string is stored and serialized unchanged.
 */
package com.aspose.omr.types;

import com.aspose.omr.valuetypes.StringValue;

public final class TextValueC extends StringValue
{
	public TextValueC(String value)
	{
		super(value);
	}
}
