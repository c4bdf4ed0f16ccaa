package com.aspose.omr.geometry4;

import com.aspose.omr.bitmap.BrushColor;

public class Outline extends Attribute2
{
	public BrushColor color = BrushColor.defaultColor().copy();
	
	public Outline(BrushColor color, boolean visible)
	{
		// The field already holds its own instance, and the argument's color is copied into it
		// rather than kept.
		color.copyTo(this.color);
		this.visible = visible;
	}
	
	public Outline(Outline outline)
	{
		outline.color.copyTo(color);
		visible = outline.visible;
	}	
	
	public boolean visible = true;
	
	@Override
	public boolean equals(Object obj)
	{
		Outline outline = com.aspose.omr.flags.TypeUtil.asType(obj, Outline.class);
		
		if (null != outline)
		{
			return color.equals(com.aspose.omr.flags.TypeUtil.unwrap(outline.color)) && visible == outline.visible;			
		} else
		{
			return false;
		}
	}
	
	/**
	 * Uses the same two fields equals compares, so equal outlines hash equally.
	 */
	@Override
	public int hashCode()
	{
		return color.hashCode() ^ com.aspose.omr.System.BooleanUtils.toInt32(visible);
	}	
	
}
