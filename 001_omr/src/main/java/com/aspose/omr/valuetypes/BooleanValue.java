package com.aspose.omr.valuetypes;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.BooleanUtils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.xmpnode.XmlSerializableBase;

public final class BooleanValue extends XmlSerializableBase
{
	/**
	 Initializes a new instance of the <see cref="BooleanValue"/> class with given value.
	 @param value The value.
	*/
	public BooleanValue(boolean value)
	{
		this.setValue(value);
	}
		
	/**
	 Initializes a new instance of the <see cref="BooleanValue"/> class.
	*/
	public BooleanValue()
	{
		this(false);
	}
		
	/**
	 Initializes a new instance of the <see cref="BooleanValue"/> class with string representation of value.
	 @param value XML string representation of the boolean value.
	*/
	public BooleanValue(String value)
	{
		if (StringHelper.isNullOrEmpty(value))
		{
			throw new ArgumentNullException("value");
		}
		this.setValue(BooleanUtils.parse(value));
	}
		
	/** 
	 Gets the value.
	*/
	private boolean value;
	public final boolean getValue()
	{
		return this.value;
	}
	/** 
	 Sets the value.
	 <param name="value">Value of the value.</param>
	*/
	public final void setValue(boolean value)
	{
		this.value = value;
	}

	/** 
	 Returns the boolean value in XML string format.
	 @return
	 XML string representation of the boolean value.
	*/
	@Override
	public String toXml() 
	{
		return BooleanUtils.toText(this.getValue());
	}
}
