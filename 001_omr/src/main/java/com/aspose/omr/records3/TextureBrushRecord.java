package com.aspose.omr.records3;

import com.aspose.omr.bitmap.RectangleF;

/**
 * A texture brush: the image with its options and the clip rectangle.
 */
public final class TextureBrushRecord extends PayloadRecord
{
	public final TextureInfo getInfo()
	{
		return info;
	}
	public final void setInfo( TextureInfo value )
	{
		info = value;
	}
	private TextureInfo info;

	public final RectangleF getClipRect()
	{
		return clipRect;
	}
	public final void setClipRect( RectangleF value )
	{
		clipRect = value;
	}
	private RectangleF clipRect;
}
