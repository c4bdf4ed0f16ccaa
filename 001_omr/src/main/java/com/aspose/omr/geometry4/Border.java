/*
 * Describes a stroke as an ordered Element2 that holds a color, a whole-number width and a line
 * style, built from a brush color, a Pen or another Border. Colors are written into the field's
 * own BrushColor with copyTo rather than by sharing the reference. matches compares only the
 * style, while equals also requires the same order through Element2.equals, and hashCode XORs all
 * four values.
 */
package com.aspose.omr.geometry4;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.graphics2.LineStyle;
import com.aspose.omr.graphics2.Pen;

public class Border extends Element2
{
	public Border(BrushColor brush)
	{
		this(0, brush.copy(), 1.0f, LineStyle.SOLID);
	}
	
	public Border(Pen pen)
	{
		this(0, pen.getColor().copy(), (int)com.aspose.omr.System.MathHelper.round(pen.getWidth()), pen.getDashStyle());
	}
	
	public Border(BrushColor color, float width, LineStyle lineStyle)
	{
		this(0, color.copy(), width, lineStyle);
	}

	public Border(int order, BrushColor color, float width, LineStyle lineStyle)
	{
		super(order);
		
		// Field initializers run right after super(order), so this.color already holds a
		// default-brush object when copyTo writes into it.
		color.copyTo(this.color);
		this.width = (int)com.aspose.omr.System.MathHelper.round(width);
		this.lineStyle = lineStyle;
	}	
	
	public Border(Border border)
	{
		super(border);
		
		border.color.copyTo(color);
		width = border.width;
		lineStyle = border.lineStyle;
	}
	
	public Border(int order, Border border)
	{
		this(border);
		// Set after the copy constructor runs, so it replaces the order copied from border.
		this.order = order;
	}	
	
	public BrushColor color = BrushColor.defaultBrush().copy();
	public int width = 1;
	public LineStyle lineStyle = LineStyle.SOLID;
	
	@Override
	public boolean matches(Element2 element)
	{
		Border border = com.aspose.omr.flags.TypeUtil.asType(element, Border.class);
		
		if (null == border)
		{
			return false;
		}
		
		return color.equals(com.aspose.omr.flags.TypeUtil.unwrap(border.color)) && com.aspose.omr.System.Int32Utils.areEqual(width, border.width)
			&& lineStyle.equals(com.aspose.omr.flags.TypeUtil.unwrap(border.lineStyle));
	}	
	
	@Override
	public boolean equals(Object obj)
	{
		Border border = com.aspose.omr.flags.TypeUtil.asType(obj, Border.class);
		
		if (null != border)
		{
			return color.equals(com.aspose.omr.flags.TypeUtil.unwrap(border.color)) && com.aspose.omr.System.Int32Utils.areEqual(width, border.width)
				&& lineStyle.equals(com.aspose.omr.flags.TypeUtil.unwrap(border.lineStyle)) && super.equals(obj);
		} else
		{
			return false;
		}		
	}
	
	@Override
	public int hashCode()
	{
		return super.hashCode() ^ color.hashCode() ^ width ^ lineStyle.hashCode();
	}	
}
