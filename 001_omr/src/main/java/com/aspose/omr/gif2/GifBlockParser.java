package com.aspose.omr.gif2;

import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.gif.GifBlock;
import com.aspose.omr.gif.GifFormatOpener;
import com.aspose.omr.palette.ColorTable;

/**
 * open reads from header[0], so the stream must be positioned at the block's first byte when it is
 * called.
 */
public abstract class GifBlockParser implements GifFormatOpener
{
	/**
	 * Determines whether the stream contains block.
	 *
	 * @param streamContainer Stream to check.
	 * @return true if the stream contains the block; otherwise false.
	 */
	@Override
	public abstract boolean isFormat(OffsetStream streamContainer);


	/**
	 * Load block from the stream use image palette.
	 *
	 * @param streamContainer Stream.
	 * @param colorTable      Actual palette.
	 * @return New instance of GifBlock with data from inside the stream.
	 */
	@Override
	public abstract GifBlock open(OffsetStream streamContainer, ColorTable colorTable);
}
