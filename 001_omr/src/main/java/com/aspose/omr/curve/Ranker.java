package com.aspose.omr.curve;

import com.aspose.omr.binarize2.BitmapOps;

import java.util.List;

/**
 * Matches the runs of a scan line against patterns and ranks the zones found.
 */
public interface Ranker {

	/** The zones that the runs match. */
	List<Zone> rank(List<BitmapOps.Run> runs);

	/** The score of this ranker's matches. */
	double getScore();

	/** A ranker for the next pass, carrying this one's state. */
	Ranker nextStage();
}
