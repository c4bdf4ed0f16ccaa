package com.aspose.omr.gif;

import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.palette.ColorTable;

/**
 * Handles the selected block in the GIF format.
*/
public interface GifFormatOpener
{
	/**
	 * Checks the stream contains the current GIF block with the specific data.
	 * 
	 * @param dataStream  The stream with data.
	*/
	boolean isFormat(OffsetStream dataStream);
	
	/**
	 * Reads the GIF block descriptor and processes the data block.
	 * 
	 * @param dataStream  Data stream containing the gif blocks.
	 * @param palette     The palette which should be set for current block.
	*/
	GifBlock open(OffsetStream dataStream, ColorTable palette);
}
