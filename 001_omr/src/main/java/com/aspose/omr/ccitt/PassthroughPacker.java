/*
 * Packs each incoming pixel array into TIFF strip bytes and sends them to the processor without
 * compression. The packer is chosen once, in the constructor, from the options.
 */
package com.aspose.omr.ccitt;

import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.tiff3.TiffOptions;
import com.aspose.omr.palette.FrameProcessor;

public class PassthroughPacker extends PixelPacker {
	private final PackerBase packer;

	public PassthroughPacker(TiffOptions options, int width, int height) {
		super(options, width, height);
		this.packer = createPacker(getOptions(), width, height, getRowsPerStrip());
	}

	@Override
	public void decodeRegion(final int[] pixels, Rectangle2 region, final FrameProcessor processor) {
		if (pixels != null) {
			this.packer.write(pixels, processor);
		}
	}
}
