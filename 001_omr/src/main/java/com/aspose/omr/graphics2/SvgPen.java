/*
 * Adapts a bitmap Pen to the Pen interface, reading and writing color, width and dash style on the
 * wrapped pen.
 */
package com.aspose.omr.graphics2;

import com.aspose.omr.bitmap.BrushColor;

public class SvgPen implements Pen
{

	@Override
	public BrushColor getColor()
	{
		return pen.getPaint();
	}
	
	@Override
	public float getWidth()
	{
		return pen.getScale();
	}
	
	@Override
	public LineStyle getDashStyle()
	{
		// The stored dash code indexes LineStyle's declaration order, which matches each code from
		// SOLID 0 to DASH_DOT_DOT 4.
		return LineStyle.copyValues()[pen.getDashStyle()];
	}
	
	@Override
	public void setDashStyle(LineStyle value)
	{
		pen.setDashStyle(value.getCode());
	}

	private final com.aspose.omr.bitmap.Pen pen;
	
	@Override
	public void dispose()
	{
		pen.dispose();
	}
	public com.aspose.omr.bitmap.Pen getPen()
	{
		return pen;
	}
	
	public SvgPen(BrushColor color, float width)
	{
		this.pen = new com.aspose.omr.bitmap.Pen((BrushColor)(color.clone()), width);
	}
}
