package com.aspose.omr.valuetypes;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.SingleUtils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.xmpnode.XmlSerializableBase;

public final class FloatValue extends XmlSerializableBase
{
	/**
	 Initializes a new instance of the <see cref="FloatValue"/> class with given value.
	 @param value The value.
	*/
	public FloatValue(float value)
	{
		this.setValue(value);
	}
		
	/**
	 Initializes a new instance of the <see cref="FloatValue"/> class with string representation of value.
	 @param value XML string representation of the float value.
	*/
	public FloatValue(String value)
	{
		if (StringHelper.isNullOrEmpty(value))
		{
			throw new ArgumentNullException("value");
		}
		this.setValue(SingleUtils.parse(value));
	}
		
	/** 
	 Gets the VALUE.
	*/
	private float value;
	public final float getValue()
	{
		return this.value;
	}
	/** 
	 Sets the VALUE.
	 <param name="value">The VALUE.</param>
	*/
	public final void setValue(float value)
	{
		this.value = value;
	}

	/** 
	 Returns the float value in XML string format.
	 @return
	 XML string representation of the float value.
	*/
	@Override
	public String toXml() 
	{
		return SingleUtils.format(this.getValue());
	}
}
