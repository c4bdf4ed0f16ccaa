/*
 * Builds candidate code chains from traced groups and chooses among decoded results. combineMapped
 * walks each group's list of codes depth first; the step checker prunes positions early and the
 * validator judges complete chains, while groupChains and buildChains are thin entries to it. The
 * result helpers rank by mean score and break ties on the lowest score. merge and mergeOptions let
 * equal texts vote before picking the best member.
 */
package com.aspose.omr.barcode7;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds code chains from traced groups and picks or merges decoded results. A group's own code
 * is its index with score width; its stats hold the alternative codes with score x.
 */
class LineUtils {
	/**
	 * Checks a whole chain of codes.
	 */
	interface Validator {
		boolean accepts(Integer[] values);
	}

	/**
	 * Checks the code at position index of a chain of count codes.
	 */
	interface StepChecker {
		boolean isValidStep(int value, int index, int count);

		/**
		 * Keeps the lines whose value codes pass the step checker of a decoder that supports their
		 * symbology. A line passes as well when such a decoder has no checker.
		 */
		static List<DatabarExpandedResult> filter(List<DatabarExpandedResult> list) {
			List<DatabarExpandedResult> result = new ArrayList<DatabarExpandedResult>();
			for (DatabarExpandedResult line : list) {
				// Each line is kept at most once: the break stops at the first decoder that
				// supports its symbology and passes it.
				for (BaseDecoder decoder : BaseDecoder.createAll(line.symbology, null, null)) {
					// Only AbstractRefinedLocator decoders supply a checker; any other decoder
					// that supports the symbology accepts the line.
					StepChecker checker = decoder instanceof AbstractRefinedLocator ? ((AbstractRefinedLocator) decoder).createEstimator() : null;
					if (decoder.supports(line.symbology) && (null == checker || passes(checker, line.valueCodes))) {
						result.add(line);
						break;
					}
				}
			}
			return result;
		}

		static boolean passes(StepChecker checker, Integer[] codes) {
			// Null codes pass; otherwise each code is checked together with its position and the
			// chain length.
			for (int i = 0; null != codes && i < codes.length; i++)
				if (!checker.isValidStep(codes[i], i, codes.length))
					return false;
			return true;
		}
	}

	/**
	 * Turns the chosen codes of a chain into the values passed to the decoders.
	 */
	interface Mapper {
		Integer[] expand(RegionStats[] source);
	}

	/**
	 * One choice of codes. maxScore is the mean score of the chosen codes and minScore the
	 * lowest.
	 */
	static class ChainGroup {
		public Integer[] values;
		public float maxScore;
		public float minScore;

		public ChainGroup(Integer[] values, float maxScore, float minScore) {
			this.values = values;
			this.maxScore = maxScore;
			this.minScore = minScore;
		}
	}

	/**
	 * The chain of every group's own code, or null when the checker or validator rejects it.
	 */
	public static ChainGroup groupChains(List<ZebraGroup> groups, StepChecker checker, Validator validator, ScanConfig options) {
		// With limit 1, combineMapped stops after its first complete chain, built from each
		// group's first choice that the checker accepts, so a validator rejection gives null
		// instead of a second try.
		List<ChainGroup> chains = buildChains(groups, 1, checker, validator, options);
		return chains.isEmpty() ? null : chains.get(0);
	}

	public static List<ChainGroup> buildChains(List<ZebraGroup> groups, int limit, StepChecker checker, Validator validator, ScanConfig options) {
		return combineMapped(groups, limit, checker, validator, null, options);
	}

	/**
	 * Tries the choices of codes depth first, own codes and higher scores first, and examines at
	 * most limit complete chains. The chains that pass come back best mean score first.
	 */
	public static List<ChainGroup> combineMapped(List<ZebraGroup> groups, int limit, StepChecker checker, Validator validator, Mapper mapper, ScanConfig options) {
		List<ChainGroup> result = new ArrayList<ChainGroup>();
		int count = groups.size();
		// No groups, or a limit of 0 or less, gives an empty list.
		if (count <= 0 || limit <= 0)
			return result;
		List<List<RegionStats>> choices = new ArrayList<List<RegionStats>>();
		for (int i = 0; i < count; i++)
			choices.add(listChoices(groups.get(i)));
		RegionStats[] chosen = new RegionStats[count];
		int[] positions = new int[count];
		// positions[d] is the index of the current choice at depth d, like one digit of an
		// odometer; -1 means none tried yet, so the first increment picks choice 0.
		int depth = 0;
		int examined = 0;
		positions[0] = -1;
		while (depth >= 0 && examined < limit) {
			positions[depth]++;
			// The choices at this depth are used up, so step back; backing out of depth 0 makes
			// depth -1 and ends the loop.
			if (positions[depth] >= choices.get(depth).size()) {
				depth--;
				continue;
			}
			RegionStats item = choices.get(depth).get(positions[depth]);
			// A rejected code is skipped without descending, which prunes every chain that passes
			// through it.
			if (null != checker && !checker.isValidStep(item.count, depth, count))
				continue;
			chosen[depth] = item;
			if (depth < count - 1) {
				depth++;
				positions[depth] = -1;
				continue;
			}
			// examined counts complete chains whether or not the validator accepts them, so limit
			// bounds the work, not the number of results.
			examined++;
			// Cancellation is checked once per complete chain.
			if (null != options)
				options.cancelCheck.checkCancelled(true);
			ChainGroup chain = toChain(chosen, mapper);
			if (null == validator || validator.accepts(chain.values))
				result.add(chain);
		}
		// The sort is stable, so chains with equal means keep their search order.
		Collections.sort(result, new Comparator<ChainGroup>() {
			@Override
			public int compare(ChainGroup a, ChainGroup b) {
				return Float.compare(b.maxScore, a.maxScore);
			}
		});
		return result;
	}

	protected static List<RegionStats> listChoices(ZebraGroup group) {
		List<RegionStats> choices = new ArrayList<RegionStats>();
		choices.add(new RegionStats(group));
		List<RegionStats> alternatives = new ArrayList<RegionStats>();
		// The own code comes first. Stats entries carrying the group's own index are skipped so it
		// is not offered twice, and the rest follow in order of falling density.
		for (int i = 0; i < group.stats.size(); i++) {
			if (group.stats.get(i).index != group.index)
				alternatives.add(new RegionStats(group.stats.get(i)));
		}
		Collections.sort(alternatives, new Comparator<RegionStats>() {
			@Override
			public int compare(RegionStats a, RegionStats b) {
				return Float.compare(b.density, a.density);
			}
		});
		choices.addAll(alternatives);
		return choices;
	}

	protected static ChainGroup toChain(RegionStats[] chosen, Mapper mapper) {
		float sum = 0;
		float min = Float.MAX_VALUE;
		Integer[] values = new Integer[chosen.length];
		for (int i = 0; i < chosen.length; i++) {
			// Codes with scores 0.9 and 0.6 give a maxScore of 0.75 and a minScore of 0.6.
			values[i] = chosen[i].count;
			sum += chosen[i].density;
			min = Math.min(min, chosen[i].density);
		}
		if (null != mapper)
			values = mapper.expand(chosen.clone());
		return new ChainGroup(values, sum / chosen.length, min);
	}

	/**
	 * The result with the highest mean score; on equal means the higher lowest score wins, then
	 * the earlier result. Null for an empty list.
	 */
	public static DatabarExpandedResult selectBest(List<DatabarExpandedResult> results) {
		DatabarExpandedResult best = null;
		for (DatabarExpandedResult item : results) {
			// Strict comparisons keep the earlier of two fully equal results.
			if (null == best || item.meanValue > best.meanValue || (item.meanValue == best.meanValue && item.maxValue > best.maxValue))
				best = item;
		}
		return best;
	}

	/**
	 * Of the results with the most codes, the one selectBest picks: a long EAN/UPC read of the
	 * same segments wins over the short (EAN-8) read found inside it. Null for an empty list.
	 */
	public static DatabarExpandedResult bestCandidate(List<DatabarExpandedResult> results) {
		List<DatabarExpandedResult> longest = new ArrayList<DatabarExpandedResult>();
		int max = maxCodeLength(results);
		for (DatabarExpandedResult item : results) {
			// Every result needs non-null valueCodes, both here and in maxCodeLength.
			if (item.valueCodes.length == max)
				longest.add(item);
		}
		return selectBest(longest);
	}

	/**
	 * Results with equal text vote for it. The best result of the text with the most votes is
	 * returned as a copy that counts the other votes as rows. Null for an empty list.
	 */
	public static DatabarExpandedResult merge(List<DatabarExpandedResult> results) {
		List<DatabarExpandedResult> winners = null;
		DatabarExpandedResult winner = null;
		for (DatabarExpandedResult item : results) {
			List<DatabarExpandedResult> same = new ArrayList<DatabarExpandedResult>();
			for (DatabarExpandedResult other : results) {
				// The voting group is rebuilt for each item, so a text's group is formed once per
				// member. Equal sizes go to the higher best mean, and a full tie keeps the first
				// text met.
				if (other.text.equals(item.text))
					same.add(other);
			}
			DatabarExpandedResult best = selectBest(same);
			if (null == winners || same.size() > winners.size() || (same.size() == winners.size() && best.meanValue > winner.meanValue)) {
				winners = same;
				winner = best;
			}
		}
		if (null == winner)
			return null;
		// The winner is copied, so the input results are left unchanged.
		DatabarExpandedResult merged = new DatabarExpandedResult(winner);
		// rowCount becomes at least the number of other votes: three equal texts with a winner
		// rowCount of 1 give 2.
		merged.rowCount = Math.max(winner.rowCount, winners.size() - 1);
		return merged;
	}

	public static int maxCodeLength(List<DatabarExpandedResult> results) {
		int max = 0;
		for (DatabarExpandedResult item : results)
			max = Math.max(max, item.valueCodes.length);
		return max;
	}

	/**
	 * Mean of the results' mean scores, or empty when there are none.
	 */
	public static float averageScore(List<DatabarExpandedResult> results, float empty) {
		if (results.size() <= 0)
			return empty;
		float sum = 0;
		for (DatabarExpandedResult item : results)
			sum += item.meanValue;
		return sum / results.size();
	}

	/**
	 * The match with the highest mean score (maxScore), then the higher lowest score.
	 */
	public static BarcodeStep.ScanOptions bestOption(List<BarcodeStep.ScanOptions> options) {
		BarcodeStep.ScanOptions best = null;
		for (BarcodeStep.ScanOptions item : options) {
			// Returns null when options is empty.
			if (null == best || item.maxScore > best.maxScore || (item.maxScore == best.maxScore && item.minScore > best.minScore))
				best = item;
		}
		return best;
	}

	public static BarcodeStep.ScanOptions firstOf(List<BarcodeStep.ScanOptions> options) {
		return options.isEmpty() ? null : options.get(0);
	}

	/**
	 * Matches with equal text (prefix and suffix) vote for it. The best match of the text with
	 * the most votes is returned with minCount summed over its voters. Null for an empty list.
	 */
	public static BarcodeStep.ScanOptions mergeOptions(List<BarcodeStep.ScanOptions> options) {
		List<BarcodeStep.ScanOptions> winners = null;
		for (BarcodeStep.ScanOptions item : options) {
			List<BarcodeStep.ScanOptions> same = new ArrayList<BarcodeStep.ScanOptions>();
			for (BarcodeStep.ScanOptions other : options) {
				if (other.prefix.equals(item.prefix) && other.suffix.equals(item.suffix))
					same.add(other);
			}
			// A tie in votes goes to the group whose best match has the higher maxScore.
			if (null == winners || same.size() > winners.size()
					|| (same.size() == winners.size() && bestOption(same).maxScore > bestOption(winners).maxScore))
				winners = same;
		}
		if (null == winners)
			return null;
		BarcodeStep.ScanOptions best = bestOption(winners);
		int votes = 0;
		for (BarcodeStep.ScanOptions item : winners)
			votes += item.minCount;
		// Unlike merge, this changes the chosen match itself, not a copy: minCounts of 2 and 3
		// make 5.
		best.minCount = votes;
		return best;
	}
}
