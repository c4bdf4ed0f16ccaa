/*
 * Runs the grouping, the member-count filter and the edge fitting once over the seed candidates,
 * using default parameters, and returns the filtered groups after fitAll has run on them.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;

import java.util.List;

/**
 * Joins matched candidates into lines, the same three stages the processors run on their
 * traces: grouping by color and width, the member-count filter, then fitting each group's edges.
 */
class BlockLayoutUtil {
	/**
	 * Groups with the default grouping parameters and fits with method 0. The decoder and
	 * settings are not consulted.
	 */
	public static List<ZebraGroup> mergeBlocks(List<Candidate> seeds, ByteBitmap bitmap, BaseDecoder parent, ReaderSettings context, CancelCheck signal) {
		List<ZebraGroup> groups = ZebraGrouper.buildZebras(seeds, new ZebraGrouper.GroupingParams(), signal);
		groups = SegmentFilter.filterByMinCount(groups, new SegmentFilter.FilterParams());
		// Nothing is taken from the fitAll call; the list returned is the one filterByMinCount
		// produced.
		StrokeFitter.fitAll(groups, bitmap, 0, signal);
		return groups;
	}
}
