/*
 * Reads variable-width codes from a chain of byte chunks pulled from a Provider, most significant
 * bit first, for the LzwDecoder base to consume. readCode fetches a new chunk whenever the current
 * one runs out. The bit state carries over between calls until reset.
 */
package com.aspose.omr.codec2;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.filter3.Provider;
import com.aspose.omr.imaging4.ImageData;
import com.aspose.omr.imaging4.SettingsBundle;

public class BitReader extends LzwDecoder {
	public BitReader(Provider bufferReader, int initialCodeBits) {
		super(initialCodeBits, 2);
		if (bufferReader == null) {
			throw new ArgumentNullException("bufferReader");
		}
		reader = bufferReader;
	}

	private final Provider reader;
	private byte[] chunkData;
	private int chunkLength;
	private int chunkPosition;
	/**
	 * Holds 8 minus the number of buffered bits not yet used, so 8 means the buffer is empty.
	 * readCode adds the code width to it before loading bytes.
	 */
	private int bitCount = 8;
	private int bitBuffer;

	/**
	 * Drops the buffered bits and chunk, so the next code is read from a new chunk.
	 */
	public void reset() {
		chunkData = null;
		chunkLength = 0;
		chunkPosition = 0;
		bitCount = 8;
		bitBuffer = 0;
	}

	@Override
	protected int computeNextCode(int currentCode) {
		return currentCode - 1;
	}

	@Override
	protected SettingsBundle readCode() {
		bitCount += getCurrentBits();
		SettingsBundle resValue = new SettingsBundle();
		resValue.enabled = true;
		// Fill the bit buffer byte by byte, fetching a new chunk when the current one is used up.
		for (; bitCount > 8;) {
			if (chunkPosition < chunkLength) {
				bitBuffer = (bitBuffer << 8) | (chunkData[chunkPosition++] & 0xff);
				bitCount -= 8;
			} else {
				ImageData buffer = reader.getConverter();
				// A nonzero height marks a failed fetch. The result is then disabled and labeled
				// with the name, and its level comes from whatever bits are buffered.
				if (buffer.height != 0) {
					resValue.enabled = false;
					resValue.label = buffer.name;
					break;
				}

				chunkData = buffer.data;
				chunkLength = buffer.width;
				chunkPosition = 0;
			}
		}

		// Example with 9-bit codes from empty: bitCount 17 loads two bytes and drops to 1.
		// Shifting right by 7 leaves the top 9 of the 16 bits and keeps 7 for the next code.
		resValue.level = (bitBuffer >> (8 - bitCount)) & getCodeMask();
		return resValue;
	}
}
