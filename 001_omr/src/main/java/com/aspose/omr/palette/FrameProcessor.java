package com.aspose.omr.palette;

/**
 * Multi-frame processor, for Gifs,PS and like that
 */
public interface FrameProcessor extends RowDecoder {
	/**
	 * returns to first frame and reset its state
	 */
	void reset();

	/**
	 * skips a specified  period position, without creating corresponding frame or passing to row processor
	 */
	void advance(int ms);
}
