package com.aspose.omr.imagecache;

import com.aspose.omr.System.AllocationException;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.OutOfStorageException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.filter3.LongTransform;
import com.aspose.omr.filter3.PipelineStage;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.AreaSplitter;
import com.aspose.omr.imaging4.ImageCore;
import com.aspose.omr.imaging4.PixelRegionWriter;
import com.aspose.omr.imaging4.RasterImage2;
import com.aspose.omr.imaging4.RectangleProcessor;
import com.aspose.omr.imaging4.RegionForwarder;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.imaging4.TempStreamManager;

/**
 * Full-size 32-bit pixel buffer whose storage, an int array, a byte array or a temporary stream,
 * is chosen once at construction by allocate.
 */
public final class RasterBuffer extends ImageCore implements PipelineStage
{
	/**
	 * The modes in which new RasterBuffer instances store their pixels.
	 * Pixels can be kept in regular arrays, a byte array, or a stream.
	 */
	public static final class StorageMode extends EnumBase
	{
		/** Colors are stored in an int array directly. */
		public static final int REGULAR = 0;

		/** Colors are stored as bytes in a byte array. */
		public static final int BYTE_ARRAY = 1;

		/** Only uses streams. */
		public static final int STREAM = 2;

		private StorageMode()
		{
		}

		static
		{
			register(new EnumBuilder(StorageMode.class, Integer.class)
			{
				{
					addValue("RegularMode", REGULAR);
					addValue("ByteArrayMode", BYTE_ARRAY);
					addValue("StreamMode", STREAM);
				}
			});
		}
	}

	/** The number of bytes in each int. */
	private static final int BYTES_PER_INT = 4;

	/**
	 * The mode for data storage in new objects. By default this uses the
	 * regular array method.
	 */
	private static int storageMode = StorageMode.REGULAR;

	/**
	 * Gets the mode with which RasterBuffer will store its pixels. This will
	 * affect all new instances of RasterBuffer.
	 */
	public static int getStorageMode()
	{
		return storageMode;
	}

	/**
	 * Sets the mode with which all future instances of RasterBuffer should
	 * store their pixels.
	 *
	 * @param value The new storage mode. This should be a StorageMode.
	 */
	public static void setStorageMode(int value)
	{
		// The value is read only in allocate, so existing buffers keep the storage they already
		// have.
		storageMode = value;
	}

	private ColorTable target;
	private RasterImage2 sink;

	private final int width;
	private final int height;
	private byte[] byteBuffer;
	private int[] intBuffer;

	/**
	 * Instantiates a new RasterBuffer with the given dimensions and target.
	 * The StorageMode of each buffer is determined by the RasterBuffer
	 * class's static StorageMode property.
	 *
	 * @param width The width of the buffer's area in pixels.
	 * @param height The height of the buffer's area in pixels.
	 * @param buffer The target color table for rows provided by the buffer.
	 */
	public RasterBuffer(int width, int height, ColorTable buffer)
	{
		this.width = width;
		this.height = height;
		setBuffer(buffer);

		// Must run after width and height are set, since allocate sizes the storage from them.
		allocate();
	}

	public final int getWidth()
	{
		return this.width;
	}

	public final int getHeight()
	{
		return this.height;
	}

	public final int getBitsPerPixel()
	{
		return 32;
	}

	@Override
	public final ColorTable getBuffer()
	{
		return this.target;
	}

	@Override
	public final void setBuffer(ColorTable value)
	{
		this.target = value;
	}

	@Override
	public final boolean isReady()
	{
		return false;
	}

	@Override
	public final RenderSettings getOutput()
	{
		throw new NotSupportedException();
	}

	@Override
	public boolean isCached()
	{
		throw new NotSupportedException();
	}

	@Override
	public final void process(IntRectangle area, RenderSettings settings, ByteTransform byteTransform)
	{
		throw new NotSupportedException();
	}

	public final PipelineStage createDerived(RasterImage2 sink)
	{
		this.sink = sink;
		// Hands over this buffer's own array and stream references, so the derived stage works on
		// the same pixels.
		return new DerivedRaster(this.width, this.height, this.byteBuffer,
			this.intBuffer, getStream(), getBuffer());
	}

	@Override
	public final void processInts(IntRectangle area, IntTransform transform)
	{
		PartialColorCache cache = new PartialColorCache(
			false, this.width, this.height, this.byteBuffer, this.intBuffer, getStream(), getBuffer());

		IntTransform target;
		// LongTransform instances go through a RectangleProcessor; all other transforms are
		// wrapped in a PixelRegionWriter.
		LongTransform longTransform = TypeUtil.tryCast(transform, LongTransform.class);
		if (longTransform == null) {
			target = new PixelRegionWriter(this.sink, transform);
		}
		else {
			target = new RectangleProcessor(this.sink, longTransform);
		}

		try {
			RegionForwarder rep = new RegionForwarder(cache.createLoader(), target);
			AreaSplitter.process(area.copy(), rep);
		}
		finally {
			// Runs even when processing throws, so a disposable writer is always released.
			if (TypeUtil.isInstanceOf(target, IDisposable.class)) {
				((IDisposable) target).dispose();
			}
		}
	}

	@Override
	public final void fill(IntRectangle area, int[] ints)
	{
		PartialColorCache cache = new PartialColorCache(
			false, this.width, this.height, this.byteBuffer, this.intBuffer, getStream(), getBuffer());
		// saveRegion reports failure as a return value rather than by throwing; it is rethrown
		// here.
		PartialColorCache.CacheException failure = cache.saveRegion(area.copy(), ints);
		if (failure != null) {
			failure.throwError();
		}
	}

	/**
	 * Allocates memory for the cache either via an array, byte array, or
	 * stream.
	 */
	private void allocate()
	{
		// The int product can wrap: 50000 by 50000 gives -1794967296, while the long holds
		// 2500000000.
		int size = (this.width * this.height);
		long storageSize = ((long) this.width * (long) this.height);
		// Temp stream storage mode 1, or an overflowing size, forces stream storage.
		if (TempStreamManager.getStorageMode() == 1 || storageSize > Integer.MAX_VALUE) {
			// At 4 bytes per pixel, the 50000 by 50000 case asks for a 10000000000-byte stream.
			setStream(TempStreamManager.allocate(storageSize * (long) BYTES_PER_INT));
		}
		else {
			try {
				// The int array is tried only in REGULAR mode; a failed allocation leaves
				// intBuffer null for the next option.
				if (storageMode != StorageMode.REGULAR) {
					throw new OutOfStorageException();
				}

				this.intBuffer = new int[size];
			}
			catch (OutOfMemoryError | AllocationException ignored) {
			}

			if (this.intBuffer == null) {
				// Four bytes per pixel: 1000 by 1000 needs 4000000 bytes.
				size *= BYTES_PER_INT;
				try {
					// The byte array is tried only in BYTE_ARRAY mode.
					if (storageMode != StorageMode.BYTE_ARRAY
						|| storageSize * (long) BYTES_PER_INT > Integer.MAX_VALUE) {
						throw new OutOfStorageException();
					}

					this.byteBuffer = new byte[size];
				}
				catch (OutOfMemoryError | AllocationException ignored) {
				}

				// Last resort is a stream of the same byte size, so exactly one backing store ends
				// up set.
				if (this.byteBuffer == null) {
					setStream(TempStreamManager.allocate(storageSize * (long) BYTES_PER_INT));
				}
			}
		}
	}

	@Override
	public void beforeSave()
	{
		throw new NotSupportedException();
	}

	@Override
	protected void writeImage(ByteStream stream)
	{
		throw new NotSupportedException();
	}
}
