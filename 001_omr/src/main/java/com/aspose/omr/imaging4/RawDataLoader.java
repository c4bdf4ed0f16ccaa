package com.aspose.omr.imaging4;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayAllocationException;
import com.aspose.omr.xmp.XmpBaseException;

/**
 Loads internal raw data exactly the way it was in the originally submitted bytes.
*/
public class RawDataLoader implements ByteTransform
{
	private byte[] rawData;
	IntRectangle bounds = new IntRectangle();
	private final RenderSettings settings;
	

	/**
	 * Bounds are copied into this instance's own rectangle rather than kept by reference. The
	 * settings must not be null.
	 */
	public RawDataLoader(IntRectangle bounds, RenderSettings rawDataSettings) {
		if (rawDataSettings == null) {
			throw new ArgumentNullException("rawDataSettings");
		}
		bounds.copyTo(this.bounds);
		settings = rawDataSettings;
	}

	/**
	 Gets the raw data, that were loaded by this instance
	*/
	public final byte[] getRawData() {
		return rawData;
	}

	/**
	 Writes raw data back to the internal data.
	*/
	@Override
	public final void transform(IntRectangle rectangle, byte[] rawData, Point2 rawDataBounds, Point2 imageBounds) {
		// the rectangle matches the bounds exactly
		if (rectangle.equals(bounds.copy())) {
			// No transformation is necessary: just update raw data
			this.rawData = rawData;
		} else {
			// decide if this transform call is necessary - check if rect and bounds intersect
			IntRectangle inter = IntRectangle.intersect(bounds.copy(), rectangle.copy()).copy();
			// An empty intersection means this call touches none of this loader's area, so it
			// returns before the buffer is allocated.
			if ((inter.getWidth() <= 0 ) || (inter.getHeight() <= 0)) {
				return;
			}

			// prepare working buffer 
			if (this.rawData == null) {
				try {
					// The buffer covers all of the bounds: offset bytes per row times bounds
					// height. For example, offset 100 and height 50 give 5000 bytes. Allocation
					// failures of either kind are rethrown as the same library exception.
					this.rawData = new byte[this.settings.getOffset() * this.bounds.getHeight()];
				}
				catch (OutOfMemoryError ex) {
					throw new XmpBaseException("Cannot allocate so many bytes. Use LoadPartialRawData instead.");
				}
				catch (ArrayAllocationException ex) {
					throw new XmpBaseException("Cannot allocate so many bytes. Use LoadPartialRawData instead.");
				}
			}

			int resultRawDataLength;

			// When left and right edges match, the copy assumes source rows use the same stride as
			// destination rows, so a single copy covers every intersecting row.
			if (rectangle.getLeft() == this.bounds.getLeft() && rectangle.getRight() == this.bounds.getRight()) {
				// width is full, therefore copy the whole block at once
				int dest, source;
				source = 0;
				dest = (rectangle.getTop() - this.bounds.getTop()) * this.settings.getOffset();
				// Rows of the source that lie above the bounds are skipped. For example, a
				// rectangle starting 3 rows above the bounds with offset 100 gives source 300 and
				// dest 0.
				if (dest < 0) // this happens when rectangle.top < bounds.top, in this case raw data will be before normal position (decrease src)
				{
					source = -1 * dest;
					dest = 0;
				}
				resultRawDataLength = this.settings.getOffset() * inter.getHeight();
				System.arraycopy(/*Source:*/rawData, /*SourceIndex:*/source, /*Destination:*/this.rawData, /*DestinationIndex:*/dest, /*Length:*/resultRawDataLength);
			} else {
				// bits per pixel
				int bpp = settings.getPixelFormat().getBitsPerPixel();

				int maskLeft;
				int maskRight;

				// Mask not required if start of rectangle is byte aligned
				if ((rectangle.getLeft() % 8) != 0) {
					maskLeft = 0xFF >> (rectangle.getLeft() % 8);
				} else {
					maskLeft = 0xFF;
				}

				// Mask not required if end of rectangle is byte aligned
				if (((rectangle.getRight() % 8) != 0) && (rectangle.getRight() < this.bounds.getRight())) {
					maskRight = 0xFF << (8 - (rectangle.getRight() % 8));
				} else {
					maskRight = 0xFF;
				}

				// These are byte positions and right is exclusive. For example, left 10, right 30
				// and bpp 1 give src_offset 1 and src_length 29/8 - 1 + 1 = 3 bytes per source
				// row.
				int src_offset = rectangle.getLeft() * bpp / 8;
				int src_length = ((rectangle.getRight() * bpp - 1) / 8) - src_offset + 1;
				int dst_offset = this.bounds.getLeft() * bpp / 8;

				// This is the number of bytes copied per row, measured on the intersection rather
				// than the full rectangle.
				resultRawDataLength = ((inter.getRight() * bpp - 1) / 8) - ((inter.getLeft() * bpp) / 8) + 1;
				//iterate by rows, destRow is index of row in full image coordinates, not relative to start Y
				int srcLineActualStartOffset = 0;
				int destRow = rectangle.getTop() - this.bounds.getTop();
				if (destRow < 0) // this happens when rectangle.top < bounds.top, in this case raw data will be before normal position (decrease src)
				{
					// Skips whole source rows above the bounds, at src_length bytes per row.
					srcLineActualStartOffset = (this.bounds.getTop() - rectangle.getTop()) * src_length;
					destRow = 0;
				}
				// This is the byte shift of the rectangle inside a bounds row. A negative value
				// means the rectangle starts left of the bounds, so source bytes are skipped
				// instead.
				int dstLineActualStartOffset = src_offset - dst_offset;
				if (dstLineActualStartOffset < 0) {
					srcLineActualStartOffset += -1 * dstLineActualStartOffset; // skip source bytes lying left of the bounds
					dstLineActualStartOffset = 0;
				}

				int dstLineActualStartOffsetActual;
				int srcLineActualStartOffsetActual;
				// Get individual lines and copy them to the position in raw data.
				for (int j = 0; j < inter.getHeight(); j++) {
					// Source rows are src_length bytes apart, while destination rows are settings
					// offset bytes apart.
					srcLineActualStartOffsetActual = srcLineActualStartOffset + (j * src_length);
					// destRow points to a row in full image coordinates, turn it back to raw data coordinates
					dstLineActualStartOffsetActual = dstLineActualStartOffset + (destRow++ * this.settings.getOffset());
					// Copy characters from unique image rows (to image)
					System.arraycopy(/*Source:*/rawData, /*SourceIndex:*/srcLineActualStartOffsetActual, /*Destination:*/this.rawData, /*DestinationIndex:*/dstLineActualStartOffsetActual, /*Length:*/resultRawDataLength);
				}
			}
		}
	}

	@Override
	public final void transform(IntRectangle rectangle, byte[] rawData, Point2 rawDataBounds, Point2 imageBounds, LoadOptions options) {
		transform(rectangle.copy(), rawData, rawDataBounds.copy(), imageBounds.copy());
	}
}
