/*
 * Screens line candidates by zone count, scale and outline geometry. isStrictLine is the strict
 * test used for single lines and isLooseLine the looser one used for double lines.
 * suppressOverlaps hands candidates to ZoneFilter, whose LengthSelector keeps only the
 * largest-area candidate of each list it is given. The keep methods build new lists and leave
 * their input untouched.
 */
package com.aspose.omr.lines;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.curve.Candidate;
import com.aspose.omr.curve.Refiner;
import com.aspose.omr.curve.ZoneFilter;

import java.util.ArrayList;
import java.util.List;

class LineFilter
{

	public static List<Candidate> suppressOverlaps(List<Candidate> source, CancelCheck cancel)
	{
		return ZoneFilter.filterCandidates(source, new LengthSelector(), 0.0, cancel);
	}

	public static List<Candidate> keepStrictLines(List<Candidate> items)
	{
		final List<Candidate> result = new ArrayList<Candidate>();
		for (int i = 0; i < items.size(); i++)
		{
			if (isStrictLine(items.get(i)))
			{
				result.add(items.get(i));
			}
		}
		return result;
	}

	public static List<Candidate> keepLooseLines(List<Candidate> items)
	{
		final List<Candidate> result = new ArrayList<Candidate>();
		for (int i = 0; i < items.size(); i++)
		{
			if (isLooseLine(items.get(i)))
			{
				result.add(items.get(i));
			}
		}
		return result;
	}

	public static boolean isStrictLine(Candidate line)
	{
		if (line.zones.size() < 5)
		{
			return false;
		}
		if (line.scale < 0.9f)
		{
			return false;
		}
		// The larger of the outline's left and right side lengths, not their mean.
		final double avgDist = MathHelper.max(
			GeometryUtils.distance(line.outline.topLeft, line.outline.bottomLeft),
			GeometryUtils.distance(line.outline.topRight, line.outline.bottomRight));
		// Example: a threshold of 2 needs a side of at least 20, so a side of 19.5 fails even with
		// 5 zones and scale 0.9.
		if (avgDist < line.threshold * 10.0F)
		{
			return false;
		}
		// pr is the vertical offset between the two top or the two bottom corners, and ptl is the
		// horizontal offset between the two left or the two right corners. Both must be at most 2
		// pixels, so the outline must be nearly axis-aligned.
		final int pr = MathHelper
			.maxInt(
				MathHelper.abs(line.outline.topLeft.getY() - line.outline.topRight.getY()),
				MathHelper.abs(line.outline.bottomLeft.getY() - line.outline.bottomRight.getY()));
		final int ptl = MathHelper
			.maxInt(
				MathHelper.abs(line.outline.topLeft.getX() - line.outline.bottomLeft.getX()),
				MathHelper.abs(line.outline.topRight.getX() - line.outline.bottomRight.getX()));
		if (2 >= ptl && 2 >= pr)
		{
			return true;
		}
		return false;
	}

	/**
	 * Looser than isStrictLine: it allows a scale down to 0.72 and sides of only four thresholds,
	 * and it has no corner-alignment check.
	 */
	public static boolean isLooseLine(Candidate line)
	{
		if (line.zones.size() < 5)
		{
			return false;
		}
		if (line.scale < 0.72f)
		{
			return false;
		}
		final double avgDist = MathHelper.max(
			GeometryUtils.distance(line.outline.topLeft, line.outline.bottomLeft),
			GeometryUtils.distance(line.outline.topRight, line.outline.bottomRight));
		if (avgDist < line.threshold * 4.0F)
		{
			return false;
		}
		return true;
	}

	protected static class LengthSelector implements Refiner
	{

		@Override
		public List<Candidate> refine(List<Candidate> items)
		{
			// Requires a non-empty list. A strictly larger area is needed to replace the leader,
			// so ties keep the earliest candidate.
			Candidate bestItem = items.get(0);
			double bestArea = GeometryUtils.quadArea(bestItem.outline);
			for (int i = 1; i < items.size(); i++)
			{
				final Candidate cur = items.get(i);
				final double area = GeometryUtils.quadArea(cur.outline);
				if (bestArea < area)
				{
					bestItem = cur;
					bestArea = area;
				}
			}
			final List<Candidate> result = new ArrayList<Candidate>();
			result.add(bestItem);
			return result;
		}
	}

}
