/*
 * Validates a raw-data request before passing it on. The start and end points must be the area's
 * top-left and bottom-right corners. The settings offset, used as the row stride, must cover at
 * least the bytes one row of the area spans, and data must be long enough for every row. The call
 * then goes to the first transform down the chain that is not itself a RawDataRenderer.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.Int32Helper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.flags.TypeUtil;

class RawDataRenderer extends DisposableBase implements ByteTransform
{
	private final ByteTransform inner;
	private final RasterImage2 image;
	private final RenderSettings settings;

	public RawDataRenderer(RasterImage2 image, RenderSettings rawDataSettings, ByteTransform nextRenderer)
	{
		// Settings are required because transform reads the pixel format and offset from them;
		// nextRenderer and image are not checked here.
		if (rawDataSettings == null)
		{
			throw new ArgumentNullException("rawDataSettings");
		}

		this.inner = nextRenderer;
		this.image = image;
		this.settings = rawDataSettings;

		initialize();
	}

	@Override
	public final void transform(IntRectangle area, byte[] data, Point2 start, Point2 end)
	{
		if (data == null)
		{
			throw new ArgumentNullException("data");
		}

		if (Point2.notEqual(start, area.getLocation()))
		{
			throw new ArgumentOutOfRangeException("start", "Start point should correspond to rectangle location. Other values currently not supported.");
		}

		if (Point2.notEqual(end, new Point2(area.getRight(), area.getBottom())))
		{
			throw new ArgumentOutOfRangeException("end", "End point should correspond to rectangle right bottom point. Other values currently not supported.");
		}

		// Counts the bytes from the one holding the area's first bit to the one holding its last
		// bit. For example, at 1 bpp with left 3 and right 10: (10-1)/8 - 3/8 + 1 = 2 bytes.
		int lineSize = (area.getRight() * this.settings.getPixelFormat().getBitsPerPixel() - 1) / 8 - area.getLeft() * this.settings.getPixelFormat().getBitsPerPixel() / 8 + 1;
		// Offset is the byte distance between row starts, so a value smaller than one row would
		// make rows overlap.
		if (this.settings.getOffset() < lineSize)
		{
			throw new ArgumentOutOfRangeException("rawDataSettings", "The line size for raw data settings is incorrect. Expected " + Int32Helper.toString((lineSize)) + " bytes at least.");
		}

		// Every row but the last needs the full offset; the last needs only its own bytes.
		int expectedSize = this.settings.getOffset() * (area.getHeight() - 1) + lineSize;

		// For example, offset 8, height 3 and lineSize 6 need 8*2 + 6 = 22 bytes.
		if (data.length < expectedSize)
		{
			throw new ArgumentOutOfRangeException("data", "The raw data array cannot have less values than specified rectangle. Expected at least " + Int32Helper.toString((expectedSize)) + " raw data values.");
		}

		// skip nested raw data renderers and delegate to the innermost one
		ByteTransform processor = inner;
		while (TypeUtil.isInstanceOf(processor, RawDataRenderer.class))
		{
			processor = TypeUtil.<RawDataRenderer>safeCast(processor, RawDataRenderer.class).inner;
		}

		processor.transform(area.copy(), data, start.copy(), end.copy());
	}

	@Override
	public final void transform(IntRectangle area, byte[] data, Point2 start, Point2 end, LoadOptions options)
	{
		// The options argument is not used; this overload runs the same checks and forwarding.
		transform(area.copy(), data, start.copy(), end.copy());
	}

	private void initialize()
	{

	}

	@Override
	protected void disposeManagedResources()
	{
		super.disposeManagedResources();
	}
}
