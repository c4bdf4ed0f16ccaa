package com.aspose.omr.types;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.xmpnode.XmlSerializableBase;

/** 
 Defines <b>RenderSetting</b> type.
*/
public final class RenderSetting extends XmlSerializableBase
{
	public static final String presetNames[] = new String[]
	{
		"default", "draft", "", "proof", "screen", "thumbnail"
	};
	/**
	 Initializes a new instance of the <see cref="RenderSetting"/> class.
	*/
	public RenderSetting()
	{
		// Empty
	}
		
	/**
	 Initializes a new instance of the <see cref="RenderSetting"/> class with given parameters.
	 @param name The name of setting.
	 @param value The value of setting.
	*/
	public RenderSetting(String name,String value)
	{
		this.setName(name);
		this.setValue(value);
	}
		
	/** 
	 Gets the name.
	*/
	private String name;
	public final String getName()
	{
		return this.name;
	}
	/** 
	 Sets the name.
	 <param name="value">Value of the name.</param>
	*/
	public final void setName(String value)
	{
		this.name = value;
	}
	
	/** 
	 Gets the value.
	*/
	private String value;
	public final String getValue()
	{
		return this.value;
	}
	/** 
	 Sets the value.
	 <param name="value">Value of the setting.</param>
	*/
	public final void setValue(String value)
	{
		this.value = value;
	}
	
	/**
	 Returns the render setting in XML string format.
	 @return XML string representation of the <b>RenderSetting</b> type.
	*/
	@Override
	public String toXml()
	{
		return StringHelper.format("{0}:{1};", new Object[]{this.getName(), this.getValue()});
	}
}
