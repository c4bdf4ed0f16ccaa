/*
 * Attribute2 carrying one long value; equals compares values and hashCode narrows it through
 * UInt32Utils.toInt32.
 */
package com.aspose.omr.geometry4;

public class Width extends Attribute2
{
	public Width(long value)
	{
		this.value = value;
	}
	
	public Width(Width width)
	{
		value = width.value;
	}
	
	/**
	 * Both constructors assign value after this initializer runs, so the 1 is always replaced.
	 */
	public long value = 1;
	
	@Override
	public boolean equals(Object obj)
	{
		Width width = com.aspose.omr.flags.TypeUtil.asType(obj, Width.class);
		
		if (null != width)
		{
			return value == width.value;			
		} else
		{
			return false;
		}		
	}
	
	@Override
	public int hashCode()
	{
		return com.aspose.omr.System.UInt32Utils.toInt32(value);
	}	
	
}
