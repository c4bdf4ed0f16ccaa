package com.aspose.omr.indexed;

import com.aspose.omr.collections5.ObjectList;

import java.awt.image.IndexColorModel;
import java.util.Map;

/**
 * Builds Java AWT indexed colour models and palette data from the palettes
 * of GIF frames.
 */
public class ColorModelFactory {

	/** Fully parsed GIF image with all frames and metadata. */
	private final com.aspose.omr.gif.GifImage header;

	/** Decoded frame descriptors in display order. */
	private final ObjectList<com.aspose.omr.extensions.GifFrame> frames;

	/** Precomputed mapping of frame index to transparent palette index. */
	private final Map<Integer, Integer> transparentIndices;

	/**
	 * Creates a new builder for palette data.
	 *
	 * @param header             parsed GIF image description
	 * @param frames             decoded frames in display order
	 * @param transparentIndices per-frame transparent color indices
	 */
	ColorModelFactory(com.aspose.omr.gif.GifImage header, ObjectList<com.aspose.omr.extensions.GifFrame> frames, Map<Integer, Integer> transparentIndices) {
		this.header = header;
		this.frames = frames;
		this.transparentIndices = transparentIndices;
	}

	/**
	 * Creates an AWT {@link java.awt.image.IndexColorModel} for the given frame.
	 *
	 * @param frameIndex zero-based frame index
	 * @return a color model matching the frame's palette and transparency
	 */
	public IndexColorModel createColorModel(int frameIndex) {
		PaletteData palette;
		palette = this.buildPalette(frameIndex);
		// A new model is built on every call. With the fixed size of 256, the bit depth passed
		// here is 8.
		return new IndexColorModel(palette.bitDepth, palette.size, palette.reds, palette.greens, palette.blues, palette.transparentIndex);
	}

	/**
	 * Builds the palette data and transparency information for the specified frame.
	 * The frame's own palette is used if present, otherwise the image's palette.
	 *
	 * @param frameIndex zero-based frame index
	 * @return palette data (colour components and transparency index) for the frame
	 * @throws IllegalArgumentException if neither the frame nor the image has a palette
	 */
	public PaletteData buildPalette(int frameIndex) {
		com.aspose.omr.palette.ColorTable decodingPalette;
		decodingPalette = null;
		com.aspose.omr.extensions.GifFrame f;
		f = this.frames.get(frameIndex);
		if (f.getSource() != null) {
			decodingPalette = f.getSource();
		} else {
			decodingPalette = this.header.getSource();
		}
		if (decodingPalette == null) {
			throw new IllegalArgumentException("palette == null");
		}
		int i;
		i = 0;
		// Copy palette entries
		int paletteSize;
		// The arrays always hold 256 entries whatever the palette count, and entries past
		// getCount() stay 0 (black). A palette with more than 256 entries throws
		// ArrayIndexOutOfBoundsException in the copy loop.
		paletteSize = 256;
		byte[] reds;
		byte[] greens;
		byte[] blues;
		reds = new byte[paletteSize];
		greens = new byte[paletteSize];
		blues = new byte[paletteSize];
		for (; i < decodingPalette.getCount(); ++i) {
			int rgb;
			rgb = decodingPalette.getValue(i);
			// This splits a packed RGB value, so 0x123456 gives red 0x12, green 0x34 and blue
			// 0x56. Any alpha byte is dropped.
			reds[i] = (byte) (rgb >> 16 & 255);
			greens[i] = (byte) (rgb >> 8 & 255);
			blues[i] = (byte) (rgb >> 0 & 255);
		}
		// Bit depth from the palette size
		int bitDepth;
		if (paletteSize == 2) {
			bitDepth = 1;
		} else if (paletteSize == 4) {
			bitDepth = 2;
		} else if (paletteSize == 8 || paletteSize == 16) {
			bitDepth = 4;
		} else {
			bitDepth = 8;
		}
		// Handle transparency
		boolean transparent;
		// containsKey is checked first so a frame without an entry yields -1 rather than unboxing
		// null. IndexColorModel treats -1 as having no transparent entry.
		transparent = this.transparentIndices.containsKey(frameIndex);
		PaletteData data;
		data = new PaletteData();
		data.transparentIndex = (transparent ? this.transparentIndices.get(frameIndex) : -1);
		data.reds = reds;
		data.greens = greens;
		data.blues = blues;
		data.size = paletteSize;
		data.bitDepth = bitDepth;
		return data;
	}
}
