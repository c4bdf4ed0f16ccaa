package com.aspose.omr.palette;

/**
 * Marks vertical transformation, that sequentially plots rows to destination image, using an internal row counter,
 * converts/alters pixel formats, duplicates columns or rows, scales horizontally, changes dynamic range etc.
 * <p>
 * This type of transformation covers for example most video and animation codecs, which emit one frame per several calls.
 */
public interface RowDecoder {
	/**
	 * Handles callback from decoder
	 */
	void processRow(byte[] buffer, int bytesPerRow);
}
