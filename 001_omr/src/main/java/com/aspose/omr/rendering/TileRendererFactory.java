/*
 * Builds a JpegImage of the requested width and height from the JpegParams found in the options.
 * It returns null when the options hold no JpegParams.
 */
package com.aspose.omr.rendering;

import com.aspose.omr.filter3.Converter;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.ImageOptionsBase;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.RasterImage;
import com.aspose.omr.jpeg6.JpegImage;
import com.aspose.omr.codec.JpegParams;

class TileRendererFactory implements Converter {
	@Override
	public final RasterImage convert(PositionedStream targetStream,
			ImageOptionsBase options, int width, int height) {
		JpegImage renderer = null;
		final JpegParams jpegOptions = TypeUtil.findOption(options,
				JpegParams.class);
		// Without JpegParams no image is created, and the caller receives null.
		if (jpegOptions != null) {
			renderer = new JpegImage(jpegOptions, width, height);
		}
		return renderer;
	}
}
