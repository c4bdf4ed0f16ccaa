/*
 * Ranks runs along a scanned line by matching the shared 1:1:3:1:1 pattern table in ScanSettings
 * at every run index through MatchFinder. Matches are filtered by their length and score, then
 * wrapped as CandidateBlob zones. Each zone's center x is the midpoint of the middle run, and it
 * records six boundary x positions with y 0. SegmentDetector later maps these positions into image
 * coordinates. nextStage returns a copy that shares the same ScanSettings object.
 */
package com.aspose.omr.outline2;

import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.curve.MatchFinder;
import com.aspose.omr.curve.Ranker;
import com.aspose.omr.curve.Zone;

import java.util.ArrayList;
import java.util.List;

class RunFinder implements Ranker {
	public RunFinder(float searchWidth, boolean autoAdjust,
					 ScanSettings config) {
		_autoAdjust = autoAdjust;
		_config = config;
		// The length limit used by filterByScore is the search width times the pattern table
		// height.
		_minScore = searchWidth * ScanSettings.filter.height;
	}

	public RunFinder(RunFinder source) {
		_autoAdjust = source._autoAdjust;
		_config = source._config;
		_minScore = source._minScore;
	}

	@Override
	public List<Zone>
	rank(List<BitmapOps.Run> runs) {
		List<Zone> out = new ArrayList<Zone>();
		for (int i = 0; i < runs.size(); i++) {

			List<Zone> alternatives =
				MatchFinder.matchCodebookAt(runs, i, ScanSettings.filter, _config.step,
											_config.minRatio, _config.maxRatio, 0.0f);

			if (null != alternatives) {

				alternatives = filterByScore(alternatives);
				for (int j = 0; j < alternatives.size(); j++) {
					CandidateBlob zone = new CandidateBlob(alternatives.get(j));

					// This is the run half the pattern width past i, which is the middle bar of
					// the match.
					int markerCenter = i + ScanSettings.filter.width / 2;
					zone.center.setX(runs.get(markerCenter).start +
									 runs.get(markerCenter).length / 2); // exact center
					// The six points are topLeft, the starts of runs i+1 through i+4, and
					// bottomRight. That gives one point per bar edge of the five-bar pattern.
					zone.points.add(zone.topLeft.copy());
					zone.points.add(new Point2(runs.get(i + 1).start, 0));
					zone.points.add(new Point2(runs.get(i + 2).start, 0));
					zone.points.add(new Point2(runs.get(i + 3).start, 0));
					zone.points.add(new Point2(runs.get(i + 4).start, 0));
					zone.points.add(zone.bottomRight.copy());

					out.add(zone);
				}
			}
		}

		return out;
	}

	private List<Zone> filterByScore(List<Zone> alternatives) {
		List<Zone> out = new ArrayList<Zone>();
		for (int j = 0; j < alternatives.size(); j++) {
			double length =
				GeometryUtils.distance(alternatives.get(j).topLeft,
									   alternatives.get(j).bottomRight);
			// When autoAdjust is off, a match with a scale of at least 0.85 and a length of at
			// least 13 is kept at once. Every other match must span at least the minimum length.
			if (!_autoAdjust && alternatives.get(j).scale >= 0.85 &&
					length >= 13) {
				out.add(alternatives.get(j));
			} else {
				if (GeometryUtils.distance(alternatives.get(j).topLeft,
										   alternatives.get(j).bottomRight) >= _minScore) {
					out.add(alternatives.get(j));
				}
			}
		}
		return out;
	}

	@Override
	public double getScore() {
		return 4.0;
	}

	@Override
	public Ranker nextStage() {
		return new RunFinder(this);
	}

	private boolean _autoAdjust;
	private ScanSettings _config;
	private float _minScore;
}
