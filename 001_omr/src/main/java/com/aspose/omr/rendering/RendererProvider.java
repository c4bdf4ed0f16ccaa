/*
 * Handles JPEG output: it accepts options that carry JpegParams, reports a fixed size of 8, and
 * supplies a factory that builds a JpegImage.
 */
package com.aspose.omr.rendering;

import com.aspose.omr.filter3.ContentHandler;
import com.aspose.omr.filter3.Converter;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.ImageOptionsBase;
import com.aspose.omr.codec.JpegParams;

public class RendererProvider implements ContentHandler {
	@Override
	public final long getSize() {
		return 8l;
	}

	@Override
	public final boolean accepts(ImageOptionsBase options) {
		return TypeUtil.hasOption(options, JpegParams.class);
	}

	@Override
	public final Converter getFactory() {
		return new TileRendererFactory();
	}
}
