package com.aspose.omr.palette;

import com.aspose.omr.imaging.ImageOptions;
import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.imaging.RasterImage;

/**
 * Tile factory, that includes desired codecs and options
 */
public interface TileFactory {
	/**
	 * Creates a tile, that draws to a specified image buffer
	 */
	RasterImage createTile(OffsetStream buf, final ImageOptions options, int columnWidth, int rowWidth);
}
