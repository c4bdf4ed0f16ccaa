package com.aspose.omr.qr.segment;

import com.aspose.omr.decoding3.BitStream;

/**
 * Parser for each segment
 *
 */
public abstract class SegmentParser {
	/**
	 * Bit length in each case for number of characters
	 */
	protected int lengthBitsSmall;
	protected int lengthBitsMedium;
	protected int lengthBitsLarge;
	protected int lengthBitsMax;

	/**
	 * Segment config constructor.
	 * Each decoder should specify how many bits will be used for the length
	 * in its appropriate segment.
	 */
	public SegmentParser(int[] block) {
		// block needs at least four entries. AlphanumericParser reads lengthBitsMedium and
		// ByteParser lengthBitsLarge, and both stop decoding on a negative value.
		this.lengthBitsSmall = block[0];
		this.lengthBitsMedium = block[1];
		this.lengthBitsLarge = block[2];
		this.lengthBitsMax = block[3];
	}

	/**
	 * Read data from BitStream, building the result in the decode state and
	 * returning the id of the next mode.
	 *
	 * @param stream             BitStream, with the data to read
	 * @param segmentParams      Append result to this data buffer
	 *
	 * @return id of next mode that should {@link #parse} the stream, -1 if done
	 */
	public abstract int parse(BitStream stream, DecodeState segmentParams);
}
