package com.aspose.omr.linedetect;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.FloatBitmap;
import com.aspose.omr.collections5.ObjectList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/// <summary>
/// Line detector algorithm
/// </summary>
public class LineDetector
{
	private static final double angleStep = 0.39269908169872414; // pi / 8 radians
	private static final double angleLimit = 22.5; // degrees

	private FloatBitmap gradient = null;
	private ObjectList<PixelPoint> sortedPixels = null;
	private FloatBitmap suppressed = null;

	/// <summary>
	/// Preparing structures
	/// </summary>
	private void prepare(FloatBitmap magnitudeBitmap)
	{
		// local data for further processing
		GradientMap gradientMap = new GradientMap(magnitudeBitmap, angleStep);
		gradient = gradientMap.getGradient();
		sortedPixels = gradientMap.getSortedPixels();
		suppressed = gradientMap.getSuppressed();
	}

	/// <summary>
	/// Function for detecting lines
	/// </summary>
	public List<RotatedRect> detectLines(FloatBitmap magnitudeBitmap, double scale)
	{
		// process image and gradient (use local storages)
		prepare(magnitudeBitmap);

		int sourceWidth = suppressed.width;
		int sourceHeight = suppressed.height;
		double fitLimit = 0.7;

		// Images larger than 2000 pixels on either side after dividing by scale get a looser fit
		// limit of 0.4.
		if ((magnitudeBitmap.width / scale) > 2000 || (magnitudeBitmap.height / scale) > 2000)
			fitLimit = 0.4;

		// magLimit also sets minLineLength. For a 1000x1000 map, lengthLimit = 5*(3+3)/2 +
		// log10(11) ≈ 16.04, and minLineLength = (int)(16.04 / 0.903) = 17.
		double magLimit = 0.125;

		// minimum number of pixels or vector trace
		double lengthLimit = 5.0 * (MathHelper.log10(sourceWidth) + MathHelper.log10(sourceHeight)) / 2.0 + MathHelper.log10(11.0);

		// detect minLineLength for search limits of angle and position.
		int minLineLength = (int)(-lengthLimit / MathHelper.log10(magLimit));

		RotatedRect resultLine, local;
		// Non-zero entries in pass are skipped as seeds. pass is handed to the tracer and the
		// refiner, so one map serves the whole scan.
		ByteBitmap pass = new ByteBitmap(sourceWidth, sourceHeight);
		List<RotatedRect> foundList = new ArrayList<RotatedRect>();

		float angle;
		ObjectList<PointAngle> vector;
		// Single-element arrays act as out parameters. traceRay may replace the list, so vector is
		// read back after the call.
		ObjectList<PointAngle>[] vectorRef = new ObjectList[]{null};
		// Seeds arrive in decreasing gradient-magnitude order, so the strongest edges are traced
		// first.
		for (Iterator<PixelPoint> it = sortedPixels.getEnumerator(); it.hasNext();)
		{
			PixelPoint point = it.next();

			// Anti-loop testing for point
			if ((pass.getValue(point.column, point.row) & 0xff) != 0)
				continue;

			// Testing for suppressed maxima of the second derivative (angular direction)
			if (suppressed.get(point.column, point.row) > Constants.NO_VALUE)
			{
				vector = new ObjectList<PointAngle>();
				vectorRef[0] = vector;
				angle = LineTracer.traceRay(point.copy(), suppressed, vectorRef, pass, angleStep);
				vector = vectorRef[0];

				// Traces shorter than minLineLength are dropped before any fitting work.
				if (vector.size() < minLineLength) // preliminary test
					continue;

				resultLine = LineTracer.fitLine(vector, gradient, angle, angleStep, magLimit);
				boolean isBad = false;

				local = resultLine;
				RotatedRect[] localRef = new RotatedRect[]{local};
				boolean refineResult = LineTracer.refineLine(vector, gradient, angleStep, magLimit, localRef, pass, suppressed, fitLimit);
				isBad = !refineResult;
				local = localRef[0];

				if (isBad)
					continue;

				// phase for best fitting for this line
				LineFitter lineFitter = new LineFitter(lengthLimit, local);
				float score = lineFitter.fitScore(suppressed);
				
				RotatedRect rect = lineFitter.getRect();
				// Any score at or below the smallest positive double, including zero and
				// negatives, rejects the line.
				if (score <= Double.MIN_VALUE)
					continue;

				// shift the end points by half a pixel
				rect.setX1(rect.getX1() + 0.5);
				rect.setY1(rect.getY1() + 0.5);
				rect.setX2(rect.getX2() + 0.5);
				rect.setY2(rect.getY2() + 0.5);
				foundList.add(rect);
			}
		}
		// free up memory
		suppressed = null;
		// The working bitmaps live in fields for one call only, so two calls on the same instance
		// must not overlap.
		gradient = null;
		sortedPixels.clear();
		sortedPixels = null;
		return foundList;
	}
}
