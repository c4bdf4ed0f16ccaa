/*
 * Integer constants for the wrap modes used by textures and gradients, such as the brush's
 * wrapMode field, registered with EnumBase under their display names.
 */
package com.aspose.omr.geometry2;

import com.aspose.omr.System.EnumBase;

/**
 * How a texture or gradient fills the area beyond its own bounds.
 */
public final class WrapMode extends EnumBase
{
	/** Repeats the tile. */
	public static final int TILE = 0;
	/** Repeats the tile, mirrored horizontally in every other column. */
	public static final int TILE_FLIP_X = 1;
	/** Repeats the tile, mirrored vertically in every other row. */
	public static final int TILE_FLIP_Y = 2;
	/** Repeats the tile, mirrored in both directions. */
	public static final int TILE_FLIP_XY = 3;
	/** Draws the tile once. */
	public static final int CLAMP = 4;

	/**
	 * The names registered here are how the values are read from or written as text; the numbers
	 * must stay as listed because callers store the raw ints.
	 */
	static
	{
		EnumBase.register(new EnumBuilder(WrapMode.class, Integer.class)
		{
			{
				addConstant("Tile", TILE);
				addConstant("TileFlipX", TILE_FLIP_X);
				addConstant("TileFlipY", TILE_FLIP_Y);
				addConstant("TileFlipXY", TILE_FLIP_XY);
				addConstant("Clamp", CLAMP);
			}
		});
	}
}
