/*
 * Holds the outcome of a layout: the config and scaling mode it was made for, the Block and Region
 * produced, and x and y offsets. The config can be set only through the constructor, because its
 * setter is private. Block and region stay null and the offsets stay 0 until their setters are
 * called.
 */
package com.aspose.omr.layout;

import com.aspose.omr.barcode4.ScalingMode;
import com.aspose.omr.page.LayoutConfig;

public class LayoutResult
{
	private Block block;
	private Region region;
	private LayoutConfig barcode;
	private ScalingMode style;
	private int offsetX;
	private int offsetY;
	
	public LayoutResult(LayoutConfig config, ScalingMode styleConfig)
	{
           setBarcode(config);
           setStyle(styleConfig);
	}
	
	public Block getBlock()
	{
            return block;
	}

	public void setBlock(Block value)
	{
            block = value;
	}
	
	public Region getRegion()
	{
            return region;
	}

	public void setRegion(Region value)
	{
            region = value;
	}
	
	public LayoutConfig getBarcode()
	{
            return barcode;
	}

	private void setBarcode(LayoutConfig value)
	{
            barcode = value;
	}
	
	public ScalingMode getStyle()
	{
            return style;
	}

	public void setStyle(ScalingMode value)
	{
            style = value;
	}
	
	public int getOffsetX()
	{
            return offsetX;
	}

	public void setOffsetX(int value)
	{
            offsetX = value;
	}
	
	public int getOffsetY()
	{
            return offsetY;
	}

	public void setOffsetY(int value)
	{
            offsetY = value;
	}
}
