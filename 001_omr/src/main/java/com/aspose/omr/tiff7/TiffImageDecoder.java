/*
 * Decodes TIFF strip or block data for a requested rectangle into 32-bit ARGB int pixels. The two
 * strip loaders can instead produce 64-bit long pixels, when the transform is a LongTransform and
 * every sample has 16 bits. readStrips picks one of three nested loaders by photometric code and
 * planar configuration and gives it to AreaSplitter.process. StripLoader keeps one StripDecoder
 * per colour plane, ContiguousLoader keeps one for interleaved samples, and JpegLoader returns
 * whole blocks through TileDecoder. Every read follows the same order: seek or select a strip,
 * call the subclass's configure, call decompress, then feed the bytes to a SampleUnpacker from
 * createConverter. In the strip loaders, rows of a corrupt strip are filled with a fill colour
 * only when the load options carry a nonzero frame index; otherwise a CodedException is thrown.
 */
package com.aspose.omr.tiff7;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.Int32Helper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.internal.OutOfMemoryException;
import com.aspose.omr.System.Predicate;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.errors2.CodedException;
import com.aspose.omr.filter3.LongMapper;
import com.aspose.omr.filter3.LongTransform;
import com.aspose.omr.imaging4.AreaSplitter;
import com.aspose.omr.imaging4.ColorUtils;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.SettingsBundle;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.flags.ValueProvider;

/**
 * The internal class to decode the image.
 */

abstract class TiffImageDecoder extends com.aspose.omr.tiff6.TiffStripReader
{

	/**
	 * Load context from the constructor; each loader copies this reference and reads the fill
	 * colour, frame index and cache flag from it, and several of those reads test it for null
	 * first.
	 */
	private final LoadOptions loadOptions;
	/**
	 * Shared by every decoder instance; loaders throw OutOfMemoryException when an area's pixel
	 * count exceeds it, and any value of zero or below turns the check off.
	 */
	private static int maxPixels = 0;

/** 
 * Gets the maximum allowed number of pixels in a decoded area.
 *  The maximum allowed number of pixels, or 0 for no limit.
 
*/
	public static int getMaxPixels()
	{
		return maxPixels;
	}
/** 
 * Sets the maximum allowed number of pixels in a decoded area.
 *  The maximum allowed number of pixels, or 0 for no limit.
 
*/
	public static void setMaxPixels(int value)
	{
		// Being static, this changes the cap for every decoder, including instances created before
		// the call.
		maxPixels = value;
	}

	private int stripRows;

/** 
 * Rows in a strip used during extraction.
 
*/
	public final int getStripRows()
	{
		return stripRows;
	}
	public final void setStripRows(int value)
	{
		stripRows = value;
	}

	private boolean fillMissing;

/** 
 * Indicates whether to handle missing pixels.
 
*/
	public final boolean isFillMissing()
	{
		return fillMissing;
	}
	public final void setFillMissing(boolean value)
	{
		fillMissing = value;
	}

	private int photometric;

/** 
 * The photometric interpretation method.
 
*/
	public final int getPhotometric()
	{
		return photometric;
	}
	public final void setPhotometric(int value)
	{
		photometric = value;
	}

	private int rowStride;

/** 
 * The row stride of decoding.
 
*/
	public final int getRowStride()
	{
		return rowStride;
	}
	public final void setRowStride(int value)
	{
		rowStride = value;
	}

	/**
	 * Read by JpegLoader.decodeChunky as a multiplier when sizing its block buffer.
	 */
	private int tileWidth;

/** 
 * Tile width.
 
*/
	public final int getTileWidth()
	{
		return tileWidth;
	}
	public final void setTileWidth(int value)
	{
		tileWidth = value;
	}

	/** 
	 * The TIFF image decoder.
	 
	 @param options The options.
	 @param width Image width.
	 @param height Image height.
	 @param context Load context.
	*/
	public TiffImageDecoder(com.aspose.omr.tiff8.TiffOptions options, int width, int height, LoadOptions context)
	{
		super(options, width, height);
		// The reference is kept as given so each loader can copy it at construction.
		loadOptions = context;
	}

	/** 
	 Read the strips data.
	 
	 @param stream The stream data.
	 @param area The intersection area.
	 @param options The colour conversion interface.
	*/
	@Override
	public void readStrips(com.aspose.omr.tiffio.TiffReader stream, IntRectangle area, com.aspose.omr.filter3.IntTransform options)
	{
		// bpc receives the planar configuration: value 1 routes to ContiguousLoader, any other
		// value to StripLoader with one decoder per plane.
		int bpc = getDirectory().getPlanarConfiguration();
		com.aspose.omr.decode.ImageDecoder loader;
		// Photometric code 6 takes precedence over the planar configuration and always goes to the
		// block-based JpegLoader.
		if (getDirectory().getPhotometric() == 6)
		{
			// Each loader receives its own copy of the area, which it stores as the bounds given
			// to its converters.
			loader = new JpegLoader(this, stream, options, area.copy());
		}
		else if (bpc == 1)
		{
			loader = new ContiguousLoader(this, stream, options, area.copy());
		}
		else
		{
			loader = new StripLoader(this, stream, options, area.copy());
		}

		// The loader is passed as the sink and AreaSplitter.process gets a further copy, so the
		// caller's rectangle is not handed to either.
		AreaSplitter.process(area.copy(), loader);
	}

	/**
	 * The unpacker of the decoded strip bytes into pixels of the bounds.
	 */
	com.aspose.omr.strips.SampleUnpacker createConverter(com.aspose.omr.tiff8.TiffOptions options, int[][] lookup, IntRectangle bounds, boolean sixteenBit)
	{
		// Subclasses can override this factory; the loaders ask for a fresh unpacker whenever they
		// start a new strip or a new block.
		return new com.aspose.omr.strips.SampleUnpacker(options, lookup, bounds, sixteenBit);
	}

	/**
	 * Loaders call this on the decoder they are about to read immediately before each decompress
	 * call; keep that order when adding reads.
	 */
	protected abstract void configure(com.aspose.omr.bitstream.StripDecoder decoder);

	/**
	 * Fills data with up to length bytes and returns a bundle: its level is used as the count of
	 * bytes produced, enabled false marks corrupt data, and label holds the error text.
	 */
	protected abstract SettingsBundle decompress(byte[] data, int length);

	/**
	 * Decodes strips stored plane by plane: each colour plane has its own StripDecoder over its
	 * slice of the offsets and sizes, and plane bytes are interleaved per pixel before unpacking.
	 */
	private static class StripLoader extends com.aspose.omr.decode.ImageDecoder implements com.aspose.omr.filter3.ImageSink
	{
		private final TiffImageDecoder owner;
		private final com.aspose.omr.filter3.IntTransform transform;
		private final com.aspose.omr.bitstream.StripDecoder[] stripDecoders;
		static
		{
			// Runs once when StripLoader is first initialized, so the SettingsBundle factory is
			// registered before any instance exists.
			TypeUtil.registerFactory(SettingsBundle.class, new ValueProvider()
			{
				public SettingsBundle newInstance()
				{
					return new SettingsBundle();
				}

				@Override
				public Object get()
				{
					return newInstance();
				}
			});
		}
		private final int rowsPerStrip;
		private final IntRectangle bounds = new IntRectangle();
		private final int bytesPerRow;
		private final int[][] colorMap;
		private final LoadOptions loadOptions;
		/**
		 * Rows above this index are filled with the fill colour instead of decoded; it is set
		 * after a corrupt strip and kept across consume calls.
		 */
		private int skipToRow;
		private com.aspose.omr.strips.SampleUnpacker converter;
		/**
		 * Bytes per plane in the current strip; once the converter has processed this times the
		 * sample count, the next strip is sought.
		 */
		private int subStripBytes;
		/**
		 * Forces a fresh seek and converter on the next loop pass; set after a filled gap or a
		 * corrupt strip.
		 */
		private boolean restartConverter;
		private com.aspose.omr.subsampling.SubsampleBase subsampler;

		/** 
		 Loads strips stored with separate planar configuration, using one strip decoder per colour plane.
		 
		 @param source Source provider
		 @param stream The stream data
		 @param options Colour space converter <see cref="IntTransform"/>
		 @param area The area to load
		*/
		public StripLoader(TiffImageDecoder source, com.aspose.omr.tiffio.TiffReader stream, com.aspose.omr.filter3.IntTransform options, IntRectangle area)
		{
			area.copyTo(bounds);
			this.transform = options;
			owner = source;
			long[] offsets = source.getDirectory().getCachedTagValues(273);
			long[] sizes = source.getDirectory().getCachedTagValues(279);
			rowsPerStrip = source.getRowsPerStrip();
			int bpp = owner.getDirectory().getBitsPerPixel();
			// Rounds bits up to whole bytes: width 10 at 12 bits per pixel gives (120 + 7) / 8 =
			// 15 bytes.
			bytesPerRow = (owner.getWidth() * bpp + 7) / 8;
			// The mask reads the count as unsigned 16 bits, so a stored -1 becomes 65535 rather
			// than a negative plane count.
			int planes = source.getDirectory().getSamplesPerPixel() & 0xffff;
			// A zero count would divide by zero when computing strips per plane.
			if (planes == 0)
			{
				throw new CodedException(StringHelper.format("Invalid samples count {0}", new Object[] { Integer.valueOf(source.getDirectory().getSamplesPerPixel()) }));
			}

			if (sizes.length != offsets.length)
			{
				throw new CodedException(StringHelper.format("Invalid strip bytes count {0} for strip offsets count {1}", new Object[] { Integer.valueOf(sizes.length), Integer.valueOf(offsets.length) }));
			}

			// Strips are laid out plane after plane: with 12 offsets and 3 planes, plane 0 uses
			// entries 0 to 3, plane 1 entries 4 to 7 and plane 2 entries 8 to 11.
			int stripsPerPlane = offsets.length / planes;
			// An uneven split throws rather than leaving trailing strips unassigned.
			if ((offsets.length % planes) != 0)
			{
				throw new CodedException(StringHelper.format("Invalid strip offsets value {0} for samples count {1}", new Object[] { Integer.valueOf(offsets.length), Integer.valueOf(source.getDirectory().getSamplesPerPixel()) }));
			}

			if ((sizes.length % planes) != 0)
			{
				throw new CodedException(StringHelper.format("Invalid strip bytes count {0} for samples count {1}", new Object[] { Integer.valueOf(sizes.length), Integer.valueOf(source.getDirectory().getSamplesPerPixel()) }));
			}

			stripDecoders = new com.aspose.omr.bitstream.StripDecoder[planes];
			for (int i = 0; i < planes; i++)
			{
				long[] planeOffsets = new long[stripsPerPlane];
				long[] planeSizes = new long[stripsPerPlane];
				// The slice for plane i starts at i * stripsPerPlane in both tag arrays.
				ArrayBase.copyRange(source.getDirectory().getCachedTagValues(273), i * stripsPerPlane, planeOffsets, 0, stripsPerPlane);
				ArrayBase.copyRange(source.getDirectory().getCachedTagValues(279), i * stripsPerPlane, planeSizes, 0, stripsPerPlane);
				// Each plane decoder sees only its own slice, so its strip indexes count from zero
				// within that plane.
				stripDecoders[i] = new com.aspose.omr.bitstream.StripDecoder(stream, source.getDirectory(), source.getHeight(), planeOffsets, planeSizes, rowsPerStrip);
			}

			// These tables feed every converter this loader creates.
			colorMap = TiffImageDecoder.readLookupTables(source.getDirectory());
			loadOptions = source.loadOptions;
		}


		// True when the output takes 64-bit pixels and every sample has 16 bits.
		private boolean isLongOutput()
		{
			boolean is16Bit = false;
			if (TypeUtil.isInstanceOf(transform, LongTransform.class))
			{
				is16Bit = true;
				int[] bpc = owner.getDirectory().getBitsPerSample();
				for (int i = 0; i < bpc.length; i++)
				{
					// Any sample width other than 16 keeps 32-bit int output, even for a
					// LongTransform.
					if ((bpc[i] & 0xFFFF) != 16)
					{
						is16Bit = false;
						break;
					}

				}

			}

			return is16Bit;
		}

		@Override
		public void consume(IntRectangle area)
		{
			// Only photometric 6 with a compression code other than 6 and 7 is upsampled; every
			// other combination uses plain strip decoding.
			if (owner.getDirectory().getPhotometric() == 6)
			{
				if (owner.getCompression() != 7 && owner.getCompression() != 6)
				{
					decodeUpsampled(area.copy());
					return;
				}

			}
			decodeStrips(area.copy());
		}

		private void decodeStrips(IntRectangle area)
		{
			boolean is16Bit = isLongOutput();
			// One output slot per pixel: a 1000 by 1000 area needs 1000000 slots.
			int availablePixels = area.getWidth() * area.getHeight();
			if (is16Bit)
			{
				long limit = (long)(availablePixels) * TypeUtil.sizeOf(11);
			}
			else
			{
				long limit = availablePixels * TypeUtil.sizeOf(9);
				// A transform that also implements LongMapper adds its own memory need, derived
				// from the base limit, before checkMemory is asked.
				LongMapper memoryMapper = TypeUtil.tryCast(transform, LongMapper.class);
				if (memoryMapper != null)
				{
					limit += memoryMapper.map(limit);
				}

				owner.checkMemory(limit);
			}

			// This cap counts pixels, not bytes, and is checked after the memory check.
			if (TiffImageDecoder.maxPixels > 0)
			{
				if (availablePixels > TiffImageDecoder.maxPixels)
				{
					throw new OutOfMemoryException();
				}

			}

			// Held as Object so one loop serves both long[] and int[]; each access casts it back
			// through TypeUtil.cast.
			Object dataBuffer;
			if (is16Bit)
			{
				dataBuffer = new long[availablePixels];
			}
			else
			{
				dataBuffer = new int[availablePixels];
			}

			int samples = owner.getDirectory().getSamplesPerPixel() & 0xffff;
			int fillIndex = 0;
			int plane = 0;
			// Allocation strategy 0 supplies the scratch buffers: buffer holds one interleaved
			// strip and tmpBuffer one strip per plane.
			com.aspose.omr.allocation.AllocationStrategy allocStrategy = com.aspose.omr.allocation.AllocationStrategies.getStrategy(0);
			int bytesPerStrip = bytesPerRow * rowsPerStrip;
			byte[] buffer = allocStrategy.allocateBytes(bytesPerStrip);
			byte[][] tmpBuffer = new byte[samples][];
			for (int i = 0; i < samples; i++)
			{
				// Each plane gets an equal share: bytesPerRow 30, rowsPerStrip 8 and 3 samples
				// give 240 / 3 = 80 bytes.
				tmpBuffer[i] = allocStrategy.allocateBytes(bytesPerStrip / samples);
			}

			// Without load options the empty brush colour is used; the long form is the same
			// colour widened for 16-bit output.
			int fillColor = (loadOptions != null) ? loadOptions.getSettings().toArgb() : BrushColor.getEmpty().toArgb();
			long lFillColor = ColorUtils.expandArgb(fillColor);
			// Each pass either fills skipped rows, drains what the converter still holds, or
			// decodes another chunk from all planes, until every pixel of the area is written.
			while (fillIndex < availablePixels)
			{
				int available = 0;
				// Maps the next pixel to an image row: with area top 20 and width 100, fillIndex
				// 250 lies in row 20 + 2 = 22.
				int required = fillIndex / area.getWidth() + area.getTop();
				if (required < skipToRow)
				{
					// Pixels the converter already decoded are drained first so the fill does not
					// overwrite them.
					if (converter != null)
					{
						int[] arg = new int[] { fillIndex };
						converter.unpack(dataBuffer, availablePixels, arg);
						fillIndex = arg[0];
						if (fillIndex == availablePixels)
						{
							continue;
						}

					}

					// Fills up to the start row of the plane's next strip, clamped to the area
					// end: next start 24, top 20, width 100 and fillIndex 250 give 400 - 250 = 150
					// pixels.
					int toFill = MathHelper.min((stripDecoders[plane].nextIndex(required) - area.getTop()) * area.getWidth() - fillIndex, availablePixels - fillIndex);
					if (is16Bit)
					{
						long[] longValues = TypeUtil.cast(dataBuffer, long[].class);
						for (int j = 0; j < toFill; j++)
						{
							longValues[fillIndex++] = lFillColor;
						}

					}
					else
					{
						int[] intValues = TypeUtil.cast(dataBuffer, int[].class);
						for (int j = 0; j < toFill; j++)
						{
							intValues[fillIndex++] = fillColor;
						}

					}

					// After a filled gap the next decode must seek a fresh strip.
					restartConverter = true;
					continue;
				}

				boolean corrupted = false;
				if (converter != null)
				{
					available = converter.getBytesProcessed();
					corrupted = converter.isCorrupted();
				}

				boolean smallSubStrip = false;
				// A new strip starts after a restart, or when the converter has consumed a full
				// strip for all planes without a corrupt flag; a corrupt converter keeps its
				// current strip.
				if (restartConverter || ((available == subStripBytes * samples) && !corrupted))
				{
					smallSubStrip = true;
					// Only plane 0 is sought here, to learn the strip's first row; the other
					// planes are sought in the read loop while smallSubStrip is set.
					int stripReadPos = stripDecoders[0].seekStrip(required);
					converter = owner.createConverter(owner.getDirectory(), colorMap, bounds.copy(), is16Bit);
					// The last strip may be short: height 100, start row 96 and rowsPerStrip 8
					// give 4 rows, so with bytesPerRow 30 and 3 samples each plane supplies 4 * 30
					// / 3 = 40 bytes.
					subStripBytes = MathHelper.min(owner.getHeight() - stripReadPos, rowsPerStrip) * bytesPerRow / samples;
					// The converter learns which image row its first byte belongs to.
					converter.reset(stripReadPos);
					restartConverter = false;
				}

				int[] arg = new int[] { fillIndex };
				// Drains pixels the converter can already produce before reading more data.
				converter.unpack(dataBuffer, availablePixels, arg);
				fillIndex = arg[0];
				if (fillIndex < availablePixels)
				{
					int[] arr = new int[samples];
					SettingsBundle[] stripData = createBuffers(samples);
					// Reads at most one plane buffer and stops at the strip's end: 120 processed
					// bytes over 3 samples is 40 per plane, buffer 80, subStripBytes 100 gives
					// min(120, 100) - 40 = 60.
					int len = MathHelper.min((converter.getBytesProcessed() / samples + tmpBuffer[0].length), subStripBytes) - (converter.getBytesProcessed() / samples);
					for (int i = 0; i < samples; i++)
					{
						if (smallSubStrip)
						{
							// The other planes are aligned to the same strip only when a new strip
							// began on this pass.
							stripDecoders[i].seekStrip(required);
						}

						owner.configure(stripDecoders[i]);
						owner.decompress(tmpBuffer[i], len).copyTo(stripData[i]);
						// Each plane's produced byte count is kept to detect short reads.
						arr[i] = stripData[i].level;
					}

					// True only when every plane returned exactly len bytes; setLen copies len
					// into the predicate before it is tested.
					boolean fullPlanes = ArrayBase.trueForAll(ArrayBase.getElementAt(arr), new Predicate<Integer>()
					{
						@Override
						public boolean test(Integer it)
						{
							return it.intValue() == len;
						}

						private int len;

						public Predicate<Integer> setLen(int value)
						{
							len = value;
							return this;
						}

					}.setLen(len));
					// With short planes, the smallest short count limits interleaving: counts 60,
					// 45, 60 with len 60 give breakIndex 45.
					int breakIndex = len;
					if (!fullPlanes)
					{
						Integer[] forBreak = ArrayBase.filterArray(Integer.class, ArrayBase.getElementAt(arr), new Predicate<Integer>()
						{
							@Override
							public boolean test(Integer it)
							{
								return it.intValue() != len;
							}

							private int len;

							public Predicate<Integer> setLen(int value)
							{
								len = value;
								return this;
							}

						}.setLen(len));
						ArrayBase.sort(ArrayBase.getUnderlyingValue((Object) forBreak));
						breakIndex = forBreak[0];
					}

					// Chosen from the bits per sample, independent of the output type, to set the
					// interleave step.
					boolean is16BitDepth = true;
					int[] depth = owner.getDirectory().getBitsPerSample();
					for (int i = 0; i < depth.length; i++)
					{
						if ((depth[i] & 0xFFFF) != 16)
						{
							is16BitDepth = false;
							break;
						}

					}

					if (is16BitDepth)
					{
						// Two bytes per sample are copied together so 16-bit values stay whole:
						// planes R, G, B yield R0 R1 G0 G1 B0 B1 for each pixel.
						int pos = 0;
						for (int j = 0; j < breakIndex; j += 2)
						{
							for (int i = 0; i < samples; i++)
							{
								buffer[pos++] = tmpBuffer[i][j];
								buffer[pos++] = tmpBuffer[i][j + 1];
							}

						}

					}
					else
					{
						// One byte per sample: plane buffers [r0 r1], [g0 g1], [b0 b1] become r0
						// g0 b0 r1 g1 b1.
						int pos = 0;
						for (int j = 0; j < breakIndex; j++)
						{
							for (int i = 0; i < samples; i++)
							{
								buffer[pos++] = tmpBuffer[i][j];
							}

						}

					}

					arg[0] = fillIndex;
					// Unpacks the interleaved chunk into the output starting at fillIndex; arg
					// returns the new fill position.
					converter.unpack(buffer, samples * len, dataBuffer, availablePixels, arg);
					fillIndex = arg[0];
					if (!fullPlanes)
					{
						// Picks the first plane whose count equals breakIndex, the plane that
						// stopped earliest.
						plane = ArrayBase.findIndex(ArrayBase.getElementAt(arr), new Predicate<Integer>()
						{
							@Override
							public boolean test(Integer it)
							{
								return it.intValue() == breakIndex;
							}

							private int breakIndex;

							public Predicate<Integer> setBreakIndex(int value)
							{
								breakIndex = value;
								return this;
							}

						}.setBreakIndex(breakIndex));
						// Only a nonzero frame index in the load options lets decoding continue
						// past a corrupt strip; otherwise the error names the strip index and
						// plane.
						if (loadOptions == null || loadOptions.getFrameIndex() == 0)
						{
							throw new CodedException(StringHelper.format("The strip {0} in {1} colour plane has corrupt data and cannot be decoded. Error: {2}", new Object[] { Integer.valueOf(stripDecoders[plane].getStripIndex()), Integer.valueOf(plane), stripData[plane].label }));
						}

						// Rows up to the plane's next strip will be filled, and the following pass
						// restarts the converter there.
						skipToRow = stripDecoders[plane].nextIndex(required);
						restartConverter = true;
					}

				}

			}

			// Post-processing keeps a fixed order: the predictor, then the transform, which
			// receives the area with its top-left and bottom-right points.
			if (is16Bit)
			{
				long[] longValues = TypeUtil.cast(dataBuffer, long[].class);
				if (loadOptions != null && loadOptions.isCacheEnabled())
				{
				}

				if (owner.isPredictorNeeded())
				{
					owner.applyPredictor(longValues, 0, longValues.length);
				}

				((LongTransform)transform).transform(area.copy(), longValues, area.getLocation().copy(), new Point2(area.getRight(), area.getBottom()));
			}
			else
			{
				int[] intValues = TypeUtil.cast(dataBuffer, int[].class);
				// decodeInts runs when there are no load options or their cache flag is set,
				// before the predictor.
				if (loadOptions == null || loadOptions.isCacheEnabled())
				{
					decodeInts(owner.getDirectory(), intValues, area.copy(), loadOptions);
				}

				if (owner.isPredictorNeeded())
				{
					owner.applyPredictor(intValues, 0, intValues.length);
				}

				transform.transform(area.copy(), intValues, area.getLocation().copy(), new Point2(area.getRight(), area.getBottom()));
			}

		}

		/**
		 * Counterpart of decodeStrips for subsampled planes: planes 1 and 2 are read at the
		 * subsampler's block count and upsampled before interleaving, and only int output is
		 * handled.
		 */
		private void decodeUpsampled(IntRectangle area)
		{
			boolean is16Bit = isLongOutput();
			if (is16Bit)
			{
				throw new NotSupportedException("Upsampling 16-bit TIFF data is not supported at the moment. Please use IPartialArgb32PixelLoader instead.");
			}

			int availablePixels = area.getWidth() * area.getHeight();
			long limit = availablePixels * TypeUtil.sizeOf(9);
			LongMapper memoryMapper = TypeUtil.tryCast(transform, LongMapper.class);
			if (memoryMapper != null)
			{
				limit += memoryMapper.map(limit);
			}

			owner.checkMemory(limit);
			if (TiffImageDecoder.maxPixels > 0)
			{
				if (availablePixels > TiffImageDecoder.maxPixels)
				{
					throw new OutOfMemoryException();
				}

			}

			int[] dataBuffer = new int[availablePixels];
			int samples = owner.getDirectory().getSamplesPerPixel() & 0xffff;
			int fillIndex = 0;
			int stripIndex = 0;
			com.aspose.omr.allocation.AllocationStrategy allocStrategy = com.aspose.omr.allocation.AllocationStrategies.getStrategy(0);
			int bytesPerStrip = bytesPerRow * rowsPerStrip;
			byte[] buffer = allocStrategy.allocateBytes(bytesPerStrip);
			byte[][] tmpBuffer = new byte[samples][];
			for (int i = 0; i < samples; i++)
			{
				tmpBuffer[i] = allocStrategy.allocateBytes(bytesPerStrip / samples);
			}

			while (fillIndex < availablePixels)
			{
				int available = 0;
				int required = fillIndex / area.getWidth() + area.getTop();
				if (required < skipToRow)
				{
					if (converter != null)
					{
						int[] arg = new int[] { fillIndex };
						converter.unpack(dataBuffer, availablePixels, arg);
						fillIndex = arg[0];
						if (fillIndex == availablePixels)
						{
							continue;
						}

					}

					// The fill colour is read from the load options for each skipped run.
					int fillColor = loadOptions.getSettings().toArgb();
					int toFill = MathHelper.min((stripDecoders[stripIndex].nextIndex(required) - area.getTop()) * area.getWidth() - fillIndex, availablePixels - fillIndex);
					for (int j = 0; j < toFill; j++)
					{
						dataBuffer[fillIndex++] = fillColor;
					}

					restartConverter = true;
					continue;
				}

				boolean corrupted = false;
				if (converter != null)
				{
					available = converter.getBytesProcessed();
					corrupted = converter.isCorrupted();
				}

				boolean smallSubStrip = false;
				if (restartConverter || ((available == subStripBytes * samples) && !corrupted))
				{
					smallSubStrip = true;
					int startRow = stripDecoders[0].seekStrip(required);
					converter = owner.createConverter(owner.getDirectory(), colorMap, bounds.copy(), is16Bit);
					// Rows in the current strip; this also sizes the subsampler for that strip.
					int subStripLen = MathHelper.min(owner.getHeight() - startRow, rowsPerStrip);
					subStripBytes = subStripLen * bytesPerRow / samples;
					converter.reset(startRow);
					restartConverter = false;
					// Rebuilt for each strip because its size depends on that strip's row count.
					subsampler = new com.aspose.omr.subsampling.SubsampleBase(owner.getDirectory(), owner.getWidth(), subStripLen);
				}

				int[] arg = new int[] { fillIndex };
				converter.unpack(dataBuffer, availablePixels, arg);
				fillIndex = arg[0];
				if (fillIndex < availablePixels)
				{
					int[] available2 = new int[samples];
					int[] requested = new int[samples];
					SettingsBundle[] stripData = createBuffers(samples);
					int len = MathHelper.min((converter.getBytesProcessed() / samples + tmpBuffer[0].length), subStripBytes) - (converter.getBytesProcessed() / samples);
					for (int i = 0; i < samples; i++)
					{
						if (smallSubStrip)
						{
							stripDecoders[i].seekStrip(required);
						}

						owner.configure(stripDecoders[i]);
						// Planes 1 and 2 are stored subsampled, so they request the subsampler's
						// block count; the other planes request len.
						requested[i] = (i == 1 || i == 2) ? subsampler.getBlockCount() : len;
						owner.decompress(tmpBuffer[i], requested[i]).copyTo(stripData[i]);
						available2[i] = stripData[i].level;
					}

					boolean fullPlanes = true;
					int brokenPlane = 0;
					// The first plane that returns fewer bytes than requested marks the break, and
					// its count limits interleaving.
					for (int i = 0; i < samples; i++)
					{
						if (available2[i] != requested[i])
						{
							brokenPlane = i;
							fullPlanes = false;
							break;
						}

					}

					int planeLen = fullPlanes ? len : available2[brokenPlane];
					byte[][] img = new byte[samples][];
					for (int i = 0; i < samples; i++)
					{
						// Chroma planes are expanded to full size so every plane can be indexed by
						// the same pixel offset.
						img[i] = ((i == 1 || i == 2)) ? subsampler.upsample(tmpBuffer[i]) : tmpBuffer[i];
					}

					// Position i * samples + j receives sample j of pixel i.
					for (int i = 0; i < planeLen; i++)
					{
						for (int j = 0; j < samples; j++)
						{
							buffer[(i * samples) + j] = img[j][i];
						}

					}

					arg[0] = fillIndex;
					converter.unpack(buffer, samples * len, dataBuffer, availablePixels, arg);
					fillIndex = arg[0];
					if (!fullPlanes)
					{
						stripIndex = brokenPlane;
						if (loadOptions == null || loadOptions.getFrameIndex() == 0)
						{
							throw new CodedException(StringHelper.format("The strip {0} in {1} colour plane has corrupt data and cannot be decoded. Error: {2}", new Object[] { Integer.valueOf(stripDecoders[stripIndex].getStripIndex()), Integer.valueOf(stripIndex), stripData[stripIndex].label }));
						}

						// The rows before the broken plane's next strip are filled on later
						// passes.
						skipToRow = stripDecoders[stripIndex].nextIndex(required);
						restartConverter = true;
					}

				}

			}

			// Same post-processing order as decodeStrips: optional decodeInts, predictor, then the
			// transform.
			if (loadOptions == null || loadOptions.isCacheEnabled())
			{
				decodeInts(owner.getDirectory(), dataBuffer, area.copy(), loadOptions);
			}

			if (owner.isPredictorNeeded())
			{
				owner.applyPredictor(dataBuffer, 0, dataBuffer.length);
			}

			transform.transform(area.copy(), dataBuffer, area.getLocation().copy(), new Point2(area.getRight(), area.getBottom()));

		}

		/**
		 * One fresh bundle per plane, so copyTo targets never share state between planes.
		 */
		private SettingsBundle[] createBuffers(int len)
		{
			SettingsBundle[] buffers = new SettingsBundle[len];
			for (int i = 0; i < len; i++)
			{
				buffers[i] = new SettingsBundle();
			}

			return buffers;
		}

	}
	/**
	 * Decodes strips in which all samples of a pixel are stored together, through a single
	 * StripDecoder, and decodes subsampled blocks when upsampling applies.
	 */
	private static class ContiguousLoader extends com.aspose.omr.decode.ImageDecoder implements com.aspose.omr.filter3.ImageSink
	{
		private final TiffImageDecoder owner;
		private final com.aspose.omr.filter3.IntTransform transform;
		private final com.aspose.omr.bitstream.StripDecoder stripDecoder;
		private final int rowsPerStrip;
		private final IntRectangle bounds = new IntRectangle();
		private final int bytesPerRow;
		private final int[][] colorMap;
		private final LoadOptions loadOptions;
		private int skipToRow;
		private boolean restartConverter;
		private int subStripBytes;
		private com.aspose.omr.strips.SampleUnpacker converter;
		private com.aspose.omr.subsampling.SubsampleDecoder subsampleDecoder;

		/** 
		 Loads strips stored with contiguous planar configuration.
		 
		 @param source Source provider
		 @param stream The stream data
		 @param options Colour space converter <see cref="IntTransform"/>
		 @param area The area to load
		*/
		public ContiguousLoader(TiffImageDecoder source, com.aspose.omr.tiffio.TiffReader stream, com.aspose.omr.filter3.IntTransform options, IntRectangle area)
		{
			area.copyTo(bounds);
			this.transform = options;
			owner = source;
			rowsPerStrip = source.getRowsPerStrip();
			int bpp = owner.getDirectory().getBitsPerPixel();
			// Bytes per row rounded up from bits, as in StripLoader.
			bytesPerRow = (owner.getWidth() * bpp + 7) / 8;
			stripDecoder = new com.aspose.omr.bitstream.StripDecoder(stream, source.getDirectory(), source.getHeight(), rowsPerStrip);
			colorMap = TiffImageDecoder.readLookupTables(source.getDirectory());
			loadOptions = source.loadOptions;
		}


		// True when the output takes 64-bit pixels and every sample has 16 bits.
		private boolean isLongOutput()
		{
			boolean is16Bit = false;
			if (TypeUtil.isInstanceOf(transform, LongTransform.class))
			{
				is16Bit = true;
				int[] bpc = owner.getDirectory().getBitsPerSample();
				for (int i = 0; i < bpc.length; i++)
				{
					if ((bpc[i] & 0xFFFF) != 16)
					{
						is16Bit = false;
						break;
					}

				}

			}

			return is16Bit;
		}

		@Override
		public void consume(IntRectangle area)
		{
			boolean is16Bit = isLongOutput();
			// Upsampling applies for photometric 6 unless the compression code is 6 or 7, the same
			// rule StripLoader uses in consume.
			boolean isUpsamplingNeeded = owner.getDirectory().getPhotometric() == 6 && (owner.getCompression() != 7 && owner.getCompression() != 6);
			if (is16Bit && isUpsamplingNeeded)
			{
				throw new NotSupportedException("Upsampling 16-bit TIFF image data is not supported at the moment.");
			}

			int availablePixels = area.getWidth() * area.getHeight();
			long limit;
			if (is16Bit)
			{
				// Memory is estimated from the wider per-pixel size; no LongMapper share is added
				// in this branch.
				limit = availablePixels * TypeUtil.sizeOf(11);
			}
			else
			{
				limit = availablePixels * TypeUtil.sizeOf(9);
				LongMapper mapper = TypeUtil.tryCast(transform, LongMapper.class);
				if (mapper != null)
				{
					limit += mapper.map(limit);
				}

			}

			owner.checkMemory(limit);
			if (TiffImageDecoder.maxPixels > 0)
			{
				if (availablePixels > TiffImageDecoder.maxPixels)
				{
					throw new OutOfMemoryException();
				}

			}

			Object dataBuffer;
			if (is16Bit)
			{
				dataBuffer = new long[availablePixels];
			}
			else
			{
				dataBuffer = new int[availablePixels];
			}

			int fillIndex = 0;
			// A converter left from an earlier consume call is drained from index 0 first, since
			// it may already hold decoded pixels.
			if (converter != null)
			{
				int[] arg = new int[] { 0 };
				converter.unpack(dataBuffer, availablePixels, arg);
				fillIndex = arg[0];
			}

			if (fillIndex < availablePixels)
			{
				byte[] buffer;
				if (isUpsamplingNeeded)
				{
					// Sized for one full subsampled strip; the decoder itself is rebuilt per strip
					// when a new strip is sought.
					subsampleDecoder = com.aspose.omr.subsampling.SubsampleBase.createDecoder(owner.getDirectory(), owner.getWidth(), rowsPerStrip);
					com.aspose.omr.allocation.AllocationStrategy allocStrategy = com.aspose.omr.allocation.AllocationStrategies.getStrategy(0);
					buffer = allocStrategy.allocateBytes((int)(subsampleDecoder.getTotalSize()));
				}
				else
				{
					com.aspose.omr.allocation.AllocationStrategy allocStrategy = com.aspose.omr.allocation.AllocationStrategies.getStrategy(0);
					buffer = allocStrategy.allocateBytes(bytesPerRow * rowsPerStrip);
				}

				int fillColor = (loadOptions != null) ? loadOptions.getSettings().toArgb() : BrushColor.getEmpty().toArgb();
				long lFillColor = ColorUtils.expandArgb(fillColor);
				// Each pass drains the converter, then fills skipped rows or reads and unpacks the
				// next chunk of the current strip.
				while (fillIndex < availablePixels)
				{
					if (converter != null)
					{
						int[] arg = new int[] { fillIndex };
						converter.unpack(dataBuffer, availablePixels, arg);
						fillIndex = arg[0];
					}

					int required = fillIndex / area.getWidth() + area.getTop();
					if (required < skipToRow)
					{
						// Unlike StripLoader, the fill runs to skipToRow itself: skipToRow 30, top
						// 20, width 50 and fillIndex 100 fill 500 - 100 = 400 pixels.
						int toFill = MathHelper.min((skipToRow - area.getTop()) * area.getWidth() - fillIndex, availablePixels - fillIndex);
						if (is16Bit)
						{
							long[] longValues = TypeUtil.cast(dataBuffer, long[].class);
							for (int j = 0; j < toFill; j++)
							{
								longValues[fillIndex++] = lFillColor;
							}

						}
						else
						{
							int[] intValues = TypeUtil.cast(dataBuffer, int[].class);
							for (int j = 0; j < toFill; j++)
							{
								intValues[fillIndex++] = fillColor;
							}

						}

						restartConverter = true;
						continue;
					}

					if (fillIndex < availablePixels)
					{
						// A new strip is sought when there is no converter, the strip's bytes are
						// all processed, or a restart was requested.
						if (converter == null || converter.getBytesProcessed() == subStripBytes || restartConverter)
						{
							int startRow = stripDecoder.seekStrip(required);
							owner.configure(stripDecoder);
							int subStripLen = MathHelper.min(owner.getHeight() - startRow, rowsPerStrip);
							// Counts the whole strip, since samples are not split into planes
							// here.
							subStripBytes = subStripLen * bytesPerRow;
							converter = owner.createConverter(owner.getDirectory(), colorMap, bounds.copy(), is16Bit);
							converter.reset(startRow);
							if (isUpsamplingNeeded)
							{
								subsampleDecoder = com.aspose.omr.subsampling.SubsampleBase.createDecoder(owner.getDirectory(), owner.getWidth(), subStripLen);
							}

							restartConverter = false;
						}

						// Upsampled reads take the decoder's full size at once; otherwise the read
						// is the rest of the strip, capped by the buffer: 240 strip bytes, 100
						// processed and buffer 240 give 140.
						int size = (isUpsamplingNeeded) ? (int)(subsampleDecoder.getTotalSize()) : MathHelper.min((subStripBytes - converter.getBytesProcessed()), buffer.length);
						SettingsBundle stripData = owner.decompress(buffer, size).copy();
						if (isUpsamplingNeeded)
						{
							// Subsampled data is decoded and unpacked only when decompression
							// succeeded.
							if (stripData.enabled)
							{
								byte[] img = subsampleDecoder.decode(buffer);
								int[] arg = new int[] { fillIndex };
								converter.unpack(img, img.length, dataBuffer, availablePixels, arg);
								fillIndex = arg[0];
							}

						}
						else
						{
							int len = stripData.level;
							// A zero byte count skips unpacking and leaves fillIndex unchanged.
							if (len > 0)
							{
								int[] arg = new int[] { fillIndex };
								converter.unpack(buffer, len, dataBuffer, availablePixels, arg);
								fillIndex = arg[0];
							}

						}

						if (!stripData.enabled)
						{
							// With a nonzero frame index the loop moves skipToRow to the next
							// strip's start; the gap is filled on the next pass.
							if (loadOptions != null && loadOptions.getFrameIndex() != 0)
							{
								skipToRow = stripDecoder.nextIndex(required);
								continue;
							}

							throw new CodedException(StringHelper.concat(new String[] { "The strip ", Int32Helper.format(stripDecoder.getStripIndex()), " has corrupt data and cannot be decoded. Error: ", stripData.label }));
						}

					}

				}

			}

			// Post-processing matches StripLoader: optional decodeInts for int output, predictor,
			// then the transform.
			if (is16Bit)
			{
				long[] longValues = TypeUtil.cast(dataBuffer, long[].class);
				if (loadOptions != null && loadOptions.isCacheEnabled())
				{
				}

				if (owner.isPredictorNeeded())
				{
					owner.applyPredictor(longValues, 0, longValues.length);
				}

				((LongTransform)transform).transform(area.copy(), longValues, area.getLocation().copy(), new Point2(area.getRight(), area.getBottom()));
			}
			else
			{
				int[] intValues = TypeUtil.cast(dataBuffer, int[].class);
				if (loadOptions == null || loadOptions.isCacheEnabled())
				{
					decodeInts(owner.getDirectory(), intValues, area.copy(), loadOptions);
				}

				if (owner.isPredictorNeeded())
				{
					owner.applyPredictor(intValues, 0, intValues.length);
				}

				transform.transform(area.copy(), intValues, area.getLocation().copy(), new Point2(area.getRight(), area.getBottom()));
			}

		}

	}
	/**
	 * Passes itself to TileDecoder as the RegionSink; decodeRegion returns the pixels of one block
	 * of blockWidth by blockHeight for a given strip index.
	 */
	private static class JpegLoader extends com.aspose.omr.decode.ImageDecoder implements com.aspose.omr.tiles.RegionSink, com.aspose.omr.filter3.ImageSink
	{
		private final TiffImageDecoder owner;
		private final com.aspose.omr.filter3.IntTransform transform;
		private final com.aspose.omr.bitstream.StripDecoder stripDecoder;
		private final int rowsPerStrip;
		private final IntRectangle bounds = new IntRectangle();
		private final int bytesPerRow;
		private final int[][] colorMap;
		private final LoadOptions loadOptions;
		private int skipToRow;
		private com.aspose.omr.strips.SampleUnpacker converter;
		private int subStripBytes;
		private boolean restartConverter;
		private final boolean needsUpsampling;
		private com.aspose.omr.subsampling.SubsampleDecoder subsampleDecoder;

		/** 
		 The JPEG compression loader.
		 
		 @param source The <see cref="TiffImageDecoder"/> instance
		 @param stream The stream data
		 @param options The colour conversion interface
		 @param area The area to load
		*/
		public JpegLoader(TiffImageDecoder source, com.aspose.omr.tiffio.TiffReader stream, com.aspose.omr.filter3.IntTransform options, IntRectangle area)
		{
			area.copyTo(bounds);
			this.transform = options;
			owner = source;
			rowsPerStrip = source.getRowsPerStrip();
			int bpp = owner.getDirectory().getBitsPerPixel();
			bytesPerRow = (owner.getWidth() * bpp + 7) / 8;
			// Uses the owner's strip offsets and byte counts directly, while StripLoader reads the
			// cached tag values.
			stripDecoder = new com.aspose.omr.bitstream.StripDecoder(stream, source.getDirectory(), source.getHeight(), source.stripOffsets, source.stripByteCounts, rowsPerStrip);
			colorMap = com.aspose.omr.tiff6.TiffDataReader.readLookupTables(source.getDirectory());
			loadOptions = source.loadOptions;
			// Same upsampling rule as the other loaders, written as a negation: true only for
			// photometric 6 with a compression code other than 6 and 7.
			needsUpsampling = !(owner.getDirectory().getPhotometric() != 6 || owner.getCompression() == 7 || owner.getCompression() == 6);
			if (needsUpsampling)
			{
				// One decoder sized to a single block serves every chunky region.
				subsampleDecoder = com.aspose.omr.subsampling.SubsampleBase.createDecoder(owner.getDirectory(), owner.blockWidth, owner.blockHeight);
			}

		}

		@Override
		public void consume(IntRectangle area)
		{
			// A fresh TileDecoder is built for each consume call, using the image width and block
			// size.
			new com.aspose.omr.tiles.TileDecoder(owner.getWidth(), owner.blockWidth, owner.blockHeight, transform).decode(area.copy(), this);
		}

		/** 
		 Reads sample data for specified strip index.
		 
		 @param stripIndex Requested strip index
		 @param offset The offset
		 @param length The length
		 @param area The area to read
		 @return The sample data. 
		*/
		@Override
		public final int[] decodeRegion(int stripIndex, int offset, int length, IntRectangle area)
		{
			// Planar configuration 1 means samples are interleaved in one strip; any other value
			// reads one strip per plane.
			return (owner.getDirectory().getPlanarConfiguration() == 1) ? decodeChunky(stripIndex, offset, length, area.copy()) : decodePlanar(stripIndex, offset, length, area.copy());
		}

		private int[] decodeChunky(int stripIndex, int offset, int length, IntRectangle area)
		{
			int availablePixels = area.getWidth() * area.getHeight();
			long limit = availablePixels * TypeUtil.sizeOf(9);
			LongMapper memoryMapper = TypeUtil.tryCast(transform, LongMapper.class);
			if (memoryMapper != null)
			{
				limit += memoryMapper.map(limit);
			}

			owner.checkMemory(limit);
			int[] dest = new int[availablePixels];
			int fillIndex = 0;
			com.aspose.omr.allocation.AllocationStrategy allocStrategy = com.aspose.omr.allocation.AllocationStrategies.getStrategy(0);
			// Scratch size is blockHeight * blockWidth * tileWidth bytes: 16 by 16 blocks with
			// tileWidth 3 give 768 bytes.
			byte[] buffer = allocStrategy.allocateBytes((owner.blockHeight * owner.blockWidth * owner.getTileWidth()));
			stripDecoder.selectStrip(stripIndex);
			owner.configure(stripDecoder);
			int size = (needsUpsampling) ? (int)(subsampleDecoder.getTotalSize()) : (buffer.length);
			SettingsBundle settings = owner.decompress(buffer, size).copy();
			// Any decompression failure throws with the bundle's label; blocks are never filled
			// with a fill colour.
			if (!settings.enabled)
			{
				throw new CodedException(settings.label);
			}

			// The converter receives upsampled bytes when needed, otherwise the raw buffer.
			byte[] colorData = (needsUpsampling) ? subsampleDecoder.decode(buffer) : buffer;
			converter = owner.createConverter(owner.getDirectory(), colorMap, area.copy(), false);
			converter.reset(0);
			int[] arg = new int[] { 0 };
			converter.unpack(colorData, colorData.length, dest, availablePixels, arg);
			fillIndex = arg[0];
			// decodeInts runs here without a cache check and may receive null load options,
			// followed by the predictor.
			decodeInts(owner.getDirectory(), dest, area.copy(), loadOptions);
			if (owner.isPredictorNeeded())
			{
				owner.applyPredictor(dest, 0, dest.length);
			}

			return dest;
		}

		private int[] decodePlanar(int stripIndex, int offset, int length, IntRectangle area)
		{
			int availablePixels = area.getWidth() * area.getHeight();
			long limit = availablePixels * TypeUtil.sizeOf(9);
			LongMapper memoryMapper = TypeUtil.tryCast(transform, LongMapper.class);
			if (memoryMapper != null)
			{
				limit += memoryMapper.map(limit);
			}

			owner.checkMemory(limit);
			int[] dest = new int[availablePixels];
			int fillIndex = 0;
			int bufferSize = owner.blockHeight * owner.blockWidth;
			int samples = owner.getDirectory().getSamplesPerPixel() & 0xffff;
			if (samples == 0)
			{
				throw new CodedException(StringHelper.format("Invalid samples count {0}", new Object[] { Integer.valueOf(owner.getDirectory().getSamplesPerPixel()) }));
			}

			byte[][] strips = new byte[samples][];
			com.aspose.omr.subsampling.SubsampleBase decoder = null;
			if (needsUpsampling)
			{
				decoder = new com.aspose.omr.subsampling.SubsampleBase(owner.getDirectory(), owner.blockWidth, owner.blockHeight);
			}

			// Strips are grouped by plane: with 12 strips and 3 samples each plane holds 4, so
			// sample 2 of block 1 reads strip 2 * 4 + 1 = 9.
			int plane = owner.stripOffsets.length / samples;
			for (int i = 0; i < samples; i++)
			{
				stripDecoder.selectStrip(i * plane + stripIndex);
				owner.configure(stripDecoder);
				int tempSize = bufferSize;
				if (i == 1 || i == 2)
				{
					// Chroma planes 1 and 2 hold only the subsampler's block count when
					// upsampling; other planes hold a full block.
					tempSize = (needsUpsampling) ? decoder.getBlockCount() : bufferSize;
				}

				com.aspose.omr.allocation.AllocationStrategy allocStrategy = com.aspose.omr.allocation.AllocationStrategies.getStrategy(0);
				byte[] buffer = allocStrategy.allocateBytes(tempSize);
				SettingsBundle settings = owner.decompress(buffer, tempSize).copy();
				if (!settings.enabled)
				{
					throw new CodedException(settings.label);
				}

				if (i == 1 || i == 2)
				{
					// Upsampled chroma reaches full block size so all planes share pixel offsets.
					strips[i] = needsUpsampling ? decoder.upsample(buffer) : buffer;
				}
				else
				{
					strips[i] = buffer;
				}

			}

			// Interleaves bufferSize pixels with one byte per sample: pixel i, sample j lands at i
			// * samples + j.
			long pixels = (long)(bufferSize);
			com.aspose.omr.allocation.AllocationStrategy allocStrategy = com.aspose.omr.allocation.AllocationStrategies.getStrategy(0);
			byte[] pixelDataBuffer = allocStrategy.allocateBytes((int)(pixels * samples));
			for (long i = 0; i < pixels; i += 1)
			{
				for (long j = 0; j < samples; j += 1)
				{
					int pos = (int)((i * samples) + j);
					pixelDataBuffer[pos] = strips[(int)(j)][(int)(i)];
				}

			}

			converter = owner.createConverter(owner.getDirectory(), colorMap, area.copy(), false);
			converter.reset(0);
			int[] arg = new int[] { 0 };
			// The converter's output is returned directly; decodeChunky additionally runs
			// decodeInts and the predictor.
			converter.unpack(pixelDataBuffer, pixelDataBuffer.length, dest, availablePixels, arg);
			fillIndex = arg[0];
			return dest;
		}

	}
}
