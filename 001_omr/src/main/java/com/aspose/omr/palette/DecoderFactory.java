package com.aspose.omr.palette;

import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.imaging.RasterImage;

/**
 * The factory to build codecs, that are capable to decode specific image formats
 */
public interface DecoderFactory {
	/**
	 * Creates decoder for specified stream and context
	 */
	RasterImage createDecoder(OffsetStream stream, final ColorSettings settings);
}
