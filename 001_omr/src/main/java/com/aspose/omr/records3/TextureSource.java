package com.aspose.omr.records3;

/**
 * A path gradient boundary given as a path.
 */
public final class TextureSource extends BaseRecord
{
	public final Chunk getTexture()
	{
		return texture;
	}
	public final void setTexture( Chunk value )
	{
		texture = value;
	}
	private Chunk texture;
}
