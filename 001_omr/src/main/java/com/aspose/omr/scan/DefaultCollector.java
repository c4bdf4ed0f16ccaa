/*
 * Finds zones in a list of runs by passing the default scan configuration's pattern table, pass
 * count and ratio limits to the codebook matcher. Each next stage is a new collector of the same
 * kind.
 */
package com.aspose.omr.scan;

import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.curve.MatchFinder;
import com.aspose.omr.curve.Ranker;
import com.aspose.omr.curve.Zone;

import java.util.ArrayList;
import java.util.List;

public class DefaultCollector implements Ranker
{

	protected ScanConfig config()
	{
		return ScanConfig.DEFAULT;
	}
	public DefaultCollector()	{
		
	}	
	public DefaultCollector(DefaultCollector cpy) {
	}
	@Override
	public List<Zone> rank(List<BitmapOps.Run> runs)
	{
		List<Zone> zones = new ArrayList<Zone>();
		zones.addAll(MatchFinder.matchCodebook(runs, config().filter, config().getPasses(), config().getMinRatio(), config().getMaxRatio(), 0f));

		return zones;
	}

	@Override
	public double getScore()
	{
		// A constant score that does not depend on any ranked runs.
		return 4f;
	}

	@Override
	public Ranker nextStage()
	{
		return new DefaultCollector(this);
	}
}
