package com.aspose.omr.indexed;

/**
 * Bundles the palette data needed to build an indexed colour model for a
 * GIF frame.
 */
class PaletteData {

	/** Red components (256 entries). */
	byte[] reds;

	/** Green components (256 entries). */
	byte[] greens;

	/** Blue components (256 entries). */
	byte[] blues;

	/** Number of palette entries. */
	int size;

	/** Bit depth (1, 2, 4, or 8). */
	int bitDepth;

	/** Index of the transparent color in the palette, or -1 if none. */
	int transparentIndex = -1;
}
