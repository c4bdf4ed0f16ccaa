/*
 * Finds zones along one scan line by extracting its pixels and ranking the runs of four binarized
 * versions of them. The zones from each version are pruned against the zones already collected,
 * with the same 2.1 offset, so a match found twice is kept once. gatherMatches ranks the raw runs
 * when tryAll is set, and then the runs cleaned at each scale.
 */
package com.aspose.omr.scan;

import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.curve.MatchFinder;
import com.aspose.omr.curve.Ranker;
import com.aspose.omr.curve.Zone;
import com.aspose.omr.curve.ZoneLayout;

import java.util.ArrayList;
import java.util.List;

class MultiPassScanner extends ZoneLayout.ZoneWorker
{
	/**
	 * Whether the raw, uncleaned runs are ranked as well as the cleaned ones.
	 */
	private boolean tryAllPasses = true;

	/**
	 * Unless pedantic is set, an image larger than 1000 pixels in both dimensions has the caller's
	 * scales replaced by {2, 3} and stops ranking raw runs. A 1200 by 800 image keeps the caller's
	 * scales.
	 */
	public MultiPassScanner(ByteBitmap image, List<LineSegment> lines, Ranker ranker, int overlap, int[] scales2, boolean pedantic, CancelCheck cancel)
	{
		super(image, lines, ranker, overlap, scales2, cancel);

		if (!pedantic && image.height > 1000 && image.width > 1000)
		{
			scales = new int[]{2, 3};
			tryAllPasses = false;
		}
	}

	@Override
	protected List<Zone> detectZonesIn(Ranker ranker, LineSegment line)
	{
		ByteBitmap origBitmap = LineRasterizer.extractLine(image, line.start, line.end, (byte)0xFF);
		List<Zone> zones = new ArrayList<Zone>();

		// The first version always uses scale 3 alone and, unlike the three later ones, is
		// transformed without the array length. At this point zones is still empty, so nothing is
		// pruned.
		zones.addAll(collectMatches(zones, line, ZoneLayout.toBytes(origBitmap), ranker, new int[]{3}, tryAllPasses));
		// Each later call receives the list built so far as excl, so only zones not already
		// present are added.
		zones.addAll(collectByteMatches(zones, line, ZoneLayout.toBytesWithFilter(origBitmap, ZoneLayout.defaultScale, 15, 0.9f), ranker, scales, tryAllPasses));
		zones.addAll(collectByteMatches(zones, line, ZoneLayout.toBytesDefault(origBitmap), ranker, scales, tryAllPasses));
		zones.addAll(collectByteMatches(zones, line, ZoneLayout.toBytesFlag(origBitmap, 2, true, 30, 0.9f), ranker, scales, tryAllPasses));

		return zones;
	}

	private static List<Zone> collectByteMatches(List<Zone> excl, LineSegment line, byte[] binImage, Ranker ranker, int[] scales2, boolean tryAll)
	{
		List<BitmapOps.Run> runs = BitmapOps.toRuns(binImage);

		float offset = 2.1f;
		List<Zone> zones = gatherMatches(runs, ranker, offset, scales2, tryAll);
		// This overload of transformZones gets the array length; collectMatches calls the one
		// without it.
		ZoneLayout.transformZones(zones, line.start, line.end, binImage.length);
		if (null != excl)
			zones = MatchFinder.pruneDuplicates(excl, zones, offset);

		return zones;
	}

	private static List<Zone> collectMatches(List<Zone> excl, LineSegment line, byte[] binImage, Ranker ranker, int[] scales2, boolean tryAll)
	{
		List<BitmapOps.Run> runs = BitmapOps.toRuns(binImage);

		float offset = 2.1f;
		List<Zone> zones = gatherMatches(runs, ranker, offset, scales2, tryAll);

		ZoneLayout.transformZones(zones, line.start, line.end);
		if (null != excl)
			zones = MatchFinder.pruneDuplicates(excl, zones, offset);

		return zones;
	}

	/**
	 * Zones from each scale are pruned against every zone gathered so far, including those from
	 * the raw runs, before they are added. When scales2 is null only the raw-run result remains,
	 * and that is empty when tryAll is false.
	 */
	private static List<Zone> gatherMatches(List<BitmapOps.Run> runs, Ranker ranker, float offset, int[] scales2, boolean tryAll)
	{
		List<Zone> zones = new ArrayList<Zone>();

		if (tryAll)
			zones.addAll(ranker.rank(runs));

		if (scales2 != null)
		{
			for (int i = 0; i < scales2.length; i++)
			{
				List<Zone> scaledZones = ranker.rank(BitmapOps.cleanRuns(runs, scales2[i], true));
				zones.addAll(MatchFinder.pruneDuplicates(zones, scaledZones, offset));
			}
		}

		return zones;
	}
}
