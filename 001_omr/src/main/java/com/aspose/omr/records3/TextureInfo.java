package com.aspose.omr.records3;

/**
 * The image of a texture brush; the color code is null when no transparent color is set.
 */
public final class TextureInfo extends BaseRecord
{
	public final Wrapper getImage()
	{
		return image;
	}
	public final void setImage( Wrapper value )
	{
		image = value;
	}
	private Wrapper image;

	public final Integer getColorCode()
	{
		return colorCode;
	}
	public final void setColorCode( Integer value )
	{
		colorCode = value;
	}
	private Integer colorCode;
}
