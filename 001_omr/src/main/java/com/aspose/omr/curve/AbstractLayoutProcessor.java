/*
 * Supplies shared defaults: the candidate's bounds as the scan outline, and a filter that keeps
 * every found zone. Subclasses only have to supply buildCandidates and fork.
 */
package com.aspose.omr.curve;

import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.budget.CancelCheck;

import java.util.List;

/**
 * Base of the layout processors: holds the cancel token, scans along the candidate's outline and
 * keeps every zone found.
 */
public abstract class AbstractLayoutProcessor implements LayoutProcessor {

	protected CancelCheck cancelToken;

	public AbstractLayoutProcessor(CancelCheck cancelToken) {
		this.cancelToken = cancelToken;
	}

	public AbstractLayoutProcessor(AbstractLayoutProcessor source) {
		// Copies the token reference, so a fork is cancelled together with its source.
		this.cancelToken = source.cancelToken;
	}

	@Override
	public CancelCheck getCancelToken() {
		return cancelToken;
	}

	@Override
	public QuadPoints buildMatrix(Candidate zone) {
		// The outline is the candidate's own bounds, so scan lines follow its edges as they are.
		return zone.getBounds();
	}

	@Override
	public List<Zone> filterCandidates(List<Zone> found, Candidate zone) {
		// Returns the same list object, so a caller that changes the result also changes found.
		return found;
	}
}
