package com.aspose.omr.indexed;

import java.awt.image.BufferedImage;

/**
 * {@link com.aspose.omr.frames.FrameSource} subclass that renders a single
 * GIF frame via {@link FrameRenderer}.
 */
class PaletteFrame extends com.aspose.omr.frames.FrameSource {

	/** Zero-based frame index in the GIF animation. */
	private final int frameIndex;

	/** Renderer that produces the image of the frame. */
	private final FrameRenderer renderer;

	/**
	 * Creates a new frame with the given dimensions, bit depth, and renderer.
	 *
	 * @param width      image width in pixels
	 * @param height     image height in pixels
	 * @param bitDepth   bit depth
	 * @param frameIndex zero-based frame index in the GIF animation
	 * @param renderer   renderer used to produce the image
	 */
	PaletteFrame(int width, int height, int bitDepth, int frameIndex, FrameRenderer renderer) {
		super(width, height, bitDepth);
		this.frameIndex = frameIndex;
		this.renderer = renderer;
	}

	/**
	 * Renders this frame by delegating to the shared {@link FrameRenderer}.
	 *
	 * @return the image of this frame
	 */
	@Override
	protected BufferedImage renderImage() {
		// This method does no caching, so each call renders a new image.
		return this.renderer.renderFrame(this.frameIndex);
	}

	/**
	 * Creates a copy of this frame with another bit depth.
	 *
	 * @param bitDepth the target bit depth
	 * @return a new {@code PaletteFrame} with the same data but a different bit depth
	 */
	@Override
	public com.aspose.omr.frames.FrameSource withDepth(int bitDepth) {
		// The copy shares the renderer and frame index, so it renders the same pixels. Only the
		// bit depth given to FrameSource differs.
		return new PaletteFrame(this.width, this.height, bitDepth, this.frameIndex, this.renderer);
	}
}
