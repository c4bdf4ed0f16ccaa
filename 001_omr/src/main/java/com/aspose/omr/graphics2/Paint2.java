/*
 * Wraps a BrushColor and renders it as an SVG hex color and an opacity value.
 */
package com.aspose.omr.graphics2;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.BrushColor;

public class Paint2
{
	
	public BrushColor getColor()
	{
		return color;
	}
	
	private BrushColor color = new BrushColor();
	
	public Paint2(BrushColor color)
	{
		this.color = color;
	}
	
	
	public String toHexString()
	{
		return StringHelper.format("#{0:x2}{1:x2}{2:x2}", new Object[]{color.getRed(), color.getGreen(), color.getBlue()});
	}
	
	public String toOpacityString()
	{
		// Alpha is rounded to two decimals: alpha 128 gives 50.196 + 0.5, truncated to 50, so 0.5.
		return SvgNumbers.formatDouble(((int)(((color.getAlpha() & 0xff) / 255.0) * 100 + 0.5)) / 100f);
	}
	
	public boolean isTransparent()
	{
		return (color.getAlpha() & 0xff) < 255;
	}
	
}
