/*
 * Decodes CCITT bilevel TIFF data for a requested area and writes the pixels to a ScanlineWriter.
 * It handles modified Huffman rows, Group 3 one- and two-dimensional rows, and Group 4 rows.
 * readRegion builds one StripDecoder, which picks a row decoder from the compression and T4
 * options. That decoder shares a BitReader over the strip data and a RunLengthState row buffer.
 * Each visited sub-area is decoded into an int buffer and copied out through RegionCopyDecoder;
 * because the reader and row state carry over between visits, sub-areas are decoded in visiting
 * order. Decode errors go through fail(), which either fills rows or throws, depending on the
 * ColorSettings.
 */
package com.aspose.omr.codecs;

public class CcittDecoder extends com.aspose.omr.tiff2.StrippedFrame
{
	/**
	 * maximum image size in pixels; values not above zero disable the check.
	*/
	private static int maxImageSize = 0;
	public static int getMaxImageSize()
	{
		return maxImageSize;
	}
	private final com.aspose.omr.imaging.ColorSettings parameters;
	/**
	 * parameters may be null; DecoderBase then leaves its error mode at 0, so every decoding
	 * failure throws.
	 */
	public CcittDecoder(com.aspose.omr.tiff3.TiffOptions options, int width, int height, com.aspose.omr.imaging.ColorSettings parameters)
	{
		super(options, width, height);
		this.parameters = parameters;
	}

	/**
	 * The limit is static, so it applies to every CcittDecoder, including ones already built;
	 * visit reads it again on each call.
	 */
	public static void setMaxImageSize(int value)
	{
		maxImageSize = value;
	}

	@Override
	public void readRegion(com.aspose.omr.tiffio.TiffReader input, com.aspose.omr.imaging.Rectangle2 rectangle2, com.aspose.omr.palette.ScanlineWriter destColorPixels)
	{
		// One StripDecoder, with its bit reader and row state, serves the whole area; processArea
		// then calls its visit for each sub-area.
		StripDecoder decoder = new StripDecoder(this, input, destColorPixels, rectangle2.getArea());
		com.aspose.omr.imaging.AreaProcessor.processArea(rectangle2.getArea(), decoder);
	}

	private static class StripDecoder implements com.aspose.omr.palette.Visitor
	{
		private final com.aspose.omr.palette.ScanlineWriter output;
		/**
		 * Chosen once in the constructor and reused by every visit, so its row position and bit
		 * position carry over from one sub-area to the next.
		 */
		private final BitRowDecoder decoder;
		public StripDecoder(CcittDecoder owner, com.aspose.omr.tiffio.TiffReader input, com.aspose.omr.palette.ScanlineWriter output, com.aspose.omr.imaging.Rectangle2 rectangle2)
		{
			this.output = output;
			long[] stripOffsets = owner.getOptions().getStripOffsets();
			int samplesPerPixel = owner.getSamplesPerPixel();
			// The reader is built over the raw input stream with the fill order, strip count and
			// samples per pixel. seekRow then positions it at the area's top row, and its return
			// value becomes the starting row of the RunLengthState.
			com.aspose.omr.bitstream.BitReader bitStreamDecoder = new com.aspose.omr.bitstream.BitReader(input.getStream(), owner.getOptions(), owner.getFillOrder(), stripOffsets.length, samplesPerPixel);
			int rows = bitStreamDecoder.seekRow(rectangle2.getTop());
			com.aspose.omr.bitstream.RunLengthState rowBuffer = new com.aspose.omr.bitstream.RunLengthState(new com.aspose.omr.bitmap.IntRectangle(rectangle2.getX(), rectangle2.getY(), rectangle2.getWidth(), rectangle2.getHeight()), owner.getImageWidth(), rows, owner.getOptions().getPhotometric() == 0);

			com.aspose.omr.imaging.ColorSettings parameters = owner.parameters;

			// Compression 2 selects ModifiedHuffmanDecoder, 3 chooses by the T4 option bits, and 4
			// selects Group4Decoder; any other value throws with the Compression name in the
			// message.
			switch (owner.getCompression())
			{
				case 2:
					decoder = new ModifiedHuffmanDecoder(owner.getImageWidth(), bitStreamDecoder, rowBuffer, parameters, rectangle2.getArea());
					break;
				case 3:
					long t4Options = owner.getOptions().getT4Options();
					// Bit 2 is tested first, so a value with both bits set also throws. Example:
					// t4Options 1 selects MixedModeDecoder, 0 selects T4Decoder, and 3 throws.
					if ((t4Options & 2L) == 2L)
					{
						throw new com.aspose.omr.exceptions2.EnumValueException("Uncompressed mode is not supported for CcittFax3.");
					}
					else if ((t4Options & 1L) == 1L)
					{
						decoder = new MixedModeDecoder(owner.getImageWidth(), bitStreamDecoder, rowBuffer, parameters, rectangle2.getArea());
					}
					else
					{
						decoder = new T4Decoder(owner.getImageWidth(), bitStreamDecoder, rowBuffer, parameters, rectangle2.getArea());
					}
					break;
				case 4:
					decoder = new Group4Decoder(owner.getImageWidth(), bitStreamDecoder, rowBuffer, parameters, rectangle2.getArea());
					break;
				default:
					throw new com.aspose.omr.exceptions2.EnumValueException(com.aspose.omr.System.StringHelper.concat(new String[] { "The compression ", com.aspose.omr.System.EnumBase.getName(com.aspose.omr.enums.Compression.class, owner.getCompression()), " is not supported" }));
			}
		}

		@Override
		public void visit(com.aspose.omr.imaging.Rectangle2 bounds)
		{
			// The product is taken in long so that it cannot wrap. For example, 50000 × 50000 =
			// 2,500,000,000 exceeds Integer.MAX_VALUE and throws before any buffer is allocated. A
			// positive maxImageSize adds a lower cap.
			long resultPixels = (long) bounds.getWidth() * bounds.getHeight();
			if (resultPixels < 0 || resultPixels > Integer.MAX_VALUE
					|| (CcittDecoder.getMaxImageSize() > 0 && resultPixels > CcittDecoder.getMaxImageSize()))
			{
				throw new com.aspose.omr.System.ImageSizeExceededException();
			}
			// Decoding advances the shared reader and row state. The returned array holds width ×
			// height pixels of this sub-area row by row, and the nested visitor copies out the
			// parts that processArea yields.
			int[] stripBuffer = decoder.decodeStrip(bounds.getArea());
			final RegionCopyDecoder decoder = new RegionCopyDecoder(stripBuffer, output, bounds.getArea());
			com.aspose.omr.imaging.AreaProcessor.processArea(bounds.getArea(), decoder);
		}

		/**
		 * Holds the bit reader and row buffer shared by all row decoders, plus the error policy
		 * from ColorSettings: encodingMode from getColor and byteAlign from getBackgroundColor.
		 */
		private abstract static class DecoderBase
		{
			protected final com.aspose.omr.bitstream.BitReader bitReader;
			protected final com.aspose.omr.bitstream.RunLengthState rowBuffer;
			private int encodingMode;
			private int byteAlign;

			protected DecoderBase(com.aspose.omr.bitstream.BitReader bitStreamDecoder, com.aspose.omr.bitstream.RunLengthState rowBuffer, com.aspose.omr.imaging.ColorSettings parameters)
			{
				this.bitReader = bitStreamDecoder;
				this.rowBuffer = rowBuffer;
				if (parameters != null)
				{
					this.encodingMode = parameters.getColor();
					this.byteAlign = parameters.getBackgroundColor();
				}
			}

			/**
			 * Mode 2 fills the row buffer with byteAlign up to the row after the current one. Mode
			 * 1 fills it up to the end row of the current strip, as reported by the bit reader.
			 * Any other mode, including the 0 left when parameters is null, throws with the strip
			 * index and the message. Callers then set their column counter to width so their loops
			 * stop.
			 */
			protected void fail(String message)
			{
				if (encodingMode == 2)
				{
					rowBuffer.setFill(rowBuffer.getCurrentRow() + 1, byteAlign);
				}
				else if (encodingMode == 1)
				{
					int rowPos = bitReader.getStripEndRow(rowBuffer.getCurrentRow());
					rowBuffer.setFill(rowPos, byteAlign);
				}
				else
				{
					throw new com.aspose.omr.exceptions2.EnumValueException(com.aspose.omr.System.StringHelper.concat(new String[] { "Cannot decode strip ", com.aspose.omr.System.IntegerFormatter.format(bitReader.getStripIndex()), ". Details: ", message }));
				}
			}
		}

		/**
		 * Base for decoders that fill a whole strip buffer: decodeStrip allocates the buffer and
		 * runs the subclass's decodeRows loop, and skipEmptyRow re-seeks at strip boundaries.
		 */
		private abstract static class BitRowDecoder extends DecoderBase
		{
			private final int sourceHeight;
			private boolean sameSize;
			protected BitRowDecoder(com.aspose.omr.bitstream.BitReader bitStreamDecoder, com.aspose.omr.bitstream.RunLengthState rowBuffer, com.aspose.omr.imaging.ColorSettings parameters, com.aspose.omr.imaging.Rectangle2 rectangle2)
			{
				super(bitStreamDecoder, rowBuffer, parameters);
				// Stores the left edge of the area given at construction; decodeStrip compares
				// each later area against it.
				sourceHeight = rectangle2.getLeft();
			}

			public int[] decodeStrip(com.aspose.omr.imaging.Rectangle2 rectangle2)
			{
				int[] stripWriter = new int[rectangle2.getWidth() * rectangle2.getHeight()];
				// Strip-boundary handling in skipEmptyRow applies only when this area has the same
				// left edge as the one given at construction.
				sameSize = sourceHeight == rectangle2.getLeft();
				// The buffer and its bounds are handed to the row buffer before decodeRows runs,
				// and the same array is returned afterwards.
				rowBuffer.decodeRow(stripWriter, new com.aspose.omr.bitmap.IntRectangle(rectangle2.getX(), rectangle2.getY(), rectangle2.getWidth(), rectangle2.getHeight()));
				decodeRows();
				return stripWriter;
			}

			protected abstract void decodeRows();
			protected boolean skipEmptyRow()
			{
				boolean skipped = false;
				if (sameSize)
				{
					// When the bit reader's next strip begins at the current row, the reader is
					// re-seeked to that row and true is returned. Two-dimensional callers use this
					// to replace or drop their reference row.
					if (bitReader.getNextStripRow() == rowBuffer.getCurrentRow())
					{
						int rowIndex = rowBuffer.getCurrentRow();
						bitReader.seekRow(rowIndex);
						skipped = true;
					}
				}
				return skipped;
			}

			// Skips fill bits up to and including the next EOL code.
			protected static com.aspose.omr.imaging.StateRecord readEolMarker(com.aspose.omr.bitstream.BitReader bitReader)
			{
				boolean searching = true;
				com.aspose.omr.imaging.StateRecord result = new com.aspose.omr.imaging.StateRecord();
				result.enabled = true;

				// First phase: slide one bit at a time until the next 11 bits are all zero. A peek
				// status of 2 ends the search with enabled false and the token's text as label.
				// Any other nonzero status ends it with enabled still true and nothing more
				// skipped.
				while (true)
				{
					com.aspose.omr.bitstream.Token posResult = bitReader.tryPeekBits(11, false).copy();

					if (posResult.code == 2)
					{
						searching = false;
						result.label = posResult.text;
						result.enabled = false;
						break;
					}
					else if (posResult.code != 0)
					{
						searching = false;
						break;
					}

					int bits = bitReader.peekBits(11);
					if (bits == 0)
					{
						break;
					}

					bitReader.skipBits(1);
				}

				if (searching)
				{
					// Second phase: skip whole zero bytes, stopping before any byte that has a set
					// bit.
					while (true)
					{
						com.aspose.omr.bitstream.Token posResult = bitReader.tryPeekBits(8, false).copy();

						if (posResult.code == 2)
						{
							searching = false;
							result.label = posResult.text;
							result.enabled = false;
							break;
						}
						else if (posResult.code != 0)
						{
							searching = false;
							break;
						}

						int bits = bitReader.peekBits(8);
						if (bits != 0)
						{
							break;
						}

						bitReader.skipBits(8);
					}

					if (searching)
					{
						// Third phase: consume the remaining zero bits and the single 1 bit that
						// ends the marker. Example: 15 zero bits followed by a 1 are consumed as
						// one zero byte, then seven zeros, then the 1.
						while (bitReader.peekBits(1) == 0)
						{
							bitReader.skipBits(1);
						}
						bitReader.skipBits(1);
					}
				}
				return result;
			}
		}

		/**
		 * Decodes two-dimensional rows against a reference row given as successive run lengths.
		 * codingColumn is the current column on the row being coded, codingPosition is the column
		 * reached on the reference row, and referenceIndex is the next unread entry.
		 * setReferenceChanges resets all three and must precede each row's decode2D.
		 */
		private static class ModifiedReadDecoder extends DecoderBase
		{
			private final int width;
			private int referenceIndex;
			private int codingPosition;
			private int[] referenceChanges;
			private int codingColumn;
			public ModifiedReadDecoder(com.aspose.omr.bitstream.RunLengthState rowBuffer, int width, com.aspose.omr.bitstream.BitReader bitReader, com.aspose.omr.imaging.ColorSettings parameters)
			{
				super(bitReader, rowBuffer, parameters);
				this.width = width;
			}

			public void setReferenceChanges(int[] referenceChanges)
			{
				this.referenceChanges = referenceChanges;
				referenceIndex = 0;
				codingPosition = 0;
				codingColumn = 0;
			}

			public void decode2D()
			{
				com.aspose.omr.bitstream.ImageState[] result = new com.aspose.omr.bitstream.ImageState[width * 2];

				int count = 0;

				int vcodeLength;
				if (referenceChanges != null)
				{
					while (codingColumn < width)
					{
						// Mode codes are peeked seven bits wide, and only the matched code's own
						// length, from getLevel, is skipped.
						com.aspose.omr.bitstream.Token stopResult = bitReader.tryPeekBits(7, true).copy();

						if (stopResult.code != 0)
						{
							fail(stopResult.text);
							codingColumn = width;
							return;
						}

						int bits = stopResult.value;
						com.aspose.omr.bitstream.ImageState code = com.aspose.omr.bitstream.ImageState.fromArray(com.aspose.omr.fax.HuffmanTables.getModeTable(), bits);
						bitReader.skipBits(code.getLevel() & 0xFF);
						result[count++] = code;

						switch (code.getMode())
						{
							case 1:
								// Pass mode moves the reference position over two changes and
								// skips pixels up to there without calling advance(). Example:
								// codingPosition 0, codingColumn 3 and changes {10, 5, …} give
								// codingPosition 15 and skip 12 pixels.
								if (referenceIndex + 1 < referenceChanges.length)
								{
									codingPosition += referenceChanges[referenceIndex++];
									codingPosition += referenceChanges[referenceIndex++];

									vcodeLength = codingPosition - codingColumn;
									rowBuffer.skipPixels(vcodeLength);
									codingColumn += vcodeLength;
								}
								else
								{
									fail("Cannot do pass. There is no more changes exist.");
									codingColumn = width;
								}
								break;
							case 2:
								int ald, bld;

								// Horizontal mode reads two runs; with state 0 it peeks 12 bits
								// for the first run and 13 for the second, otherwise the widths
								// swap. After both succeed, pairs of reference changes at or
								// before the new codingColumn are passed.
								if (rowBuffer.getState() == 0)
								{
									ald = 12;
									bld = 13;
								}
								else
								{
									ald = 13;
									bld = 12;
								}

								if (decodeRun(ald) && decodeRun(bld))
								{
									while (referenceIndex < referenceChanges.length - 1)
									{
										if (codingPosition + referenceChanges[referenceIndex] <= codingColumn)
										{
											codingPosition += referenceChanges[referenceIndex++];
											codingPosition += referenceChanges[referenceIndex++];
										}
										else
										{
											break;
										}
									}
								}
								break;
							case 3:
								// Vertical modes 3, 4 and 5 end the run at the reference change
								// shifted by 0, +count or −count.
								decodeVertical(0);
								break;
							case 4:
								decodeVertical(code.getCount());
								break;
							case 5:
								decodeVertical( -code.getCount());
								break;
							case 12:
								// Mode 12 completes the row by skipping the columns still left.
								int toFill = width - codingColumn;
								if (toFill > 0)
								{
									rowBuffer.skipPixels(toFill);
									codingColumn += toFill;
								}
								break;
							default:
								break;
						}
					}
				}
				else
				{
					// A null reference, as MixedModeDecoder sets at a strip boundary, fails the
					// whole row at once.
					fail("Cannot perform 2d decoding. Missing changes from previous row.");
					codingColumn = width;
				}
			}

			/**
			 * Reads one run for the current colour, using the black table when the row state is 1
			 * and the white table otherwise, with ald as the peek width. Modes 9 to 11 add to
			 * runLength and loop. Mode 7 or 8 skips the total, calls advance() and ends the run.
			 * Modes 0 and 12, a zero value or a failed peek call fail and return false. Example:
			 * 64 then 5 skips 69 pixels.
			 */
			private boolean decodeRun(int ald)
			{
				int runLength = 0;
				boolean result = true;
				int[] table = com.aspose.omr.fax.HuffmanTables.getWhiteTable();
				if (rowBuffer.getState() == 1)
				{
					table = com.aspose.omr.fax.HuffmanTables.getBlackTable();
				}
				boolean available = false;
				while (!available)
				{
					com.aspose.omr.bitstream.Token posResult = bitReader.tryPeekBits(ald, true).copy();
					int bits = posResult.value;
					int status = posResult.code;

					if (bits > 0 && status == 0)
					{
						com.aspose.omr.bitstream.ImageState lastResult = com.aspose.omr.bitstream.ImageState.fromArray(table, bits);
						bitReader.skipBits(lastResult.getLevel() & 0xff);

						switch (lastResult.getMode())
						{
							case 0:
							case 12:
								fail("EOL has been found");
								codingColumn = width;
								available = true;
								result = false;
								break;
							case 7:
							case 8:
								runLength += lastResult.getCount();
								rowBuffer.skipPixels(runLength);
								rowBuffer.advance();
								codingColumn += runLength;
								available = true;
								break;
							case 9:
							case 10:
							case 11:
								runLength += lastResult.getCount();
								break;
							default:
								break;
						}
					}
					else
					{
						fail(posResult.text);
						codingColumn = width;
						result = false;
						available = true;
					}
				}
				return result;
			}

			/**
			 * Finds the reference change to align with and ends the current run shift columns from
			 * it. Example: codingPosition 0, changes {10, 5, …}, codingColumn 0, shift 1. Here
			 * position is 10 and the search loop is skipped, so runEnd is 11 and 11 pixels are
			 * skipped. codingColumn becomes 11, and codingPosition moves to 10 with referenceIndex
			 * 1.
			 */
			private void decodeVertical(int shift)
			{
				int step = 1;
				int position = codingPosition;
				if (referenceIndex < referenceChanges.length)
				{
					position += referenceChanges[referenceIndex]; // position of the next change on the reference row
				}

				// Except at row start with a non-negative target, pairs of entries are added until
				// the change lies beyond codingColumn, or until the entries run out.
				if (codingColumn > 0 || position + shift < 0)
				{
					while ((referenceIndex + step + 1 < referenceChanges.length) && (position <= codingColumn || position + shift <= codingColumn))
					{
						position += referenceChanges[referenceIndex + step++] + referenceChanges[referenceIndex + step++];
					}
				}

				int runEnd = position + shift;
				int bender = runEnd - codingColumn;

				// The run length bender must be positive, except while referenceIndex is 0, where
				// any value is accepted.
				if (bender > 0 || referenceIndex <= 0)
				{
					rowBuffer.skipPixels(bender);
					rowBuffer.advance();
					codingColumn = runEnd;

					// codingPosition then steps back one entry if it now lies past codingColumn.
					// Otherwise it steps forward one entry, then two at a time over changes at or
					// before codingColumn.
					if (codingPosition > codingColumn)
					{
						if (referenceIndex == 0)
						{
							fail("Cannot adjust reference position backwards. No more changes exist.");
							codingColumn = width;
						}
						else
						{
							codingPosition -= referenceChanges[--referenceIndex];
						}
					}
					else if (referenceIndex < referenceChanges.length)
					{
						codingPosition += referenceChanges[referenceIndex++];
						while (codingPosition < width)
						{
							if ((referenceIndex < referenceChanges.length - 1) && (codingPosition + referenceChanges[referenceIndex] <= codingColumn))
							{
								codingPosition += referenceChanges[referenceIndex++];
								codingPosition += referenceChanges[referenceIndex++];
							}
							else
							{
								break;
							}
						}
					}
				}
				else
				{
					fail("Vertical code is incorrect.");
					codingColumn = width;
				}
			}
		}

		/**
		 * Adds one-dimensional row decoding for the modified Huffman, T4 and mixed-mode decoders.
		 * makeupRun carries accumulated lengths between codes and calls. codedPixels counts the
		 * current row's columns and is reset only at a row start.
		 */
		private abstract static class HuffmanDecoder extends BitRowDecoder
		{
			private final int width;
			private int makeupRun;
			private int codedPixels;
			protected HuffmanDecoder(int width, com.aspose.omr.bitstream.BitReader bitReader, com.aspose.omr.bitstream.RunLengthState rowBuffer, com.aspose.omr.imaging.ColorSettings parameters, com.aspose.omr.imaging.Rectangle2 rectangle2)
			{
				super(bitReader, rowBuffer, parameters, rectangle2.getArea());
				this.width = width;
			}

			protected void decodeRow()
			{
				if (rowBuffer.atRowStart())
				{
					codedPixels = 0;
				}
				boolean result = true;

				boolean available = false;
				int state = rowBuffer.getState();
				while (codedPixels < width && !available)
				{
					int ald = 13;
					int[] table = com.aspose.omr.fax.HuffmanTables.getBlackTable();
					if (state == 0)
					{
						table = com.aspose.omr.fax.HuffmanTables.getWhiteTable();
						ald = 12;
					}

					// Status 2 is a failure, while any other nonzero status is decoded as
					// ImageState.createDefault() instead of failing.
					com.aspose.omr.bitstream.Token posResult = bitReader.tryPeekBits(ald, true).copy();

					if (posResult.code != 2)
					{
						int bits = 0;
						com.aspose.omr.bitstream.ImageState result1;
						if (posResult.code == 0)
						{
							result1 = com.aspose.omr.bitstream.ImageState.fromArray(table, posResult.value);
						}
						else
						{
							result1 = com.aspose.omr.bitstream.ImageState.createDefault();
						}
						bitReader.skipBits(result1.getLevel() & 0xff);

						switch (result1.getMode())
						{
							// Mode 12 ends the row early; the missing columns are skipped after
							// the loop.
							case 12:
								available = true;
								break;
							case 7:
							case 8:
								// Example: makeupRun 128 and a count of 7 skip 135 pixels, add 135
								// to codedPixels and reset makeupRun.
								bits = makeupRun + result1.getCount();
								codedPixels += bits;
								makeupRun = 0;
								rowBuffer.skipPixels(bits);
								rowBuffer.advance();
								state = rowBuffer.getState();
								break;
							case 9:
							case 10:
							case 11:
								makeupRun += result1.getCount();
								break;
							default:
								break;
						}
					}
					else
					{
						fail(posResult.text);
						codedPixels = width;
						result = false;
						available = true;
					}
				} //end while loop

				// After success, a short row is padded: width 100 with 96 coded skips 4 more
				// pixels. After fail, codedPixels already equals width, so no padding is done.
				if (result)
				{
					int toFill = width - codedPixels;
					if (toFill > 0)
					{
						rowBuffer.skipPixels(toFill);
					}
				}
			}
		}

		private static class ModifiedHuffmanDecoder extends HuffmanDecoder
		{
			public ModifiedHuffmanDecoder(int width, com.aspose.omr.bitstream.BitReader bitReader, com.aspose.omr.bitstream.RunLengthState rowBuffer, com.aspose.omr.imaging.ColorSettings parameters, com.aspose.omr.imaging.Rectangle2 rectangle2)
			{
				super(width, bitReader, rowBuffer, parameters, rectangle2.getArea());
			}

			@Override
			protected void decodeRows()
			{
				while (rowBuffer.hasRemainingOutput())
				{
					// At each row end the buffer moves to the next row and the reader is re-seeked
					// at a strip boundary. The reader is then byte-aligned, so every row starts on
					// a byte boundary.
					if (rowBuffer.atRowEnd())
					{
						rowBuffer.advanceRow();
						skipEmptyRow();
						bitReader.alignToByte();
					}
					decodeRow();
				}
			}
		}

		private static class T4Decoder extends HuffmanDecoder
		{
			public T4Decoder(int width, com.aspose.omr.bitstream.BitReader bitReader, com.aspose.omr.bitstream.RunLengthState rowBuffer, com.aspose.omr.imaging.ColorSettings parameters, com.aspose.omr.imaging.Rectangle2 rectangle2)
			{
				super(width, bitReader, rowBuffer, parameters, rectangle2.getArea());
			}

			@Override
			protected void decodeRows()
			{
				while (rowBuffer.hasRemainingOutput())
				{
					if (rowBuffer.atRowEnd())
					{
						rowBuffer.advanceRow();
						skipEmptyRow();
					}

					// Every row starts with an EOL marker; if reading it fails, fail() handles the
					// row and the loop re-checks the row state before decoding.
					if (rowBuffer.atRowStart())
					{
						com.aspose.omr.imaging.StateRecord result = readEolMarker(bitReader).copy();
						if (!result.enabled)
						{
							fail(result.label);
							continue;
						}
					}

					decodeRow();
				}
			}
		}

		private static class MixedModeDecoder extends HuffmanDecoder
		{
			private final ModifiedReadDecoder modeReference;
			private boolean useOneDimensional;
			private int[] referenceRow;
			public MixedModeDecoder(int width, com.aspose.omr.bitstream.BitReader bitReader, com.aspose.omr.bitstream.RunLengthState rowBuffer, com.aspose.omr.imaging.ColorSettings parameters, com.aspose.omr.imaging.Rectangle2 rectangle2)
			{
				super(width, bitReader, rowBuffer, parameters, rectangle2.getArea());
				this.modeReference = new ModifiedReadDecoder(rowBuffer, width, bitReader, parameters);
			}

			@Override
			protected final void decodeRows()
			{
				while (rowBuffer.hasRemainingOutput())
				{
					if (rowBuffer.atRowEnd())
					{
						// The finished row's history becomes the reference for a following
						// two-dimensional row. It is dropped at a strip boundary, so a
						// two-dimensional first row of a strip goes to fail.
						referenceRow = rowBuffer.getHistory();
						rowBuffer.advanceRow();
						if (skipEmptyRow())
						{
							referenceRow = null;
						}
					}

					if (rowBuffer.atRowStart())
					{
						com.aspose.omr.imaging.StateRecord record = readEolMarker(bitReader).copy();
						if (!record.enabled)
						{
							fail(record.label);
							continue;
						}

						// the bit after EOL selects one-dimensional (1) or two-dimensional (0) coding
						com.aspose.omr.bitstream.Token dimRes = bitReader.tryPeekBits(1, true).copy();

						if (dimRes.code != 0)
						{
							fail(dimRes.text);
							continue;
						}
						// The chosen mode is kept for every later pass through the loop within
						// this row, since it is only read again at the next row start.
						useOneDimensional = dimRes.value != 0;
						bitReader.skipBits(1);
						if (!useOneDimensional)
						{
							modeReference.setReferenceChanges(referenceRow);
						}
					}

					if (useOneDimensional)
					{
						decodeRow();
					}
					else
					{
						modeReference.decode2D();
					}
				}
			}
		}

		/**
		 * Every row is two-dimensional. The reference starts as {width, 0}: one run spanning the
		 * row, followed by an empty one. It is replaced by the previous row's history at each row
		 * end, or reset to that initial value at a strip boundary.
		 */
		private static class Group4Decoder extends BitRowDecoder
		{
			private final ModifiedReadDecoder modeReference;
			private final int width;
			public Group4Decoder(int width, com.aspose.omr.bitstream.BitReader bitReader, com.aspose.omr.bitstream.RunLengthState rowBuffer, com.aspose.omr.imaging.ColorSettings parameters, com.aspose.omr.imaging.Rectangle2 rectangle2)
			{
				super(bitReader, rowBuffer, parameters, rectangle2.getArea());
				this.modeReference = new ModifiedReadDecoder(rowBuffer, width, bitReader, parameters);
				this.modeReference.setReferenceChanges( new int[] { width, 0 } );
				this.width = width;
			}

			@Override
			protected void decodeRows()
			{
				while (this.rowBuffer.hasRemainingOutput())
				{
					if (this.rowBuffer.atRowEnd())
					{
						int[] tempRow = this.rowBuffer.getHistory();
						this.rowBuffer.advanceRow();
						if (skipEmptyRow())
						{
							tempRow = new int[] { width, 0 };
						}
						this.modeReference.setReferenceChanges(tempRow);
					}
					this.modeReference.decode2D();
				}
			}
		}

		/**
		 * Copies pixels from a decoded strip buffer to the sink for each visited sub-area, using
		 * sourceInfo as the strip's bounds for offsets.
		 */
		private static class RegionCopyDecoder implements com.aspose.omr.palette.Visitor
		{
			/**
		     destination of the copied pixels.
		    */
			private final com.aspose.omr.palette.ScanlineWriter sink;
			/**
		     decoded strip pixels.
		    */
			private final int[] rowData;
			/**
		     copy of the decoded strip bounds.
		    */
			private final com.aspose.omr.imaging.Rectangle2 sourceInfo = new com.aspose.omr.imaging.Rectangle2();

			public RegionCopyDecoder(int[] colorData, com.aspose.omr.palette.ScanlineWriter owner, com.aspose.omr.imaging.Rectangle2 rectangle2)
			{
				this.sink = owner;
				this.rowData = colorData;
				rectangle2.copyTo(sourceInfo);
			}

			@Override
			public void visit(com.aspose.omr.imaging.Rectangle2 bounds)
			{
				// When the sub-area equals the strip bounds, the buffer is written as is;
				// otherwise the covered rows and columns are first copied into a new array.
				if (com.aspose.omr.imaging.Rectangle2.sameBounds(bounds, sourceInfo))
				{
					sink.writeScanline(bounds.getArea(), rowData, bounds.getLocation(), new com.aspose.omr.bitmap.Point2(bounds.getRight(), bounds.getBottom()));
				}
				else
				{
					int clipWidth = bounds.getWidth();
					int[] colorData = new int[clipWidth * bounds.getHeight()];

					int pos = 0;
					// rowIndex is the sub-area's first row relative to the strip, and index is its
					// first element when the left edges match.
					int rowIndex = bounds.getTop() - sourceInfo.getTop();
					int index = (rowIndex) * sourceInfo.getWidth();
					int backStep = 0;

					int sourceHeight = bounds.getLeft();
					// With the same left and right edges, the rows are taken as one contiguous
					// block.
					if (sourceHeight == sourceInfo.getLeft() && bounds.getRight() == sourceInfo.getRight())
					{
						System.arraycopy(this.rowData, index, colorData, 0, colorData.length);
					}
					else
					{
						// Otherwise each row is copied separately, offset by the difference of the left
						// edges. Example: rowIndex 2, strip width 100 and offset 5 start
						// the copy at index 205.
						backStep = sourceHeight - sourceInfo.getLeft();
						int rowsCount = bounds.getHeight();
						for (int i = 0; i < rowsCount; i++)
						{
							index = (rowIndex++) * sourceInfo.getWidth() + backStep;
							System.arraycopy(this.rowData, index, colorData, pos, clipWidth);
							pos += clipWidth;
						}
					}

					sink.writeScanline(bounds.getArea(), colorData, bounds.getLocation(), new com.aspose.omr.bitmap.Point2(bounds.getRight(), bounds.getBottom()));
				}
			}
		}
	}
}
