/*
 * Reads the pixel data of one TIFF page and delivers it, one rectangle at a time, to an
 * IntTransform or LongTransform. readStrips picks one of three nested decoders and hands it to
 * AreaSplitter, which passes rectangles to the decoder's consume. The strip decoders work out byte
 * offsets from the strip offsets and a StripTable, and read raw bytes through StripReadTask. They
 * unpack those bytes into int or long samples with a SampleUnpacker, undo the predictor when one
 * is needed and call the transform. Each decoder keeps lastRowRead and stripEnd between consume
 * calls, and the static maxSampleCount caps the samples of every area on every page.
 */
package com.aspose.omr.tiff7;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.ItemPredicate;
import com.aspose.omr.System.LimitException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.allocation.AllocationStrategies;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.decode.ImageDecoder;
import com.aspose.omr.errors2.CodedException;
import com.aspose.omr.filter3.ImageSink;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.filter3.LongMapper;
import com.aspose.omr.filter3.LongTransform;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.flags.ValueProvider;
import com.aspose.omr.imaging4.AreaSplitter;
import com.aspose.omr.imaging4.ColorUtils;
import com.aspose.omr.imaging4.ImageData;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.tiles.TileDecoder;
import com.aspose.omr.tiles.RegionSink;
import com.aspose.omr.strips.SampleUnpacker;
import com.aspose.omr.strips.StripReadTask;
import com.aspose.omr.tiff.decode.StripTable;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.subsampling.SubsampleBase;
import com.aspose.omr.subsampling.SubsampleDecoder;
import com.aspose.omr.tiff6.TiffDataReader;
import com.aspose.omr.tiff6.TiffStripReader;
import com.aspose.omr.tiff8.TiffOptions;

/**
 * Adds to TiffStripReader the load options and the choice of decoder for a page's layout: tiled,
 * chunky strips or planar strips.
 */
public class TiffPage extends TiffStripReader {

	/**
	 * The options may be null; every decoder then treats the page like frame 0, so a strip that
	 * fails to decode throws instead of being filled with a background colour.
	 */
	public TiffPage(TiffOptions info, int index, int domainIndex, LoadOptions options) {
		super(info, index, domainIndex);
		this.options = options;
	}

	/**
	 * Read directly by the nested decoders, which copy it into their own options field.
	 */
	private final LoadOptions options;


	/**
	 * Builds a new decoder on every call, so its row and failure state lasts only for this pass
	 * over the bounds.
	 */
	@Override
	public void readStrips(final TiffReader stream, IntRectangle bounds, IntTransform context) {

		int planar = getTiffOptions().getPlanarConfiguration();
        // Tiled pages always use PlanarStripDecoder, which checks the planar configuration again
        // for each tile. Strip pages use SimpleStripDecoder when the planar configuration is 1,
        // where all samples of a pixel sit together, and ImageStripDecoder for any other value,
        // where each sample has its own plane.
        ImageDecoder decoder = tiled
				? new PlanarStripDecoder(this, stream, context)
				: planar == 1
					? new SimpleStripDecoder(this, stream, context, bounds.copy())
					: new ImageStripDecoder(this, stream, context, bounds.copy());

		// The splitter receives the decoder as its sink and calls its consume with the rectangles
		// to decode.
		AreaSplitter.process(bounds.copy(), decoder);
    }

	/**
	 * The unpacker of the raw samples of this page's rows into pixels of the bounds.
	 */
	SampleUnpacker createUnpacker(TiffOptions info, int[][] lookup, IntRectangle bounds, boolean sixteenBit) {
		// When sixteenBit is true the unpacker fills long[] sample buffers, and otherwise int[]
		// buffers; each decoder passes its own isSixteenBit result.
		return new SampleUnpacker(info, lookup, bounds, sixteenBit);
	}

	/**
	 * Shared by all pages and decoders. A value of zero or less turns the limit off; otherwise an
	 * area whose width times height exceeds it throws LimitException before its sample buffer is
	 * allocated.
	 */
	private static int maxSampleCount;

	public static int getMaxSampleCount() {
		return maxSampleCount;
	}

	public static void setMaxSampleCount(int value) {
		maxSampleCount = value;
	}

	/**
	 * Decodes chunky strips, in which the rows of each strip hold the samples of every pixel
	 * together and one strip offset per strip is enough.
	 */
	static class SimpleStripDecoder extends ImageDecoder implements ImageSink {

		public SimpleStripDecoder(final TiffPage page_, TiffReader stream_, IntTransform context_, IntRectangle bounds) {
			// startColumn and rowStride keep the left and right edges of the full bounds. An area
			// with the same left edge moves the unpacker with setRow, and only an area that
			// reaches the same right edge moves on to the next strip.
			this.startColumn = bounds.getLeft();
			this.rowStride = bounds.getRight();
			this.context = context_;
            this.stream = stream_;
            this.page = page_;

			// Tag 273 holds one offset for each strip; the values are read as unsigned 32-bit when
			// used.
			stripOffsets = page_.getTiffOptions().getCachedTagValues(273);
			// The table maps a row to its strip through findIndex, and a strip to its first row
			// through getOffset.
			stripTable = new StripTable(page_.imageHeight, stripOffsets.length, page_.getRowsPerStrip());

			int[][] lookup = TiffDataReader.readLookupTables(page_.getTiffOptions());
			decoder = page_.createUnpacker(page_.getTiffOptions(), lookup, bounds.copy(), this.isSixteenBit());

			bitsPerSample = page_.getTiffOptions().getBitsPerPixel();
			// Rows are padded to whole bytes. At 1 bit per pixel and width 10 this gives (10 + 7)
			// / 8 = 2 bytes.
			bytesPerRow = (bitsPerSample * page_.getWidth() + 7) / 8;

			options = page_.options;
			// Index of the byte holding the last bit of a row, (1 * 10 - 1) / 8 = 1 for the same
			// row. An area whose last byte equals it runs to the end of the row.
			lastByteOffset = (bitsPerSample * page_.getWidth() - 1) / 8;

			// Only frames other than 0 get the background from the settings. Frame 0 keeps the
			// empty ARGB value, but it throws on a failed strip and never uses it.
			if (options != null && options.getFrameIndex() != 0) {
				background = options.getSettings().toArgb();
			}
		}

		/**
		 * Recomputed on every call. True only when the context is a LongTransform and the low 16
		 * bits of every BitsPerSample entry equal 16. For example, 16,16,16 with a LongTransform
		 * gives true, while 16,8,8 or any plain IntTransform gives false.
		 */
		private boolean isSixteenBit() {
			boolean result = false;
			if(TypeUtil.isInstance(context, LongTransform.class)) {
				result = true;
				int[] formats = page.getTiffOptions().getBitsPerSample();
				for(int i=0; i<formats.length; i++ ) {
					if ( ((formats[i] & 0xFFFF)) != 16 )
						return false;
				}
				return result;
			}

			return result;
		}

		/**
		 * Reads the samples of one area and then undoes the predictor over all of them. It records
		 * the top row and passes the samples to the transform in the width the transform accepts.
		 */
		@Override
        public void consume(IntRectangle area) {
			Object samples = null;
			int startRow = area.getTop();

			// Photometric 6 is YCbCr; compressions 6 and 7 are JPEG.
			if (page.getTiffOptions().getPhotometric() == 6 && page.getCompression() != 7 && page.getCompression() != 6) {
				// YCbCr data that is not JPEG-compressed keeps its colour samples in subsampled
				// blocks, so it has to be read block by block.
				samples = this.readSubsampled(area.copy());
			}
			else {
				samples = this.readStripSamples(area.copy());
			}

			if(this.isSixteenBit()) {

				// The read allocated a long[] buffer because isSixteenBit gave the same result
				// there.
				long[] longSamples = TypeUtil.cast(samples, long[].class);

				if (options != null && options.isCacheEnabled()) {
				}

				// The predictor runs once over the whole area buffer, after unpacking and before
				// the transform sees any value.
				if (page.isPredictorNeeded()) {
					page.applyPredictor(longSamples, 0, longSamples.length);
				}

				// The next read whose top row equals this value first calls the unpacker with no
				// new bytes, and continues from the output index that call returns. The transform
				// then gets the area, its top-left location and its bottom-right corner.
				this.lastRowRead = startRow;

				((LongTransform) this.context).transform(area.copy(), longSamples, area.getLocation(), new Point2(area.getRight(), area.getBottom()));
			}
			else {
				int[] intSamples = TypeUtil.cast(samples, int[].class);

				// decodeInts runs when there are no options or when caching is enabled. It runs
				// before the predictor, so it works on the samples as they were unpacked.
				if (options == null || options.isCacheEnabled()) {
					decodeInts(page.getTiffOptions(), intSamples, area.copy(), options);
				}

				if (page.isPredictorNeeded()) {
					page.applyPredictor(intSamples, 0, intSamples.length);
				}

				this.lastRowRead = startRow;

				this.context.transform(area.copy(), intSamples, area.getLocation(), new Point2(area.getRight(), area.getBottom()));
			}
		}

        /**
         * Writes the background colour from outIndex[0] up to the smaller of totalCount and
         * maxCount, and moves outIndex[0] forward through the one-element array. With total 100,
         * max 60 and index 20 it writes 40 values and the index becomes 60. If the index already
         * passed maxCount, the count is negative and nothing is written. For long[] buffers the
         * ARGB value is first widened with ColorUtils.expandArgb.
         */
        private void fillBackground(Object samples, int totalCount, int maxCount, int[] outIndex) {
			int count = MathHelper.min(totalCount - outIndex[0], maxCount - outIndex[0]);
			int[] intSamples = TypeUtil.castTo(samples, int[].class);

			if (intSamples != null) {
				int color = this.background;
				for (int i = 0; i < count; i++) {
					intSamples[outIndex[0]++] = color;
				}
				return;
			}

			long[] longSamples = TypeUtil.castTo(samples, long[].class);

			if (longSamples != null) {
				long color = ColorUtils.expandArgb(this.background);
				for (int i = 0; i < count; i++) {
					longSamples[outIndex[0]++] = color;
				}
				return;
			}
		}

		/**
		 * Returns a buffer of width times height samples for the area, filled row by row from the
		 * chunky strips that cover it.
		 */
		private Object readStripSamples(IntRectangle area) {
			int width = area.getWidth();
			int startColumn = area.getLeft();
			int currentRows = area.getHeight();
			int maxRow = area.getRight();

			int startRow = area.getTop();
			int endRow = area.getBottom();

			int count = currentRows * width;

			// The memory estimate is the sample count times the size of the element type, plus
			// whatever a LongMapper context reports for the same count. It is checked before
			// anything is allocated.
			long requiredMemory = 0;

			if(this.isSixteenBit()) {
				requiredMemory = count * TypeUtil.sizeOf(11);
			}
			else {
				requiredMemory = count * TypeUtil.sizeOf(9);
				LongMapper mapper = TypeUtil.castTo(this.context, LongMapper.class);
				if(mapper != null)
					requiredMemory += mapper.map(count);
			}

			page.checkMemory(requiredMemory);

			if (maxSampleCount > 0 && count > maxSampleCount)
				throw new LimitException();

			int outIndex = 0;

			Object samples = null;
			if(this.isSixteenBit())
			{
				samples = new long[count];
			}
			else {
				samples = new int[count];
			}

			// Only an area that starts on the row read last asks the unpacker for output first;
			// every other area starts at index 0.
			if (this.lastRowRead == startRow) {
                int[] io = { 0 };
                decoder.unpack(samples, count, io);
				outIndex = io[0];
			}

			if (outIndex < count) {

				// firstByte is the byte offset inside a row of the first column still missing.
				// With 4 bits per pixel, startColumn 10 and outIndex 0, it is 40 / 8 = 5. With
				// maxRow 20, lastByte is 79 / 8 = 9, so each row segment spans 5 bytes.
				int firstByte = this.bitsPerSample * (startColumn + outIndex) / 8;
				int lastByte = (this.bitsPerSample * maxRow - 1) / 8;
				int largeRows = lastByte - firstByte + 1;

				// Row 0 always lies in strip 0, so the table is consulted only for later rows.
				int strip = 0;

				if (startRow > 0) {
                    strip = this.stripTable.findIndex(startRow);
				}

				for (int row = startRow; outIndex < count && row < endRow; ) {
					// getOffset(strip + 1) is the first row of the next strip; reaching it moves
					// to that strip, but only when the area ends at the full bounds' right edge.
					if (row == stripTable.getOffset(strip + 1) && this.rowStride == maxRow) {
						strip++;
					}

					// Rows of a strip that failed to decode are filled with the background.
					if (row < this.stripEnd) {
						// max counts the samples from the area's top row to the end of the failed
						// strip. With width 50, startRow 10 and stripEnd 16 it is 300, and the row
						// then becomes 300 / 50 + 10 = 16, the first row after that strip.
						int max = width * (this.stripEnd - startRow);
                        int[] io = { outIndex };
                        this.fillBackground(samples, count, max, io);
						outIndex = io[0];

						row = outIndex / width + startRow;
						continue;
					}

					// The unpacker is moved to the row only when the area starts at the full
					// bounds' left column.
					if (startColumn == this.startColumn) {
                        decoder.setRow(startColumn, row);
					}

                    // Offset of the first byte to read. With the strip at 1000, starting at row 8,
                    // row 10, bytesPerRow 40 and firstByte 5, this gives 1000 + 2 * 40 + 5 = 1085.
                    long offset = this.stripOffsets[strip] & 0xFFFFFFFFL;
					offset += (row - this.stripTable.getOffset(strip)) * this.bytesPerRow;
					offset += firstByte;

					// A partial-width area is read one row at a time. A full-width area reads up
					// to the end of the strip, or as many rows as the area is high, in one
					// request; with strip rows 8 to 15 and row 10 that is 6 rows.
					int rows = 1;
					if (firstByte == 0 && lastByte == lastByteOffset) {
						rows = MathHelper.min(this.stripTable.getOffset(strip + 1) - row, currentRows);
					}

					// Maximum count value after processing current rows
                    long maxIndex = (row + rows - startRow) * width;

					// Asks for rows times largeRows bytes, for example 6 * 40 = 240 for full
					// 40-byte rows.
					StripReadTask task = new StripReadTask(stream, offset, rows * largeRows);
					// Each read returns one chunk. A height of 0 marks a good chunk, and any other
					// height marks a failure whose name carries the details. Good chunks keep
					// being unpacked until the output reaches maxIndex.
					while (true) {
                        ImageData data = task.getReader().read();

						if (data.height == 0) {
                            int[] io = { outIndex };
                            // data.width is passed as the number of bytes to unpack from
                            // data.data.
                            decoder.unpack(data.data, data.width, samples, count, io);
							outIndex = io[0];

							if (outIndex < maxIndex) {
								continue;
							}
						}
						else {
							// With no options, or on frame 0, a failed strip stops the whole
							// decode with the strip index in the message.
							if (this.options == null || this.options.getFrameIndex() == 0) {
								throw new CodedException(StringHelper.concat(new String[]{"Failed to decode the image strip ",
										IntHelper.toString(strip), ". Details: ", data.name}));
							}

							// The frame is still read: the rest of the strip gets the background.
							this.stripEnd = this.stripTable.getOffset(strip + 1);

                            // Fills the rest of the failed strip's rows with the background.
                            // stripEnd stays set, so the check at the top of the loop fills those
                            // rows in later areas as well.
                            int max = width * (this.stripEnd - startRow);
                            int[] io = { outIndex };
                            this.fillBackground(samples, count, max, io);
							outIndex = io[0];
						}
						break;
					}

					// rows is 1 or the run length chosen above, so the loop goes either row by row
					// or strip run by strip run.
					row += rows;
				}
			}

			return samples;
		}

        /**
         * Reads an area of YCbCr data whose samples are stored in blocks of ycbcrH by ycbcrV
         * pixels. Each block is expanded with a SubsampleDecoder before being unpacked.
         */
        private Object readSubsampled(IntRectangle area) {
			if(this.isSixteenBit()) {
				throw new NotSupportedException("Upsampling 16-bit TIFF image data is not supported at the moment.");
			}

			int width = area.getWidth();
			int startColumn = area.getLeft();
			int currentRows = area.getHeight();
			int maxRow = area.getRight();

			int startRow = area.getTop();
			int endRow = area.getBottom();

			int count = currentRows * width;
			// The subsampling factors and the sample count are read as unsigned 16-bit values.
			int samplesPerPixel = page.getTiffOptions().getSamplesPerPixel() & 0xFFFF;
            int ycbcrH = page.getTiffOptions().getYCbCrSubsampling()[0] & 0xFFFF;
            int ycbcrV = page.getTiffOptions().getYCbCrSubsampling()[1] & 0xFFFF;
            // Column positions are converted to block columns. With ycbcrH 2, startColumn 5 and
            // maxRow 12, startPlaneColumn is 2 and maxPlaneColumn is max(5, 11) / 2 = 5.
            int planeWidth = (int) page.getTiffOptions().getImageWidth() / ycbcrH;
            int startPlaneColumn = startColumn / ycbcrH;
            int maxPlaneColumn = MathHelper.max(startColumn, maxRow - 1) / ycbcrH;

			long requiredMemory;
			if(this.isSixteenBit()) {
				requiredMemory = count * TypeUtil.sizeOf(11);
			}
			else {
				requiredMemory = count * TypeUtil.sizeOf(9);
				LongMapper mapper = TypeUtil.castTo(this.context, LongMapper.class);
				if(mapper != null)
					requiredMemory += mapper.map(count);
			}

			page.checkMemory(requiredMemory);

			if (maxSampleCount > 0 && count > maxSampleCount)
				throw new LimitException();

            int outIndex = 0;
            Object samples;
			if(this.isSixteenBit()) {
				samples = new long[count];
			}
			else {
				samples = new int[count];
			}

			if (this.lastRowRead == startRow) {
                int[] io = { 0 };
                decoder.unpack(samples, count, io);
				outIndex = io[0];
			}
			else {
				samples = new int[count];
			}

			if (this.lastRowRead == startRow) {
                int[] io = { outIndex };
                decoder.unpack(samples, count, io);
				outIndex = io[0];
			}

			if (outIndex < count) {

				int firstByte = this.bitsPerSample * (startColumn + outIndex) / 8;
				int lastByte = (this.bitsPerSample * maxRow - 1) / 8;
				int largeRows = lastByte - firstByte + 1;

				int strip = 0;
				if (startRow > 0) {
                    strip = this.stripTable.findIndex(startRow);
				}

				for (int row = startRow; outIndex < count && row < endRow; ) {
					if (row == stripTable.getOffset(strip + 1) && this.rowStride == maxRow) {
						strip++;
					}

					// Rows of a strip that failed to decode are filled with the background.
					if (row < this.stripEnd) {
                        int max = width * (this.stripEnd - startRow);
                        int[] io = { outIndex };
                        this.fillBackground(samples, count, max, io);
						outIndex = io[0];

						row = outIndex / width + startRow;
						continue;
					}

					if (startColumn == this.startColumn) {
                        decoder.setRow(startColumn, row);
					}

                    // Block row of the current row, for example 7 / 2 = 3 with ycbcrV 2.
                    int planeRow = row / ycbcrV;
                    long stripOffset = this.stripOffsets[strip] & 0xFFFFFFFFL;
                    long rowOffset = stripOffset + (row - this.stripTable.getOffset(strip)) * this.bytesPerRow + firstByte;

					// A partial-width area reads only to the end of the current block row or of
					// the area. With ycbcrV 2, row 6, startRow 4 and endRow 10, this is min(10 -
					// 6, 8 - 6) = 2 rows.
					int rows = MathHelper.min(MathHelper.max(startRow, endRow - 1) + 1 - row, (planeRow + 1) * ycbcrV - row);
					boolean largeUnit = false;

					// Full-width areas read to the end of the strip, as in readStripSamples, and
					// mark the request as one large unit.
					if (firstByte == 0 && lastByte == lastByteOffset) {
						rows = MathHelper.min(this.stripTable.getOffset(strip + 1) - row, currentRows);
						largeUnit = true;
					}

                    // toRow is the last block row touched. subWidth and subHeight cover whole
                    // blocks: block columns 2 to 5 with ycbcrH 2 give 8 pixels, and rows 6 to 7
                    // with ycbcrV 2 give 2 pixels.
                    int toRow = (row + rows - 1) / ycbcrV;

                    int subWidth = (maxPlaneColumn - startPlaneColumn + 1) * ycbcrH;
                    int subHeight = (toRow - planeRow + 1) * ycbcrV;

					// The decoder is sized to the block-aligned rectangle, and getBlockSize gives
					// the bytes that each block position takes in the file.
					SubsampleDecoder dec = SubsampleBase.createDecoder(page.getTiffOptions(), subWidth, subHeight);
					int ssize = dec.getBlockSize();

					long offset = stripOffset + (planeRow * planeWidth + startPlaneColumn) * ssize - this.stripTable.getOffset(strip) * this.bytesPerRow;

                    // The read asks for every byte of the block rectangle, subWidth * subHeight *
                    // ssize.
                    long maxLength = subWidth * subHeight * ssize;
					// Maximum count value after processing current rows
                    long maxIndex = (row + rows - startRow) * width;
                    long runs = rows * largeRows;

					StripReadTask trd = new StripReadTask(stream, offset, maxLength);

					while (true) {
                        ImageData data = trd.getReader().read();

						if (data.height == 0) {
                            byte[] decoded = dec.decode(data.data);
                            long required;
                            int copies;
                            // For a large unit, the decoded bytes are unpacked as they are when
                            // their length equals rows times largeRows. Otherwise each row is
                            // copied out separately with largeRows bytes.
                            if (largeUnit) {
                                required = runs;
                                copies = 1;
                            } else {
                                required = largeRows;
                                copies = rows;
                            }

                            boolean reuse = largeUnit && decoded.length == required;
                            byte[] buffer = reuse ? decoded : new byte[(int) required];

							if (reuse) {
                                int[] io = { outIndex };
                                this.decoder.unpack(buffer, buffer.length, samples, count, io);
                                outIndex = io[0];
							}
							else {
                                for (int t = 0; t < copies; t++) {
                                    // Start of a row's bytes in the decoded rectangle. For row 7
                                    // in block row 3 with ycbcrV 2, subWidth 8, startColumn 5,
                                    // startPlaneColumn 2, ycbcrH 2 and 3 samples, this is ((7 - 6)
                                    // * 8 + 5 - 4) * 3 = 27.
                                    int index = ((row + t - planeRow * ycbcrV) * subWidth + startColumn - startPlaneColumn * ycbcrH) * samplesPerPixel;
                                    ArrayBase.arraycopy(decoded, index, buffer, 0, buffer.length);
                                    int[] io = { outIndex };
                                    this.decoder.unpack(buffer, buffer.length, samples, count, io);
                                    outIndex = io[0];
                                }
							}

							if (outIndex < maxIndex) {
								continue;
							}
						}
						else {
							if (this.options == null || this.options.getFrameIndex() == 0) {
								throw new CodedException(StringHelper.concat(new String[]{"Failed to decode the image strip ",
										IntHelper.toString(strip), ". Details: ", data.name}));
							}

                            this.stripEnd = this.stripTable.getOffset(strip + 1);

                            int max = width * (this.stripEnd - startRow);
                            int[] io = { outIndex };
                            this.fillBackground(samples, count, max, io);
							outIndex = io[0];
						}
						break;
					}

					row += rows;
				}
			}

			return samples;
		}
        private final TiffReader stream;
		private final long[] stripOffsets;
		private final IntTransform context;
        private final StripTable stripTable;
        private final int bytesPerRow;
		private final SampleUnpacker decoder;
		private final LoadOptions options;
        private int background = ColorUtils.getEmptyArgb();
		private final int bitsPerSample;
		private final int rowStride;
        private final int startColumn;
		private final int lastByteOffset;
		private int lastRowRead;
		private int stripEnd;
		private final TiffPage page;
	}

	/**
	 * Decodes planar strips, in which each sample of a pixel sits in its own plane. The strip
	 * offsets list all strips of plane 0, then all strips of plane 1, and so on.
	 */
	static class ImageStripDecoder extends ImageDecoder implements ImageSink {

		static {
			// Runs once when the class loads, so TypeUtil can create empty ImageData values.
			TypeUtil.registerProvider(ImageData.class, new ValueProvider() {
				public ImageData createData() {
					return new ImageData();
				}

				@Override
				public Object get() {
					return createData();
				}
			});
		}

        public ImageStripDecoder(final TiffPage page_, final TiffReader stream_, IntTransform context_, IntRectangle bounds) {
            this.startColumn = bounds.getLeft();
            this.rowStride = bounds.getRight();
            this.context = context_;
            this.stream = stream_;
            this.page = page_;

			long[] offsets = page_.getTiffOptions().getCachedTagValues(273);

            this.samplesPerPixel = page_.getTiffOptions().getSamplesPerPixel() & 0xFFFF;
            // With 12 offsets and 3 samples per pixel, each plane has 4 strips.
            int stripsPerSample = offsets.length / this.samplesPerPixel;

            int[][] lookup = TiffDataReader.readLookupTables(page_.getTiffOptions());
            this.decoder = page_.createUnpacker(page_.getTiffOptions(), lookup, bounds.copy(), this.isSixteenBit());
            this.bitsPerSample = page_.getTiffOptions().getBitsPerPixel();
            // Row length of one plane. With 24 in bitsPerSample, width 10 and 3 samples per pixel,
            // this is (240 + 7) / 8 / 3 = 10 bytes.
            this.bytesPerRow = (this.bitsPerSample * page_.getWidth() + 7) / 8 / this.samplesPerPixel;

            this.options = page_.options;
            // For the same row this gives (240 - 1) / 8 / 3 = 9, the last byte of a plane row.
            this.lastByteOffset = (this.bitsPerSample * page_.getWidth() - 1) / 8 / this.samplesPerPixel;

            if (this.options != null && this.options.getFrameIndex() != 0) {
                this.background = this.options.getSettings().toArgb();
            }

            // All planes share one row layout, so a single table over the strips of one plane
            // serves every plane.
            this.stripTable = new StripTable(page_.imageHeight, offsets.length / this.samplesPerPixel, page_.getRowsPerStrip());

            // An offset count that does not divide evenly among the planes is rejected, with the
            // count and the samples per pixel in the message.
            if (offsets.length % this.samplesPerPixel != 0) {
                throw new CodedException(StringHelper.format("Invalid strip offsets value {0} for samples count {1}",
                        new Object[]{Integer.valueOf(offsets.length), Integer.valueOf(page_.getTiffOptions().getSamplesPerPixel())}));
            }

            this.stripOffsets = new long[this.samplesPerPixel][];
            final long[] stripOffsetsCur = page_.getTiffOptions().getCachedTagValues(273);

            for (int i = 0; i < this.samplesPerPixel; i++) {
                long[] s = new long[stripsPerSample];
                // Plane i takes entries i * stripsPerSample onward; 12 offsets and 3 planes give
                // entries 0 to 3, 4 to 7 and 8 to 11.
                ArrayBase.arraycopy(stripOffsetsCur, i * stripsPerSample, s, 0, stripsPerSample);
                // read planes offsets.
                this.stripOffsets[i] = s;
            }
        }

        /**
         * Same rule as in SimpleStripDecoder: true only for a LongTransform context when every
         * BitsPerSample entry is 16.
         */
        private boolean isSixteenBit() {
			boolean result = false;
			if(TypeUtil.isInstance(context, LongTransform.class)) {
				result = true;
				int[] formats = page.getTiffOptions().getBitsPerSample();
				for(int i=0; i<formats.length; i++ ) {
					if ( ((formats[i] & 0xFFFF)) != 16 )
						return false;
				}
				return result;
			}

			return result;
		}

		/**
		 * Same flow as SimpleStripDecoder.consume: read the area's samples, undo the predictor,
		 * record the top row and pass the samples to the transform.
		 */
		@Override
        public void consume(IntRectangle area) {
			Object samples = null;
			int startRow = area.getTop();

			// Photometric 6 is YCbCr; compressions 6 and 7 are JPEG.
			if (page.getTiffOptions().getPhotometric() == 6 && page.getCompression() != 7 && page.getCompression() != 6) {
				samples = this.readSubsampled(area.copy());
			}
			else {
				samples = this.readStripSamples(area.copy());
			}

			if(this.isSixteenBit()) {

				long[] longSamples = TypeUtil.cast(samples, long[].class);

				if (options != null && options.isCacheEnabled()) {
				}

				if (page.isPredictorNeeded()) {
					page.applyPredictor(longSamples, 0, longSamples.length);
				}

				this.lastRowRead = startRow;

				((LongTransform) this.context).transform(area.copy(), longSamples, area.getLocation(), new Point2(area.getRight(), area.getBottom()));
			}
			else {
				int[] intSamples = TypeUtil.cast(samples, int[].class);

				if (options == null || options.isCacheEnabled()) {
					decodeInts(page.getTiffOptions(), intSamples, area.copy(), options);
				}

				if (page.isPredictorNeeded()) {
					page.applyPredictor(intSamples, 0, intSamples.length);
				}

				this.lastRowRead = startRow;

				this.context.transform(area.copy(), intSamples, area.getLocation(), new Point2(area.getRight(), area.getBottom()));
			}

		}

		private Object readStripSamples(IntRectangle area) {

			int width = area.getWidth();
			int startColumn = area.getLeft();
			int currentRows = area.getHeight();
			int maxRow = area.getRight();

			int startRow = area.getTop();
			int endRow = area.getBottom();

			int count = currentRows * width;

			long requiredMemory = 0;

			if(this.isSixteenBit()) {
				requiredMemory = count * TypeUtil.sizeOf(11);
			}
			else {
				requiredMemory = count * TypeUtil.sizeOf(9);
				LongMapper mapper = TypeUtil.castTo(this.context, LongMapper.class);
				if(mapper != null)
					requiredMemory += mapper.map(count);
			}

			page.checkMemory(requiredMemory);

			if (maxSampleCount > 0 && count > maxSampleCount)
				throw new LimitException();

			int outIndex = 0;

			Object samples = null;
			if(this.isSixteenBit())
			{
				samples = new long[count];
			}
			else {
				samples = new int[count];
			}

			if (this.lastRowRead == startRow) {
                int[] io = { 0 };
                decoder.unpack(samples, count, io);
				outIndex = io[0];
			}

			// With 16 bits in every sample, planes are interleaved two bytes at a time.
			boolean bit16 = true;
			// This check ignores the context, so 16-bit files read through an IntTransform are
			// still interleaved two bytes at a time.
			int[] bitsPerSample = page.getTiffOptions().getBitsPerSample();
			for(int i=0; i<bitsPerSample.length; i++) {
				if ( ((bitsPerSample[i] & 0xFFFF)) != 16 ) {
					bit16 = false;
					break;
				}
			}

			if (outIndex < count) {

				// Byte positions are measured within one plane. With 24 in bitsPerSample,
				// startColumn 4 and maxRow 10, firstByte is (96 >> 3) / 3 = 4 and lastByte is (239
				// >> 3) / 3 = 9, so each plane row segment spans 6 bytes.
				int firstByte = (this.bitsPerSample * (startColumn + outIndex) >> 3) / this.samplesPerPixel;
				int lastByte = (this.bitsPerSample * maxRow - 1 >> 3) / this.samplesPerPixel;
				int largeRows = lastByte - firstByte + 1;

				int strip = 0;

				if (startRow > 0) {
                    strip = this.stripTable.findIndex(startRow);
				}

				for (int row = startRow; outIndex < count && row < endRow; ) {
					if (row == stripTable.getOffset(strip + 1) && this.rowStride == maxRow) {
						strip++;
					}

					// Rows of a strip that failed to decode are filled with the background.
					if (row < this.stripEnd) {
						int max = width * (this.stripEnd - startRow);
                        int[] io = { outIndex };
                        this.fillBackground(samples, count, max, io);
						outIndex = io[0];

						row = outIndex / width + startRow;
						continue;
					}

					if (startColumn == this.startColumn) {
                        decoder.setRow(startColumn, row);
					}

					int rows = 1;
					if (firstByte == 0 && lastByte == lastByteOffset) {
						rows = MathHelper.min(this.stripTable.getOffset(strip + 1) - row, currentRows);
					}

					// Maximum count value after processing current rows
					long maxIndex = (row + rows - startRow) * width;
                    long runs = rows * largeRows;
                    // Each row step gets fresh ImageData objects, one per plane, so no result is
                    // carried over from an earlier step.
                    ImageData[] data = allocateBuffers(this.samplesPerPixel);

					// Every plane is read from the same row and byte position inside its own
					// strip.
					StripReadTask[] tasks = new StripReadTask[this.samplesPerPixel];
					for (int i = 0; i < this.samplesPerPixel; i++) {
						long offset = this.stripOffsets[i][strip] & 0xFFFFFFFFL;
						offset += (row - this.stripTable.getOffset(strip)) * this.bytesPerRow;
						offset += firstByte;
						tasks[i] = new StripReadTask(stream, offset, runs);
					}

					while (true) {
						for (int i = 0; i < this.samplesPerPixel; i++) {
							// Each pass reads one chunk from every plane, which keeps the planes
							// level with each other.
							tasks[i].getReader().readInto(data[i]);
						}

						// Every plane must be read without error.
						if (!ArrayBase.trueForAll(data, new ItemPredicate<ImageData>() {
							@Override
							public boolean test(ImageData i) {
								return i.height == 0;
							}
						})) {
							// The strip is only reported or filled once every plane has been read
							// in this pass; the message names the first plane that failed.
							if (this.options == null || this.options.getFrameIndex() == 0) {
                                int no = ArrayBase.findIndex(data, new ItemPredicate<ImageData>() {
									@Override
									public boolean test(ImageData i) {
										return i.height != 0;
									}
								});

								throw new CodedException(StringHelper.concat(new String[]{"Failed to decode the image strip ",
										IntHelper.toString(strip), ". Details: ", data[no].name}));
							}

							// The frame is still read: the rest of the strip gets the background.
							this.stripEnd = this.stripTable.getOffset(strip + 1);

                            int max = width * (this.stripEnd - startRow);
                            int[] io = { outIndex };
                            this.fillBackground(samples, count, max, io);
							outIndex = io[0];
						}
						else {

                            // The interleaved buffer holds runs bytes from each plane.
                            byte[] buffer = AllocationStrategies.getStrategy(0)
                                    .allocateBytes((int) (runs * this.samplesPerPixel));

							// With 16-bit samples, each step copies two bytes per plane, giving R0
							// R1 G0 G1 B0 B1 for three planes. Otherwise each step copies one byte
							// per plane, giving R G B.
							if (bit16) {
								for(int j = 0, k = 0; j < runs; j += 2) {
									for (int i = 0; i < this.samplesPerPixel; i++) {
										buffer[k++] = data[i].data[j];
										buffer[k++] = data[i].data[j + 1];
									}
								}
							}
							else {
								for(int j = 0, k = 0; j < runs; j++) {
									for (int i = 0; i < this.samplesPerPixel; i++) {
										buffer[k++] = data[i].data[j];
									}
								}
							}

                            int[] io = { outIndex };
                            // Once interleaved, the bytes match the chunky layout and go through
                            // the same unpacker.
                            this.decoder.unpack(buffer, buffer.length, samples, count, io);
							outIndex = io[0];

							if (outIndex < maxIndex) {
								continue;
							}
						}
						break;
					}

					row += rows;
				}
			}

			return samples;
		}

        /**
         * Reads planar YCbCr data in which planes 1 and 2 are subsampled and every other plane is
         * at full resolution. The subsampled planes are upsampled and then interleaved with the
         * rest.
         */
        private Object readSubsampled(IntRectangle area) {

			if(this.isSixteenBit()) {
				throw new NotSupportedException("Upsampling 16-bit TIFF image data is not supported at the moment.");
			}

			int width = area.getWidth();
			int startColumn = area.getLeft();
			int currentRows = area.getHeight();
			int maxRow = area.getRight();

			int startRow = area.getTop();
			int endRow = area.getBottom();

			int count = currentRows * width;
            int ycbcrH = this.page.getTiffOptions().getYCbCrSubsampling()[0] & 0xFFFF;
            int ycbcrV = this.page.getTiffOptions().getYCbCrSubsampling()[1] & 0xFFFF;
            int planeWidth = (int) this.page.getTiffOptions().getImageWidth() / ycbcrH;
            int startPlaneColumn = startColumn / ycbcrH;
            int maxPlaneColumn = MathHelper.max(startColumn, maxRow - 1) / ycbcrH;

			// The buffer here is always int[], so only the int size and the mapper's share are
			// counted.
			long requiredMemory = count * TypeUtil.sizeOf(9);
			LongMapper mapper = TypeUtil.castTo(this.context, LongMapper.class);
			if(mapper != null)
				requiredMemory += mapper.map(count);

			page.checkMemory(requiredMemory);
			if (maxSampleCount > 0 && count > maxSampleCount)
				throw new LimitException();

            int outIndex = 0;
            int[] samples = new int[count];

			if (this.lastRowRead == startRow) {
                int[] io = { 0 };
                decoder.unpack(samples, count, io);
				outIndex = io[0];
			}

			if (outIndex < count) {

				int firstByte = this.bitsPerSample * (startColumn + outIndex) / 8 / this.samplesPerPixel;
				int lastByte = (this.bitsPerSample * maxRow - 1) / 8 / this.samplesPerPixel;
				int largeRows = lastByte - firstByte + 1;

				int strip = 0;
				if (startRow > 0) {
                    strip = this.stripTable.findIndex(startRow);
				}

				for (int row = startRow; outIndex < count && row < endRow; ) {
					if (row == stripTable.getOffset(strip + 1) && this.rowStride == maxRow) {
						strip++;
					}

					// Rows of a strip that failed to decode are filled with the background.
					if (row < this.stripEnd) {
                        int max = width * (this.stripEnd - startRow);
                        int[] io = { outIndex };
                        this.fillBackground(samples, count, max, io);
						outIndex = io[0];

						row = outIndex / width + startRow;
						continue;
					}

					if (startColumn == this.startColumn) {
                        decoder.setRow(startColumn, row);
					}

                    int planeRow = row / ycbcrV;
					// Only full-width areas read more than one row at a time here; they read to
					// the end of the strip.
					int rows = 1;
					boolean largeUnit = false;

					if (firstByte == 0 && lastByte == lastByteOffset) {
						rows = MathHelper.min(this.stripTable.getOffset(strip + 1) - row, currentRows);
						largeUnit = true;
					}

                    // toRow, subWidth and subHeight cover whole blocks, as in
                    // SimpleStripDecoder.readSubsampled.
                    int toRow = (row + rows - 1) / ycbcrV;

                    int subWidth = (maxPlaneColumn - startPlaneColumn + 1) * ycbcrH;
                    int subHeight = (toRow - planeRow + 1) * ycbcrV;

					// Maximum count value after processing current rows
                    long maxIndex = (row + rows - startRow) * width;
                    long runs = rows * largeRows;
                    ImageData[] data = allocateBuffers(this.samplesPerPixel);

					StripReadTask[] tasks = new StripReadTask[this.samplesPerPixel];
					for (int i = 0; i < this.samplesPerPixel; i++) {
						// Full-resolution planes use the same offsets and lengths as in
						// readStripSamples.
						if (i != 1 && i != 2) {
							long offset = (this.stripOffsets[i][strip] & 0xFFFFFFFFL) + (row - this.stripTable.getOffset(strip)) * this.bytesPerRow + firstByte;
							tasks[i] = new StripReadTask(stream, offset, runs);
						}
						else {
							// Planes 1 and 2 are stored subsampled.
							long offset = (this.stripOffsets[i][strip] & 0xFFFFFFFFL) + (planeRow * planeWidth + startPlaneColumn) - planeWidth * this.stripTable.getOffset(strip) / ycbcrV;
							// A subsampled plane has one byte per block position. Its offset
							// subtracts the block rows before the strip: with planeWidth 50, a
							// strip starting at row 16 and ycbcrV 2, that is 50 * 16 / 2 = 400.
							// The read asks for subWidth * subHeight bytes.
							tasks[i] = new StripReadTask(stream, offset, subWidth * subHeight);
						}
					}

					while (true) {
						for (int i = 0; i < this.samplesPerPixel; i++) {
							tasks[i].getReader().readInto(data[i]);
						}

						// Every plane must be read without error.
						if (!ArrayBase.trueForAll(data, new ItemPredicate<ImageData>() {
							@Override
							public boolean test(ImageData i) {
								return i.height == 0;
							}
						})) {
							if (this.options == null || this.options.getFrameIndex() == 0) {
                                int no = ArrayBase.findIndex(data, new ItemPredicate<ImageData>() {
									@Override
									public boolean test(ImageData i) {
										return i.height != 0;
									}
								});

								throw new CodedException(StringHelper.concat(new String[]{"Failed to decode the image strip ",
										IntHelper.toString(strip), ". Details: ", data[no].name}));
							}

                            this.stripEnd = this.stripTable.getOffset(strip + 1);

                            int max = width * (this.stripEnd - startRow);
                            int[] io = { outIndex };
                            this.fillBackground(samples, count, max, io);
							outIndex = io[0];
						}
						else {
							byte[][] planes = new byte[this.samplesPerPixel][];
							for (int i = 0; i < this.samplesPerPixel; i++) {
								if (i != 1 && i != 2) {
									planes[i] = data[i].data;
								}
								else {
									// Upsampling turns the block data into one byte per pixel over
									// the subWidth by subHeight rectangle.
									byte[] decoded = new SubsampleBase(this.page.getTiffOptions(), subWidth, subHeight).upsample(data[i].data);
									long required;
									int copies;
									if (largeUnit) {
										required = runs;
										copies = 1;
									} else {
										required = largeRows;
										copies = rows;
									}

									boolean reuse = largeUnit && decoded.length == required;
									// Without reuse, the buffer holds copies rows of required
									// bytes each. Each row is copied from its place in the block
									// grid, at (row + t - planeRow * ycbcrV) * subWidth plus the
									// column offset within the first block.
									byte[] buffer = reuse ? decoded : new byte[(int) (required * copies)];

									if (!reuse) {
										for (int t = 0; t < copies; t++) {
											int index = (row + t - planeRow * ycbcrV) * subWidth + startColumn - startPlaneColumn * ycbcrH;
											ArrayBase.arraycopy(decoded, index, buffer, (int) (t * required), (int) required);
										}
									}
									planes[i] = buffer;
								}
							}

							byte[] interleaved = AllocationStrategies.getStrategy(0)
									.allocateBytes((int) (runs * this.samplesPerPixel));

							// Each position takes one byte from every plane in plane order, so
							// planes 1 and 2 must be at least runs bytes long.
							for (long i = 0; i < runs; i++) {
								for (long j = 0; j < this.samplesPerPixel; j++) {
									interleaved[(int) (i * this.samplesPerPixel + j)] = planes[(int) j][(int) i];
								}
							}

                            int[] io = { outIndex };
                            this.decoder.unpack(interleaved, interleaved.length, samples, count, io);
							outIndex = io[0];

							if (outIndex < maxIndex) {
								continue;
							}
						}
						break;
					}

					row += rows;
				}
			}

			return samples;
		}

		/**
		 * A new ImageData for every plane, so the reads of different planes never share a buffer.
		 */
		private ImageData[] allocateBuffers(int length)
		{
			ImageData[] array = new ImageData[length];
			for (int i = 0; i<length; i++) {
				array[i] = new ImageData();
			}
			return array;
		}

        /**
         * Same rule as SimpleStripDecoder.fillBackground: fills up to the smaller of the two
         * limits, updates the index in place and widens the colour for long[] buffers.
         */
        private void fillBackground(Object samples, int totalCount, int maxCount, int[] outIndex) {
			int count = MathHelper.min(totalCount - outIndex[0], maxCount - outIndex[0]);
			int[] intSamples = TypeUtil.castTo(samples, int[].class);

			if (intSamples != null) {
				int color = this.background;
				for (int i = 0; i < count; i++) {
					intSamples[outIndex[0]++] = color;
				}
				return;
			}

			long[] longSamples = TypeUtil.castTo(samples, long[].class);

			if (longSamples != null) {
				long color = ColorUtils.expandArgb(this.background);
				for (int i = 0; i < count; i++) {
					longSamples[outIndex[0]++] = color;
				}
				return;
			}
		}

        private final TiffReader stream;
		private final long[][] stripOffsets;
        private final IntTransform context;
        private final StripTable stripTable;
        private final int bytesPerRow;
		private final SampleUnpacker decoder;
		private final LoadOptions options;
        private int background = ColorUtils.getEmptyArgb();
		private final int bitsPerSample;
		private final int rowStride;
        private final int startColumn;
		private final int lastByteOffset;
		/**
		 * Starts at 0, so the first area at row 0 asks the unpacker for pending output before
		 * reading.
		 */
		private int lastRowRead;
		/**
		 * Starts at 0, so no row is treated as part of a failed strip until a failure on a later
		 * frame sets it.
		 */
		private int stripEnd;
		private final TiffPage page;
		/**
		 * Replaced in the constructor by the page's samples per pixel.
		 */
		private int samplesPerPixel = 1;
	}

	/**
	 * Decodes tiled pages. consume hands each area to a TileDecoder with this object as its
	 * RegionSink, and decodeRegion reads the tile it names by index.
	 */
	static class PlanarStripDecoder extends ImageDecoder implements RegionSink, ImageSink {

		public PlanarStripDecoder(final TiffPage page_, TiffReader stream_, IntTransform context_) {

			this.context = context_;
            this.stream = stream_;
            this.page = page_;

            this.lookupTables = TiffDataReader.readLookupTables(page_.getTiffOptions());
			this.samplesPerPixel = page_.getTiffOptions().getSamplesPerPixel() & 0xFFFF;
			// Photometric 6 is YCbCr; compressions 6 and 7 are JPEG.
			this.jpegCompressed = page_.getTiffOptions().getPhotometric() == 6 && page_.getCompression() != 7 && page_.getCompression() != 6;

			if (this.jpegCompressed) {
				// The decoder is sized to the whole image, not to a single tile.
				this.jpegDecoder = SubsampleBase.createDecoder(page_.getTiffOptions(), page_.imageWidth, page_.imageHeight);
			}
		}

		@Override
        public void consume(IntRectangle area) {
            new TileDecoder(this.page.getWidth(), this.page.imageWidth, this.page.imageHeight, this.context).decode(area.copy(), this);
		}

		@Override
		public final int[] decodeRegion(int page, int subPage, int zoomedPage, IntRectangle bounds) {
			// The page parameter is the tile index into the inherited stripOffsets and
			// stripByteCounts arrays.
			int[] samples;

			// Planar configuration 1 keeps all samples of a pixel together; otherwise each sample has its own plane.
			if (this.page.getTiffOptions().getPlanarConfiguration() == 1)
				samples = this.decodeChunky(page, subPage, zoomedPage, bounds.copy());
			else
				samples = this.decodePlanar(page, subPage, zoomedPage, bounds.copy());

			return samples;
		}

        private int[] decodeChunky(int page, int subPage, int zoomedPage, IntRectangle bounds) {
            // The tile's byte count and offset are read as unsigned 32-bit. A count above
            // Integer.MAX_VALUE throws, because a Java array cannot hold it.
            long length = this.page.stripByteCounts[page] & 0xFFFFFFFFL;
            long offset = this.page.stripOffsets[page] & 0xFFFFFFFFL;

            int count;
            if (length > Integer.MAX_VALUE)
                throw new LimitException();
            this.page.checkMemory(length);
            // The whole tile is read into memory, and expanded first when jpegCompressed is set.
            byte[] full = new byte[(int) length];
            this.stream.readInto(full, 0, offset, (int) length);

            byte[] buffer = this.jpegCompressed ? this.jpegDecoder.decode(full) : full;
            // The output holds one int per pixel of the bounds, and the unpacker reads from the
            // start of the tile bytes.
            count = bounds.getWidth() * bounds.getHeight();
            this.page.checkMemory(count);

            int[] samples = new int[count];

            int outIndex = 0;
            SampleUnpacker decoder = this.page.createUnpacker(this.page.getTiffOptions(), this.lookupTables, bounds.copy(), false);

            int[] io = { 0 };
            decoder.unpack(buffer, buffer.length, samples, count, io);
            outIndex = io[0];

            return samples;

        }

        /**
         * Reads tile page from every plane, expands planes 1 and 2 when jpegCompressed is set, and
         * interleaves the planes over the full image size before unpacking.
         */
        private int[] decodePlanar(int page, int subPage, int zoomedPage, IntRectangle bounds) {
            int[] samples;
            byte[][] data = new byte[this.samplesPerPixel][];
            SubsampleBase decoder = null;

            if (this.jpegCompressed) {
                decoder = new SubsampleBase(this.page.getTiffOptions(), this.page.imageWidth, this.page.imageHeight);
            }

            // Tiles of each plane follow one another. With 12 offsets and 3 planes, planeLength is
            // 4, so tile 1 of plane 2 sits at index 2 * 4 + 1 = 9.
            int planeLength = this.page.stripOffsets.length / this.samplesPerPixel;

            for (int i = 0; i < this.samplesPerPixel; i++) {
                int plane = i * planeLength;
                long length = this.page.stripByteCounts[plane + page] & 0xFFFFFFFFL;
                long offset = this.page.stripOffsets[plane + page] & 0xFFFFFFFFL;

                if (length > Integer.MAX_VALUE)
                    throw new LimitException();
                this.page.checkMemory(length);
                byte[] buffer = new byte[(int) length];
                this.stream.readInto(buffer, 0, offset, (int) length);

                if (i == 1 || i == 2) {
                    byte[] decoded = this.jpegCompressed ? decoder.upsample(buffer) : buffer;
                    data[i] = decoded;
                } else {
                    data[i] = buffer;
                }
            }

            // The interleaved buffer spans the whole image. A 100 by 50 image with 3 samples takes
            // 100 * 50 * 3 = 15000 bytes, and each plane must be at least pageSize bytes.
            long pageSize = (long) this.page.imageWidth * this.page.imageHeight;
            byte[] buffer = AllocationStrategies.getStrategy(0)
                    .allocateBytes((int) (pageSize * this.samplesPerPixel));

            for (long i = 0, k = 0; i < pageSize; i++) {
                for (long j = 0; j < this.samplesPerPixel; j++) {
                    buffer[(int) k++] = data[(int) j][(int) i];
                }
            }

            // Calculate required memory.
            int count = bounds.getWidth() * bounds.getHeight();
            // Same estimate as the strip decoders use: int samples for the bounds plus the
            // LongMapper's share, checked before the int array is made.
            long requiredMemory = count * TypeUtil.sizeOf(9);
            LongMapper mapper = TypeUtil.castTo(this.context, LongMapper.class);
            if (mapper != null)
                requiredMemory += mapper.map(count);

            this.page.checkMemory(requiredMemory);
            samples = new int[count];

            int outIndex = 0;
            SampleUnpacker decoder2 = this.page.createUnpacker(this.page.getTiffOptions(), this.lookupTables, bounds.copy(), false);

            int[] io = { 0 };
            decoder2.unpack(buffer, buffer.length, samples, count, io);
            outIndex = io[0];

            return samples;
        }

		private final TiffReader stream;
		private final int[][] lookupTables;
		private final boolean jpegCompressed;
		private int samplesPerPixel;
		/**
		 * Set only when jpegCompressed is true; decodeChunky uses it only in that case.
		 */
		private SubsampleDecoder jpegDecoder;
		private final IntTransform context;
		private final TiffPage page;
	}
}
