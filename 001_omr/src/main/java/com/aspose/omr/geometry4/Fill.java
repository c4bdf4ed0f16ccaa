/*
 * Describes an area fill as an ordered Element2 with a color and a hollow flag, built from a
 * Brush's color, a color or another Fill. The color is written into the field's own BrushColor
 * with copyTo, after field initializers have already created it. matches compares color and hollow
 * only; equals adds the order check from Element2, and hashCode XORs order, color and the hollow
 * flag.
 */
package com.aspose.omr.geometry4;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.graphics2.Brush;

public class Fill extends Element2
{
	public Fill(Brush brush)
	{
		// A fill built from a brush or a color alone starts solid, not hollow, with order 0.
		this(0, brush.getColor().copy(), false);
	}
	
	public Fill(BrushColor color)
	{
		this(0, color.copy(), false);
	}
	
	public Fill(BrushColor color, boolean hollow)
	{
		this(0, color.copy(), hollow);
	}	
	
	public Fill(int order, BrushColor color, boolean hollow)
	{
		super(order);
		
		color.copyTo(this.color);
		this.hollow = hollow;
	}
	
	public Fill(Fill fill)
	{
		super(fill);
		
		fill.color.copyTo(color);
		hollow = fill.hollow;
	}		
	
	public Fill(int order, Fill fill)
	{
		this(fill);
		// Overwrites the order copied from fill by the copy constructor.
		this.order = order;
	}	
	
	public BrushColor color = BrushColor.defaultBrush().copy();
	public boolean hollow = false;
	
	@Override
	public boolean matches(Element2 element)
	{
		Fill fill = com.aspose.omr.flags.TypeUtil.asType(element, Fill.class);
		
		if (null == fill)
		{
			return false;
		}
		
		return color.equals(com.aspose.omr.flags.TypeUtil.unwrap(fill.color)) && com.aspose.omr.System.BooleanUtils.valuesEqual(hollow, fill.hollow);
	}
	
	@Override
	public boolean equals(Object obj)
	{
		Fill fill = com.aspose.omr.flags.TypeUtil.asType(obj, Fill.class);
		
		if (null != fill)
		{
			return color.equals(com.aspose.omr.flags.TypeUtil.unwrap(fill.color)) && com.aspose.omr.System.BooleanUtils.valuesEqual(hollow, fill.hollow)
				&& super.equals(obj);
		} else
		{
			return false;
		}		
	}
	
	@Override
	public int hashCode()
	{
		return super.hashCode() ^ color.hashCode() ^ com.aspose.omr.System.BooleanUtils.toInt32(hollow);
	}	
}
