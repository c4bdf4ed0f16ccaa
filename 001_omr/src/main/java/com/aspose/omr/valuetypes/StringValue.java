package com.aspose.omr.valuetypes;

import com.aspose.omr.xmpnode.XmlSerializableBase;

/** 
 Wrapper class for String.
*/
public class StringValue extends XmlSerializableBase
{ 
	/** 
	 Gets the VALUE.
	*/
	private String value;
	public final String getValue()
	{ 
		return this.value;
	}
	/** 
	 Sets the VALUE.
	 <param name="value">The VALUE value.</param>
	*/
	public final void setValue(String value)
	{ 
		this.value = value;
	}
	
	/**
	 Initializes a new instance of the <see cref="StringValue"/> class.
	 @param value The value.
	*/
	public StringValue(String value)
	{ 
		this.setValue(value);
	}

	/**
	 Returns the <b>StringValue</b> in XML string format.
	 @return XML string representation of the <b>StringValue</b> value.
	*/
	@Override
	public String toXml()
	{ 
		return this.getValue();
	}
}
