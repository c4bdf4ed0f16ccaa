package com.aspose.omr.valuetypes;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.LongUtils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.xmpnode.XmlSerializableBase;

public final class LongValue extends XmlSerializableBase
{
	/**
	 Initializes a new instance of the <see cref="LongValue"/> class with given value.
	 @param value The value.
	*/
	public LongValue(long value)
	{
		this.setValue(value);
	}
		
	/**
	 Initializes a new instance of the <see cref="LongValue"/> class with given value.
	 @param value The value.
	*/
	public LongValue(int value)
	{
		this((long) value);
	}
		
	/**
	 Initializes a new instance of the <see cref="LongValue"/> class with string representation of value.
	 @param value XML string representation of the long value.
	*/
	public LongValue(String value)
	{
		if (StringHelper.isNullOrEmpty(value))
		{
			throw new ArgumentNullException("value");
		}
		this.setValue(LongUtils.parse(value));
	}
		
	/** 
	 Gets the VALUE. 
	*/
	private long value;
	public final long getValue()
	{
		return this.value;
	}
	/** 
	 Sets the VALUE.
	 <param name="value">The value.</param>
	*/
	public final void setValue(long value)
	{
		this.value = value;
	}

	/** 
	 Returns the long value in XML string format.
	 @return XML string representation of the long value.
	*/
	@Override
	public String toXml() 
	{
		return LongUtils.toText(this.getValue());
	}
}
