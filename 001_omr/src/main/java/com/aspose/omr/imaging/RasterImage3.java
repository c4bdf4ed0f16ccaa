/*
 * Keeps an image's pixels in a CachedIntRaster delegate and replaces that delegate after each
 * whole-image operation: orientation changes by code, rotation by any angle, cropping to a
 * rectangle, nearest-neighbour resizing and dithering. Each operation renders the current image
 * into a PixelBuffer, a sink or a ditherer. It then installs a freshly filled CachedIntRaster
 * through replaceBuffer, which calls renderPixels with the new size and then the onImageUpdated
 * hook. PixelBuffer subclasses place every incoming scanline pixel at a remapped index in int,
 * byte or stream storage, chosen by the shared static cacheMode. BufferCopier copies that storage
 * into the new raster, checked against the shared static maxPixelCount.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.System.ArrayHelper;
import com.aspose.omr.System.BitConverter;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.MemoryLimitException;
import com.aspose.omr.dither.Ditherer;
import com.aspose.omr.exceptions.OmrDecodeException;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging2.CachedIntRaster;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.palette.RasterBlitter;
import com.aspose.omr.palette.ScanlineWriter;
import com.aspose.omr.palette.Visitor;

/**
 * Subclasses supply renderPixels, which replaceBuffer calls each time a new raster becomes the
 * delegate.
 */
public abstract class RasterImage3 extends RasterImage2
{
	protected RasterImage3() {
		super();
	}

	protected RasterImage3(ColorTable palette) {
		super(palette);
	}

	/**
	 * Shared by every image and read only in the PixelBuffer constructor, so a change affects only
	 * buffers created afterwards; compared with the CacheMode constants.
	 */
	private static int cacheMode;

	public static int getCacheMode() {
		return cacheMode;
	}

	public static void setCacheMode(int value) {
		cacheMode = value;
	}

	/**
	 * A value of zero or below turns the limit off; BufferCopier compares it with the pixel count
	 * of each region it copies and throws MemoryLimitException when the count is larger.
	 */
	private static int maxPixelCount;

	public static int getMaxPixelCount() {
		return maxPixelCount;
	}

	public static void setMaxPixelCount(int value) {
		maxPixelCount = value;
	}

	@Override
	public final boolean canSaveInPlace() {
		// True only once the delegate is already a CachedIntRaster, the form writeRegion writes
		// into directly.
		return TypeUtil.isInstance(getDelegate(),CachedIntRaster.class);
	}

	@Override
	public final void commit() {
		// Pixels are null, so writeRegion only converts a delegate that is not yet a
		// CachedIntRaster into one by rendering the whole image; a delegate that is already cached
		// is left untouched.
		writeRegion(Rectangle2.getEmpty().getBounds(), (int [])null);
	}

	@Override
	public final void setPixel(int x, int y, int c) {
		// Wraps the single colour as a 1x1 rectangle with a one-element pixel array.
		writePixels(new Rectangle2(x, y, 1, 1), new int[] {c});
	}

	@Override
	public final void setBitDepthValue(int value) {
		// Codes 0 and 14 leave the image as it is; codes 1 to 13 and 15 are paired onto seven
		// pixel mappings, and any code below 0 or above 15 reaches the default branch and throws.
		if (value == 14 || value == 0)
			return;

		PixelBuffer transformer = null;

		try
		{
			switch (value)
			{
				case 7:
				case 9:
					// This mapping and the ones for codes 1/15, 3/13 and 5/11 get height and width
					// swapped, so the new image is as wide as the old one was tall; applyTransform
					// sizes the result from the transformer, not from the image.
					transformer = new Rotate180Transform(getHeight(), getWidth());
					break;
				case 1:
				case 15:
					transformer = new Rotate90Transform(getHeight(), getWidth());
					break;
				case 4:
				case 10:
					transformer = new Rotate270Transform(getWidth(), getHeight());
					break;
				case 3:
				case 13:
					transformer = new Rotate90FlipTransform(getHeight(), getWidth());
					break;
				case 6:
				case 8:
					transformer = new FlipVerticalTransform(getWidth(), getHeight());
					break;
				case 5:
				case 11:
					transformer = new TransposeTransform(getHeight(), getWidth());
					break;
				case 2:
				case 12:
					transformer = new AntiTransposeTransform(getWidth(), getHeight());
					break;
				default:
					throw new OmrDecodeException("Unsupported rotate flip operation.");
			}

			// Order matters: render reads the current delegate into the transformer, and only then
			// does applyTransform replace that delegate with the remapped copy.
			render(getImage().getBounds(), transformer);
			applyTransform(transformer.getWidth(), transformer.getHeight(), transformer);
		}
		finally
		{
			// Runs on success and on failure; by now the pixels were already copied into a new
			// raster, so disposing the transformer's storage loses nothing.
			if (transformer !=null)
			{
				transformer.dispose();
			}
		}
	}

	@Override
	public void applyFilter(float degrees, boolean expand, int backgroundColor) {
		ensureNotDisposed();
		PixelBuffer filter = null;

		try
		{
			// Brings the angle into [0, 360), so -90 becomes 270 and 725 becomes 5.
			float normalizedAngle = RotateTransform.normalizeDegrees(degrees);
			// After normalisation only an angle of 0 (for example -360 or 720) is below
			// Float.MIN_VALUE, and the image is then left unchanged with no buffer allocated.
			if (normalizedAngle < Float.MIN_VALUE)
				return;

			// With expand set, the canvas grows to the rotated bounding box from rotatedSize;
			// otherwise it keeps the current size and the rotated corners are clipped.
			filter = RotateTransform.create(getWidth(), getHeight(), normalizedAngle, expand, backgroundColor);

			render(getImage().getBounds(), filter);
			applyTransform(filter.getWidth(), filter.getHeight(), filter);
		}
		finally
		{
			if (filter !=null)
			{
				filter.dispose();
			}
		}

	}

	@Override
	public void clearRegion(Rectangle2 rectangle) {
		ensureNotDisposed();
		// Rejects empty rectangles and negative coordinates or sizes before any allocation.
		if (rectangle.isEmpty() || rectangle.getX() < 0 || rectangle.getY() < 0||
			rectangle.getWidth() < 0 || rectangle.getHeight() < 0)
		{
			throw new ArgumentException("Rectangle incorrect.", "rectangle");
		}

		if (!getImage().contains(rectangle.getBounds()))
			throw new ArgumentException("Rectangle must be contained in the image bounds.", "rectangle");

		CachedIntRaster cleared = null;

		try
		{
			// The image becomes the rectangle's content alone: for a 100x100 image and the
			// rectangle (10, 20, 30, 40), the new raster is 30x40, filled from the origin with the
			// pixels read from that area.
			cleared = new CachedIntRaster(rectangle.getWidth(), rectangle.getHeight());
			int[] pixels = fetchRegionPixels(rectangle.getBounds());
			cleared.writePixels(new Rectangle2(Point2.getEmpty().copy(), rectangle.getSize().copy()), pixels);
		}
		catch (RuntimeException se)
		{
			// The partly built raster is disposed and the failure is rethrown wrapped, so the
			// current delegate stays in place.
			if (cleared !=null)
			{
				cleared.dispose();
			}
			throw new OmrDecodeException("Can't clone cache image.", se);
		}

		// Outside the try, so a failure while installing the new raster is not wrapped as a clone
		// failure.
		replaceBuffer(cleared);
	}

	/**
	 * Resamples the image to the new size, each target pixel taking the nearest source pixel; the
	 * method is not looked at.
	 */
	@Override
	public void resize(int newWidth, int newHeight, int method) {
		ensureNotDisposed();
		int width = getWidth();
		int height = getHeight();
		int[] source = fetchRegionPixels(getImage().getBounds());
		int[] target = new int[newWidth * newHeight];
		for (int y = 0; y < newHeight; y++)
		{
			// The product is taken as long so y * height cannot overflow int; when 100 rows shrink
			// to 50, target row 3 reads source row 3 * 100 / 50 = 6, and row holds that row's
			// start index.
			int row = (int) ((long) y * height / newHeight) * width;
			for (int x = 0; x < newWidth; x++)
			{
				// Columns are picked the same way: shrinking 100 columns to 40, target x = 3 reads
				// source column 300 / 40 = 7.
				target[y * newWidth + x] = source[row + (int) ((long) x * width / newWidth)];
			}
		}

		CachedIntRaster resized = new CachedIntRaster(newWidth, newHeight);
		resized.writePixels(new Rectangle2(0, 0, newWidth, newHeight), target);
		replaceBuffer(resized);
	}

	@Override
	public void dither(int algorithmType, int bitsPerPixel, ColorTable p) {
		ensureNotDisposed();

		CachedIntRaster backBuffer = null;
		try
		{
			// The ditherer writes its output through the sink into backBuffer while render feeds
			// it the current image, so the delegate is read and replaced only after rendering
			// ends.
			backBuffer = new CachedIntRaster(getWidth(), getHeight());
			ImageSink sink = new ImageSink(backBuffer);
			Ditherer ditherer = Ditherer.create(algorithmType, bitsPerPixel, p, getWidth(), getHeight(), getImage().getBounds(), sink);
			render(getImage().getBounds(), ditherer);
		}
		catch (RuntimeException se)
		{
			// Disposes the half-filled raster and wraps the failure; the old delegate remains the
			// image.
			if (backBuffer !=null)
			{
				backBuffer.dispose();
			}
			throw new OmrDecodeException("Can't perform dithering.", se);
		}

		replaceBuffer(backBuffer);
	}

	@Override
	final protected void writeRegion(Rectangle2 area, int[] pixels) {
		// A delegate that is not yet a CachedIntRaster is first turned into a full-size cached
		// copy, so later writes and canSaveInPlace find the cached form.
		if (!TypeUtil.isInstance(getDelegate(),CachedIntRaster.class))
		{
			CachedIntRaster backBuffer = null;
			try
			{
				backBuffer = new CachedIntRaster(getWidth(), getHeight());
				backBuffer.setSource(getSource());
				// When the area covers the whole image and pixels are given, they overwrite every
				// pixel, so rendering the old content first is skipped.
				if (Rectangle2.covers(area, getImage()) && pixels !=null)
					backBuffer.writePixels(area.getBounds(), pixels);
				else
				{
					// Otherwise the current content is rendered into the copy first and the given
					// pixels, if any, are laid over it, so pixels outside the area survive.
					ImageSink sink = new ImageSink(backBuffer);
					render(getImage().getBounds(), sink);

					if (pixels !=null)
						backBuffer.writePixels(area.getBounds(), pixels);
				}
			}
			catch (RuntimeException se)
			{
				if (backBuffer !=null)
				{
					backBuffer.dispose();
				}
				// Rethrown unwrapped after the copy is disposed, leaving the old delegate in
				// place.
				throw (se);
			}

			replaceBuffer(backBuffer);
		}
		else
		{
			// With a cached delegate the pixels are written straight in; null pixels, as commit
			// passes, do nothing here.
			if (pixels !=null)
			{
				TypeUtil.<CachedIntRaster>cast(getDelegate(),CachedIntRaster.class).writePixels(area.getBounds(), pixels);
			}
		}
	}

	RasterBlitter createWriter(int width, int height) {
		// The returned writer fills its own raster from blit calls and hands it to this image
		// through replaceBuffer on release.
		return new PixelWriter(this, width, height);
	}

	@Override
	protected void onSourceChanging(ColorTable source, ColorTable target) {
		// Passes the new palette to the cached delegate before the base class reacts, so the
		// raster and the image agree on the source palette.
		if (TypeUtil.isInstance(getDelegate(),CachedIntRaster.class))
		{
			TypeUtil.<CachedIntRaster>cast(getDelegate(),CachedIntRaster.class).setSource(target);
		}

		super.onSourceChanging(source, target);
	}

	/**
	 * Hook called last by every replaceBuffer, including a replacement with null; empty here.
	 */
	protected void onImageUpdated() {
	}

	protected void replaceBuffer(CachedIntRaster buffer) {
		// The delegate is set before renderPixels runs, so renderPixels sees the new raster; a
		// null buffer skips renderPixels but still reaches the hook.
		setDelegate(buffer);
		if (buffer !=null)
		{
			renderPixels(buffer.getWidth(), buffer.getHeight());
		}
		onImageUpdated();
	}

	protected abstract void renderPixels(int width, int height);

	/**
	 * Builds a raster of the transform's own size with the current palette and fills it by passing
	 * the full rectangle to AreaProcessor, which drives the copier's visit; on failure the raster
	 * is disposed and the delegate kept.
	 */
	private void applyTransform(int width, int height, PixelBuffer source) {
		CachedIntRaster buffer = new CachedIntRaster(width, height);
		try
		{
			buffer.setSource(getSource());
			BufferCopier copier = new BufferCopier(source, buffer);
			AreaProcessor.processArea(new Rectangle2(0, 0, width, height), copier);
		}
		catch (RuntimeException se)
		{
			buffer.dispose();
			throw (se);
		}

		replaceBuffer(buffer);
	}

	/**
	 * Copies from whichever storage a PixelBuffer holds (int array, byte array or stream) into the
	 * target raster, one visited region at a time.
	 */
	private static class BufferCopier implements Visitor
	{
		/**
		 * Both ends have the same dimensions, since applyTransform sizes the target from the
		 * source; the row stride below depends on that.
		 */
		private final PixelBuffer source;
		private final CachedIntRaster target;

		public BufferCopier(PixelBuffer source, CachedIntRaster target)
		{
			this.source = source;
			this.target = target;
		}

		@Override
		public void visit(Rectangle2 region)
		{
			// Checked before any copy buffer is allocated, so an oversized region fails without
			// allocating.
			if (getMaxPixelCount() > 0 && region.getWidth() * region.getHeight() > getMaxPixelCount())
			{
				throw new MemoryLimitException();
			}

			int[] pixelBuffer;
			int width = region.getWidth();
			int height = region.getHeight();
			int x = region.getLeft();
			int y = region.getTop();
			int bufferWidth = target.getWidth();
			int bufferHeight = target.getHeight();

			if (source.getPixels() !=null)
			{
				// A region that is the whole buffer hands the source array to the target without
				// copying into a temporary.
				if (x == 0 && y == 0 && width == bufferWidth && height == bufferHeight)
				{
					target.writePixels(region.getBounds(), source.getPixels());
				}
				else
				{
					// Extracts the region row by row using the target width as the stride: for x =
					// 2, y = 1, width 3 in a 10-wide buffer, row 0 reads source indices 12 to 14.
					pixelBuffer = new int[width * height];

					int[] sourceBuffer = source.getPixels();
					for (int i = 0; i < height; ++i)
					{
						int current = i * width;
						int prev = (i + y) * bufferWidth;
						for (int k = 0; k < width; ++k)
						{
							pixelBuffer[k + current] = sourceBuffer[k + x + prev];
						}
					}

					target.writePixels(region.getBounds(), pixelBuffer);
				}
			}
			else if (source.getBytes() !=null)
			{
				// Byte storage holds 4 bytes per pixel, so pixel index n starts at byte n << 2;
				// NumberBytes.readInt matches the NumberBytes.writeBytes encoding the transforms
				// use.
				pixelBuffer = new int[width * height];
				byte[] buffer = source.getBytes();

				int current;
				int prev;

				for (int i = 0; i < height; ++i)
				{
					current = i * width;
					prev = (i + y) * bufferWidth;
					for (int k = 0; k < width; ++k)
					{
						pixelBuffer[k + current] = NumberBytes.readInt(buffer, (k + x + prev) << 2);
					}
				}

				target.writePixels(region.getBounds(), pixelBuffer);
			}
			else
			{
				byte[] colorBytes = new byte[4];
				pixelBuffer = new int[width * height];

				int current;
				int prev;
				int offset;

				// The stream's contents are copied into an array and read through a new
				// OffsetStream, seeking to pixel index × 4 for each pixel; BitConverter.readInt32
				// matches the BitConverter.getBytesInt32 writes of the transforms.
				OffsetStream stream = new OffsetStream(new ByteBuffer2(source.getStream().toArray()));
				try
				{
					for (int i = 0; i < height; ++i)
					{
						current = i * width;
						prev = (i + y) * bufferWidth;
						for (int k = 0; k < width; ++k)
						{
							offset = (k + x + prev) << 2;
							int index = k + current;
							stream.seek(offset, 0);
							// A short read means the stream holds fewer pixels than the region
							// needs, and the copy stops with an exception.
							if (stream.read(colorBytes) != colorBytes.length)
							{
								throw new OmrDecodeException("Cannot read color data. Unable to continue execution.");
							}
							pixelBuffer[index] = BitConverter.readInt32(colorBytes, 0);
						}
					}
				}
				finally
				{
					// Only the reading stream made here is disposed; the PixelBuffer's own stream
					// is disposed by its owner.
					if (stream !=null)
					{
						stream.dispose();
					}
				}

				target.writePixels(region.getBounds(), pixelBuffer);
			}
		}
	}

	/**
	 * Collects blitted pixels in its own raster and passes that raster to the owner on release;
	 * until then the owner's image is unchanged.
	 */
	private static class PixelWriter extends DisposableObject implements RasterBlitter
	{
		private final RasterImage3 owner;
		/**
		 * Not final: release sets it to null once ownership passes to the image.
		 */
		private CachedIntRaster buffer;

		public PixelWriter(RasterImage3 owner, int width, int height)
		{
			buffer = new CachedIntRaster(width, height);
			this.owner = owner;
		}

		@Override
		public void blit(int[] pixels, Rectangle2 region, Point2 aspect, Point2 sample)
		{
			// Copies each region straight into the raster; aspect and sample are not read.
			buffer.writePixels(region.getBounds(), pixels);
		}

		@Override
		public void release()
		{
			// Ownership moves to the image here. Nulling the field keeps disposeManaged from
			// disposing a buffer the image now uses.
			owner.replaceBuffer(buffer);
			buffer = null;
		}

		@Override
		protected void disposeManaged() {
			// Only a buffer that was never released is disposed, so a raster the image already
			// uses stays alive.
			if (buffer != null) {
				buffer.dispose();
			}

			super.disposeManaged();
		}

	}

	/**
	 * Destination storage for a pixel remapping, filled through writeScanline. At most one of
	 * pixels and bytes is set, and a stream is created only when both are null; every reader tests
	 * them in that order.
	 */
	private abstract static class PixelBuffer extends DisposableObject implements ScanlineWriter
	{
		private OffsetStream stream = null;
		private int[] pixels = null;
		private byte[] bytes = null;
		private final int width;
		private final int height;

		protected PixelBuffer(int width, int height)
		{
			this.width = width;
			this.height = height;

			// Falls back to a byte array and then to a stream when the preferred storage can't be allocated.
			int pixelCount = width * height;
			// Only regularMode tries an int array; allocateInts returns null on OutOfMemoryError,
			// which sends construction on to the byte or stream fallback.
			if (getCacheMode() == CacheMode.regularMode)
			{
				pixels = allocateInts(pixelCount);
			}

			if (pixels == null)
			{
				// Four bytes per pixel: a 100x50 buffer has 5000 pixels and needs 20000 bytes.
				int size = pixelCount * 4;

				// A regularMode buffer whose int allocation failed skips the byte array and goes
				// straight to a stream, as does streamMode or any other value.
				if (getCacheMode() == CacheMode.byteArrayMode)
				{
					bytes = allocateBytes(size);
				}

				if (bytes == null)
				{
					stream = StreamManager.createStream(size);
					// Rewound so the stream starts at offset 0; every writer seeks explicitly
					// before writing.
					stream.rewind();
				}
			}
		}

		public int[] getPixels()
		{
			return pixels;
		}

		public byte[] getBytes()
		{
			return bytes;
		}

		public OffsetStream getStream()
		{
			return stream;
		}

		public int getWidth()
		{
			return width;
		}

		public int getHeight()
		{
			return height;
		}

		@Override
		public abstract void writeScanline(Rectangle2 region, int[] pixels, Point2 aspect, Point2 sample);

		private static int[] allocateInts(int length)
		{
			// OutOfMemoryError is swallowed and null returned so the constructor can choose
			// smaller storage.
			int[] result = null;
			try
			{
				result = new int[length];
			}
			catch (OutOfMemoryError ex)
			{
			}
			return result;
		}

		private static byte[] allocateBytes(int length)
		{
			byte[] result = null;
			try
			{
				result = new byte[length];
			}
			catch (OutOfMemoryError ex)
			{
			}
			return result;
		}

		@Override
		protected void disposeManaged()
		{
			// Only the stream needs disposal; the arrays are left to the garbage collector.
			if (stream !=null)
			{
				stream.dispose();
			}

			super.disposeManaged();
		}
	}

	/**
	 * Writes each source pixel (x, y) to (width - x - 1, y) in a target of the same size,
	 * mirroring across the vertical axis.
	 */
	private static class Rotate270Transform extends PixelBuffer
	{
		public Rotate270Transform(int width, int height)
		{
			super(width, height);
		}

		@Override
		public void writeScanline(Rectangle2 region, int[] pixels, Point2 aspect, Point2 sample)
		{
		    int origWidth = getHeight();
		    int width = getWidth();
		    int regionWidth = region.getWidth();
		    int regionHeight = region.getHeight();

		    int offset = 0;
		    int currentY = region.getTop();
		    int currentX = region.getLeft();

		    int[] pixelsBuffer = getPixels();
		    byte[] bytesBuffer = getBytes();

		    if (pixelsBuffer !=null)
		    {
		        for (int h = 0; h < regionHeight; ++h)
		        {
		            for (int w = 0; w < regionWidth; ++w)
		            {
		                // With width 10, the source pixel (0, 2) lands at 9 + 10 × 2 = 29.
		                pixelsBuffer[(width - (w + currentX) - 1) + width * (h + currentY)] = pixels[offset++];
		            }
		        }
		    }
		    else if (bytesBuffer !=null)
		    {
		        for (int h = 0; h < regionHeight; ++h)
		        {
		            for (int w = 0; w < regionWidth; ++w)
		            {
		                NumberBytes.writeBytes(pixels[offset++], bytesBuffer, ((width - (w + currentX) - 1) + width * (h + currentY)) << 2);
		            }
		        }
		    }
		    else
		    {
		        for (int h = 0; h < regionHeight; ++h)
		        {
		            for (int w = 0; w < regionWidth; ++w)
		            {
		                // The stream path computes the same index as the array paths and seeks to
		                // it times 4 before writing the pixel's 4 bytes.
		                getStream().seek((width - (w + currentX) - 1 + width * (h + currentY)) << 2, 0);
		                getStream().write(BitConverter.getBytesInt32(pixels[offset++]), 0, 4);
		            }
		        }
		    }
		}
	}

	/**
	 * Writes each source pixel (x, y) to (x, origHeight - y - 1), so the first source row becomes
	 * the last target row.
	 */
	private static class FlipVerticalTransform extends PixelBuffer
	{
		public FlipVerticalTransform(int width, int height)
		{
			super(width, height);
		}

		@Override
		public void writeScanline(Rectangle2 region, int[] pixels, Point2 aspect, Point2 sample)
		{
		    int origHeight = getHeight();
		    int width = getWidth();
		    int regionWidth = region.getWidth();
		    int regionHeight = region.getHeight();

		    int offset = 0;
		    int currentY = region.getTop();
		    int currentX = region.getLeft();

		    int[] pixelsBuffer = getPixels();
		    byte[] bytesBuffer = getBytes();

		    if (pixelsBuffer !=null)
		    {
		        for (int h = 0; h < regionHeight; ++h)
		        {
		            for (int w = 0; w < regionWidth; ++w)
		            {
		                // With height 5 and width 8, the source pixel (3, 0) lands at 3 + 8 × 4 =
		                // 35.
		                pixelsBuffer[(w + currentX) + width * (origHeight - (h + currentY) - 1)] = pixels[offset++];
		            }
		        }
		    }
		    else if (bytesBuffer !=null)
		    {
		        for (int h = 0; h < regionHeight; ++h)
		        {
		            for (int w = 0; w < regionWidth; ++w)
		            {
		                NumberBytes.writeBytes(pixels[offset++], bytesBuffer, ((w + currentX) + width * (origHeight - (h + currentY) - 1)) << 2);
		            }
		        }
		    }
		    else
		    {
		        for (int h = 0; h < regionHeight; ++h)
		        {
		            for (int w = 0; w < regionWidth; ++w)
		            {
		                getStream().seek((w + currentX + width * (origHeight - (h + currentY) - 1)) << 2, 0);
		                getStream().write(BitConverter.getBytesInt32(pixels[offset++]), 0, 4);
		            }
		        }
		    }
		}
	}

	/**
	 * Writes each source pixel (x, y) to column y, row x; it is built with width and height
	 * swapped, so the target stride equals the source height.
	 */
	private static class TransposeTransform extends PixelBuffer
	{
		public TransposeTransform(int width, int height)
		{
			super(width, height);
		}

		@Override
		public void writeScanline(Rectangle2 region, int[] pixels, Point2 aspect, Point2 sample)
		{
		    int width = getWidth();
		    int regionWidth = region.getWidth();
		    int regionHeight = region.getHeight();

		    int offset = 0;
		    int currentY = region.getTop();
		    int currentX = region.getLeft();

		    int[] pixelsBuffer = getPixels();
		    byte[] bytesBuffer = getBytes();

		    if (pixelsBuffer !=null)
		    {
		        for (int h = 0; h < regionHeight; ++h)
		        {
		            int temp = h + currentY;
		            for (int w = 0; w < regionWidth; ++w)
		            {
		                // For a source 4 high, the pixel (3, 1) lands at 1 + 3 × 4 = 13.
		                pixelsBuffer[temp + (w + currentX) * width] = pixels[offset++];
		            }
		        }
		    }
		    else if (bytesBuffer !=null)
		    {
		        for (int h = 0; h < regionHeight; ++h)
		        {
		            int temp = h + currentY;
		            for (int w = 0; w < regionWidth; ++w)
		            {
		                NumberBytes.writeBytes(pixels[offset++], bytesBuffer, (temp + (w + currentX) * width) << 2);
		            }
		        }
		    }
		    else
		    {
		        for (int h = 0; h < regionHeight; ++h)
		        {
		            int temp = h + currentY;
		            for (int w = 0; w < regionWidth; ++w)
		            {
		                getStream().seek((temp + (w + currentX) * width) << 2, 0);
		                getStream().write(BitConverter.getBytesInt32(pixels[offset++]), 0, 4);
		            }
		        }
		    }
		}
	}

	/**
	 * Writes each source pixel (x, y) to (width - x - 1, origHeight - y - 1) in a target of the
	 * same size, so the first source pixel becomes the last target pixel.
	 */
	private static class AntiTransposeTransform extends PixelBuffer
	{
		public AntiTransposeTransform(int width, int height)
		{
			super(width, height);
		}

		@Override
		public void writeScanline(Rectangle2 region, int[] pixels, Point2 aspect, Point2 sample)
		{
		    int origHeight = getHeight();
		    int width = getWidth();
		    int regionWidth = region.getWidth();
		    int regionHeight = region.getHeight();

		    int offset = 0;
		    int currentY = region.getTop();
		    int currentX = region.getLeft();

		    int[] pixelsBuffer = getPixels();
		    byte[] bytesBuffer = getBytes();

		    if (pixelsBuffer !=null)
		    {
		        for (int h = 0; h < regionHeight; ++h)
		        {
		            for (int w = 0; w < regionWidth; ++w)
		            {
		                // For a 10x5 image, the source pixel (0, 0) lands at 9 + 10 × 4 = 49, the
		                // final index.
		                pixelsBuffer[(width - (w + currentX) - 1) + width * (origHeight - (h + currentY) - 1)] = pixels[offset++];
		            }
		        }
		    }
		    else if (bytesBuffer !=null)
		    {
		        for (int h = 0; h < regionHeight; ++h)
		        {
		            for (int w = 0; w < regionWidth; ++w)
		            {
		                NumberBytes.writeBytes(pixels[offset++], bytesBuffer, ((width - (w + currentX) - 1) + width * (origHeight - (h + currentY) - 1)) << 2);
		            }
		        }
		    }
		    else
		    {
		        for (int h = 0; h < regionHeight; ++h)
		        {
		            for (int w = 0; w < regionWidth; ++w)
		            {
		                getStream().seek((width - (w + currentX) - 1 + width * (origHeight - (h + currentY) - 1)) << 2, 0);
		                getStream().write(BitConverter.getBytesInt32(pixels[offset++]), 0, 4);
		            }
		        }
		    }
		}
	}

	/**
	 * Writes each source pixel (x, y) to column y, row origHeight - x - 1; with swapped
	 * dimensions, origHeight here equals the source width.
	 */
	private static class Rotate90FlipTransform extends PixelBuffer
	{
		public Rotate90FlipTransform(int width, int height)
		{
			super(width, height);
		}

		@Override
		public void writeScanline(Rectangle2 region, int[] pixels, Point2 aspect, Point2 sample)
		{
		    int origHeight = getHeight();
		    int width = getWidth();
		    int regionWidth = region.getWidth();
		    int regionHeight = region.getHeight();

		    int offset = 0;
		    int currentY = region.getTop();
		    int currentX = region.getLeft();

		    int[] pixelsBuffer = getPixels();
		    byte[] bytesBuffer = getBytes();

		    if (pixelsBuffer !=null)
		    {
		        for (int h = 0; h < regionHeight; ++h)
		        {
		            int temp = h + currentY;
		            for (int w = 0; w < regionWidth; ++w)
		            {
		                // For a source 6 wide and 4 high, the target is 4 wide and 6 high, and the
		                // pixel (0, 2) lands at 2 + 4 × 5 = 22.
		                pixelsBuffer[temp + width * (origHeight - (w + currentX) - 1)] = pixels[offset++];
		            }
		        }
		    }
		    else if (bytesBuffer !=null)
		    {
		        for (int h = 0; h < regionHeight; ++h)
		        {
		            int temp = h + currentY;
		            for (int w = 0; w < regionWidth; ++w)
		            {
		                NumberBytes.writeBytes(pixels[offset++], bytesBuffer, (temp + width * (origHeight - (w + currentX) - 1)) << 2);
		            }
		        }
		    }
		    else
		    {
		        for (int h = 0; h < regionHeight; ++h)
		        {
		            int temp = h + currentY;
		            for (int w = 0; w < regionWidth; ++w)
		            {
		                getStream().seek((temp + width * (origHeight - (w + currentX) - 1)) << 2, 0);
		                getStream().write(BitConverter.getBytesInt32(pixels[offset++]), 0, 4);
		            }
		        }
		    }
		}
	}

	/**
	 * Writes each source pixel (x, y) to column width - y - 1, row x, where width equals the
	 * source height because of the swapped construction.
	 */
	private static class Rotate90Transform extends PixelBuffer
	{
		public Rotate90Transform(int width, int height)
		{
			super(width, height);
		}

		@Override
		public void writeScanline(Rectangle2 region, int[] pixels, Point2 aspect, Point2 sample)
		{
		    int width = getWidth();
		    int regionWidth = region.getWidth();
		    int regionHeight = region.getHeight();

		    int offset = 0;
		    int currentY = region.getTop();
		    int currentX = region.getLeft();

		    int[] pixelsBuffer = getPixels();
		    byte[] bytesBuffer = getBytes();

		    if (pixelsBuffer !=null)
		    {
		        for (int h = 0; h < regionHeight; ++h)
		        {
		            for (int w = 0; w < regionWidth; ++w)
		            {
		                // For a source 4 high, the pixel (2, 0) lands at 3 + 4 × 2 = 11.
		                pixelsBuffer[width - (h + currentY) - 1 + width * (w + currentX)] = pixels[offset++];
		            }
		        }
		    }
		    else if (bytesBuffer !=null)
		    {
		        for (int h = 0; h < regionHeight; ++h)
		        {
		            for (int w = 0; w < regionWidth; ++w)
		            {
		                NumberBytes.writeBytes(pixels[offset++], bytesBuffer, (width - (h + currentY) - 1 + width * (w + currentX)) << 2);
		            }
		        }
		    }
		    else
		    {
		        for (int h = 0; h < regionHeight; ++h)
		        {
		            for (int w = 0; w < regionWidth; ++w)
		            {
		                getStream().seek((width - (h + currentY) - 1 + width * (w + currentX)) << 2, 0);
		                getStream().write(BitConverter.getBytesInt32(pixels[offset++]), 0, 4);
		            }
		        }
		    }
		}
	}

	/**
	 * Writes each source pixel (x, y) to column width - y - 1, row origHeight - x - 1, with width
	 * equal to the source height and origHeight to the source width.
	 */
	private static class Rotate180Transform extends PixelBuffer
	{
		public Rotate180Transform(int width, int height)
		{
			super(width, height);
		}

		@Override
		public void writeScanline(Rectangle2 region, int[] pixels, Point2 aspect, Point2 sample)
		{
		    int origHeight = getHeight();
		    int width = getWidth();
		    int regionWidth = region.getWidth();
		    int regionHeight = region.getHeight();

		    int offset = 0;
		    int currentY = region.getTop();
		    int currentX = region.getLeft();

		    int[] pixelsBuffer = getPixels();
		    byte[] bytesBuffer = getBytes();

		    if (pixelsBuffer !=null)
		    {
		        for (int h = 0; h < regionHeight; ++h)
		        {
		            for (int w = 0; w < regionWidth; ++w)
		            {
		                // For a 6-wide, 4-high source, the pixel (0, 0) lands at 3 + 4 × 5 = 23,
		                // the final index of the 4x6 target.
		                pixelsBuffer[(width - (h + currentY) - 1) + width * (origHeight - (w + currentX) - 1)] = pixels[offset++];
		            }
		        }
		    }
		    else if (bytesBuffer !=null)
		    {
		        for (int h = 0; h < regionHeight; ++h)
		        {
		            for (int w = 0; w < regionWidth; ++w)
		            {
		                NumberBytes.writeBytes(pixels[offset++], bytesBuffer, ((width - (h + currentY) - 1) + width * (origHeight - (w + currentX) - 1)) << 2);
		            }
		        }
		    }
		    else
		    {
		        for (int h = 0; h < regionHeight; ++h)
		        {
		            for (int w = 0; w < regionWidth; ++w)
		            {
		                getStream().seek((width - (h + currentY) - 1 + width * (origHeight - (w + currentX) - 1)) << 2, 0);
		                getStream().write(BitConverter.getBytesInt32(pixels[offset++]), 0, 4);
		            }
		        }
		    }
		}
	}

	/**
	 * Rotation by any angle, built by inverse mapping: each target pixel looks up the source pixel
	 * that rotates onto it, and pixels with no source take the background colour.
	 */
	private static class RotateTransform extends PixelBuffer
	{
		private final float radians;
		private final int background;

		private RotateTransform(int width, int height, double degrees, int background)
		{
			super(width, height);
			this.radians = TypeUtil.toFixedFloat((degrees * Math.PI) / 180, 14);
			this.background = background;
		}

		/**
		 * The region's size is taken as the full source size, its origin is not read and the
		 * target index restarts at 0, so each call fills the whole target from pixels holding the
		 * complete source.
		 */
		@Override
		public void writeScanline(Rectangle2 region, int[] pixels, Point2 aspect, Point2 sample)
		{
		    int width = getWidth();
		    int height = getHeight();
		    int sourceWidth = region.getWidth();
		    int sourceHeight = region.getHeight();

		    int[] pixelsBuffer = getPixels();
		    byte[] bytesBuffer = getBytes();

		    // Row start indices into pixels, so scanlines[tempY] + tempX addresses the source
		    // pixel.
		    int[] scanlines = rowOffsets(sourceWidth, sourceHeight);

		    int originX = width / 2;
		    int originY = height / 2;
		    int translateX = sourceWidth / 2;
		    int translateY = sourceHeight / 2;

		    // Rotating by the negative angle maps target coordinates back into the source.
		    double cos = MathHelper.cos(-this.radians);
		    double sin = MathHelper.sin(-this.radians);

		    int index;

		    if (pixelsBuffer !=null)
		    {
		        index = 0;
		        for (int h = 0; h < height; ++h)
		        {
		            int temp = h - originY;
		            for (int w = 0; w < width; ++w)
		            {
		                // Target pixels are centred on the target middle, rotated, then shifted to
		                // the source middle; for a 112x93 target from a 100x50 source at angle 0,
		                // the target pixel (56, 46) reads the source pixel (50, 25).
		                int tempX = TypeUtil.toFixedInt(MathHelper.floor(cos * (w - originX) - sin * temp + translateX), 14);
		                int tempY = TypeUtil.toFixedInt(MathHelper.floor(sin * (w - originX) + cos * temp + translateY), 14);
		                // Coordinates outside the source, such as (-6, -21) for the target pixel
		                // (0, 0) in that example, get the background colour instead.
		                if (tempX >= 0 && tempX < sourceWidth && tempY >= 0 && tempY < sourceHeight)
		                {
		                    pixelsBuffer[index++] = pixels[scanlines[tempY] + tempX];
		                }
		                else
		                {
		                    pixelsBuffer[index++] = this.background;
		                }
		            }
		        }
		    }
		    else if (bytesBuffer !=null)
		    {
		        index = 0;
		        // The background is encoded once outside the loop and copied into each uncovered
		        // 4-byte slot.
		        byte[] colorBytes = NumberBytes.toBytes(this.background);
		        for (int h = 0; h < height; ++h)
		        {
		            int temp = h - originY;
		            for (int w = 0; w < width; ++w)
		            {
		                int tempX = TypeUtil.toFixedInt(MathHelper.floor(cos * (w - originX) - sin * temp + translateX), 14);
		                int tempY = TypeUtil.toFixedInt(MathHelper.floor(sin * (w - originX) + cos * temp + translateY), 14);
		                if (tempX >= 0 && tempX < sourceWidth && tempY >= 0 && tempY < sourceHeight)
		                {
		                    NumberBytes.writeBytes(pixels[scanlines[tempY] + tempX], bytesBuffer, index << 2);
		                }
		                else
		                {
							ArrayHelper.copy(colorBytes, 0, bytesBuffer, index << 2, 4);
		                }
		                index++;
		            }
		        }
		    }
		    else
		    {
		        index = 0;
		        byte[] colorBytes = BitConverter.getBytesInt32(this.background);
		        byte[] bytes;

		        for (int h = 0; h < height; ++h)
		        {
		            int temp = h - originY;
		            for (int w = 0; w < width; ++w)
		            {
		                int tempX = TypeUtil.toFixedInt(MathHelper.floor(cos * (w - originX) - sin * temp + translateX), 14);
		                int tempY = TypeUtil.toFixedInt(MathHelper.floor(sin * (w - originX) + cos * temp + translateY), 14);
		                if (tempX >= 0 && tempX < sourceWidth && tempY >= 0 && tempY < sourceHeight)
		                {
		                    bytes = BitConverter.getBytesInt32(pixels[scanlines[tempY] + tempX]);
		                }
		                else
		                {
		                    bytes = colorBytes;
		                }
		                // Every target pixel is written in index order, seeking to index × 4 each
		                // time.
		                getStream().seek(index << 2, 0);
		                getStream().write(bytes, 0, 4);
		                index++;
		            }
		        }
		    }
		}

		public static float normalizeDegrees(float nonFixed)
		{
		    // Adds or subtracts 360 until the value lies in [0, 360).
		    if (nonFixed < 0)
		    {
		        do
		        {
		            nonFixed += 360;
		        } while (nonFixed < 0);
		    }
		    else
		    {
		        while (nonFixed >= 360)
		        {
		            nonFixed -= 360;
		        }
		    }

		    return nonFixed;
		}

		/**
		 * Folds an angle in [0, 360) into [0, 90] with the same absolute sine and cosine: 300
		 * gives 60, 120 gives 60, and 200 becomes 160 and then 20.
		 */
		private static float foldAngle(float angle)
		{
		    float initialAngle;
		    if (angle <= 180f)
		    {
		        initialAngle = angle;
		    }
		    else
		    {
		        initialAngle = 360 - angle;
		    }

		    if (initialAngle > 90f)
		    {
		        return 180 - initialAngle;
		    }

		    return initialAngle;
		}

		private static Size rotatedSize(int width, int height, float degrees)
		{
		    // The folded angle keeps sine and cosine non-negative. For 100x50 at 30 degrees,
		    // newWidth is round(86.6 + 25) = 112 and newHeight is round(50 + 43.3) = 93.
		    float ta = TypeUtil.toFixedFloat((foldAngle(degrees) * Math.PI) / 180, 14);
		    int newHeight = TypeUtil.toFixedInt(MathHelper.round(width * MathHelper.sin(ta) + height * MathHelper.cos(ta)), 14);
		    int newWidth = TypeUtil.toFixedInt(MathHelper.round(width * MathHelper.cos(ta) + height * MathHelper.sin(ta)), 14);
		    return new Size(newWidth, newHeight);
		}

		/**
		 * One start index per row: width 4 and height 3 give {0, 4, 8}.
		 */
		private static int[] rowOffsets(int width, int height)
		{
		    int[] offsets = new int[height];
		    int currentOffset = 0;
		    for (int i = 0; i < offsets.length; ++i)
		    {
		        offsets[i] = currentOffset;
		        currentOffset += width;
		    }
		    return offsets;
		}

		/**
		 * With keepAll set the target grows to hold every rotated pixel; otherwise it keeps the
		 * source size and clips the corners.
		 */
		public static RotateTransform create(int width, int height, float degrees, boolean keepAll, int background)
		{
			if (keepAll)
			{
				Size area = rotatedSize(width, height, degrees).copy();
				return new RotateTransform(area.getWidth(), area.getHeight(), degrees, background);
			}

			return new RotateTransform(width, height, degrees, background);
		}

	}

	/**
	 * Int values for cacheMode, registered with EnumBase under display names; PixelBuffer tests
	 * only regularMode and byteArrayMode, and any other value leads to stream storage.
	 */
	public static final class CacheMode extends EnumBase
	{
		public static final int regularMode = 0;

		public static final int byteArrayMode = 1;

		public static final int streamMode = 2;


		private CacheMode()
		{
		}

		static
		{
			EnumBase.register(new EnumBase.EnumBuilder(CacheMode.class, Integer.class) {{
				add("RegularMode", CacheMode.regularMode);
				add("ByteArrayMode", CacheMode.byteArrayMode);
				add("StreamMode", CacheMode.streamMode);
				}});
		}
	}
}
