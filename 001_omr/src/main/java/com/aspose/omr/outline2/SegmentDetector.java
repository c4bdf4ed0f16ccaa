/*
 * Finds pattern zones along line segments of an image. Each segment is sampled into a
 * one-dimensional byte row and smoothed, then split into runs and ranked. Ranking repeats on runs
 * cleaned at each level in scales, and zones found at those levels get a lower scale. Zone
 * corners, centers and CandidateBlob boundary points are mapped from offsets along the line back
 * to image points. When transform is set, the smoothed row is transformed and scanned a second
 * time, and duplicates of the first pass are pruned.
 */
package com.aspose.omr.outline2;

import com.aspose.omr.binarize2.BitmapFilters;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.curve.MatchFinder;
import com.aspose.omr.curve.Ranker;
import com.aspose.omr.curve.Zone;
import com.aspose.omr.curve.ZoneLayout;
import com.aspose.omr.flags.TypeUtil;

import java.util.ArrayList;
import java.util.List;

class SegmentDetector extends ZoneLayout.ZoneWorker {
	public
	SegmentDetector(ByteBitmap image, List<LineSegment> blobLines,
							Ranker ranker, int batchSize, int[] 
 erosionLevels, boolean highRes,
					boolean transform, CancelCheck grip) {
		super(image, blobLines, ranker, batchSize, erosionLevels, grip);
		_highRes = highRes;
		_transform = transform;
	}

	/**
	 * Extracts the line from the image, smooths it and collects zones from
	 * the smoothed data and, when transform is set, from its transformed copy.
	 */
	@Override
	protected List<Zone>
	detectZonesIn(Ranker ranker, LineSegment line) {
		ByteBitmap work =
			LineRasterizer.extractLine(image, line.start, line.end, (byte)-1);
		// The smoothing window is 50 for high-resolution input and 22 otherwise.
		int kBigErpose = _highRes ? 50 : 22;
		byte[] smoot =
			BitmapFilters.smooth(work.data, kBigErpose, 0.05f);
		List<Zone> out = new ArrayList<Zone>();

		byte[] transposed;
		// out is still empty on the first pass. The transformed pass prunes its zones against out,
		// which by then holds the first pass's zones.
		out.addAll(detectFromBitmap(out, line, smoot, ranker, scales));
		if (_transform) {
			transposed = com.aspose.omr.binarize2.ByteTransforms.apply(smoot, false);
			out.addAll(detectFromBitmap(out, line, transposed, ranker, scales));
		}

		return out;
	}

	private List<Zone>
	detectFromBitmap(List<Zone> cache, LineSegment line, byte[] work,
					 Ranker filter, int[] erpose) {
		List<BitmapOps.Run> runs = BitmapOps.toRuns(work);

		// The same 2.1 distance decides duplicates both across cleaning levels and against earlier
		// passes.
		float duplicateZoneWidth = 2.1f;
		List<Zone> zones =
			collectCandidates(runs, filter, duplicateZoneWidth, erpose);
		// Mapping happens before pruning against the cache, so the comparison is made in image
		// coordinates, as the cached zones already are.
		applyTransform(zones, line.start, line.end);

		if (null != cache)
			zones = MatchFinder.pruneDuplicates(cache, zones, duplicateZoneWidth);
		return zones;
	}

	// map detected zone coordinates back to original image coordinates
	private static void applyTransform(List<Zone> zones, Point2 segmentStart,
									   Point2 segmentEnd) {
		for (int i = 0; i < zones.size(); i++) {
			Zone src = zones.get(i);
			Point2[] zone =
				LineRasterizer.pointsAlongLine(segmentStart, segmentEnd,
											  new int[] {
												  src.topLeft.getX(), src.center.getX(),
												  src.bottomRight.getX() });
			src.topLeft = zone[0];
			src.center = zone[1];
			src.bottomRight = zone[2];
			// The radius is the corner distance plus 1; for example, corners (0,0) and (3,4) give
			// 6.
			src.radius =
				(float)GeometryUtils.distance(src.topLeft, src.bottomRight) + 1;

			// pattern boundary points are mapped the same way
			CandidateBlob ofs = TypeUtil.castTo(src, CandidateBlob.class);
			if (null != ofs) {
				// The six slots match the six boundary points that RunFinder records for each
				// zone.
				int[] _Xs = new int[6];
				for (int j = 0; j < ofs.points.size(); j++)
					_Xs[j] = ofs.points.get(j).getX();
				// All boundary offsets are mapped in one call, and the results are copied back in
				// order.
				zone = LineRasterizer.pointsAlongLine(segmentStart, segmentEnd, _Xs);
				for (int j = 0; j < ofs.points.size(); j++)
					ofs.points.set(j, zone[j].copy());
			}
		}
	}

	private List<Zone>
	collectCandidates(List<BitmapOps.Run> runs, Ranker filter, float radius,
					  int[] erpose) {
		List<Zone> candidates = new ArrayList<Zone>();
		candidates.addAll(filter.rank(runs));

		if (null != erpose) {

			// rank runs cleaned at each level again and add the new zones
			// with a reduced scale
			for (int i = 0; i < erpose.length; i++) {
				// Each level's zones are pruned against every candidate so far, including earlier
				// levels. A zone seen at several levels is therefore kept once, from its earliest
				// find.
				List<Zone> attempt =
					MatchFinder.pruneDuplicates(candidates,
												filter.rank(BitmapOps.cleanRuns(runs, erpose[i], true)),
												radius);
				for (int j = 0; j < attempt.size(); j++) {
					// For example, a scale of 0.9 becomes 0.81, so zones from cleaned runs rank
					// below those from the raw runs.
					attempt.get(j).scale *= 0.9f;
				}
				candidates.addAll(attempt);
			}
		}
		return candidates;
	}

	private boolean _highRes;
	private boolean _transform;
}
