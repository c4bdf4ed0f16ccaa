/*
 * Builds a single TiffFrame2 at the target size from the TiffOptions found in the source options,
 * and wraps it in a MultiFrameImage. It returns null when no TiffOptions are present.
 */
package com.aspose.omr.rendering;

import com.aspose.omr.filter3.Converter;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.ImageOptionsBase;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.RasterImage;
import com.aspose.omr.tiff8.TiffOptions;
import com.aspose.omr.tiff6.MultiFrameImage;
import com.aspose.omr.tiff6.TiffFrame2;

class TileRendererFactory2 implements Converter {
	@Override
	public final RasterImage convert(PositionedStream entry,
			ImageOptionsBase source, int targetWidth, int targetHeight) {
		MultiFrameImage renderer = null;
		final TiffOptions tiffOptions = TypeUtil.findOption(source,
				TiffOptions.class);
		// Without TiffOptions no frame is built, and the caller receives null.
		if (tiffOptions != null) {
			renderer = new MultiFrameImage(new TiffFrame2(tiffOptions,
					targetWidth, targetHeight));
		}
		return renderer;
	}
}
