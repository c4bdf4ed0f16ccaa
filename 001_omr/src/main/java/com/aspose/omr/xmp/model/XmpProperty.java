/*
 * A plain XMP property node of kind 0 that stores an option code, a name and a string value, with
 * no validation on any of them.
 */
package com.aspose.omr.xmp.model;

class XmpProperty extends XmpNode
{
	public XmpProperty()
	{
		super(0);
	}
	
	private int options;
	 
	public final int getOptions()
	{
		return options;
	}
	
	public final void setOptions(int value)
	{
		options = value;
	}
	
	/**
	 * XmpSchemaNode.addProperty reads this name as the map key when the property is added.
	 */
	private String name;
	
	public final String getName()
	{
		return name;
	}
	
	public final void setName(String value)
	{
		name = value;
	}
	
	private String value;
	
	public final String getValue()
	{
		return value;
	}
	
	public final void setValue(String value)
	{
		this.value = value;
	}
}
