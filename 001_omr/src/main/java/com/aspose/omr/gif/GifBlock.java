package com.aspose.omr.gif;

import com.aspose.omr.file.ByteStream;

/**
 * Represents the single GIF data block.
*/
public interface GifBlock 
{
	/**
	 * Parses the data contained in the stream. Interpets the block data.
	 * 
	 * @param stream  The strem with data to parse.
	*/
	void process(ByteStream stream);
}
