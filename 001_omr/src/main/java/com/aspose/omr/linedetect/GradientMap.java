package com.aspose.omr.linedetect;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap4.FloatBitmap;
import com.aspose.omr.collections5.ObjectList;

import java.util.Iterator;

/// <summary>
/// Gradient magnitudes and angles of a float image.
/// Pixels with a low magnitude get Constants.NO_VALUE as angle.
/// </summary>
class GradientMap
{
	private static final double scaleFactor = 2.0;
	private static final int binCount = 1024;

	/// <summary>
	///  Gradient angles, NO_VALUE for low magnitudes
	/// </summary>
	private FloatBitmap suppressed = null;

	/// <summary>
	///  Gradient magnitudes
	/// </summary>
	private FloatBitmap gradient;

	/// <summary>
	///  Pixels sorted by decreasing magnitude
	/// </summary>
	private ObjectList<PixelPoint> sortedPixels;

	public GradientMap(FloatBitmap image, double angleScale)
	{
		// Threshold is 2 / sin(angleScale). With pi/8 that is 2 / 0.383 ≈ 5.23, and magnitudes at
		// or below it get NO_VALUE.
		suppressed = suppressNonMaxima(image, scaleFactor / MathHelper.sin(angleScale));
		// Must follow suppressNonMaxima, which fills the gradient field this reads.
		sortedPixels = sortByMagnitude();
	}

	/// <summary>
	/// Returns non-maxima suppressed pixel values
	/// </summary>
	FloatBitmap getSuppressed()
	{
		return suppressed;
	}

	/// <summary>
	/// Return data of magnitude values
	/// </summary>
	public FloatBitmap getGradient()
	{
		return gradient;
	}

	/// <summary>
	/// Return pixel objects, sorted by decreasing value.
	/// Use for the line seeking procedure
	/// </summary>
	public ObjectList<PixelPoint> getSortedPixels()
	{
		return sortedPixels;
	}

	private ObjectList<PixelPoint> sortByMagnitude()
	{
		int sourceWidth = gradient.width;
		int sourceHeight = gradient.height;

		double maxValue = -Double.MAX_VALUE;
		ObjectList<PixelPoint> sorted = new ObjectList<PixelPoint>(sourceWidth * sourceHeight);
		ObjectList<PixelPoint>[] bin = new ObjectList[binCount];

		for (int i = 0; i < binCount; ++i)
		{
			bin[i] = new ObjectList<PixelPoint>();
		}

		// The last column and row are skipped, matching the 2x2 differences that never fill them.
		for (int x = 0; x < sourceWidth-1; ++x)
		{
			for (int y = 0; y < sourceHeight-1; ++y)
			{
				if (maxValue < gradient.get(x, y))
					maxValue = gradient.get(x, y);
			}
		}

		// sort to bins depends on data gradient
		for (int i = 0; i < sourceWidth-1; ++i)
		{
			for (int j = 0; j < sourceHeight-1; ++j)
			{
				// Bin = magnitude * 1024 / max. With max 40, magnitude 10 goes to bin 256, and the
				// maximum itself maps to 1024 and is clamped to 1023.
				int magnitude = (int)((double)gradient.get(i, j) * binCount / maxValue);

				// correct to bin range
				if (maxValue <= 0)
					magnitude = 0; // all to first bin

				if (magnitude >= binCount)
					magnitude = binCount - 1;

				PixelPoint pp = new PixelPoint();
				// Coordinates are stored as short, so width and height must not exceed 32767.
				pp.column = (short)i;
				pp.row = (short)j;
				bin[magnitude].addItem(pp);
			}
		}

		// Bins are drained from the top down, so order is decreasing by bin. Within a bin, pixels
		// stay in column-major insertion order.
		for (int m = binCount - 1; m >= 0; --m)
		{
			for (Iterator<PixelPoint> it = bin[m].getEnumerator(); it.hasNext();)
			{
				PixelPoint value = it.next();
				sorted.add(value.copy());
			}
			bin[m].clear();
		}
		return sorted;
	}

	/// <summary>
	/// Stores gradient magnitudes and returns the map of gradient angles
	/// </summary>
	private FloatBitmap suppressNonMaxima(FloatBitmap inputBitmap, double denominator)
	{
		int sourceHeight = inputBitmap.height;
		int sourceWidth = inputBitmap.width;

		// init map
		FloatBitmap origin = new FloatBitmap(inputBitmap.width, inputBitmap.height);
		gradient = new FloatBitmap(inputBitmap.width, inputBitmap.height);

		// The last row and column have no x+1 or y+1 neighbour, so their angle is fixed at
		// NO_VALUE.
		for (int x = 0; x < sourceWidth; ++x)
		{
			origin.set(x, origin.height-1, Constants.NO_VALUE);
		}

		for (int y = 0; y < sourceHeight; ++y)
		{
			origin.set(origin.width-1, y, Constants.NO_VALUE);
		}

		// changes
		double dx;
		double dy;
		for (int x = 0; x < sourceWidth-1; ++x)
		{
			for (int y = 0; y < sourceHeight-1; ++y)
			{
				// Cross differences over a 2x2 block. A step where the right column is 10 higher
				// gives diagonal = antiDiagonal = 10, so dx = 10, dy = 0 and magnitude is 10.
				double diagonal = inputBitmap.get(x + 1, y + 1) - inputBitmap.get(x, y);
				double antiDiagonal = inputBitmap.get(x + 1, y) - inputBitmap.get(x, y + 1);

				dx = (diagonal + antiDiagonal) / 2.0;

				dy = (diagonal - antiDiagonal) / 2.0;

				float magnitude = (float)MathHelper.sqrt((dx * dx + dy * dy));

				// save for further using
				gradient.set(x, y, magnitude);

				if (magnitude <= denominator)
				{
					// suppress by very low value
					origin.set(x, y, Constants.NO_VALUE);
				}
				else
				{
					// The angle lies in [-pi, pi], always above NO_VALUE.
					float angle = (float)MathHelper.atan2(dx, -dy);
					origin.set(x, y, angle);
				}
			}
		}
		return origin;
	}
}
