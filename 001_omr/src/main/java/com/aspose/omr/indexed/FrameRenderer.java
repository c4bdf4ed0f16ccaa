package com.aspose.omr.indexed;

import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.bitmap.BrushColor;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;

/**
 * Renders individual frames of a GIF image to {@link BufferedImage}s of the
 * full image size, either as true-colour or as indexed images.
 */
class FrameRenderer {

	/** Fully parsed GIF image with all frames and metadata. */
	private final com.aspose.omr.gif.GifImage header;

	/** Decoded frames in display order. */
	private final ObjectList<com.aspose.omr.extensions.GifFrame> frames;

	/** Whether frames are rendered as true-colour instead of indexed images. */
	private final boolean truecolor;

	/** Supplies the indexed colour model of each frame. */
	private final ColorModelFactory paletteProvider;

	/**
	 * Creates a new {@code FrameRenderer} for the given GIF.
	 *
	 * @param header          the fully parsed GIF image
	 * @param frames          the list of decoded frames
	 * @param truecolor       whether frames are rendered as true-colour images
	 * @param paletteProvider supplies the colour model of indexed frames
	 */
	FrameRenderer(com.aspose.omr.gif.GifImage header, ObjectList<com.aspose.omr.extensions.GifFrame> frames,
			boolean truecolor, ColorModelFactory paletteProvider) {
		this.header = header;
		this.frames = frames;
		this.truecolor = truecolor;
		this.paletteProvider = paletteProvider;
	}

	/**
	 * Returns the format code of the rendered frames.
	 *
	 * @return {@code 2498570} in true-colour mode, {@code 198659} otherwise
	 */
	public int getBackgroundColor() {
		// The two codes must match the format passed to ImageFactory.createImage in renderFrame,
		// where true-colour frames are created with 2498570.
		if (this.truecolor) {
			return 2498570;
		} else {
			return 198659;
		}
	}

	/**
	 * Renders a single GIF frame as a {@link BufferedImage}.
	 *
	 * <p>The frame's pixels are written at the frame's offset into a new image
	 * of the full image size. In true-colour mode, pixels with the value -1 are
	 * replaced by a fixed fill colour.
	 *
	 * @param frameIndex zero-based frame index
	 * @return {@link BufferedImage} containing this frame
	 */
	public BufferedImage renderFrame(int frameIndex) {
		com.aspose.omr.extensions.GifFrame frame;
		frame = this.frames.get(frameIndex);
		int[] frameData;
		frameData = frame.getRegionPixels(frame.getImage());
		BufferedImage img = null;
		boolean indexed;
		indexed = false;
		if (this.truecolor) {
			// The image always covers the whole GIF, not just the frame. Pixels outside the
			// frame's rectangle are not written here.
			img = com.aspose.omr.imaging.BufferedImageFactory.createBufferedImage(this.header.getWidth(), this.header.getHeight(), 2498570);
		} else {
			IndexColorModel colorModel = this.paletteProvider.createColorModel(frameIndex);
			// Each call builds a new colour model for this frame, since a frame may carry its own
			// palette.
			WritableRaster raster = colorModel.createCompatibleWritableRaster(this.header.getWidth(), this.header.getHeight());
			img = new BufferedImage(colorModel, raster, false, null);
			indexed = true;
		}
		// Colour written for pixels marked -1 in a true-colour image
		int backColor = BrushColor.fromArgb(0, BrushColor.defaultColor()).toArgb();
		int top;
		top = frame.getTop();
		int length;
		length = frame.getHeight();
		int y2;
		y2 = top + length;
		int x;
		x = frame.getLeft();
		int width;
		width = frame.getWidth();
		int x2;
		x2 = x + width;
		// The frame must lie inside the image, because setRGB throws for coordinates past the
		// image's width or height.
		for (int y = top; y < y2; ++y) {
			for (int x4 = x; x4 < x2; ++x4) {
				int data;
				// This is a row-major offset into the frame's own pixels. For a frame of width 10,
				// pixel (left+3, top+2) reads index 2*10+3 = 23.
				data = frameData[x4 - x + (y - top) * frame.getWidth()];
				// Only true-colour output replaces -1. Indexed output passes -1 to setRGB like any
				// other value.
				if (data == -1 && !indexed) {
					img.setRGB(x4, y, backColor);
				} else {
					img.setRGB(x4, y, data);
				}
			}
		}
		return img;
	}
}
