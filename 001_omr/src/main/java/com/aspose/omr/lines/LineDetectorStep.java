/*
 * Turns a list of binarized runs into ranked zones by matching them, through
 * MatchFinder.matchCodebook, against the codebook table, count and two ratios of
 * DefaultSettings.DEFAULT, and reports a fixed score of 4.0.
 */
package com.aspose.omr.lines;

import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.curve.MatchFinder;
import com.aspose.omr.curve.Ranker;
import com.aspose.omr.curve.Zone;

import java.util.List;

class LineDetectorStep implements Ranker
{

	protected DefaultSettings defaultConfig()
	{
		return DefaultSettings.DEFAULT;
	}

	public LineDetectorStep()
	{
	}

	public LineDetectorStep(LineDetectorStep step)
	{
	}

	@Override
	public List<Zone> rank(List<BitmapOps.Run> runs)
	{
		DefaultSettings settings = defaultConfig();
		return MatchFinder.matchCodebook(
			runs,
			settings.table,
			settings.getCount(),
			settings.getPrimaryRatio(),
			settings.getSecondaryRatio(),
			0.0F);
	}

	@Override
	public double getScore()
	{
		return 4.0;
	}

	@Override
	public Ranker nextStage()
	{
		// The copy constructor ignores its argument, so the next stage is an identical default
		// step.
		return new LineDetectorStep(this);
	}

}
