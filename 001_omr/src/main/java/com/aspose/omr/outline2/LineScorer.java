/*
 * Judges clusters of zones as line candidates for the grouping in DefaultZoneSplitter.
 * buildCandidate merges a cluster with PointGroupFitter, sets the candidate's scale to the mean of
 * its best-scoring half of zones and its center to the mean zone center. It then keeps the
 * candidate only if the cluster size fits a fill range derived from the threshold and the score
 * and scale pass limits that depend on quality. The constructor fixes those limits, and copy
 * carries them to a new instance. computeDispersion measures how far the zone centers spread along
 * the line's direction.
 */
package com.aspose.omr.outline2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode6.QualityLevel;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.curve.Candidate;
import com.aspose.omr.curve.DefaultZoneSplitter;
import com.aspose.omr.curve.LineGrouper;
import com.aspose.omr.curve.PointGroupFitter;
import com.aspose.omr.curve.Zone;
import com.aspose.omr.curve.ZoneSplitter;

import java.util.Comparator;
import java.util.List;

class LineScorer extends DefaultZoneSplitter {
	public LineScorer(CancelCheck overbudget, QualityLevel quality,
					  float bestCase, boolean hardWide,
					  LineGrouper.GroupingOptions params) {
		super(overbudget, params);
		switch (quality) {
		case LOW:
			_minFill = 0.25f;
			_maxFill = 7.5f;
			_minScore = 0.60f;
			break;
		case HIGH:
			_minFill = 0.4f;
			_maxFill = 6.1f;
			_minScore = 0.75f;
			break;
		default:
			_minFill = 0.32f;
			_maxFill = 6.5f;
			_minScore = 0.74f;
			break;
		}
		// The minimum score is 6.3 times bestCase; for example, bestCase 3 gives 18.9.
		_expectedSize = bestCase * 7.0f * 0.9f;
		_preferWide = hardWide;
		_highQuality = quality == QualityLevel.HIGH;
	}

	public LineScorer(LineScorer copy) {
		super(copy);
		_minFill = copy._minFill;
		_maxFill = copy._maxFill;
		_expectedSize = copy._expectedSize;
		_minScore = copy._minScore;
		_highQuality = copy._highQuality;
		_preferWide = copy._preferWide;
	}

	/**
	 * Merges the cluster into a candidate and keeps it only if it passes
	 * the size and score checks.
	 */
	@Override
	public Candidate buildCandidate(List<Zone> cluster, ByteBitmap ignore) {
		Candidate out = PointGroupFitter.mergeCluster(cluster);
		// This must run before accept, because accept reads the averaged scale.
		averageTopScores(out);
		computeCentroid(out);

		out = accept(cluster, out);

		return out;
	}

	private Candidate accept(List<Zone> cluster, Candidate original) {
		// With the default quality and threshold 10, the cluster must hold between 3.2 and 65
		// zones; outside that range the candidate is dropped.
		if ((cluster.size() < original.threshold * _minFill) ||
				(cluster.size() > original.threshold * _maxFill))
			return null;

		// This is a shortcut used only when neither high quality nor a wide preference is set: a
		// scale of at least 0.83 together with a score of at least 14 is accepted without the size
		// check.
		if (!_highQuality && !_preferWide && original.scale >= STRONG_SCORE &&
				original.score >= STRONG_LENGTH) {
			return original;
		}

		// Otherwise the score must reach the expected size and the scale must reach the quality's
		// minimum.
		if (original.score >= _expectedSize && original.scale >= _minScore)
			return original;

		return null;
	}

	/**
	 * Sets the candidate's scale to the average of the best half of its zones
	 *
	 * @param original
	 */
	private void averageTopScores(Candidate original) {
		// Sorts the zones in descending order of scale, so the first entries are the best.
		original.zones.sort(new Comparator() {
			public int compareZones(Zone lhs, Zone rhs) {
				return -MathHelper.signOf(lhs.scale - rhs.scale);
			}
			
			@Override
			public int compare(Object o1, Object o2) {
				return compareZones((Zone) o1, (Zone) o2);
			}
		});
		double total = 0.0;
		// Half the zones, but at least one; for example, 5 zones average the top 2 and 1 zone
		// averages itself.
		int top = MathHelper.max(original.zones.size() / 2, 1);
		for (int i = 0; i < top; i++)
			total += original.zones.get(i).scale;
		original.scale = (float)(total / top);
	}

	private static void computeCentroid(Candidate zone) {
		// average center point of all zones
		int totalZ = 0;
		int totalX = 0;
		for (int i = 0; i < zone.zones.size(); i++) {
			totalX += zone.zones.get(i).center.getX();
			totalZ += zone.zones.get(i).center.getY();
		}
		// Integer division truncates; for example, x values 3 and 4 give a center x of 3.
		zone.center = new Point2(totalX / zone.zones.size(), totalZ / zone.zones.size());
	}

	public static double computeDispersion(Candidate plane) {

		if (plane.zones.size() == 0)
			return 0.0;

		// The direction comes from the first zone's corners, and each center is projected onto a
		// line through the candidate center at that angle.
		LineFit line =
			new LineFit(plane.zones.get(0).topLeft,
						plane.zones.get(0).bottomRight);
		double angle = GeometryUtils.normalizeAngle(line.getAngle());
		ObjectList<PointF> points = new ObjectList<PointF>();
		for (int i = 0; i < plane.zones.size(); i++) {
			PointF target =
				GeometryUtils.projectPoint(Point2.toPointF(plane.zones.get(i).center),
										   GeometryUtils.lineThroughPoint2(angle, plane.center));
			points.add(target);
		}

		// Finds the two farthest points in two passes: first the point farthest from point 0, then
		// the greatest distance from that point.
		double largest = 0.0;
		int largeI = 0;
		for (int i = 0; i < points.size(); i++) {
			double track = GeometryUtils.distance(points.get(i), points.get(0));
			if (track > largest) {
				largest = track;
				largeI = i;
			}
		}

		double final_largest = 0.0;
		for (int i = 0; i < points.size(); i++) {
			double track =
				GeometryUtils.distance(points.get(i), points.get(largeI));
			if (track > final_largest) {
				final_largest = track;
			}
		}

		// For example, projections at 0, 4 and 10 along the line give 11. An empty candidate
		// returns 0 earlier.
		return final_largest + 1;
	}

	@Override
	public ZoneSplitter copy() {
		return new LineScorer(this);
	}

	private float _minFill;
	private float _maxFill;
	private float _expectedSize;
	private float _minScore;
	private static final float STRONG_SCORE = 0.83f;
	private static final float STRONG_LENGTH = 14;
	private boolean _preferWide;
	private boolean _highQuality;
}
