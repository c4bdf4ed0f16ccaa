/*
 * Finds the orientation and spacing of a grid of detected points in two independent ways and
 * returns every resulting Sector. One path crops a square around the point nearest the centroid,
 * takes its 2D Fourier spectrum and turns the two strongest near-perpendicular peaks into a
 * sector. The other path measures point pairs at one to three times the scale, clusters their
 * directions and keeps the dominant clusters with a typical distance each. It then pairs
 * near-perpendicular directions whose half-diagonals match the scale. Both paths build sectors
 * around the same center point, and the listener is polled for cancellation between stages.
 */
package com.aspose.omr.detect;

import com.aspose.omr.collections5.Comparer;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.fourier.ComplexGrid;
import com.aspose.omr.fourier.FourierTransform;
import com.aspose.omr.fourier.SpectrumUtil;
import com.aspose.omr.isbn.Pair;

class MarkerDetector
{
	public static ObjectList<Sector> detect(ByteBitmap image, ScanContext context, DetectorOptions options)
	{
		ObjectList<Sector> sectors = new ObjectList<Sector>();
		// The spectrum-based sector, if any, comes first in the returned list; it is absent when
		// the crop square leaves the image or no wide-angle peak pair is found.
		Sector sector = MarkerDetector.extractMarker(image, context.getPoints(), context.getScale());
		if (sector != null)
			sectors.add(sector);
		options.listener.checkCancelled(true);
		sectors.addAll(MarkerDetector.findCandidates(context.getPoints(), context.getScale(), options));
		return sectors;
	}
	
	private static ObjectList<Sector> findCandidates(ObjectList<Point2> points, double scale, DetectorOptions options)
	{
		ObjectList<Sector> result = new ObjectList<Sector>();
		options.listener.checkCancelled(true);
		// Yields (direction, distance) pairs sorted by direction; with no pair in range it is
		// empty, which also keeps groupAngles from reading index 0 of an empty list.
		ObjectList<Pair<Double, Double>> angles = MarkerDetector.computePairDistances(points, scale);
		if (angles.size() == 0)
			return result;
		options.listener.checkCancelled(true);
		ObjectList<Pair<Double, ObjectList<Double>>> groups = MarkerDetector.trimGroups(MarkerDetector.groupAngles(angles, options), options);
		// At least two direction groups are needed, since each sector joins two distinct
		// directions.
		if (groups.size() < 2)
			return result;
		options.listener.checkCancelled(true);
		ObjectList<Pair<Double, Double>> averageAngles = MarkerDetector.averageAngles(groups, options);
		return MarkerDetector.buildPairs(points, scale, averageAngles, options);
	}
	
	private static ObjectList<Sector> buildPairs(ObjectList<Point2> points, double scale, ObjectList<Pair<Double, Double>> angles, DetectorOptions options)
	{
		ObjectList<Sector> result = new ObjectList<Sector>();
		Point2 center = MarkerDetector.nearestToCentroid(points).copy();
		// Each unordered pair of averaged directions is tried once; pairs whose directions differ
		// by less than PI/2 - angleTolerance are skipped, so only near-perpendicular ones remain.
		for (int i = 0; i < (angles.size() - 1); ++i)
			for (int j = i + 1; j < angles.size(); ++j)
			{
				double angle1 = angles.get(i).first;
				double angle2 = angles.get(j).first;
				double radius1 = angles.get(i).second;
				double radius2 = angles.get(j).second;
				if (!(GeometryUtils.angularDifference(angle1, angle2) < (Math.PI / 2 - options.angleTolerance)))
				{
					// By the law of cosines this is half the length of the sum of the two spacing
					// vectors, the half-diagonal of the cell they span; the second check uses the
					// other diagonal. Example: r1 = r2 = 2 * scale at a right angle gives sqrt(8)
					// * scale / 2 ≈ 1.41 * scale for both, accepted when spacing exceeds 1.41.
					double diag = MathHelper.sqrt(radius1 * radius1 + radius2 * radius2 + 2 * radius1 * radius2 * MathHelper.cos(GeometryUtils.angularDifference(angle1, angle2))) / 2;
					// Both ratios are tested, so the half-diagonal must lie within a factor of
					// spacing of scale on either side.
					if ((diag / scale > options.spacing) || (scale / diag > options.spacing))
						continue;
					diag = MathHelper.sqrt(radius1 * radius1 + radius2 * radius2 - 2 * radius1 * radius2 * MathHelper.cos(GeometryUtils.angularDifference(angle1, angle2))) / 2;
					if ((diag / scale > options.spacing) || (scale / diag > options.spacing))
						continue;
					result.add(new Sector(angle1, angle2, radius1, radius2, center.copy()));
				}
			}
		return result;
	}
	
	private static ObjectList<Pair<Double, Double>> averageAngles(ObjectList<Pair<Double, ObjectList<Double>>> groups, DetectorOptions options)
	{
		ObjectList<Pair<Double, Double>> result = new ObjectList<Pair<Double, Double>>();
		int i = 0;
		while (i < groups.size())
		{
			double angle = groups.get(i).first;
			ObjectList<Double> radii = groups.get(i).second;
			// Sorting the group's radii in place puts the shortest distance first; only the run
			// within 20% of that shortest one is averaged.
			radii.sortNatural();
			double sum = radii.get(0);
			int j = 1;
			// Example: radii 20, 22, 23.9, 30 give 23.9 / 20 = 1.195, which passes, then 30 / 20 =
			// 1.5, which stops, so j = 3 and the average is 65.9 / 3 ≈ 21.97.
			while (((j < radii.size()) && ((radii.get(j) / radii.get(0)) < 1.2)))
			{
				sum += radii.get(j);
				j += 1;
			}
			double average = sum / j;
			// j counts only the averaged radii, so a group survives when enough near-minimal
			// distances agree, not merely when the group is large.
			if (j >= options.minSamples)
				result.add(new Pair<Double, Double>(angle, average));
			i += 1;
		}

		final class AverageAngleComparer extends Comparer<Pair<Double, Double>>
		{
			@Override
			public int compare(Pair<Double, Double> a, Pair<Double, Double> b)
			{
				return MathHelper.signum(a.first - b.first);
			}
		}
		
		result.sort(new AverageAngleComparer());
		return result;
	}
	
	/**
	 * Clusters the direction-sorted pairs into runs whose consecutive directions differ by less
	 * than the tolerance, so one run can span more than the tolerance overall; each group holds
	 * its mean direction and all its distances. The input must not be empty.
	 */
	private static ObjectList<Pair<Double, ObjectList<Double>>> groupAngles(ObjectList<Pair<Double, Double>> angles, DetectorOptions options)
	{
		ObjectList<Pair<Double, ObjectList<Double>>> result = new ObjectList<Pair<Double, ObjectList<Double>>>();
		double angleTolerance = 0.10471975511965977; // 6 degrees
		int firstGroupStart = 0;
		int firstGroupEnd = angles.size() - 1;
		// a group that wraps around from the end of the sorted angles to the start
		if (((angles.get(0).first + Math.PI) - angles.get(angles.size() - 1).first) < angleTolerance)
		{
			// Angles at the start are shifted by PI to sit next to those at the end before
			// averaging. Example: sorted -1.55 … 1.56 gives -1.55 + PI - 1.56 ≈ 0.032, below the
			// tolerance; the mean (1.5916 + 1.56) / 2 ≈ 1.5758 exceeds PI/2 and is folded back to
			// about -1.566.
			double angle = angles.get(firstGroupStart).first + Math.PI;
			ObjectList<Double> radii = new ObjectList<Double>();
			radii.add(angles.get(0).second);
			firstGroupStart += 1;
			while (((firstGroupStart < angles.size())) && ((angles.get(firstGroupStart).first - angles.get(firstGroupStart - 1).first) < angleTolerance))
			{
				angle += angles.get(firstGroupStart).first + Math.PI;
				radii.add(angles.get(firstGroupStart).second);
				firstGroupStart += 1;
			}
			// When the forward run reaches the last angle, the method returns with no groups at
			// all.
			if (firstGroupStart == angles.size())
				return result;
			// The last angle is taken unconditionally, since the wrap test already matched it to
			// the first; the backward run stops before the forward run's end.
			angle += angles.get(firstGroupEnd).first;
			radii.add(angles.get(firstGroupEnd).second);
			firstGroupEnd -= 1;
			while (((firstGroupEnd > firstGroupStart) && ((angles.get(firstGroupEnd + 1).first - angles.get(firstGroupEnd).first) < angleTolerance)))
			{
				angle += angles.get(firstGroupEnd).first;
				radii.add(angles.get(firstGroupEnd).second);
				firstGroupEnd -= 1;
			}
			angle /= radii.size();
			if (angle > (Math.PI / 2))
				angle -= Math.PI;
			result.add(new Pair<Double, ObjectList<Double>>(angle, radii));
		}
		int groupStart = firstGroupStart;
		// groupEnd is exclusive, so each angle left between the two wrap runs is grouped exactly
		// once.
		int groupEnd = firstGroupEnd + 1;
		while (groupStart < groupEnd)
		{
			double angle = angles.get(groupStart).first;
			ObjectList<Double> radii = new ObjectList<Double>();
			radii.add(angles.get(groupStart).second);
			int i = groupStart + 1;
			while (((i < groupEnd) && ((angles.get(i).first - angles.get(((i - 1 == -1) ? (angles.size() - 1) : (i - 1))).first) < angleTolerance)))
			{
				angle += angles.get(i).first;
				radii.add(angles.get(i).second);
				i = i + 1;
			}
			angle /= radii.size();
			result.add(new Pair<Double, ObjectList<Double>>(angle, radii));
			groupStart = i;
		}
		return result;
	}
	
	private static ObjectList<Pair<Double, ObjectList<Double>>> trimGroups(ObjectList<Pair<Double, ObjectList<Double>>> groups, DetectorOptions options)
	{
		final class GroupSizeComparer extends Comparer<Pair<Double, ObjectList<Double>>>
		{
			@Override
			public int compare(Pair<Double, ObjectList<Double>> a, Pair<Double, ObjectList<Double>> b)
			{
				return b.second.size() - a.second.size();
			}
		}
		
		// Reorders and truncates the passed list itself and returns it. An empty list is returned
		// as it is.
		if (groups.size() == 0)
			return groups;
		// Sorting by descending size makes the first group the reference, and groups below the
		// threshold ratio form a contiguous tail.
		groups.sort(new GroupSizeComparer());
		int maxSize = groups.get(0).second.size();
		int i = 0;
		while (i < groups.size())
		{
			// Example: with a largest group of 10 and threshold 0.5, a group of 4 gives 0.4, so
			// the scan stops there and that group and all smaller ones after it are removed.
			if ((groups.get(i).second.size() * 1.0 / maxSize) < options.threshold)
				break;
			i += 1;
		}
		if (i != groups.size())
			groups.removeRange(i, groups.size() - i);
		return groups;
	}
	
	private static ObjectList<Pair<Double, Double>> computePairDistances(ObjectList<Point2> points, double scale)
	{
		ObjectList<Pair<Double, Double>> result = new ObjectList<Pair<Double, Double>>();
		for (int i = 0; i < points.size(); ++i)
			for (int j = i + 1; j < points.size(); ++j)
			{
				// Only pairs whose distance lies between scale and 3 * scale count; each unordered
				// pair is visited once.
				double diff = GeometryUtils.distance(points.get(i).copy(), points.get(j).copy());
				if (diff < scale || diff > (3 * scale))
					continue;
				double angle = new LineFit(points.get(i).copy(), points.get(j).copy()).getAngle();
				result.add(new Pair<Double, Double>(angle, diff));
			}

		final class PairAngleComparer extends Comparer<Pair<Double, Double>>
		{
			@Override
			public int compare(Pair<Double, Double> a, Pair<Double, Double> b)
			{
				return MathHelper.signum(a.first - b.first);
			}
		}
		
		result.sort(new PairAngleComparer());
		return result;
	}
	
	// picks the two brightest peaks that lie at a wide angle to each other as seen from the center
	private static LineSegment findCornerPair(ByteBitmap image)
	{
		Point2 center = new Point2(image.width / 2, image.height / 2);
		// The center pixel is zeroed so the center value cannot outrank real peaks.
		image.setValueAt(center.copy(), (byte)0);
		ObjectList<Point2> points = MarkerDetector.collectExtremePoints(image, center.copy());
		int bestLeft = -1;
		int bestRight = -1;
		// All six pairs of the four candidates are tested; among those wide enough apart as seen
		// from the center, the pair with the largest summed low-6-bit values wins.
		for (int i = 0; i < 4; ++i)
			for (int j = i + 1; j < 4; ++j)
			{
				// 81 degrees
				if (GeometryUtils.angleBetweenLines(new LineFit(points.get(i).copy(), center.copy()), new LineFit(points.get(j).copy(), center.copy())) < 1.413716694115407)
					continue;
				if ((bestLeft == -1) || (TypeUtil.lowBits(image.getValueAt(points.get(bestLeft).copy()), 6) + TypeUtil.lowBits(image.getValueAt(points.get(bestRight).copy()), 6) < TypeUtil.lowBits(image.getValueAt(points.get(i).copy()), 6) + TypeUtil.lowBits(image.getValueAt(points.get(j).copy()), 6)))
				{
					bestLeft = i;
					bestRight = j;
				}
			}
		// With no wide-angle pair the result is null, and extractMarker then returns null.
		if (bestLeft == -1)
			return null;
		return new LineSegment(points.get(bestLeft).copy(), points.get(bestRight).copy());
	}
	
	// keeps the four brightest points of the upper half, brightest first
	private static ObjectList<Point2> collectExtremePoints(ByteBitmap image, Point2 center)
	{
		image.setValueAt(center.copy(), (byte)0);
		ObjectList<Point2> points = new ObjectList<Point2>();
		// The four slots start as the center point and are overwritten as pixels at least as
		// bright arrive.
		points.add(center.copy());
		points.add(center.copy());
		points.add(center.copy());
		points.add(center.copy());
		for (int y = 0; y < (image.height / 2 + 1); ++y)
			for (int x = 0; x < image.width; ++x)
			{
				// The scan covers the rows above the center and the center row left of the center;
				// the break falls on the last row, so it ends the scan.
				if ((y == (image.height / 2)) && (x == (image.width / 2)))
					break;
				for (int i = 0; i < 4; ++i)
				{
					// A pixel at least as bright as slot i is inserted there and weaker entries
					// shift down, dropping the fourth; on ties the later pixel goes first.
					if (TypeUtil.lowBits(image.getValue(x, y), 6) < TypeUtil.lowBits(image.getValueAt(points.get(i).copy()), 6))
						continue;
					for (int j = 3; j >= i + 1; --j)
						points.set(j, points.get(j - 1).copy());
					points.set(i, new Point2(x, y));
					break;
				}
			}
		return points;
	}
	
	private static IntRectangle boundingSquare(Point2 center, double scale)
	{
		// The side is eight scale units, raised by the FFT padding; the square is centered on the
		// given point.
		int size = 8 * TypeUtil.lowBits(MathHelper.ceil(scale), 14);
		size += FourierTransform.paddingToPowerOfTwo(size);
		return new IntRectangle(center.getX() - size / 2, center.getY() - size / 2, size, size);
	}
	
	private static Point2 nearestToCentroid(ObjectList<Point2> points)
	{
		// Sums the coordinates, then divides by the count, so an empty list fails. The element
		// itself is returned without copying, which is why callers copy it, and ties keep the
		// earliest point.
		Point2 centroid = new Point2(0, 0);
		for (int i = 0; i < points.size(); ++i)
		{
			centroid.setX(centroid.getX() + points.get(i).getX());
			centroid.setY(centroid.getY() + points.get(i).getY());
		}
		centroid.setX(centroid.getX() / points.size());
		centroid.setY(centroid.getY() / points.size());
		double minDiff = GeometryUtils.distance(centroid.copy(), points.get(0).copy());
		int nearest = 0;
		for (int i = 1; i < points.size(); ++i)
		{
			double diff = GeometryUtils.distance(centroid.copy(), points.get(i).copy());
			if (diff < minDiff)
			{
				minDiff = diff;
				nearest = i;
			}
		}
		return points.get(nearest);
	}
	
	private static Sector extractMarker(ByteBitmap image, ObjectList<Point2> points, double scale)
	{
		Point2 center = MarkerDetector.nearestToCentroid(points).copy();
		IntRectangle rect = MarkerDetector.boundingSquare(center.copy(), scale).copy();
		// The crop must lie strictly inside the image; a square touching the right or bottom edge
		// is rejected too.
		if ((rect.getLeft() < 0) || (rect.getRight() >= image.width) || (rect.getTop() < 0) || (rect.getBottom() >= image.height))
			return null;
		ByteBitmap bitmap = BitmapUtils.cropBytes(image, rect.copy());
		Point2 offset = new Point2();
		Point2[] offsetRef = new Point2[] {offset};
		// Padding uses the value 255; the offset comes back through the one-element array.
		bitmap = SpectrumUtil.padBitmap(bitmap, 0, offsetRef, (byte)255);
		offsetRef[0].copyTo(offset);
		ComplexGrid spectrum = FourierTransform.fft2d(new ComplexGrid(bitmap), true);
		LineSegment segment = MarkerDetector.findCornerPair(spectrum.toBitmap());
		if (segment == null)
			return null;
		// Peaks are measured from the spectrum center, the same point findCornerPair zeroed.
		Point2 spectrumCenter = new Point2(bitmap.width / 2, bitmap.height / 2);
		LineFit line1 = new LineFit(segment.start.copy(), spectrumCenter.copy());
		LineFit line2 = new LineFit(segment.end.copy(), spectrumCenter.copy());
		// A second, looser check rejects peak pairs less than PI/4 apart in direction.
		if (GeometryUtils.angularDifference(line1.getAngle(), line2.getAngle()) < (Math.PI / 4))
			return null;
		double radius1 = GeometryUtils.distance(segment.start.copy(), spectrumCenter.copy());
		double radius2 = GeometryUtils.distance(segment.end.copy(), spectrumCenter.copy());
		// startDiff is the half-diagonal of the padded bitmap, so each sector radius is inversely
		// proportional to its peak's distance. Example: a 128 by 128 bitmap gives startDiff ≈
		// 90.51, and a peak 16 pixels out gives 1.35 * 90.51 / 16 ≈ 7.64.
		double startDiff = GeometryUtils.distance(new Point2(0, 0), spectrumCenter.copy());
		return new Sector(line1.getAngle(), line2.getAngle(), 1.35 * startDiff / radius1, 1.35 * startDiff / radius2, center.copy());
	}
}
