/*
 * Reads and writes rectangles of 32-bit colors in one of three stores, picked by which is present:
 * an int array, a byte array with four bytes per pixel, or else a seekable stream with the same
 * layout. In every store the pixels are laid out row by row, rowWidth pixels per row. loadRegion
 * cuts a region into horizontal stripes when its size overflows an int, and reads each stripe with
 * readRegion. readRegion can map the colors through the color table and passes them to the
 * caller's transform. saveRegion writes colors back into the same store. Errors are returned as
 * CacheException values, which throw at once when throwOnError is set; CacheReader exposes loading
 * as an IntStage that throws any error it receives.
 */
package com.aspose.omr.imagecache;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.internal.OutOfMemoryException;
import com.aspose.omr.allocation.AllocationStrategies;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.filter3.IntStage;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.CachedPixelReader;
import com.aspose.omr.imaging4.ByteConverter2;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.RasterAllocator;
import com.aspose.omr.imaging4.RasterImage;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.xmp.XmpRuntimeException;

import java.util.Iterator;

final class PartialColorCache {
	/**
	 * Pixel size in the byte array and the stream; colors are packed and unpacked with
	 * ByteConverter2.
	 */
	private static final int BYTES_PER_PIXEL = 4;

	/**
	 * When true, constructing a CacheException throws at once, so callers never get an error value
	 * back.
	 */
	private final boolean throwOnError;
	/**
	 * Store priority is pixels if non-null, then bytes, then stream; the constructor does not
	 * check that any of them is present.
	 */
	private final int[] pixels;
	private final byte[] bytes;
	private final int height;
	private final PositionedStream stream;
	/**
	 * Image width in pixels; row y starts at pixel y * rowWidth in every store.
	 */
	private final int rowWidth;
	/**
	 * Optional; when null, loaded colors reach the transform unchanged.
	 */
	private final ColorTable colorMap;

	public PartialColorCache(boolean throwOnError, int width, int height, byte[] bytes, int[] pixels, PositionedStream stream, ColorTable colorMap) {
		this.throwOnError = throwOnError;
		this.height = height;
		this.rowWidth = width;
		this.bytes = bytes;
		this.pixels = pixels;
		this.stream = stream;
		this.colorMap = colorMap;
	}

	public final IntStage createLoader() {
		return new CacheReader(this);
	}


	public final CacheException loadRegion(IntRectangle rectangle, IntTransform transform) {
		CacheException error = null;

		int partsCount = 4;
		int totalPixels = rectangle.getWidth() * rectangle.getHeight();

		long totalBytes = (long) rectangle.getWidth() * rectangle.getHeight() * TypeUtil.sizeOf(9);

		// Capping the stripe count at the row count keeps each stripe at least one row high.
		partsCount = MathHelper.min(partsCount, rectangle.getHeight());

		int partRows = rectangle.getHeight();
		int partWidth = rectangle.getWidth();

		ObjectList<IntRectangle> parts = new ObjectList<IntRectangle>();

		int partHeight = partRows;

		boolean splitted = false;

		// Split the region into horizontal stripes while its pixel or byte count does not fit into an int
		while (totalPixels < 0 || totalBytes > Integer.MAX_VALUE) {
			splitted = true;

			// The count doubles from 4 to 8, 16, 32 and so on, capped at the row count; for 1000
			// rows the stripe height goes 125, 62, 31 until width * stripe height fits.
			partsCount = MathHelper.min((partsCount * 2), rectangle.getHeight());

			partHeight = rectangle.getHeight() / partsCount;

			totalPixels = partWidth * partHeight;
			totalBytes = (long) partWidth * partHeight * TypeUtil.sizeOf(9);
		}

		if (splitted) {
			int x = rectangle.getX();
			int width = partWidth;

			for (int partIndex = 0; partIndex < partsCount; partIndex++) {
				int y = rectangle.getY() + partHeight * partIndex;
				int height = partHeight;

				parts.add(new IntRectangle(x, y, width, height).copy());

			}

			// Integer division leaves rows uncovered; for example, 16 stripes of 62 rows cover 992
			// of 1000 rows, so an extra 8-row stripe is added at the bottom.
			int remainings = partRows - partHeight * partsCount;
			if (remainings > 0) {
				int y = rectangle.getY() + partHeight * partsCount;
				int height = remainings;

				parts.add(new IntRectangle(x, y, width, height).copy());
			}
		}
		else {
			parts.add(rectangle.copy());
		}

		Iterator<IntRectangle> iterator = parts.iterator();
		try {
			// Stripes are read top to bottom, and reading stops at the first one that returns an
			// error. Earlier stripes have already been passed to the transform by then.
			do {
				if (!iterator.hasNext()) {
					break;
				}

				IntRectangle part = iterator.next().copy();

				error = readRegion(part.copy(), transform);
			} while (error == null);

		} finally {
			{
				// Runs in finally, so the iterator is disposed even when a read throws.
				if (TypeUtil.isInstance(iterator, IDisposable.class)) {
					((IDisposable)iterator).dispose();
				}
			}
		}

		return error;
	}

	public final CacheException saveRegion(IntRectangle rectangle, int[] colors) {
		CacheException error = null;

		IntRectangle r = rectangle.copy();

		// r takes the area returned by RasterImage.getCommonArea. The writes below cover r, while
		// colors is indexed by rows of the source width srcWidth.
		RasterImage.getCommonArea(rectangle.copy(), colors, this.rowWidth, height).copyTo(r);

		int startIndex = 0;

		int left = r.getLeft();
		int right = r.getRight();
		int top = r.getTop();

		int width = r.getWidth();
		int height = r.getHeight();
		int srcWidth = rectangle.getWidth();

		// The fast path needs r to start at column 0, span the whole row and match the source
		// width. Then colors and the target are one contiguous run starting at top * rowWidth.
		boolean isFullWidth = left == 0 && right == this.rowWidth && width == srcWidth;

		if (isFullWidth) {
			if (pixels != null) {
				int count = right * height;
				// For example, with rowWidth 100, top 10 and height 5, 500 colors go to pixels
				// 1000 to 1499.
				int offset = top * right;

				System.arraycopy(colors, startIndex, pixels, offset, count);
			}
			else if (this.bytes != null) {
				int count = right * height;
				int offset = top * right * BYTES_PER_PIXEL;

				for (int i = 0; i < count; i++) {
					ByteConverter2.writeInt(colors[startIndex++], this.bytes, offset);

					offset += BYTES_PER_PIXEL;
				}
			}
			else {
				int toCopy = right * height * BYTES_PER_PIXEL;
				byte[] buffer = AllocationStrategies.getStrategy(0).allocateBytes(toCopy);

				// batchSize is taken from the length actually allocated and rounded down to a
				// multiple of four, so each batch holds whole pixels.
				int batchSize = (buffer.length / BYTES_PER_PIXEL) * BYTES_PER_PIXEL;
				// A buffer shorter than four bytes cannot hold one pixel, so an OUT_OF_MEMORY
				// error is returned, or thrown under throwOnError.
				if (batchSize == 0) {
					return new CacheException("The buffer allocated is too small to continue partial saving.", CacheException.ErrorCode.OUT_OF_MEMORY, throwOnError);
					
				}

				// Offsets are longs, so stream positions past the int range stay correct; each
				// batch seeks to its absolute offset before writing.
				long targetStartOffset = (long)top * right * BYTES_PER_PIXEL;

				int offset = 0;
				while (toCopy > 0) {
					int curBatchSize = MathHelper.min(batchSize, toCopy);
					for (int j = 0; j < curBatchSize; j+= BYTES_PER_PIXEL) {
						ByteConverter2.writeInt(colors[startIndex++], buffer, j);
					}

					stream.seek(targetStartOffset, 0);
					stream.writeRange(buffer, offset, curBatchSize);

					targetStartOffset += curBatchSize;

					toCopy -= curBatchSize;
				}
			}
		}
		else {
			if (pixels != null) {
				// Each row copies width colors from index i * srcWidth to (top + i) * rowWidth +
				// left; for example, with left 5, top 2 and rowWidth 100, rows land at 205, 305
				// and so on.
				int offset = top * this.rowWidth + left;

				int start = offset;
				for (int i = 0; i < height; i++) {
					startIndex = i * srcWidth;
					System.arraycopy(colors, startIndex, pixels, start, width);

					start += this.rowWidth;
				}
			}
			else if (this.bytes != null) {
				startIndex = 0;

				for (int i = 0; i < height; i++) {
					startIndex = i * srcWidth;
					int offset = ((top + i) * this.rowWidth + left) * BYTES_PER_PIXEL;
					for (int j = 0; j < width; j++) {
						ByteConverter2.writeInt(colors[startIndex++], this.bytes, offset);

						offset += BYTES_PER_PIXEL;
					}
				}
			}
			else {
				// Region rows are not contiguous in the stream, so each row is written in its own
				// batches from its own offset.
				int toCopyEachLine = width * BYTES_PER_PIXEL;
				byte[] buffer = AllocationStrategies.getStrategy(0).allocateBytes(toCopyEachLine);

				int batchSize = (buffer.length / BYTES_PER_PIXEL) * BYTES_PER_PIXEL;
				if (batchSize == 0) {
					return new CacheException("The buffer allocated is too small to continue partial saving.", CacheException.ErrorCode.OUT_OF_MEMORY, throwOnError);
				}

				for (int i = 0; i < height; i++) {
					long targetStartOffset = ((long)(top + i) * this.rowWidth + left) * BYTES_PER_PIXEL;
					startIndex = i * srcWidth;
					int toCopy = toCopyEachLine;
					while (toCopy > 0) {
						int curBatchSize = MathHelper.min(toCopy, batchSize);

						for (int j = 0; j < curBatchSize; j += BYTES_PER_PIXEL) {
							ByteConverter2.writeInt(colors[startIndex++], buffer, j);
						}

						stream.seek(targetStartOffset, 0);
						stream.writeRange(buffer, 0, curBatchSize);

						targetStartOffset += curBatchSize;

						toCopy -= curBatchSize;
					}
				}
			}
		}

		return error;
	}

	/**
	 * Replaces each color in place with the table entry at the index that a CachedPixelReader
	 * built on the same table returns for it.
	 */
	private static void applyColorMap(int[] colors, ColorTable colorMap) {
		CachedPixelReader pix = new CachedPixelReader(colorMap);

		for (int i = 0; i < colors.length; i++) {
			colors[i] = colorMap.getValue(pix.lookupIndex(colors[i]));
		}
	}

	/**
	 * Reads one stripe into a new row-major array of the rectangle's width. Unlike saveRegion, it
	 * uses the rectangle as given, without getCommonArea. On success it maps the colors and passes
	 * them to the transform.
	 */
	private CacheException readRegion(IntRectangle rectangle, IntTransform transform) {
		CacheException error = null;

		int totalPixels = rectangle.getWidth() * rectangle.getHeight();

		int areaLimit = RasterAllocator.getMaxPixels();

		// A limit of zero or less means no limit; a larger region returns OUT_OF_MEMORY before any
		// array is allocated.
		if (areaLimit > 0 && totalPixels > areaLimit) {
			return new CacheException("", CacheException.ErrorCode.OUT_OF_MEMORY, throwOnError);
		}

		int left = rectangle.getLeft();
		int right = rectangle.getRight();
		int top = rectangle.getTop();
		int bottom = rectangle.getBottom();

		int height = rectangle.getHeight();
		int width = rectangle.getWidth();

		int[] colors = new int[totalPixels];
		int startIndex = 0;

		// Here full width only needs left at 0 and right equal to rowWidth.
		boolean isFullWidth = left == 0 && right == this.rowWidth;

		if (isFullWidth) {
			if (pixels != null) {
				int count = right * height;
				int offset = top * right;

				System.arraycopy(pixels, offset, colors, 0, count);
			}
			else if (this.bytes != null) {
				int count = right * height;
				int offset = top * right * BYTES_PER_PIXEL;

				for (int i = 0; i < count; i++) {
					colors[startIndex++] = ByteConverter2.readInt(this.bytes, offset);

					offset += BYTES_PER_PIXEL;
				}
			}
			else {
				int toCopy = right * height * BYTES_PER_PIXEL;
				byte[] buffer = AllocationStrategies.getStrategy(0).allocateBytes(toCopy);

				int batchSize = (buffer.length / BYTES_PER_PIXEL) * BYTES_PER_PIXEL;
				if (batchSize == 0) {
					return new CacheException("The buffer allocated is too small to continue partial loading.", CacheException.ErrorCode.OUT_OF_MEMORY, throwOnError);
				}

				long targetStartOffset = (long)top * right * BYTES_PER_PIXEL;

				int offset = 0;
				while (toCopy > 0) {
					int curBatchSize = MathHelper.min(toCopy, batchSize);

					stream.seek(targetStartOffset, 0);

					int read = stream.readInto(buffer, offset, curBatchSize);
					// A short read stops this loop with IMAGE_ERROR; the transform is then skipped
					// and the error is returned.
					if (read != curBatchSize) {
						error = new CacheException("Cannot read the cached color data. Cannot continue execution.", CacheException.ErrorCode.IMAGE_ERROR, throwOnError);
						break;
					}

					// We need to set as current position for next pixel bytes read
					targetStartOffset += curBatchSize;

					toCopy -= curBatchSize;

					for (int j = 0; j < curBatchSize; j+= BYTES_PER_PIXEL) {
						colors[startIndex++] = ByteConverter2.readInt(buffer, j);
					}
				}
			}
		}
		else {
			if (pixels != null) {
				int offset = top * this.rowWidth + left;

				int start = offset;
				for (int i = 0; i < height; i++) {
					startIndex = i * width;
					System.arraycopy(pixels, start, colors, startIndex, width);

					start += this.rowWidth;
				}
			}
			else if (this.bytes != null) {
				startIndex = 0;

				for (int i = 0; i < height; i++) {
					int offset = ((top + i) * this.rowWidth + left) * BYTES_PER_PIXEL;
					for (int j = 0; j < width; j++) {
						colors[startIndex++] = ByteConverter2.readInt(this.bytes, offset);

						offset += BYTES_PER_PIXEL;
					}
				}
			}
			else {
				int toCopyEachLine = width * BYTES_PER_PIXEL;

				byte[] buffer = AllocationStrategies.getStrategy(0).allocateBytes(toCopyEachLine);

				int batchSize = (buffer.length / BYTES_PER_PIXEL) * BYTES_PER_PIXEL;
				if (batchSize == 0) {
					return new CacheException("The buffer allocated is too small to continue partial loading.", CacheException.ErrorCode.OUT_OF_MEMORY, throwOnError);
				}

				for (int i = 0; i < height; i++) {
					// Reset for every row because the loop below narrows batchSize to the size of
					// the last batch.
					batchSize = buffer.length - (buffer.length % BYTES_PER_PIXEL);

					long targetStartOffset = ((long)(top + i) * this.rowWidth + left) * BYTES_PER_PIXEL;

					int toCopy = toCopyEachLine;
					while (toCopy > 0) {
						int curBatchSize = MathHelper.min(toCopy, batchSize);

						stream.seek(targetStartOffset, 0);
						int read = stream.readInto(buffer, 0, curBatchSize);
						if (read != curBatchSize) {
							error = new CacheException("Cannot read the cached color data. Cannot continue execution.", CacheException.ErrorCode.IMAGE_ERROR, throwOnError);
							break;
						}

						// We need to set as current position for next pixel bytes read
						targetStartOffset += curBatchSize;

						toCopy -= curBatchSize;
						// Narrowing batchSize here makes the decode loop cover exactly the bytes
						// just read.
						batchSize = curBatchSize;

						for (int j = 0; j < batchSize; j+= BYTES_PER_PIXEL) {
							colors[startIndex++] = ByteConverter2.readInt(buffer, j);
						}
					}
				}
			}
		}

		if (error == null) {
			if (this.colorMap != null) {
				applyColorMap(colors, this.colorMap);
			}

			// The transform gets the rectangle, its colors, its top-left point and a point at
			// (right, bottom).
			transform.transform(rectangle.copy(), colors, rectangle.getLocation().copy(), new Point2(right, bottom));
		}

		return error;
	}

	/**
	 * Error value holding a message and an ErrorCode. With throwOnError set, the constructor
	 * throws instead of returning.
	 */
	public static class CacheException {
		private final String message;
		private final int errorCode; // can be: OutOfMemoryException or ImageException

		public CacheException(String message, int errorCode, boolean throwOnError) {
			this.message = message;
			this.errorCode = errorCode;

			if (throwOnError) {
				throwError();
			}
		}

		public final void throwError() {
			// IMAGE_ERROR becomes XmpRuntimeException; any other code, including OUT_OF_MEMORY,
			// becomes OutOfMemoryException.
			if(errorCode == CacheException.ErrorCode.IMAGE_ERROR) {
				throw new XmpRuntimeException(message);
			} else {
				throw new OutOfMemoryException(message);
			}
		}

		public static final class ErrorCode extends EnumBase {
			public static final int OUT_OF_MEMORY = 0;
			public static final int IMAGE_ERROR = 1;

			private ErrorCode() {
			}

			static {
				register(new EnumBuilder(ErrorCode.class, Integer.class) {
					{
						add("OutOfMemoryException", OUT_OF_MEMORY);
						add("ImageException", IMAGE_ERROR);
					}
				});
			}
		}
	}

	/**
	 * IntStage adapter over the cache: only processInts works, and it turns a returned error into
	 * a thrown exception.
	 */
	private static class CacheReader implements IntStage {
		private final PartialColorCache owner;

		public CacheReader(PartialColorCache owner) {
			this.owner = owner;
		}

		@Override
		public final boolean isReady() {
			throw new NotSupportedException();
		}

		@Override
		public final RenderSettings getOutput() {
			throw new NotSupportedException();
		}

		@Override
		public final void processInts(IntRectangle rectangle, IntTransform transform) {
			PartialColorCache.CacheException error = this.owner.loadRegion(rectangle.copy(), transform);
			if (error != null) {
				error.throwError();
			}
		}

		@Override
		public final void process(IntRectangle region, RenderSettings pixels, ByteTransform transform) {
			throw new NotSupportedException();
		}
	}
}
