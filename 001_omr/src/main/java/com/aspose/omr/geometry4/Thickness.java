/*
 * Attribute2 carrying one long value; equals compares values and hashCode narrows it through
 * Int64Utils.toInt32.
 */
package com.aspose.omr.geometry4;

public class Thickness extends Attribute2
{
	public Thickness(long value)
	{
		this.value = value;
	}
	
	public Thickness(Thickness thickness)
	{
		value = thickness.value;
	}
	
	/**
	 * Both constructors assign value after this initializer runs, so the 2 is always replaced.
	 */
	public long value = 2;
	
	@Override
	public boolean equals(Object obj)
	{
		Thickness thickness = com.aspose.omr.flags.TypeUtil.asType(obj, Thickness.class);
		
		if (null != thickness)
		{
			return value == thickness.value;			
		} else
		{
			return false;
		}		
	}
	
	@Override
	public int hashCode()
	{
		return com.aspose.omr.System.Int64Utils.toInt32(value);
	}	
}
