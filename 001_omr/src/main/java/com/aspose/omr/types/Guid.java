package com.aspose.omr.types;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.xmpnode.XmlSerializableBase;

/** 
 Defines <b>GUID</b> type.
*/
public final class Guid extends XmlSerializableBase
{
	/**
	 Initializes a new instance of the <see cref="Guid"/> class with string value representation.
	 @param value The string value representation.
	*/
	public Guid(String value)
	{
		if (StringHelper.isNullOrEmpty(value))
		{
			throw new ArgumentNullException("value");
		}
		String[] parts = StringHelper.split(value, new char[]{});
		if (parts.length > 2)
		{
			throw new ArgumentException("Invalid guid form", "value");
		}
		String idValue = parts.length == 2 ? parts[1] : parts[0];
		try
		{
			this.setValue(new com.aspose.omr.System.Guid(idValue).copy());
		}
		catch (RuntimeException e)
		{
			throw new ArgumentException("Invalid guid value", "value");
		}
		this.setPrefix(parts.length == 2 ? parts[0] : null);
	}
		
	/**
	 Initializes a new instance of the <see cref="Guid"/> class with given value.
	 @param value The value.
	*/
	public Guid(com.aspose.omr.System.Guid value)
	{
		this(value.toString());
	}
		
	/** 
	 Gets the prefix.
	*/
	private String prefix;
	public final String getPrefix()
	{
		return this.prefix;
	}
	/** 
	 Sets the prefix.
	 <param name="value">Value of the prefix.</param>
	*/
	public final void setPrefix(String value)
	{
		this.prefix = value;
	}
		
	/** 
	 Gets the value.
	*/
	private com.aspose.omr.System.Guid value = new com.aspose.omr.System.Guid();
	public final com.aspose.omr.System.Guid getValue()
	{
		return this.value.copy();
	}
	/** 
	 Sets the value.
	 <param name="value">Value of the guid.</param>
	*/
	public final void setValue(com.aspose.omr.System.Guid value)
	{
		this.value = value.copy();
	}
		
	/** 
	 Returns the <b>GUID</b> value in XML string format.
	 @return XML string representation of the <b>GUID</b> value.
	*/
	@Override
	public String toXml()
	{
		return this.getPrefix() == null ? this.getValue().toString() : StringHelper.format("{0}:{1}", new Object[]{this.getPrefix(), this.getValue().copy()});
	}
}
