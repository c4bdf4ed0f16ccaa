/*
 * Finds, removes and measures 4-connected regions of one byte value in a ByteBitmap. traceRegion
 * is the shared flood fill: it marks each reached pixel 0xfe so no pixel is taken twice, and
 * returns the filled pixels plus the in-bounds neighbours of other values. filterSmallBlobs,
 * clearBorderBlobs and traceBlobs drive it from different seed pixels. findBlobs turns each trace
 * into a PageLayout through computeBounds. interpolateEdges separately replaces pixels at 0xfd or
 * above with their neighbours' average.
 */
package com.aspose.omr.blob;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.geometry3.PageLayout;
import com.aspose.omr.geometry3.ShortPoint;
import com.aspose.omr.maps.HashMapWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Blobs
{
	/**
	 * Traces each 0xff region from an interior start and buckets the region pixel counts by tens.
	 * It then zeroes, in outBmp, each region smaller than the threshold; -1 derives the threshold
	 * from the commonest bucket.
	 */
	public static ByteBitmap filterSmallBlobs(ByteBitmap bmp, int sizeThreshold, CancelCheck cancel)
	{
		if (sizeThreshold == 0)
			return bmp;

		HashMapWrapper sizeCounts = new HashMapWrapper<>();
		List contours = new ArrayList();
		ByteBitmap outBmp = new ByteBitmap(bmp);

		int h = outBmp.height, w = outBmp.width;

		for (int y = 1; y < h - 1; y++)
		{
			cancel.checkCancelled(true);
			for (int x = 1; x < w - 1; x++)
			{
				// If we haven't removed the pixel yet, follow the contour
				if ((bmp.getValue(x, y) & 0xff) == 0xff)
				{
					// The fill marks the whole region 0xfe in bmp, so later scan positions inside
					// it no longer match 0xff.
					BoundaryTrace bounds = traceContour(bmp, ShortPoint.ofInts(x, y), (byte)-1, cancel);

					contours.add(bounds.points);

					int size = (bounds.points.size());

					// Rounds up to the next multiple of ten, always strictly above: 23 pixels give
					// bucket 30, and 30 give 40.
					size = (size - size % 10) + 10;

					if (!sizeCounts.containsKey(size))
						sizeCounts.put(size, 0);

					sizeCounts.store(size, ((int)sizeCounts.get(size)) + 1);
				}
			}
		}

		int threshold = sizeThreshold;

		int maxCount = 0, maxRange = -1;

		if (sizeThreshold == -1)
		{ // Auto detect
			Set keys = sizeCounts.keys();

			for (Object o : keys)
			{
				int key = (int)o;

				// Skips the bucket of 10, which holds regions under 10 pixels. On a tie, the
				// strict test keeps the first key met.
				if (key > 10 && maxCount < (int)sizeCounts.get(key))
				{
					maxRange = key;
					maxCount = (int)sizeCounts.get(key);
				}
			}

			// A commonest bucket of 30 gives threshold 40. If every region is under 10 pixels,
			// maxRange stays -1 and the threshold is 9.
			threshold = maxRange + 10;
		}

		for (Object o : contours)
		{
			cancel.checkCancelled(true);
			List segment = (List)o;

			// Every pixel of the region is zeroed, not only its outline, since the list holds the
			// whole fill.
			if (segment.size() < threshold)
			{
				for (Object o2 : segment)
				{
					ShortPoint pt = (ShortPoint)o2;

					outBmp.setValueAtUnchecked(pt, (byte)0);
				}
			}
		}

		return outBmp;
	}

	/**
	 * Keeps in outBmp only the 0xff regions 4-connected to the image border and zeroes the rest.
	 * The count of zeroed pixels goes to filteredPixels[0], which needs at least one element.
	 */
	public static ByteBitmap clearBorderBlobs(ByteBitmap bmp, int[] filteredPixels, CancelCheck cancel)
	{
		cancel.checkCancelled(true);

		ByteBitmap outBmp = new ByteBitmap(bmp);

		int h = outBmp.height, w = outBmp.width;

		byte[] data = outBmp.data;

		for (short x = 1; x < w - 1; x++)
		{
			cancel.checkCancelled(true);

			// The top and bottom rows seed here; blobs reached from them turn 0xfe and are kept.
			seedTrace(outBmp, x, (short)0, (byte)-1, cancel);
			seedTrace(outBmp, x, (short)(h - 1), (byte)-1, cancel);
		}

		for (short y = 0; y < h; y++)
		{
			cancel.checkCancelled(true);

			// The left and right columns seed the same way.
			seedTrace(outBmp, (short)0, y, (byte)-1, cancel);
			seedTrace(outBmp, (short)(w - 1), y, (byte)-1, cancel);
		}

		filteredPixels[0] = 0;

		for (int y = 0; y < h; y++)
		{
			cancel.checkCancelled(true);

			for (int x = 0; x < w; x++)
			{
				byte pixel = data[(y * w) + x];

				// Any 0xff pixel not reached from the border is cleared and counted.
				if ((pixel & 0xff) == 0xff)
				{
					data[(y * w) + x] = 0;
					filteredPixels[0]++;
				}
				// Pixels marked 0xfe by the border fills, and any already 0xfe on input, go back
				// to 0xff.
				if ((pixel & 0xff) == 0xfe)
				{
					data[(y * w) + x] = -1;
				}
			}
		}

		return outBmp;
	}

	/**
	 * Collects one trace per 4-connected traceTarget region met from an interior start. Each fill
	 * marks its region 0xfe in outBmp, so no region is reported twice.
	 */
	public static List<BoundaryTrace> traceBlobs(ByteBitmap bmp, byte traceTarget,
			CancelCheck cancel)
	{
		List boundaries = new ArrayList();

		ByteBitmap outBmp = new ByteBitmap(bmp);

		int h = outBmp.height, w = outBmp.width;

		for (int y = 1; y < h - 1; y++)
		{
			cancel.checkCancelled(true);
			for (int x = 1; x < w - 1; x++)
			{
				if ((outBmp.getValue(x, y) & 0xff) == (traceTarget & 0xff))
				{
					BoundaryTrace bounds = traceContour(outBmp, ShortPoint.ofInts(x, y), traceTarget, cancel);

					boundaries.add(bounds);
				}
			}
		}

		return boundaries;
	}

	// Set the edges of the erasure to the luminosity of the surrounding pixels
	public static ByteBitmap interpolateEdges(ByteBitmap srcBmp, CancelCheck cancel)
	{
		cancel.checkCancelled(true);

		ByteBitmap outBmp = new ByteBitmap(srcBmp);

		// Neighbours are tested in srcBmp, so values already written to outBmp in this pass do not
		// sway later averages.
		for (int x = 0; x < srcBmp.width; x++)
		{
			cancel.checkCancelled(true);

			for (int y = 0; y < srcBmp.height; y++)
			{
				boolean noEdges = (outBmp.getValue(x, y) & 0xff) >= 0xfd;

				if (noEdges)
				{
					// Average the neighbours unless one of them is also part of the erasure
					byte[] value = { 0 };
					boolean zeroes = estimateEdgeValue(srcBmp, x, y, value);

					if (zeroes == false)
					{
						// Set the luminosity to an average of neighbouring pixels
						outBmp.setValue(x, y, value[0]);
					}
				}
			}
		}

		return outBmp;
	}

	// Find all the blobs of the given value
	public static List<PageLayout> findBlobs(ByteBitmap bmp, byte traceTarget,
			CancelCheck cancel)
	{
		List<BoundaryTrace> boundaries = traceBlobs(bmp, traceTarget, cancel);

		List<PageLayout> blobs = new ArrayList<PageLayout>(boundaries.size());

		for (BoundaryTrace bounds : boundaries) {

			cancel.checkCancelled(true);

			PageLayout layout = computeBounds(bounds.points);

			// computeBounds gives null for a trace whose points are null, which traceContour
			// returns when traceTarget is 0xfe; such traces are dropped.
			if (layout == null)
				continue;

			blobs.add(layout);
		}

		return blobs;
	}

	/**
	 * Keeps the first point met with the least and greatest X and Y, stores them in size, bounds,
	 * margin and padding, sets position to their midpoint and sets flags to the point count. For
	 * example, X 4..10 and Y 2..7 give position (7, 4).
	 */
	public static PageLayout computeBounds(List<ShortPoint> boundary)
	{
		if (boundary == null)
			return null;

		Point2 MinXPoint = new Point2(Short.MAX_VALUE, Short.MAX_VALUE);
		Point2 MaxXPoint = new Point2(0, 0);

		Point2 MinYPoint = new Point2(Short.MAX_VALUE, Short.MAX_VALUE);
		Point2 MaxYPoint = new Point2(0, 0);

		for (int i = 0; i < boundary.size(); i++)
		{
			ShortPoint pt = boundary.get(i);

			if (MaxXPoint.getX() < pt.xCoord)
				MaxXPoint = pt.toPoint();

			if (MaxYPoint.getY() < pt.yCoord)
				MaxYPoint = pt.toPoint();

			if (MinXPoint.getX() > pt.xCoord)
				MinXPoint = pt.toPoint();

			if (MinYPoint.getY() > pt.yCoord)
				MinYPoint = pt.toPoint();
		}

		PageLayout bounds = new PageLayout();

		int centerX = (MinXPoint.getX() + MaxXPoint.getX()) / 2;
		int centerY = (MinYPoint.getY() + MaxYPoint.getY()) / 2;

		bounds.position = new Point2(centerX, centerY);
		bounds.size = MinXPoint;
		bounds.bounds = MaxXPoint;
		bounds.margin = MinYPoint;
		bounds.padding = MaxYPoint;
		bounds.flags = boundary.size();

		return bounds;
	}

	private static void seedTrace(ByteBitmap bmp, short x, short y,
			byte traceTarget, CancelCheck cancel)
	{
		if (x < 0 || x > bmp.width - 1)
			return;
		if (y < 0 || y > bmp.height - 1)
			return;

		byte pixel = bmp.getValue(x, y);

		// For traceTarget -1 the clear value is 0; a 0xfe pixel lies in a region already filled
		// from another seed.
		boolean clearTarget = (pixel & 0xff) == (255 - (traceTarget & 0xff));
		boolean found = (pixel & 0xff) == (traceTarget & 0xff);
		boolean outline = (pixel & 0xff) == 0xfe;

		if (outline || clearTarget)
			return;

		if (found)
			traceRegion(bmp, new ShortPoint(x, y), traceTarget, cancel);
	}

	/**
	 * Returns true, leaving outValue at -1, for border pixels and for pixels with any 4-neighbour
	 * at 0xfd or above. Otherwise it stores the sum of the four neighbours, each divided by 4.
	 */
	private static boolean estimateEdgeValue(ByteBitmap bmp, int x, int y,
			byte[] outValue)
	{
		outValue[0] = -1;

		if (x > 0 && x < bmp.width - 1) {} else
			return true;

		if (y > 0 && y < bmp.height - 1) {} else
			return true;

		// Give up if a neighbour is also part of the erasure
		if ((bmp.getValue(x - 1, y) & 0xff) >= 0xfd)
			return true;

		if ((bmp.getValue(x + 1, y) & 0xff) >= 0xfd)
			return true;

		if ((bmp.getValue(x, y - 1) & 0xff) >= 0xfd)
			return true;

		if ((bmp.getValue(x, y + 1) & 0xff) >= 0xfd)
			return true;

		// Each quarter is floored, so 100, 101, 102 and 103 give 25+25+25+25 = 100. The neighbours
		// are at most 252 here, so the result stays below 0xfd.
		outValue[0] = (byte)(
				(bmp.getValue(x - 1, y) & 0xff) / 4 + (bmp.getValue(x + 1, y) & 0xff) / 4
						+ (bmp.getValue(x, y + 1) & 0xff) / 4
						+ (bmp.getValue(x, y - 1) & 0xff) / 4);

		return false;
	}

	/**
	 * Returns a trace with both lists null when start is outside the bitmap, is 0xfe or is the
	 * clear value; otherwise it fills from start.
	 */
	public static BoundaryTrace traceContour(ByteBitmap bmp, ShortPoint start, byte traceTarget,
			CancelCheck cancel)
	{
		boolean iOOB = !isInBounds(bmp, start);
		boolean isBoundary = !iOOB && isBoundaryPixel(bmp, start, traceTarget);

		if (iOOB || isBoundary)
			return new BoundaryTrace();
		else
			return traceRegion(bmp, start, traceTarget, cancel);
	}

	private static boolean isBoundaryPixel(ByteBitmap bmp, ShortPoint start, byte traceTarget) {
		byte pixel = bmp.getValueAtUnchecked(start);

		boolean clearTarget = pixel == (255 - (traceTarget & 0xff));
		boolean outline = (pixel & 0xff) == 0xfe;

		return clearTarget || outline;
	}

	/**
	 * Breadth-first fill in layers, with targets as the current frontier; the loop ends on the
	 * first layer that adds nothing. points gets every filled pixel, start included, and holes may
	 * list the same pixel more than once.
	 */
	private static BoundaryTrace traceRegion(ByteBitmap bmp, ShortPoint start, byte traceTarget, CancelCheck cancel) {

		List targets = new ArrayList();

		targets.add(start.copy());

		// Marking start first stops its neighbours from adding it back.
		bmp.setValue(start.xCoord, start.yCoord, (byte)0xfe);

		List holes = new ArrayList();

		List boundary = new ArrayList();

		boundary.add(start.copy());

		while (true) {

			cancel.checkCancelled(true);

			List newTargets = new ArrayList();

			for (Object object : targets) {

				ShortPoint point = (ShortPoint)object;

				short x = point.xCoord, y = point.yCoord;

				visitNeighbor(bmp, (short)(x - 1), y, newTargets, holes, traceTarget);
				visitNeighbor(bmp, (short)(x + 1), y, newTargets, holes, traceTarget);
				visitNeighbor(bmp, x, (short)(y - 1), newTargets, holes, traceTarget);
				visitNeighbor(bmp, x, (short)(y + 1), newTargets, holes, traceTarget);
			}

			if (newTargets.size() == 0) {

				BoundaryTrace trace = new BoundaryTrace();

				trace.points = boundary;
				trace.holes = holes;

				return trace;
			}

			try {
				boundary.addAll(newTargets);
				targets = newTargets;

			} catch (RuntimeException ex) { }
		}
	}

	private static void visitNeighbor(ByteBitmap bmp, short x, short y,
			List<ShortPoint> newTargets, List<ShortPoint> holes, byte traceTarget) {

		ShortPoint point = new ShortPoint(x, y);

		if (isInBounds(bmp, point)) {

			if (bmp.getValueAtUnchecked(point) == traceTarget)
			{
				// Marking before adding stops a pixel shared by two frontier pixels from entering
				// newTargets twice.
				bmp.setValueAtUnchecked(point, (byte)0xfe);
				newTargets.add(point);
			}
			else if ((bmp.getValueAtUnchecked(point) & 0xff) != 0xfe) {
				holes.add(point);
			}
		}
	}

	private static boolean isInBounds(ByteBitmap bmp, ShortPoint pt) {
		return !(((pt.xCoord < 0) || (pt.xCoord >= bmp.width)) || ((pt.yCoord < 0) || (pt.yCoord >= bmp.height)));
	}

}
