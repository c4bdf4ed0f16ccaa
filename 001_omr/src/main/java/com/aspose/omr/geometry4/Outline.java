/*
 * Attribute2 holding a color and a transparent flag; equals compares both, and hashCode XORs the
 * color hash with the flag through BooleanUtils.toInt32.
 */
package com.aspose.omr.geometry4;

import com.aspose.omr.bitmap.BrushColor;

public class Outline extends Attribute2
{
	public BrushColor color = BrushColor.defaultColor().copy();
	
	public Outline(BrushColor color, boolean transparent)
	{
		color.copyTo(this.color);
		this.transparent = transparent;
	}
	
	public Outline(Outline outline)
	{
		outline.color.copyTo(color);
		transparent = outline.transparent;
	}	
	
	public boolean transparent = true;
	
	@Override
	public boolean equals(Object obj)
	{
		Outline outline = com.aspose.omr.flags.TypeUtil.asType(obj, Outline.class);
		
		if (null != outline)
		{
			return color.equals(com.aspose.omr.flags.TypeUtil.unwrap(outline.color)) && transparent == outline.transparent;			
		} else
		{
			return false;
		}
	}
	
	@Override
	public int hashCode()
	{
		return color.hashCode() ^ com.aspose.omr.System.BooleanUtils.toInt32(transparent);
	}	
	
}
