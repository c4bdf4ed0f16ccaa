/*
 * Handles TIFF output: it accepts options that carry TiffOptions, reports a fixed size of 32, and
 * supplies a factory that wraps a TIFF frame in a multi-frame image.
 */
package com.aspose.omr.rendering;

import com.aspose.omr.filter3.ContentHandler;
import com.aspose.omr.filter3.Converter;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.ImageOptionsBase;
import com.aspose.omr.tiff8.TiffOptions;

class RendererProvider2 implements ContentHandler {
	@Override
	public final long getSize() {
		return 32l;
	}

	@Override
	public final boolean accepts(ImageOptionsBase options) {
		return TypeUtil.hasOption(options, TiffOptions.class);
	}

	@Override
	public final Converter getFactory() {
		return new TileRendererFactory2();
	}
}
