/*
 * Base class for raster images whose pixels are read and written as ARGB ints through a pluggable
 * data source held in a TileJob. getImageData installs a DefaultDataSource on first use. That
 * source routes reads back to readPixelsInto and readRawDataTo, which split the area with
 * AreaSplitter and hand each piece, pre-filled with background data, to the callback. Integer
 * reads go through processPixels, which clips the region to the image first; when the modified
 * flag is set, most of them wrap the callback in an AlphaUnpremultiplier. Writes go through
 * writeInts, which takes lockObject and the exclusive lock and then hands the pixels to the
 * subclass's writeRegion via DirectPixelWriter.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.GarbageCollector;
import com.aspose.omr.System.Guid;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.internal.OutOfMemoryException;
import com.aspose.omr.internal.OverflowException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.runtime.Debug;
import com.aspose.omr.cache2.DisposeTracker;
import com.aspose.omr.xmp.XmpBaseException;
import com.aspose.omr.filter3.BlockTransform;
import com.aspose.omr.filter3.ByteProcessor;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.filter3.ImageSink;
import com.aspose.omr.filter3.IntFiller;
import com.aspose.omr.filter3.IntStage;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.filter3.TableTransform;
import com.aspose.omr.file.FileHelper;
import com.aspose.omr.file.FileInfo;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.xmp2.XmpMeta;
import com.aspose.omr.xmp2.XmpMetadata;
import com.aspose.omr.xmp2.XmpPacket;
import com.aspose.omr.xmp2.XmpSchema;
import com.aspose.omr.xmp2.XpacketTrailer;
import com.aspose.omr.xmp3.XmpBasic;
import com.aspose.omr.xmp3.XmpBasicKeys;

import java.awt.image.BufferedImage;

public abstract class RasterImage2 extends RasterImage implements IntFiller, IntStage {
	protected XmpMetadata metadataContainer;
	/**
	 * Gates updateMetadata: the XMP modify date is stamped only while this is true.
	 */
	private boolean cacheEnabled = false;
	/**
	 * When true, processInts, readPixelsCallback, readPixelArray, readPixelPoints and
	 * readPixelInts unpremultiply alpha on the way out.
	 */
	private boolean modified = false;
	private boolean autoUpdate = true;

	public boolean getModified() {
		return modified;
	}

	public void setModified(boolean value) {
		modified = value;
	}

	public boolean getAutoUpdate() {
		return autoUpdate;
	}

	public void setAutoUpdate(boolean value) {
		autoUpdate = value;
	}

	public boolean getCacheEnabled() {
		return cacheEnabled;
	}

	public void setCacheEnabled(boolean value) {
		cacheEnabled = value;
	}

	public XmpMetadata getMetadataContainer() {
		throw new NotSupportedException();
	}

	public void setMetadataContainer(XmpMetadata value) {
		throw new NotSupportedException();
	}

	private ByteProcessor palette;
	private BlockTransform colorMap;
	private int bitsPerPixel;

	public final ByteProcessor getPalette() {
		return this.palette;
	}

	public final void setPalette(ByteProcessor value) {
		this.palette = value;
	}

	public final BlockTransform getColorMap() {
		return this.colorMap;
	}

	public final void setColorMap(BlockTransform value) {
		this.colorMap = value;
	}

	public final int getBitsPerPixel() {
		return this.bitsPerPixel;
	}

	public final void setBitsPerPixel(int value) {
		this.bitsPerPixel = value;
	}

	/**
	 * Starts from the loader's settings and sets their mode, stride and options from this image's
	 * palette, bits per pixel and colour map before returning them.
	 */
	@Override
	public final RenderSettings getOutput() {
		RenderSettings flags = getImageData().getFlags();
		flags.setMode(palette);
		flags.setStride(bitsPerPixel);
		flags.setOptions(colorMap);
		return flags;
	}

	public PixelFormat getPixelFormat() {
		return PixelFormat.getRgbIndexed1Bpp();
	}

	public int getFrameCount() {
		return 0;
	}

	/**
	 * Readiness comes from the current data source; for the default source it is always true.
	 */
	@Override
	public final boolean isReady() {
		checkNotDisposed();
		return getImageData().getInfo().isReady();
	}

	public double getHorizontalResolution() {
		return 96;
	}

	public void setHorizontalResolution(double value) {
	}

	public double getVerticalResolution() {
		return 96;
	}

	public void setVerticalResolution(double value) {
	}

	public boolean isPlanar() {
		return false;
	}

	public void setPlanar(boolean value) {
	}

	public boolean isTiled() {
		return false;
	}

	public BrushColor getBackgroundColor() {
		return BrushColor.DEFAULT;
	}

	public void setBackgroundColor(BrushColor value) {
	}

	/**
	 * Goes through getImageData, so reading the source can install the default one.
	 */
	protected final IntStage getDataSource() {
		return getImageData().getInfo();
	}

	/**
	 * Rejects null here, while assignDataSource and replaceDataSource pass any value through;
	 * clearDataSource relies on that to detach by passing null.
	 */
	protected final void setDataSource(IntStage value) {
		if (value == null)
			throw new ArgumentNullException("value");
		assignDataSource(value);
	}

	/**
	 * Yields getSource() unchanged, null included.
	 */
	public ColorTable getSourceImage() {
		if (getSource() != null)
			return getSource();
		return null;
	}

	/**
	 * Replaces the source only when one is already set; otherwise it returns false and leaves the
	 * source unset.
	 */
	public boolean trySetSourceImage(ColorTable value) {
		boolean result = getSource() != null;
		if (result)
			setSource(value);
		return result;
	}

	/**
	 * Lazy default: with no target attached, a DefaultDataSource bound to this image is attached
	 * first, so reads work before any source is assigned.
	 */
	public LoaderBase getImageData() {
		if (dataHolder.getTarget() == null)
			assignDataSource(new DefaultDataSource(this));
		return dataHolder.getTarget();
	}

	private RowProcessor pixelWriter;

	protected RasterImage2() {
		initialize();
	}

	protected RasterImage2(ColorTable nativeObject) {
		super(nativeObject);
		initialize();
	}

	private TileJob dataHolder;

	public void assignDataSource(IntStage value) {
		DisposeTracker.attach(dataHolder, value);
	}

	/**
	 * Detaches the data source only when one is attached, then runs the base class disposal.
	 */
	private void releaseDataSource() {
		if (dataHolder.getTarget() != null)
			clearDataSource();
		super.disposeManagedResources();
	}

	private void clearDataSource() {
		DisposeTracker.attach(dataHolder, null);
	}

	/**
	 * Both constructors run this; dataHolder must exist before any call to getImageData or
	 * assignDataSource.
	 */
	private void initialize() {
		dataHolder = new TileJob(this);
		autoUpdate = true;
		pixelWriter = new DirectPixelWriter();
	}

	/**
	 * Resolution order: with readFromFile set and a file time found, the file time wins; otherwise
	 * the first XmpBasic schema with a modify date is used; if none has one, the file time is used
	 * even when readFromFile is false. With neither source available, it throws XmpBaseException.
	 */
	public DateTimeTicks getModifyDate(boolean readFromFile) {
		String s = StringHelper.EMPTY;
		String format = "G";
		boolean flag = false;
		try {
			try {
				String text = getFilePath();
				if (!StringHelper.isNullOrEmpty(text) && FileHelper.fileExists(text)) {
					FileInfo fileInfo = new FileInfo(text);
					fileInfo.close();
					s = fileInfo.getLastWriteTime().format(format);
					flag = true;
				}
			} catch (RuntimeException exception) {
				Debug.log2(StringHelper.concat(new String[] { "Exception on RasterImage.GetModifyDate: ",
						exception.toString() }));
			}
			String text2;
			if (readFromFile && flag) {
				text2 = s;
				return DateTimeTicks.parse(text2);
			}
			XmpMetadata xmpMetadata = getMetadataContainer();
			if (xmpMetadata != null) {
				XmpBasic xmpBasic = null;
				XmpSchema[] array = xmpMetadata.getSchemaArray();
				XmpSchema[] array2 = array;
				for (XmpSchema xmpSchema : array2) {
					xmpBasic = TypeUtil.asType(xmpSchema, XmpBasic.class);
					if (xmpBasic != null && xmpBasic.hasProperty(XmpBasicKeys.MODIFY_DATE)) {
						try {
							return TypeUtil.castTo(xmpBasic.getProperty(XmpBasicKeys.MODIFY_DATE), DateTimeTicks.class)
									.copy();
						} catch (ClassCastException exception2) {
							text2 = (String) xmpBasic.getProperty(XmpBasicKeys.MODIFY_DATE);
							return DateTimeTicks.parse(text2);
						}
					}
				}
			}
		} catch (RuntimeException exception3) {
			// Any runtime failure during the lookup surfaces as XmpBaseException carrying the
			// cause.
			throw new XmpBaseException("Couldn't get the last modified date for the image", exception3);
		}
		if (!StringHelper.isNullOrEmpty(s))
			return DateTimeTicks.parse(s);
		throw new XmpBaseException("Couldn't get the last modified date for the image");
	}

	/**
	 * The region is not clipped here; each piece from AreaSplitter gets its own background-filled
	 * array before the callback runs.
	 */
	public final void readPixelsInto(IntRectangle region, IntTransform callback) {
		PixelHandlerCallback callback2 = new PixelHandlerCallback(this, callback);
		AreaSplitter.process(region.copy(), callback2);
	}

	public final void readRawDataTo(IntRectangle region, ByteTransform callback, RenderSettings options) {
		RawDataCallback callback2 = new RawDataCallback(this, callback, options);
		AreaSplitter.process(region.copy(), callback2);
	}

	/**
	 * Fill value: the source's entry 0 when a source is set, otherwise the default colour's ARGB.
	 * For example, a 100x50 region yields 5000 copies of that value; the product is formed in long
	 * before the cast.
	 */
	public final int[] newBackgroundPixels(IntRectangle region) {
		int lu = BrushColor.DEFAULT.toArgb();
		if (getSource() != null)
			lu = getSource().getValue(0);
		try {
			int[] array = new int[(int) ((long) region.getWidth() * region.getHeight())];
			for (int i = 0; i < array.length; i++)
				array[i] = lu;
			return array;
		} catch (OverflowException exception) {
			throw new OutOfMemoryException();
		}
	}

	/**
	 * Buffer size is bytes per row times height. Full-width rows use options.getOffset() as the
	 * row size; partial rows count the bytes spanning bit columns left to right. For example, at 4
	 * bpp with left=3 and right=7, num2=12/8=1 and num=(28+7)/8-1=3, so a height of 10 gives 30
	 * bytes. Java zero-initialises the array.
	 */
	public final byte[] allocateRawBuffer(IntRectangle region, RenderSettings options) {
		if (options == null)
			throw new ArgumentNullException("rawDataSettings");
		int left = region.getLeft();
		int right = region.getRight();
		long num;
		if (left == 0 && right == getWidth())
			num = options.getOffset();
		else {
			int bitsPerPixel = options.getPixelFormat().getBitsPerPixel();
			int num2 = bitsPerPixel * left / 8;
			num = (bitsPerPixel * right + 7) / 8 - num2;
		}
		long num3 = num * region.getHeight();
		try {
			return new byte[(int) num3];
		} catch (OverflowException exception) {
			throw new OutOfMemoryException();
		}
	}

	/**
	 * Reads a single 1x1 clipped region with no AlphaUnpremultiplier, even when modified is set.
	 */
	public final int getPixel(int x, int y) {
		checkNotDisposed();
		IntRectangle rect = new IntRectangle(x, y, 1, 1);
		IntPixelBuffer intPixelBuffer = new IntPixelBuffer(rect.copy());
		processPixels(rect.copy(), intPixelBuffer);
		// An empty or null result, such as when the 1x1 region lies outside the image and is
		// clipped away, raises XmpBaseException instead of returning a value.
		if (intPixelBuffer.getPixels() != null && intPixelBuffer.getPixels().length != 0)
			return intPixelBuffer.getPixels()[0];
		throw new XmpBaseException("Cannot get pixel in evaluation mode. Please set license first.");
	}

	public final BrushColor getPixelColor(int x, int y) {
		return BrushColor.fromArgb(getPixel(x, y));
	}

	/**
	 * Single-pixel writes take the same locked writeInts path as bulk writes.
	 */
	public final void setPixelValue(int x, int y, int value) {
		writeInts(new IntRectangle(x, y, 1, 1), new int[] { value });
	}

	public final void setPixelColor(int x, int y, BrushColor value) {
		writeInts(new IntRectangle(x, y, 1, 1), new int[] { value.toArgb() });
	}

	public final BrushColor[] getRowColors(int y) {
		return ColorUtils.fromArgbArray(getRowPixels(y));
	}

	/**
	 * Full-width single row, read without unpremultiplying.
	 */
	public final int[] getRowPixels(int y) {
		checkNotDisposed();
		IntRectangle rect = new IntRectangle(0, y, getWidth(), 1);
		IntPixelBuffer intPixelBuffer = new IntPixelBuffer(rect.copy());
		processPixels(rect.copy(), intPixelBuffer);
		return intPixelBuffer.getPixels();
	}

	public final void setRowColors(int y, BrushColor[] colors) {
		setRowPixels(y, ColorUtils.toArgbArray(colors));
	}

	public final void setRowPixels(int y, int[] pixels) {
		checkNotDisposed();
		writeInts(new IntRectangle(0, y, getWidth(), 1), pixels);
	}

	/**
	 * Same read path as readPixelArray, but it streams into the caller's callback instead of
	 * collecting into a buffer.
	 */
	@Override
	public final void processInts(IntRectangle region, IntTransform callback) {
		checkNotDisposed();
		IntTransform intTransform = callback;
		if (getModified())
			intTransform = new AlphaUnpremultiplier(callback);
		processPixels(region.copy(), intTransform);
	}

	/**
	 * Converts each ARGB block to BrushColor values before the table callback sees it.
	 */
	public final void readPixelsCallback(IntRectangle region, TableTransform callback) {
		checkNotDisposed();
		PixelArrayAdapter pixelArrayAdapter = new PixelArrayAdapter(callback);
		IntTransform intTransform = pixelArrayAdapter;
		if (getModified())
			intTransform = new AlphaUnpremultiplier(pixelArrayAdapter);
		processPixels(region.copy(), intTransform);
	}

	public final int[] readPixelArray(IntRectangle region) {
		checkNotDisposed();
		IntPixelBuffer intPixelBuffer = new IntPixelBuffer(region.copy());
		IntTransform intTransform = intPixelBuffer;
		if (getModified())
			intTransform = new AlphaUnpremultiplier(intPixelBuffer);
		processPixels(region.copy(), intTransform);
		return intPixelBuffer.getPixels();
	}

	/**
	 * Collects pixels as longs with no alpha unpremultiplying, whatever the modified flag is.
	 */
	public final long[] readPixelsAsLong(IntRectangle region) {
		checkNotDisposed();
		LongPixelBuffer longPixelBuffer = new LongPixelBuffer(region.copy());
		processPixels(region.copy(), longPixelBuffer);
		return longPixelBuffer.getPixels();
	}

	public final BrushColor[] getPixelColors(IntRectangle region) {
		return ColorUtils.fromArgbArray(readPixelArray(region.copy()));
	}

	@Deprecated
	public final CmykColor[] readPixelPoints(IntRectangle region) {
		checkNotDisposed();
		CmykColor[] result = null;
		IntPixelBuffer intPixelBuffer = new IntPixelBuffer(region.copy());
		IntTransform intTransform = intPixelBuffer;
		if (getModified())
			intTransform = new AlphaUnpremultiplier(intPixelBuffer);
		processPixels(region.copy(), intTransform);
		int[] pixels = intPixelBuffer.getPixels();
		if (pixels != null)
			result = CmykColor.fromRgbArray(pixels);
		return result;
	}

	/**
	 * Reads ARGB and converts it to CMYK ints; returns null when no pixels were delivered.
	 * writePixelInts performs the reverse conversion.
	 */
	public final int[] readPixelInts(IntRectangle region) {
		checkNotDisposed();
		int[] result = null;
		IntPixelBuffer intPixelBuffer = new IntPixelBuffer(region.copy());
		IntTransform intTransform = intPixelBuffer;
		if (getModified())
			intTransform = new AlphaUnpremultiplier(intPixelBuffer);
		processPixels(region.copy(), intTransform);
		int[] array = intPixelBuffer.getPixels();
		if (array != null)
			result = ColorConverter.rgbToCmyk(array);
		return result;
	}

	/**
	 * Only rejects empty or negative sizes; unlike processPixels, the region is not clipped to the
	 * image before it goes to the loader.
	 */
	@Override
	public final void process(IntRectangle region, RenderSettings options, ByteTransform callback) {
		checkNotDisposed();
		if (region.getWidth() <= 0 || region.getHeight() <= 0)
			throw new ArgumentException("The rectangle is empty or width and height is negative. Cannot proceed.");
		getImageData().processWith(region.copy(), options, callback);
	}

	public final void readRawDataClipped(IntRectangle region, IntRectangle clip, RenderSettings options,
			ByteTransform callback) {
		checkNotDisposed();
		// The caller's region object receives the intersection. For example, region (0,0,100,100)
		// clipped by (50,50,100,100) becomes (50,50,50,50) before the emptiness check.
		IntRectangle.intersect(region.copy(), clip.copy()).copyTo(region);
		if (region.getWidth() <= 0 || region.getHeight() <= 0)
			throw new ArgumentException("The rectangle has no common processing area. Cannot proceed.");
		getImageData().processWith(region.copy(), options, callback);
	}

	@Override
	protected boolean isSaveSupported(int codecType) {
		if (codecType == 3)
			return true;
		return super.isSaveSupported(codecType);
	}

	public final void writeRawData(byte[] rawBuffer, int rawBufferOffset, IntRectangle region, RenderSettings options) {
		throw new NotSupportedException();
	}

	protected abstract void writeRegion(IntRectangle region, int[] pixels);

	@Override
	public final void fill(IntRectangle region, int[] argbPixels) {
		writeInts(region.copy(), argbPixels);
	}

	public BufferedImage toBufferedImage() {
		Bitmap bitmap = createBitmap();
		return Bitmap.toBufferedImage(bitmap);
	}

	/**
	 * Reads the whole frame as ARGB and writes it into a new ARGB Bitmap of the image's size.
	 */
	Bitmap createBitmap() {
		Bitmap bitmap = new Bitmap(getWidth(), getHeight());
		int[] argbPixels = readPixelArray(getFrame().copy());
		// The scan width passed to setRGB is the image width, matching the row-major order of the
		// frame read.
		Bitmap.toBufferedImage(bitmap).setRGB(0, 0, getWidth(), getHeight(), argbPixels, 0, getWidth());
		return bitmap;
	}

	@Deprecated
	public final void writePixelPoints(IntRectangle region, CmykColor[] pixels) {
		fill(region.copy(), CmykColor.toArgbArray(pixels));
	}

	public final void writePixelInts(IntRectangle region, int[] pixels) {
		fill(region.copy(), ColorConverter.cmykToRgb(pixels));
	}

	public void setResolution(double xDpi, double yDpi) {
	}

	// Stamps the current time as the XMP modify date, creating the metadata when absent.
	protected void updateMetadata() {
		// Runs only with caching enabled, and every failure is logged rather than thrown, so
		// callers never see metadata errors.
		if (getCacheEnabled())
			try {
				XmpMetadata xmpMetadata = getMetadataContainer();
				if (xmpMetadata == null) {
					// Without existing metadata, a fresh container is built around a packet
					// identified by a new GUID.
					xmpMetadata = new XmpMetadata(new XmpPacket(Guid.newGuid().toString()), new XpacketTrailer(true),
							new XmpMeta());
				}
				XmpBasic xmpBasic = null;
				XmpSchema[] schemaArray = xmpMetadata.getSchemaArray();
				XmpSchema[] array = schemaArray;
				for (XmpSchema xmpSchema : array) {
					xmpBasic = TypeUtil.asType(xmpSchema, XmpBasic.class);
					if (xmpBasic != null)
						break;
				}
				// An XmpBasic schema is added when none exists, so the modify date always has a
				// place to go.
				if (xmpBasic == null) {
					xmpBasic = new XmpBasic();
					xmpMetadata.addSchema(xmpBasic);
				}
				xmpBasic.setModifyDate(DateTimeTicks.now().copy());
				setMetadataContainer(xmpMetadata);
			} catch (RuntimeException exception) {
				Debug.log2(StringHelper.concat(new String[] { "Exception on RasterImage.UpdateMetadata: ",
						exception.toString() }));
			}
	}

	@Override
	public void applySource(ColorTable newManager, boolean useNewManager) {
		// Switching with useNewManager keeps the pixels: the whole frame is read under the old
		// source, the source is swapped, and the same ARGB values are written back, all while
		// holding lockObject and the exclusive lock. Without the flag, only the source reference
		// changes.
		if (useNewManager)
			synchronized (lockObject) {
				try {
					lockExclusive(true);
					IntRectangle copy = getFrame().copy();
					int[] pixels = readPixelArray(copy.copy());
					setSource(newManager);
					fill(copy.copy(), pixels);
				} finally {
					unlockExclusive(true);
				}
			}
		else
			setSource(newManager);
	}

	public final void replaceDataSource(IntStage value) {
		assignDataSource(value);
	}

	@Override
	protected void disposeManagedResources() {
		releaseDataSource();
	}

	private void processPixels(IntRectangle region, IntTransform callback) {
		checkNotDisposed();
		// Clips the region to the image before reading; the caller's rectangle was copied, so it
		// is left untouched.
		getCommonArea(region.copy()).copyTo(region);
		getImageData().process(region.copy(), callback);
	}

	private void writeInts(IntRectangle rect, int[] values) {
		synchronized (lockObject) {
			// The lock decision comes from isSaveSupported(5), and the same flag is passed to
			// unlockExclusive so that lock and unlock match.
			boolean lockOperation = isSaveSupported(5);
			try {
				lockExclusive(lockOperation);
				checkNotDisposed();
				// The image is marked cached before the subclass writes the pixels.
				setCached(true);
				pixelWriter.processRow(this, rect.copy(), values);
			} finally {
				unlockExclusive(lockOperation);
			}
		}
	}

	private static class PixelArrayAdapter implements IntTransform {
		private final TableTransform transform;

		public PixelArrayAdapter(TableTransform target) {
			transform = target;
		}

		@Override
		public final void transform(IntRectangle area, int[] values, Point2 a, Point2 b) {
			transform.transform(area.copy(), ColorUtils.fromArgbArray(values), a.copy(), b.copy());
		}
	}

	/**
	 * Per piece, allocates a buffer sized by allocateRawBuffer and passes the piece's location and
	 * right-bottom corner as start and end, the whole-rectangle form that PixelRegionWriter
	 * requires.
	 */
	private static class RawDataCallback implements ImageSink {
		private final ByteTransform transform;
		private final RasterImage2 owner;
		private final RenderSettings settings;

		public RawDataCallback(RasterImage2 image, ByteTransform method, RenderSettings flags) {
			owner = image;
			transform = method;
			settings = flags;
		}

		@Override
		public final void consume(IntRectangle area) {
			byte[] data = owner.allocateRawBuffer(area.copy(), settings);
			transform.transform(area.copy(), data, area.getLocation().copy(),
					new Point2(area.getRight(), area.getBottom()));
		}
	}

	private static class PixelHandlerCallback implements ImageSink {
		private final IntTransform transform;
		private final RasterImage2 owner;

		public PixelHandlerCallback(RasterImage2 image, IntTransform method) {
			owner = image;
			transform = method;
		}

		@Override
		public final void consume(IntRectangle area) {
			int[] pixels = owner.newBackgroundPixels(area.copy());
			transform.transform(area.copy(), pixels, area.getLocation().copy(),
					new Point2(area.getRight(), area.getBottom()));
			// In strict memory mode, a collection is forced after each piece so that per-piece
			// arrays are released between pieces.
			if (MemoryUtils.getStrictMode())
				GarbageCollector.collect();
		}
	}

	/**
	 * Fallback source used by getImageData; it always reports ready and sends reads back to the
	 * owner's AreaSplitter-based methods.
	 */
	private static class DefaultDataSource implements IntStage {
		private final RasterImage2 owner;

		public DefaultDataSource(RasterImage2 image) {
			owner = image;
		}

		@Override
		public final boolean isReady() {
			return true;
		}

		@Override
		public final RenderSettings getOutput() {
			RenderSettings settings = new RenderSettings();
			settings.setPixelFormat(PixelFormat.getRgb32Bpp());
			// Row stride for 32-bit pixels is four bytes per column; for example, a width of 200
			// gives 800 bytes per row.
			settings.setOffset(owner.getWidth() * 4);
			return settings;
		}

		@Override
		public final void processInts(IntRectangle region, IntTransform callback) {
			owner.readPixelsInto(region.copy(), callback);
		}

		@Override
		public final void process(IntRectangle region, RenderSettings options, ByteTransform callback) {
			owner.readRawDataTo(region.copy(), callback, options);
		}
	}

	/**
	 * Writes each block straight to the owner's writeRegion with no transformation.
	 */
	private static class DirectPixelWriter extends RowProcessor {
		@Override
		public void processRow(RasterImage2 owner, IntRectangle area, int[] pixels) {
			owner.writeRegion(area.copy(), pixels);
		}
	}
}
