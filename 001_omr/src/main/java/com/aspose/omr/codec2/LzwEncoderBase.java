/*
 * Encodes bytes into LZW codes and keeps the dictionary as a flat int table with one row of stride
 * ints per code. Slot 0 of a row holds the code to emit for that string. Slot i holds the offset
 * from that slot to the row that extends the string by byte i-1, and 0 means no such entry exists.
 * reset must run before encode, because it sets the widths and builds the table. encode emits
 * codes through the subclass's emitCode, and finish emits the code of the string still pending.
 * With 3 initial bits and a nonzero maxDiff, matching is lossy and lets palette colors within
 * maxDiff stand for each other.
 */
package com.aspose.omr.codec2;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.errors.EncoderStateException;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.flags.AbstractWrapper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.runtime.Debug;

/// <summary>
/// The base LZW (Lempel-Ziv-Welch compression method) encoder.
/// </summary>
abstract class LzwEncoderBase extends LzwCodec {
	/**
	 * A signed per-channel color error carried along a lossy match; two values are equal when all
	 * three channels match.
	 */
	static class Rgb extends AbstractWrapper {
		public short red;
		public short green;
		public short blue;

		public Rgb() {
		}

		public void copyTo(LzwEncoderBase.Rgb target) {
			LzwEncoderBase.Rgb dst = (target == null) ? new LzwEncoderBase.Rgb() : target;
			dst.red = this.red;
			dst.green = this.green;
			dst.blue = this.blue;
		}

		public LzwEncoderBase.Rgb copy() {
			LzwEncoderBase.Rgb val = new LzwEncoderBase.Rgb();
			this.copyTo(val);
			return val;
		}

		@Override
		public Object clone() {
			return this.copy();
		}

		private boolean sameAs(LzwEncoderBase.Rgb other) {
			return other.red == this.red
					&& other.green == this.green
					&& other.blue == this.blue;
		}

		@Override
		public boolean equals(Object other) {
			if (ObjectHelper.referenceEquals(null, other)) {
				return false;
			}

			if (ObjectHelper.referenceEquals(this, other)) {
				return true;
			}

			if (!(other instanceof LzwEncoderBase.Rgb)) {
				return false;
			}

			return sameAs((LzwEncoderBase.Rgb)other);
		}

		public static boolean equalColors(LzwEncoderBase.Rgb c1, LzwEncoderBase.Rgb c2) {
			return c1.equals(c2);
		}

		@Override
		public Object Clone() {
			return this.copy();
		}

		@Override
		public void CloneTo(Object target) {
			this.copyTo((LzwEncoderBase.Rgb)target);
		}
	}

	/**
	 * A search result: index is the row of the matched string, parentIndex is the first input
	 * position the match does not cover, and cost is the summed color distance along the match.
	 */
	static class CostNode extends AbstractWrapper {
		public int index;
		public int parentIndex;
		public long cost;

		public CostNode() {
		}

		public void copyTo(LzwEncoderBase.CostNode target) {
			LzwEncoderBase.CostNode dst = (target == null) ? new LzwEncoderBase.CostNode() : target;
			dst.index = this.index;
			dst.parentIndex = this.parentIndex;
			dst.cost = this.cost;
		}

		public LzwEncoderBase.CostNode copy() {
			LzwEncoderBase.CostNode val = new LzwEncoderBase.CostNode();
			this.copyTo(val);
			return val;
		}

		@Override
		public Object clone() {
			return this.copy();
		}

		private boolean sameAs(LzwEncoderBase.CostNode other) {
			return other.index == this.index
					&& other.parentIndex == this.parentIndex
					&& other.cost == this.cost;
		}

		@Override
		public boolean equals(Object other) {
			if (ObjectHelper.referenceEquals(null, other)) {
				return false;
			}

			if (ObjectHelper.referenceEquals(this, other)) {
				return true;
			}

			if (!(other instanceof LzwEncoderBase.CostNode)) {
				return false;
			}

			return sameAs((LzwEncoderBase.CostNode)other);
		}

		public static boolean equalNodes(LzwEncoderBase.CostNode n1, LzwEncoderBase.CostNode n2) {
			return n1.equals(n2);
		}

		@Override
		public Object Clone() {
			return this.copy();
		}

		@Override
		public void CloneTo(Object target) {
			this.copyTo((LzwEncoderBase.CostNode)target);
		}
	}

	/** The max number of different codes. */
	private static final int MAX_CODES = (1 << 12) - 1;

	/**
	 * Initializes a new instance of the LZW encoder.
	 *
	 * @param initialCodeBits
	 *            The number of initial code bits.
	 * @param maxCodeBits
	 *            The number of max code bits.
	 */
	protected LzwEncoderBase(int initialCodeBits, int maxCodeBits) {
		super(initialCodeBits, maxCodeBits);
	}

	/**
	 * Initializes a new instance of the LZW encoder.
	 *
	 * @param initialCodeBits
	 *            The number of initial code bits.
	 * @param maxCodeBits
	 *            The number of max code bits.
	 * @param maxDiff
	 *            The maxDiff
	 * @param palette
	 *            The palette
	 * @param transparentColor
	 *            The transparentColor
	 */
	protected LzwEncoderBase(int initialCodeBits, int maxCodeBits, int maxDiff, ColorTable palette,
			int transparentColor) {
		super(initialCodeBits, maxCodeBits);

		// Example: maxDiff 5 is stored as 50, the largest color distance findBest accepts. Values
		// outside 0 to 1000 throw.
		if (maxDiff < 0 || maxDiff > 1000) {
			throw new ArgumentException("GifOptions.MaxDiff must be in range [0, 1000].");
		}

		this.maxDiff = maxDiff * 10;
		this.palette = palette;
		this.transparentColor = transparentColor;
	}

	/**
	 * The color palette applied to an image.
	 */
	private ColorTable palette;

	/**
	 * The max diff between two colors that should be considered the same,
	 * ten times the value given in the range [0, 1000].
	 */
	private int maxDiff;

	/**
	 * The transparent color index of <see cref="Palette"/>.
	 */
	private int transparentColor = -1;

	/**
	 * The count of codes added to the table; -1 until the encoding is started.
	 */
	private int codeCount = -1;

	/**
	 * The initial count of the codes.
	 */
	private int initialCodeCount;

	/**
	 * The size of stride of the code table.
	 */
	private int stride;

	/**
	 * The code table.
	 */
	private int[] codeTable;

	/**
	 * The next dictionary space to use.
	 */
	private int nextFree;

	/**
	 * Indicates whether this encoder has started to write bits.
	 */
	private boolean started;

	/**
	 * The current code.
	 */
	private int currentCode;

	/**
	 * Resets the LZW compressor and dictionary structures to allow a new
	 * compression.
	 */
	public final void reset() {
		// With 8 code bits this gives 256 root codes, rows of 257 ints and a first code width of 9
		// bits.
		setCurrentBits(getCodeBits() + 1);

		initialCodeCount = 1 << getCodeBits();

		stride = initialCodeCount + 1;

		resetTable();

		resetNextCode();

		started = false;
	}

	/**
	 * Completes the LZW compression.
	 */
	public void finish(int lastDiffColorCount) {
		// The pending string's code sits in slot 0 of its row, so this writes the last match that
		// encode left open.
		emitCode(codeTable[currentCode]);
	}

	/**
	 * Compresses the values and emits the codes.
	 *
	 * @param values
	 *            The bytes to compress.
	 * @param count
	 *            The count of bytes to compress.
	 */
	public final void encode(byte[] values, int count) {
		if (values == null) {
			throw new ArgumentNullException("values");
		}

		// codeCount stays -1 until resetTable runs, so reset must be called before the first
		// encode.
		if (codeCount == -1) {
			throw new EncoderStateException("StartEncoding method was not called first.");
		}

		if (count > 0) {
			int idx = 0;

			// The first call writes a clear code, then starts matching from the row of the first
			// byte and consumes that byte.
			if (!started) {
				emitCode(getClearCode());

				currentCode = (values[idx] & 0xff) * stride;

				idx++;

				started = true;
			}

			int[] localCodeTable = codeTable;
			int localCurrentCode = currentCode;
			// The lossy branch runs only for 3-bit roots with a nonzero tolerance; all other cases
			// use exact greedy matching.
			if (getInitialBits() == 3 && maxDiff > 0) {
				LzwEncoderBase.Rgb color =
						new LzwEncoderBase.Rgb();
				color.red = 0;
				color.green = 0;
				color.blue = 0;
				LzwEncoderBase.CostNode bestNode = null;
				// lastPos is the last consumed index, so findBest starts at the next byte. It is 0
				// when the first byte was just taken above, and -1 otherwise.
				int lastPos = idx - 1;
				do {
					bestNode = findBest(values, count, lastPos + 1, localCurrentCode,
						TypeUtil.toLong(Integer.valueOf(0), 9), color.copy()).copy();
					// parentIndex is the first input position the best match did not cover.
					// Reaching count means the whole input matched, and that string stays pending.
					lastPos = bestNode.parentIndex;
					if (lastPos >= count) {
						break;
					}

					// The byte at lastPos is where the match stopped. The new entry extends the
					// matched string by that byte, and the next match starts from the byte's root
					// row.
					int dataPrefix = values[lastPos] & 0xff;
					int prefix = bestNode.index + dataPrefix + 1;
					Debug.assertTrue(localCodeTable[prefix] == 0,
						"The best lossy node has a descendant.");
					// Links the new child by a relative offset and gives its row the next code
					// number; nextFree then points at the row after it.
					localCodeTable[prefix] = nextFree - prefix;
					localCodeTable[nextFree] = getFirstCode() + codeCount++;

					nextFree = (initialCodeCount + codeCount) * stride;

					// Write the last code to the output stream.
					emitCode(localCodeTable[bestNode.index]);
					// The width grows once codeCount passes getNextCode. At 12 bits a full table
					// is cleared, and a clear code marks the reset in the output.
					if (codeCount > getNextCode()) {
						increaseCodeSize();
					}
					if (getCurrentBits() == 12 && codeCount == getNextCode()) {
						emitCode(getClearCode());
						resetDictionary();
						resetTable();
					}

					localCurrentCode = dataPrefix * stride;
				} while (true);
				localCurrentCode = bestNode.index;
			} else {
				// Greedy exact matching follows the child for each byte while one exists. On a
				// miss it adds the new string, emits the current one and restarts at the missed
				// byte's root row. Example: for A A A, matching starts at A and misses on the
				// second A, so it emits A and adds AA. The third A then follows AA, which is left
				// pending.
				while (idx < count) {
					int dataPrefix = values[idx] & 0xff;
					int prefix = localCurrentCode + dataPrefix + 1;
					int newCode = localCodeTable[prefix];
					if (newCode != 0) {
						localCurrentCode = prefix + newCode;
						idx++;
					} else {
						localCodeTable[prefix] = nextFree - prefix;
						localCodeTable[nextFree] = getFirstCode() + codeCount++;

						nextFree = (initialCodeCount + codeCount) * stride;

						// Write the last code to the output stream.
						emitCode(localCodeTable[localCurrentCode]);

						if (codeCount > getNextCode()) {
							increaseCodeSize();
						}

						if (getCurrentBits() == 12 && codeCount == getNextCode()) {
							emitCode(getClearCode());
							resetDictionary();
							resetTable();
						}

						localCurrentCode = dataPrefix * stride;

						idx++;
					}
				}
			}

			// The pending row is saved so that the next encode or finish continues from it.
			currentCode = localCurrentCode;
		}
	}

	/**
	 * Emits the code.
	 *
	 * @param code
	 *            The code value.
	 */
	protected abstract void emitCode(int code);

	/**
	 * Calculates the distance between two colors.
	 *
	 * @param c1
	 *            The first color.
	 * @param c2
	 *            The second color.
	 * @param s1
	 *            The true value to indicate the first color is transparent.
	 * @param s2
	 *            The true value to indicate the second color is transparent.
	 * @return A long integer of the distance value. Is 1 &lt;&lt; 25 when s1 and s2 are not the same, or zero
	 *         when both of them are transparent.
	 */
	private static long colorDistance(int c1, int c2, boolean s1, boolean s2,
		LzwEncoderBase.Rgb bias) {
		int r1;
		int g1;
		int b1;
		// Colors are unpacked as 0xRRGGBB. A transparency mismatch costs 1 << 25, and two
		// transparent colors cost 0. Otherwise the squared distance of the channel differences is
		// computed once with the full carried error and once with half of it, and the smaller one
		// is returned. Example: a red difference of 6 with error 2 gives 64 and 49, so the result
		// is 49.
		if (s1 != s2) {
			return (1 << 25);
		} else if (s1) {
			return 0;
		}

		r1 = (c1 >> 16) & 0xff;
		g1 = (c1 >> 8) & 0xff;
		b1 = c1 & 0xff;
		int r2;
		int g2;
		int b2;
		r2 = (c2 >> 16) & 0xff;
		g2 = (c2 >> 8) & 0xff;
		b2 = c2 & 0xff;
		int r1Adj = r1 - r2 + bias.red;
		int g1Adj = g1 - g2 + bias.green;
		int b1Adj = b1 - b2 + bias.blue;
		int r0Adj = r1 - r2 + bias.red / 2;
		int g0Adj = g1 - g2 + bias.green / 2;
		int b0Adj = b1 - b2 + bias.blue / 2;

		long sum1 = r1Adj * r1Adj + g1Adj * g1Adj + b1Adj * b1Adj & 0xFFFFFFFFL;
		long sum0 = r0Adj * r0Adj + g0Adj * g0Adj + b0Adj * b0Adj & 0xFFFFFFFFL;

		return (sum1 & 0xFFFFFFFFL) < (sum0 & 0xFFFFFFFFL) ? sum1 : sum0;
	}

	/**
	 * Blend two RGB colors.
	 *
	 * @param c1
	 *            The first color.
	 * @param c2
	 *            The second color.
	 * @param s1
	 *            The true value to indicate the first color is transparent.
	 * @param s2
	 *            The true value to indicate the second color is transparent.
	 * @return A RGB color of the blended value.
	 */
	private static LzwEncoderBase.Rgb blendColor(int c1, int c2, boolean s1, boolean s2,
		LzwEncoderBase.Rgb bias) {
		int r1;
		int g1;
		int b1;
		// The new error is the channel difference plus three quarters of the carried error, using
		// integer division: a difference of 6 and an error of 4 give 9. A transparent color on
		// either side resets the error to zero.
		if (s1 || s2) {
			LzwEncoderBase.Rgb z = new LzwEncoderBase.Rgb();
			z.red = 0;
			z.green = 0;
			z.blue = 0;
			return z;
		}
		r1 = (c1 >> 16) & 0xff;
		g1 = (c1 >> 8) & 0xff;
		b1 = c1 & 0xff;
		int r2;
		int g2;
		int b2;
		r2 = (c2 >> 16) & 0xff;
		g2 = (c2 >> 8) & 0xff;
		b2 = c2 & 0xff;
		LzwEncoderBase.Rgb newColor =
				new LzwEncoderBase.Rgb();
		newColor.red = (short) (r1 - r2 + bias.red * 3 / 4);
		newColor.green = (short) (g1 - g2 + bias.green * 3 / 4);
		newColor.blue = (short) (b1 - b2 + bias.blue * 3 / 4);
		return newColor;
	}

	/**
	 * Resets the index table
	 */
	private void resetTable() {
		// The table is allocated once at MAX_CODES rows and afterwards zeroed in place. Each root
		// row gets its own value in slot 0, codeCount restarts at 0, and nextFree points past the
		// root rows, which is 256 * 257 for 8-bit roots.
		if (codeTable == null) {
			this.codeTable = new int[MAX_CODES * stride];
		} else {
			ArrayBase.zeroRange(codeTable, 0, codeTable.length);
		}
		for (int i = 0; i < initialCodeCount; i++) {
			codeTable[i * stride] = i;
		}
		codeCount = 0;
		nextFree = initialCodeCount * stride;
	}

	/**
	 * Find the best compressed node.
	 *
	 * @param values
	 *            The byte array of values to compress.
	 * @param length
	 *            The length of the buffer.
	 * @param pos
	 *            The current buffer position.
	 * @param lastCode
	 *            The index of the last processed code.
	 * @param compressedLength
	 *            The compressed length.
	 * @param rgbDiff
	 *            An RGB color object to reflect the color error between the candidate code and the corresponding color
	 *            value.
	 * @return A <see cref="CostNode"/> value.
	 */
	private LzwEncoderBase.CostNode findBest(byte[] values,
		int length,
		int pos,
		int lastCode,
		long compressedLength,
		LzwEncoderBase.Rgb rgbDiff) {
		LzwEncoderBase.CostNode maxNode =
				new LzwEncoderBase.CostNode();
		maxNode.index = lastCode;
		maxNode.parentIndex = pos;
		maxNode.cost = compressedLength;

		// Past the end of input the search stops, and the node reports the current row at this
		// position with the cost so far.
		if (pos > length - 1) {
			return maxNode;
		} else {
			int dataPrefix = values[pos] & 0xff;
			int valLast = palette.getValue(dataPrefix);
			// Tries every existing child of the current row. A child whose byte equals the input
			// costs 0; any other child is kept only if its palette color is within maxDiff,
			// compared as unsigned.
			for (int i = 1; i < stride; i++) {
				int nextCode = codeTable[lastCode + i];
				if (nextCode == 0) {
					continue;
				}

				int curCode = lastCode + i + nextCode;
				int comingCode = i - 1;
				int valNew = palette.getValue(comingCode);
				long distance = dataPrefix != comingCode
										? colorDistance(valLast,
				                                        valNew,
				                                        dataPrefix == transparentColor,
				                                        comingCode == transparentColor,
				                                        rgbDiff.copy())
									: 0;
				if ((distance & 0xFFFFFFFFL) <= maxDiff) {
					LzwEncoderBase.Rgb newRgbDiff = blendColor(valLast,
							valNew,
							dataPrefix == transparentColor,

							comingCode == transparentColor,
							rgbDiff.copy()).copy();
					// Recurses one byte further with the cost and carried error updated, so the
					// recursion depth equals the length of the match being tried.
					LzwEncoderBase.CostNode node =
							findBest(values, length, pos + 1, curCode, compressedLength + TypeUtil
							.toLong(Long.valueOf(distance), 10), newRgbDiff.copy()).copy();

					// Keeps the candidate that reaches furthest into the input, and breaks ties by
					// lower cost. If no child qualifies, the current row at pos is the result.
					if (node.parentIndex > maxNode.parentIndex || (node.parentIndex == maxNode.parentIndex && node.cost < maxNode.cost)) {
						node.copyTo(maxNode);
					}
				}
			}
		}
		return maxNode;
	}

}
