/*
 * Defines the rescan steps of a candidate, along with a cancel token that callers check between
 * candidates. fork gives each worker a separate processor, so one instance is not shared across
 * workers.
 */
package com.aspose.omr.curve;

import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;

import java.util.List;

/**
 * Turns a candidate back into zones: the candidate's outline gives scan lines, the scan lines give
 * zones, and the zones are filtered against the candidate. Each worker uses its own fork.
 */
public interface LayoutProcessor {

	CancelCheck getCancelToken();

	/** The outline whose edges the scan lines follow. */
	QuadPoints buildMatrix(Candidate zone);

	/** The zones found along the scan lines. */
	List<Zone> buildCandidates(ByteBitmap image, List<LineSegment> segments);

	/** The found zones that fit the candidate. */
	List<Zone> filterCandidates(List<Zone> found, Candidate zone);

	/** A processor for another worker. */
	LayoutProcessor fork();
}
