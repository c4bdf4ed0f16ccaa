package com.aspose.omr.tiff2;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.exceptions.OmrException;
import com.aspose.omr.exif.TiffTagSet;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging.ImageSink;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.RasterImage2;
import com.aspose.omr.imaging.RasterImage3;
import com.aspose.omr.imaging.RasterImageAdapter;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.imaging.ValueReplacer;
import com.aspose.omr.palette.FrameProcessor;
import com.aspose.omr.palette.ScanlineWriter;
import com.aspose.omr.palette.ShapeRenderer;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.tiffio.TiffWriterFactory;
import com.aspose.omr.tagvalue.ShortArrayValue;
import com.aspose.omr.tagvalue.UShortArrayValue;
import com.aspose.omr.tiff3.TiffOptions;

/**
 * Represents TIFF frame with support for compression and decompression
 */
public final class TiffFrame extends RasterImage3 {
	private TiffOptions options;
	private int height;
	private int width;
	private TiffTagSet tagSet;

	/**
	 * Creates tiff frame from source
	 * 
	 * @param source
	 *            The source.
	 */
	public TiffFrame(RasterImage2 source) {
		// Uses TiffOptions(0) as the default options.
		this(source, new TiffOptions(0));
	}

	/**
	 * creates the tiff frame with custom data options
	 * 
	 * @param source
	 * @param options
	 */
	public TiffFrame(RasterImage2 source, TiffOptions options) {
		if (options == null) {
			throw new ArgumentNullException("options");
		}
		// The wrapped raster becomes the delegate and supplies width, height and source.
		this.initialize(new RasterImageAdapter(source), options);
	}

	/**
	 * No delegate is set; pixels reach such a frame through render into an ImageSink.
	 */
	public TiffFrame(TiffOptions options, int width, int height) {
		if (options == null) {
			throw new ArgumentNullException("options");
		}
		this.options = options;
		this.width = width;
		this.height = height;
	}

	public TiffFrame(TiffOptions options, int width, int height, ShapeRenderer codec) {
		if (options == null) {
			throw new ArgumentNullException("options");
		}
		this.options = options;
		this.width = width;
		this.height = height;
		// A null codec leaves the frame without a delegate.
		if (codec != null) {
			this.setDelegate(codec);
		}
	}

	/**
	 * Gets the bit depth.
	 * 
	 * @return The Bit depth
	 */
	@Override
	public int getBitDepth() {
		this.ensureNotDisposed();
		return this.getOptions().getBitsPerPixel();
	}

	/**
	 * Gets the TIFF options.
	 * 
	 * @return The TIFF options
	 */
	public TiffOptions getOptions() {
		// Throws after disposal, which nulls the options.
		this.ensureNotDisposed();
		return this.options;
	}

	@Override
	public int getHeight() {
		// Unlike getOptions, there is no disposal check here.
		return this.height;
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	public TiffTagSet getTagSet() {
		return this.tagSet;
	}

	public void setTagSet(TiffTagSet tagSet) {
		this.tagSet = tagSet;
	}

	public static TiffFrame copy(TiffFrame tiffFrame) {
		if (tiffFrame == null) {
			throw new ArgumentNullException("tiffFrame");
		}
		TiffOptions options = new TiffOptions(tiffFrame.options);
		TiffFrame frame = new TiffFrame(options, tiffFrame.width, tiffFrame.height);
		// The copy shares the same delegate object rather than a duplicate. Without a delegate,
		// rows are pushed into the new frame instead. tagSet is never carried over.
		if (tiffFrame.getDelegate() != null) {
			frame.setDelegate(tiffFrame.getDelegate());
		} else {
			tiffFrame.render(tiffFrame.getImage(), new ImageSink(frame));
		}
		return frame;
	}

	public static TiffFrame copyWithOptions(TiffFrame sourceFrame, TiffOptions options) {
		if (sourceFrame == null) {
			throw new ArgumentNullException("tiffFrame");
		}
		if (options == null) {
			throw new ArgumentNullException("options");
		}
		// The options are used as given, and rows are always re-rendered, even when the source has
		// a delegate.
		TiffFrame destination = new TiffFrame(options, sourceFrame.width, sourceFrame.height);
		sourceFrame.render(sourceFrame.getImage(), new ImageSink(destination));
		return destination;
	}

	/**
	 * Writes a frame using the given encoding options
	 *
	 * @param image
	 *            The frame to be written
	 * @param writer
	 *            The stream to which file data needs to be written to
	 * @param isLast
	 *            : indicates whether the frame is last or first in a multi-frame
	 *            image.
	 * @param options
	 *            The options for the encoder
	 * @param additional
	 *            Optional EXIF and GPS tags
	 */
	public static void writeFrame(RasterImage2 image, TiffReader writer, boolean isLast, TiffOptions options,
			TiffTagSet additional) {
		// The passed options are changed in place below, so the caller's object ends up holding
		// this frame's size and strip tags.
		options.validate();

		// overwrite the ImageWidth and ImageLength
		options.setImageWidth((long) image.getWidth());
		options.setImageLength((long) image.getHeight());

		// For compression 7 the whole image becomes one strip and two fixed tags are added.
		if (options.getCompression() == 7) {
			options.setRowsPerStrip((long) image.getHeight());
			ShortArrayValue shortPredictor = new ShortArrayValue(530);
			shortPredictor.setShorts(new short[] { 2, 2 });
			UShortArrayValue uShortPredictor = new UShortArrayValue(284);
			uShortPredictor.setValues(new int[] { 1 });

			options.addTag(shortPredictor);
			options.addTag(uShortPredictor);
		}
		// replace the original dummy byte counts and offsets
		options.setStripByteCounts(new long[] { 0L });
		options.setStripOffsets(new long[] { 0L });

		// tag 278: RowsPerStrip
		if (!options.hasTag(278)) {
			// This value gives StripTracker a single strip, e.g. 1000 rows / 4294967295 = 0
			// remainder 1000, so 1 strip.
			options.setRowsPerStrip(0xFFFFFFFFL);
		}

		TiffDataType[] exifSection = null;
		TiffDataType[] gpsSection = null;

		if (additional != null) {
			exifSection = additional.getExifItems();
			gpsSection = additional.getGpsItems();
		}
		// Built before the pixels are written, because its length fixes where the data starts.
		IfdWriter ifdWriter = new IfdWriter(options.getTags(), exifSection, gpsSection);

		long startOffset = writer.getPosition();
		// This covers only the directory itself, e.g. 10 entries give 10 × 12 + 2 + 4 = 126 bytes;
		// starting at offset 8, the data begins at 134.
		long frameLength = ifdWriter.getIfdLength();

		// image data is placed right after the IFD
		StripDataWriter dataWriter = new StripDataWriter(options,
				TypeUtil.castToUInt32(TypeUtil.castToUInt32(TypeUtil.castToUInt32(startOffset, 11), 10)
						+ TypeUtil.castToUInt32(frameLength, 10), 10),
				writer, image.getWidth(), image.getHeight());

		// Paletted images pass through ValueReplacer before reaching the strip writer.
		if (image.hasTransparentColor()) {
			ValueReplacer processor = new ValueReplacer(image.getTransparentColor(), image.getBackgroundColor(),
					dataWriter);
			image.render(image.getImage(), processor);
		} else {
			image.render(image.getImage(), dataWriter);
		}

		// Update Bytecount, StripOffsets and RowsPerStrip metadata
		options.setStripByteCounts(dataWriter.getTracker().getStripByteCounts());
		options.setStripOffsets(dataWriter.getTracker().getStripOffsets());
		options.setRowsPerStrip(dataWriter.getTracker().getRowsPerStrip());
		// tags 278: RowsPerStrip, 279: StripByteCounts, 273: StripOffsets
		ifdWriter.replaceEntries(new TiffDataType[] { options.getTag(278), options.getTag(279),
				options.getTag(273) });

		// Out-of-line tag values go after the pixel data; the directory is then written back at
		// startOffset.
		long endOffset = dataWriter.getTracker().getPosition();
		writer.seek(startOffset, 0);
		ifdWriter.writeIfd(writer, endOffset, isLast);
	}

	/**
	 * Release unmanaged resources
	 */
	@Override
	protected void disposeUnmanaged() {
		// Later calls through ensureNotDisposed throw instead of reaching null options.
		this.options = null;
		super.disposeUnmanaged();
	}

	/**
	 * writes the frame to a stream using the frame's options
	 * 
	 * @param stream
	 */
	@Override
	public void writeTo(ByteStream stream) {
		this.ensureNotDisposed();

		// "II" (little-endian) unless the parent image defines a byte order
		int order = 18761;

		// A parent TiffImage overrides the default order. writeTo always writes a single frame,
		// marked as last.
		if (TypeUtil.is(this.getParent(), TiffImage.class)) {
			order = TypeUtil.as(this.getParent(), TiffImage.class).getByteOrder();
		}

		writeFrame(this, TiffWriterFactory.create(stream, order), true, this.options, this.tagSet);
	}

	@Override
	protected void renderPixels(int width, int height) {
		this.width = width;
		this.height = height;
	}

	private void initialize(RasterImageAdapter adapter, TiffOptions options) {
		this.setDelegate(adapter);
		this.options = options;
		this.width = adapter.getRasterImage().getWidth();
		this.height = adapter.getRasterImage().getHeight();
		this.setSource(adapter.getRasterImage().getSource());
	}

	private static class StripDataWriter implements ScanlineWriter {
		private final StripTracker tracker;
		private final BufferFrame encoder;

		/**
		 * Initializes a new instance of the StripDataWriter class
		 *
		 * @param options
		 *            The encoder options
		 * @param dataOffset
		 *            The data offset
		 * @param stream
		 *            The target stream
		 * @param width
		 *            The image width
		 * @param height
		 *            The image height
		 */
		public StripDataWriter(TiffOptions options, long dataOffset, TiffReader stream, int width, int height) {
			this.encoder = CodecFactory.create(options, width, height);
			long rowsPerStrip = options.getRowsPerStrip();
			// Predictor filtering is on only when the encoder options give predictor 2.
			this.tracker = new StripTracker(stream, dataOffset, this.encoder.getHeight(), rowsPerStrip,
					this.encoder.getOptions().getPredictor() == 2);
		}

		public StripTracker getTracker() {
			return this.tracker;
		}

		@Override
		public void writeScanline(Rectangle2 region, int[] rows, Point2 p, Point2 sink) {
			try {
				this.encoder.decodeRegion(rows, region, this.tracker);
			} catch (OutOfMemoryError error) {
				// Rethrows OutOfMemoryError wrapped in an OmrException.
				throw new OmrException("Fatal error", error);
			}
		}
	}

	private static class StripTracker implements FrameProcessor {
		private final TiffReader output;
		private final long rowsPerStrip;
		private final long[] stripOffsets;
		private final long[] stripByteCounts;
		private final long totalRows;
		private final boolean usePredictor;
		private long position;
		private long rowCount;
		private long stripIndex;
		private long stripBytes;

		public StripTracker(TiffReader stream, long offset, long rowCount, long rowsPerStrip, boolean usePredictor) {
			this.usePredictor = usePredictor;
			this.output = stream;
			this.position = offset;
			// Zero means the whole image is one strip.
			if (rowsPerStrip == 0L) {
				rowsPerStrip = rowCount;
			}
			this.rowsPerStrip = rowsPerStrip;
			// Ceiling division, e.g. 100 rows at 32 per strip gives 3 + 1 = 4 strips.
			long stripCount = rowCount / rowsPerStrip;
			if (rowCount % rowsPerStrip != 0L) {
				stripCount += 1L;
			}
			this.stripOffsets = new long[(int) stripCount];
			this.stripByteCounts = new long[(int) stripCount];
			// Requires rowCount > 0 so that at least one strip exists. The first strip starts at
			// the data offset.
			this.stripOffsets[0] = offset;
			this.totalRows = rowCount;
		}

		public long[] getStripOffsets() {
			return this.stripOffsets;
		}

		public long[] getStripByteCounts() {
			return this.stripByteCounts;
		}

		public long getRowsPerStrip() {
			return this.rowsPerStrip;
		}

		public long getPosition() {
			return this.position;
		}

		@Override
		public void processRow(byte[] data, int length) {
			if (this.usePredictor) {
				// The predictor changes data in place before it is written.
				com.aspose.omr.tiff6.TiffDataReader.applyHorizontalPredictor(data, 0, length);
			}
			// The seek runs every time so bytes land at the tracked position wherever the stream
			// was left.
			this.output.seek(this.position, 0);
			this.output.write(data, 0, length);
			this.position += (long) length;
			this.stripBytes += (long) length;
		}

		@Override
		public void reset() {
			++this.rowCount;
			// A strip closes on each rowsPerStrip boundary and on the last row, e.g. 32 per strip
			// over 100 rows closes after 32, 64, 96 and 100.
			if (this.rowCount % this.rowsPerStrip == 0L || this.rowCount == this.totalRows) {
				this.stripByteCounts[(int) this.stripIndex++] = this.stripBytes;
				// After the last strip there is no next offset to record.
				if (this.stripIndex < (long) this.stripOffsets.length) {
					this.stripOffsets[(int) this.stripIndex] = this.position;
				}
				this.stripBytes = 0L;
			}
		}

		@Override
		public void advance(int rows) {
			this.rowCount += (long) rows;
			// A strip closes only when the count lands exactly on a boundary or on the total, so
			// callers must not step past a boundary.
			if (this.rowCount % this.rowsPerStrip == 0L || this.rowCount == this.totalRows) {
				this.stripByteCounts[(int) this.stripIndex++] = this.stripBytes;
				if (this.stripIndex < (long) this.stripOffsets.length) {
					this.stripOffsets[(int) this.stripIndex] = this.position;
				}
				this.stripBytes = 0L;
			}
		}
	}
}
