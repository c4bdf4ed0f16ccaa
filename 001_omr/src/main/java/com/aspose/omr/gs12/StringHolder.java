package com.aspose.omr.gs12;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.IEquatable;

/**
 Wraps a {@code String} value to allow using strings as class fields.
*/
public final class StringHolder implements IEquatable<StringHolder>
{
	private String value;
	/**
	 The inner value of the class
	*/
	public String getValue()
	{
		return value;
	}
	public void setValue(String value)
	{
		this.value = value;
	}

	public StringHolder()
	{
	}

	public StringHolder(String value)
	{
		setValue(value);
	}

	/**
	 * Two holders are equal when their wrapped strings are equal by StringHelper.equals.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof StringHolder))
		{
			return false;
		}
		StringHolder stringHolder = (StringHolder)obj;
		return StringHelper.equals(getValue(), stringHolder.getValue());
	}

	@Override
	public int hashCode()
	{
		// A null value contributes 0. Value is mutable, so changing it after the holder is stored
		// in a hash-based collection changes its hash.
		int hashCode = -1893642763;
		hashCode = hashCode * -1521134295 + (getValue() == null ? 0 : getValue().hashCode());
		return hashCode;
	}
}
