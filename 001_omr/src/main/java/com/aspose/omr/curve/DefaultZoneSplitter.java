/*
 * Turns zones into candidates by handing each step to static helpers: splitZones passes zones
 * straight to LineGrouper, groupZones adds the stored grouping options and cancel token, and
 * buildCandidate merges a group into a Candidate and then refines it against the image. Copies
 * share the token but each holds its own grouping copy.
 */
package com.aspose.omr.curve;

import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;

import java.util.List;

/**
 * Default implementation of {@link ZoneSplitter} that delegates grouping to {@link LineGrouper} and candidate construction
 * to {@link PointGroupFitter}.
 */
public class DefaultZoneSplitter implements ZoneSplitter {

	protected CancelCheck token;
	protected LineGrouper.GroupingOptions grouping;

	public DefaultZoneSplitter(CancelCheck token, LineGrouper.GroupingOptions grouping) {
		this.token = token;
		this.grouping = grouping.copy();
	}

	public DefaultZoneSplitter(DefaultZoneSplitter src) {
		token = src.token;
		grouping = src.grouping.copy();
	}

	@Override
	public List<List<Zone>> splitZones(List<Zone> zones) {
		return LineGrouper.groupMarks(zones);
	}

	@Override
	public List<List<Zone>> groupZones(List<Zone> zones) {
		return LineGrouper.clusterByOptions(zones, grouping, token);
	}

	@Override
	public Candidate buildCandidate(List<Zone> marks, ByteBitmap image) {
		Candidate cand = PointGroupFitter.mergeCluster(marks);
		// The result is not reassigned, so the refinement must act on cand itself.
		PointGroupFitter.refineShape(cand, image, 1);
		return cand;
	}

	@Override
	public CancelCheck getToken() {
		return token;
	}

	@Override
	public ZoneSplitter copy() {
		return new DefaultZoneSplitter(this);
	}

}
