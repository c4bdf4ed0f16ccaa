/*
 * Turns a group of pruned zones into a candidate and rejects it unless its score, scale and
 * outline pass fixed limits. copy builds a new filter from this one through the copy constructor.
 */
package com.aspose.omr.scan;

import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.curve.Candidate;
import com.aspose.omr.curve.DefaultZoneSplitter;
import com.aspose.omr.curve.LineGrouper;
import com.aspose.omr.curve.PointGroupFitter;
import com.aspose.omr.curve.Zone;
import com.aspose.omr.curve.ZoneSplitter;

import java.util.List;

public class ShapeFilter extends DefaultZoneSplitter
{

	public ShapeFilter(CancelCheck cancel, LineGrouper.GroupingOptions options)
	{
		super(cancel, options);
	}

	public ShapeFilter(ShapeFilter cpy)
	{
		super(cpy);
	}

	/**
	 * Returns null for a score under 24, for a score under 40 with a scale below 0.75, and when
	 * the shorter checked side is below 0.36 or above 5.2 times threshold. For example, threshold
	 * 20 allows sides from 7.2 to 104.
	 */
	@Override
	public Candidate buildCandidate(List<Zone> pruned, ByteBitmap page)
	{
		Candidate can = PointGroupFitter.mergeCluster(pruned);
		PointGroupFitter.refineShape(can, page, 1);

		if (can.score < 24)
			return null;
		if (can.score < 40 && can.scale < 0.75)
			return null;

		// the shorter side of the outline must stay within the expected range
		double udDist = Math.min(GeometryUtils.distance(can.outline.topLeft, can.outline.topRight), GeometryUtils.distance(can.outline.topRight, can.outline.bottomRight));
		if (udDist < can.threshold * 0.36 || udDist > can.threshold * 5.2)
			return null;

		return can;

	}

	@Override
	public ZoneSplitter copy()
	{
		return new ShapeFilter(this);
	}

}
