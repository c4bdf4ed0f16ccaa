/*
 * Final StringValue subtype; the given string is stored and serialized unchanged.
 */
package com.aspose.omr.types;

import com.aspose.omr.valuetypes.StringValue;

public final class TextValueA extends StringValue
{
	public TextValueA(String value)
	{
		super(value);
	}
}
