/*
 * Final StringValue subtype; the given string is stored and serialized unchanged.
 */
package com.aspose.omr.types;

import com.aspose.omr.valuetypes.StringValue;

public final class TextValueB extends StringValue
{
	public TextValueB(String value)
	{
		super(value);
	}
}
