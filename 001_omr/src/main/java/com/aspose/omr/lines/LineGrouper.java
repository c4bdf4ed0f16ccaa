/*
 * Finds single and double lines in a byte bitmap and sorts candidates by kind. detectLinesOptions
 * builds up to two detectors: a count-based one for single lines, and a list-based one for double
 * lines fed by table areas plus two whole-image zones. It runs them together through
 * ParallelRunner and returns their results as a pair of single and double zone lists.
 * detectSingleLines and detectDoubleLines chain PathFactory with LineFilter, and filterSingles and
 * filterDoubles pick candidates whose index equals KIND_SINGLE or KIND_DOUBLE.
 */
package com.aspose.omr.lines;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.curve.Candidate;
import com.aspose.omr.curve.Zone;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.lines2.TableDetector;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.clustering.Clusterer;

import java.util.ArrayList;
import java.util.List;

public class LineGrouper
{

	public static ObjectList<Candidate> filterSingles(List<Candidate> items) {
        final ObjectList<Candidate> singles = new ObjectList<Candidate>();
        for (int i = 0; i < items.size(); i++) {
            if (LineGrouper.KIND_SINGLE == items.get(i).index) {
                singles.add(items.get(i));
            }
        }
        return singles;
    }

	public static ObjectList<Candidate> filterDoubles(List<Candidate> items)
	{
		final ObjectList<Candidate> doubles = new ObjectList<Candidate>();
		for (int i = 0; i < items.size(); i++)
		{
			if (LineGrouper.KIND_DOUBLE == items.get(i).index)
			{
				doubles.add(items.get(i));
			}
		}
		return doubles;
	}

	public static List<Candidate> detectSingleLines(ByteBitmap bmp, List<Zone> planes, CancelCheck cancel)
	{
		final List<Candidate> segs = PathFactory.createPrimary(bmp, planes, cancel);
		return LineFilter.keepStrictLines(segs);
	}

	public static List<Candidate> detectDoubleLines(ByteBitmap bmp, List<Zone> planes, CancelCheck cancel)
	{
		// Double lines pass a loose filter first; PathFactory.createTertiary then refines the
		// survivors before overlapping ones are pruned.
		final List<Candidate> segs = PathFactory.createSecondary(bmp, planes, cancel);
		final List<Candidate> lines = LineFilter.keepLooseLines(segs);
		final List<Candidate> refined = PathFactory.createTertiary(bmp, lines, cancel);
		return LineFilter.suppressOverlaps(refined, cancel);
	}

	public static Pair<List<Zone>, List<Zone>> detectLines(ByteBitmap bw, boolean limit, CancelCheck cancel)
	{
		return detectLinesOptions(bw, true, true, limit, cancel);
	}

	public static Pair<List<Zone>, List<Zone>> detectLinesOptions(
		ByteBitmap bw,
		boolean singles,
		boolean doubles,
		boolean limit,
		CancelCheck cancel)
	{
		Detector.AbstractDetector singleDetector = null;
		Detector.AbstractDetector doubleDetector = null;
		if (singles)
		{
			int tiers = 1;
			// Three tiers are used only when limiting is requested and the bitmap is taller than
			// 200 pixels; a height of exactly 200 stays at one tier.
			if (limit && 200 < bw.height)
			{
				tiers = 3;
			}
			singleDetector = new Detector.CountDetector(bw, tiers, cancel);
		}
		if (doubles)
		{
			// Cancellation is checked before table detection, again after the detectors run, and
			// again after the results are gathered.
			cancel.checkCancelled(true);
			TableDetector entry = new TableDetector(bw, 1, cancel);
			final List<com.aspose.omr.clustering.Zone> planes = Clusterer.toZones(entry.getTables());
			// frames is the same list as planes, so the two whole-image zones added next also
			// reach assignSizeTiers and the detector.
			final List<com.aspose.omr.clustering.Zone> frames = (planes);
			planes.add(new com.aspose.omr.clustering.Zone(new IntRectangle(0, 0, bw.width, bw.height), 0, 1));
			planes.add(new com.aspose.omr.clustering.Zone(new IntRectangle(0, 0, bw.width, bw.height), 1, 1));
			if (limit)
			{
				assignSizeTiers(frames);
			}
			doubleDetector = new Detector.ListDetector(bw, frames, cancel);
		}
		// The results fields are read right after runAll, so this relies on runAll having run the
		// detectors to completion.
		if (null != singleDetector && null != doubleDetector)
		{
			ParallelRunner.DEFAULT.runAll(singleDetector, doubleDetector);
		}
		else if (null != singleDetector)
		{
			ParallelRunner.DEFAULT.runAll(singleDetector);
		}
		else if (null != doubleDetector)
		{
			ParallelRunner.DEFAULT.runAll(doubleDetector);
		}
		cancel.checkCancelled(true);
		// A disabled kind yields an empty list rather than null.
		List<Zone> singleResults = new ArrayList<Zone>();
		List<Zone> doubleResults = new ArrayList<Zone>();
		if (null != singleDetector)
		{
			singleResults = singleDetector.results;
		}
		if (null != doubleDetector)
		{
			doubleResults = doubleDetector.results;
		}
		cancel.checkCancelled(true);
		return new Pair<>(singleResults, doubleResults);
	}

	/**
	 * Overwrites each zone's thickness with a tier: 1 when the measured extent is under 200
	 * pixels, otherwise 3. Direction 1 measures the width, 2 and 3 the larger side, and any other
	 * value the height. For example, a direction-1 zone 150 wide gets tier 1 however tall it is.
	 */
	protected static void assignSizeTiers(List<com.aspose.omr.clustering.Zone> planes)
	{
		for (int i = 0; i < planes.size(); i++)
		{
			com.aspose.omr.clustering.Zone plane = planes.get(i);
			int tier = 0;
			int previous = plane.thickness;
			switch (plane.direction)
			{
				case 1:
				{
					if (plane.bounds.getWidth() < 200)
					{
						tier = 1;
					}
					else
					{
						tier = 3;
					}
				}
				break;
				case 2:
				case 3:
				{
					if (MathHelper.max(plane.bounds.getWidth(), plane.bounds.getHeight()) < 200)
					{
						tier = 1;
					}
					else
					{
						tier = 3;
					}
				}
				break;
				default:
				{
					if (plane.bounds.getHeight() < 200)
					{
						tier = 1;
					}
					else
					{
						tier = 3;
					}
				}
				break;
			}
			plane.thickness = tier;
		}
	}

	static final int KIND_SINGLE = 1;

	public static final int KIND_DOUBLE = 10;

}
