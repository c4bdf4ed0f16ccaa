/*
 * Abstract base that holds a JpegState and declares the table setters and the init, finish and
 * reset steps that subclasses implement. Its one concrete method builds a Huffman table from
 * symbol frequencies. It repeatedly merges the two rarest symbols, counting how many merges each
 * symbol joins as its code length. It then caps lengths at 16 bits and fills the table's length
 * counts and symbol order.
 */
package com.aspose.omr.jpeg.progressive;

import com.aspose.omr.jpeg.HuffmanTable;
import com.aspose.omr.jpeg.JpegState;
import com.aspose.omr.jpeg.QuantizationTable;

/**
 * Base JPEG decoder holding a decoder context.
 */
public abstract class ProgressiveDecoder {
	/**
	 * Maximum code length in bits.
	 */
	private static final int MAX_CODE_LENGTH = 32;

	protected static int defaultLimit = 10;

	/**
	 * Decoder context.
	 */
	private JpegState context;

	/**
	 * Creates a new ProgressiveDecoder with a given context.
	 *
	 * @param context
	 *            Decoder context.
	 */
	protected ProgressiveDecoder(final JpegState context) {
		setContext(context);
	}

	/**
	 * Returns this decoder's context.
	 *
	 * @return Context of the decoder.
	 */
	public JpegState getContext() {
		return context;
	}

	/**
	 * Sets this decoder's context.
	 *
	 * @param value
	 *            Context of the decoder.
	 */
	public void setContext(final JpegState value) {
		this.context = value;
	}

	/**
	 * Returns the Huffman tables.
	 *
	 * @return Huffman tables.
	 */
	public abstract HuffmanTable[] getHuffmanTables();

	public abstract void setBlocks(final QuantizationTable[] value);

	/**
	 * Initializes this decoder.
	 */
	public abstract void init();

	public abstract void setCoefficients(final QuantizationTable[] value);

	/**
	 * Finishes the decoder's work.
	 */
	public abstract void finish();

	/**
	 * Resets this decoder to an initial state.
	 */
	public abstract void reset();

	/**
	 * Creates a new Huffman table from symbol frequencies.
	 *
	 * @param freqArray
	 *            Symbol frequencies; modified in place.
	 * @return New Huffman table built from the frequencies.
	 */
	protected HuffmanTable buildCodeTable(final long[] freqArray) {
		HuffmanTable table = new HuffmanTable();
		byte[] codeLengths = new byte[MAX_CODE_LENGTH + 1];
		// others chains together the symbols merged into one tree so that every member's length
		// can be raised; -1 ends a chain.
		int[] others = new int[257];
		int[] codeLengthCounts = new int[257];

		for (int i = 0; i < 257; i++) {
			others[i] = -1;
		}

		// Symbol 256 gets frequency 1 as a reserved entry so that no real symbol receives the
		// all-ones code; it is taken out again below.
		freqArray[256] = 1;

		while (true) {
			int c1 = -1;
			long v = Long.MAX_VALUE;
			// Picks the smallest nonzero frequency; because of <=, ties go to the higher index.
			for (int i = 0; i <= 256; i++) {
				if (freqArray[i] != 0 && freqArray[i] <= v) {
					v = freqArray[i];
					c1 = i;
				}
			}

			int c2 = -1;
			v = Long.MAX_VALUE;
			for (int i = 0; i <= 256; i++) {
				if (freqArray[i] != 0 && freqArray[i] <= v && i != c1) {
					v = freqArray[i];
					c2 = i;
				}
			}

			// Stops when only one tree is left.
			if (c2 < 0) {
				break;
			}

			// Merges c2 into c1 and adds one bit to every symbol in both chains; for example,
			// frequencies 1, 1 and 2 on their own merge the two 1s first and then join 2, giving
			// lengths 2, 2 and 1.
			freqArray[c1] += freqArray[c2];
			freqArray[c2] = 0;

			codeLengthCounts[c1]++;
			while (others[c1] >= 0) {
				c1 = others[c1];
				codeLengthCounts[c1]++;
			}

			// Links c2's chain to the end of c1's so that later merges reach both.
			others[c1] = c2;
			codeLengthCounts[c2]++;
			while (others[c2] >= 0) {
				c2 = others[c2];
				codeLengthCounts[c2]++;
			}
		}

		// Turns per-symbol lengths into counts of symbols per length.
		for (int i = 0; i <= 256; i++) {
			if (codeLengthCounts[i] != 0) {
				codeLengths[codeLengthCounts[i]]++;
			}
		}

		// Limit code lengths to 16 bits.
		int i = MAX_CODE_LENGTH;
		// For each length over 16, removes two symbols, moves one up a level and splits a shorter
		// code into two longer ones, so the code set stays complete.
		while (i > 16) {
			while ((codeLengths[i] & 0xFF) > 0) {
				int j = i - 2;
				while ((codeLengths[j] & 0xFF) == 0) {
					j--;
				}

				codeLengths[i] -= 2;
				codeLengths[i - 1]++;

				codeLengths[j + 1] += 2;
				codeLengths[j]--;
			}

			i--;
		}

		// Finds the longest length in use, which is where the reserved symbol sits.
		while ((codeLengths[i] & 0xFF) == 0) {
			i--;
		}

		// Drop the reserved symbol 256.
		codeLengths[i]--;

		// Copies as many counts as the table holds, starting at length 0.
		System.arraycopy(codeLengths, 0, table.getCodeLengthCounts(), 0, table.getCodeLengthCounts().length);

		int pos = 0;
		// Lists symbols by increasing code length and by value within a length; the bound on j
		// leaves out 256.
		for (i = 1; i <= MAX_CODE_LENGTH; i++) {
			for (int j = 0; j <= 255; j++) {
				if (codeLengthCounts[j] == i) {
					table.getSymbols()[pos] = (byte) j;
					pos++;
				}
			}
		}

		table.buildTables();

		return table;
	}

}
