/*
 * A Brush holding one color in a Paint2, which SvgCanvas reads for fill hex and opacity; dispose
 * does nothing.
 */
package com.aspose.omr.graphics2;

/**
 * Color brush
 */
public class SolidBrush implements Brush
{

	@Override
	public void dispose()
	{
		
	}
	
	@Override
	public com.aspose.omr.bitmap.BrushColor getColor()
	{
		return paint.getColor();
	}
	
	private final Paint2 paint;
	

	public Paint2 getPaint()
	{
		return paint;
	}
	

	public SolidBrush(com.aspose.omr.bitmap.BrushColor color)
	{
		this.paint = new Paint2(color);
	}
}
