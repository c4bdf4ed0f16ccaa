package com.aspose.omr.curve;

import com.aspose.omr.binarize2.BoundsProvider;
import com.aspose.omr.binarize2.GlyphGrouper;
import com.aspose.omr.binarize2.ListTransform;
import com.aspose.omr.budget.CancelCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * Static utility class for filtering candidates. Wraps a {@link Refiner} in the {@link ListTransform} interface so it can be
 * applied by {@link GlyphGrouper}.
 */
public class ZoneFilter {

	/** Converts a list of typed {@link Candidate} objects to the erased {@link BoundsProvider} carrier type. */
	protected static List<BoundsProvider> toInterfaces(List<Candidate> list) {
		List<BoundsProvider> interfaces = new ArrayList<>();
		for (int i = 0; i < list.size(); ++i) {
			interfaces.add(list.get(i));
		}
		return interfaces;
	}

	/** Converts an erased carrier list back to a typed {@link Candidate} list. */
	protected static List<Candidate> toCandidates(List<BoundsProvider> list) {
		List<Candidate> candidates = new ArrayList<>();
		for (int i = 0; i < list.size(); ++i) {
			// The cast throws ClassCastException if the list holds anything other than a
			// Candidate.
			candidates.add((Candidate)list.get(i));
		}
		return candidates;
	}

	/** Filters candidates with the supplied {@link Refiner} using a partition ratio of 1.5. */
	public static List<Candidate> filterCandidates(List<Candidate> candidates, Refiner filter, CancelCheck token) {
		// The default partition ratio passed to GlyphGrouper.
		return filterCandidates(candidates, filter, 1.5, token);
	}

	/** Filters candidates using a {@link GlyphGrouper} that applies the supplied {@link Refiner} as the inner {@link ListTransform}. */
	public static List<Candidate> filterCandidates(List<Candidate> candidates, Refiner filter, double partitionRatio, CancelCheck token) {
		List<BoundsProvider> interfaces = toInterfaces(candidates);
		FilterStep step = new FilterStep(filter);
		// GlyphGrouper applies the refiner through FilterStep, so every list the refiner sees and
		// returns must hold only Candidate objects.
		interfaces = GlyphGrouper.groupGlyphsWithin(interfaces, step, partitionRatio, token);
		return toCandidates(interfaces);
	}

	/** Internal wrapper that applies a {@link Refiner} as a {@link ListTransform} for use with {@link GlyphGrouper}. */
	protected static class FilterStep 
		implements ListTransform 
	{

		protected Refiner filter;

		public FilterStep(Refiner filter) {
			this.filter = filter;
		}

		@Override
		public List<BoundsProvider> transform(List<BoundsProvider> candidates) {
			List<Candidate> typed = toCandidates(candidates);
			typed = this.filter.refine(typed);
			candidates = toInterfaces(typed);
			return candidates;
		}

	}

}
