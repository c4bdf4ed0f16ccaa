/*
 * Rescans each candidate in order through the processor. It keeps a copy of the candidate, with
 * its new zones, when enough zones turn up; candidates that yield fewer are dropped. Cancellation
 * is checked before each candidate.
 */
package com.aspose.omr.curve;

import com.aspose.omr.bitmap4.ByteBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds blocks from candidates that already exist: each candidate is scanned again across its
 * outline, and kept with the zones found there when they are enough.
 */
public class CandidateBuilder
{
	/**
	 * @param candidates existing candidate lines
	 * @param image      input image
	 * @param pool       processing pool that scans a candidate
	 * @param minZones   fewest zones a block must hold
	 * @return one block per candidate that yields at least minZones zones
	 */
	public static List<Candidate> buildBlocks(List<Candidate> candidates, ByteBitmap image,
			LayoutProcessor pool, int minZones)
	{
		List<Candidate> result = new ArrayList<Candidate>();
		for (Candidate candidate : candidates)
		{
			// Checked once per candidate, so cancelling stops the loop before the next rescan
			// begins.
			pool.getCancelToken().checkCancelled(true);
			List<Zone> zones = PointTransformer.convertOne(candidate, pool, image);
			// A minZones of zero or less keeps every candidate.
			if (zones.size() < minZones)
				continue;
			// Works on a copy, so the input candidate's zones are left as they were.
			Candidate block = new Candidate(candidate);
			// Uses its own list, so the block does not share the list that the conversion
			// returned.
			block.zones = new ArrayList<Zone>(zones);
			result.add(block);
		}
		return result;
	}
}
