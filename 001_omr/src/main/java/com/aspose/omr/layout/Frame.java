/*
 * Groups a layout result with four box sizes: margin, padding, border and content. Every Size
 * getter and setter goes through copy, so neither callers nor the stored fields share a Size
 * instance, while the LayoutResult is kept by reference.
 */
package com.aspose.omr.layout;

import com.aspose.omr.bitmap.Size;

public class Frame
{
	private LayoutResult layout;
	private Size margin = new Size();
	private Size padding = new Size();
	private Size border = new Size();
	private Size content = new Size();
	
	/**
	 * Sets padding, border, margin, content and then layout; a null Size argument throws
	 * NullPointerException when copy is called on it.
	 */
	public Frame(Size padding2, Size border2, Size margin2, Size content2, LayoutResult layout2)
	{
            setPadding(padding2);
            setBorder(border2);
            setMargin(margin2);
            setContent(content2);
            setLayout(layout2);
	}
	
	public LayoutResult getLayout()
	{
            return layout;
	}

	public void setLayout(LayoutResult value)
	{
            layout = value;
	}
	
	public Size getMargin()
	{
            return margin.copy();
	}

	public void setMargin(Size value)
	{
            margin = value.copy();
	}
	
	public Size getPadding()
	{
            return padding.copy();
	}

	public void setPadding(Size value)
	{
            padding = value.copy();
	}
	
	public Size getBorder()
	{
            return border.copy();
	}

	public void setBorder(Size value)
	{
            border = value.copy();
	}
	
	public Size getContent()
	{
            return content.copy();
	}

	public void setContent(Size value)
	{
            content = value.copy();
	}
}
