/*
 * Decodes the symbol types accepted by supports from groups of bar runs in a byte bitmap. decode
 * drives the work. It filters candidate runs, merges them into lines and filters those again. A
 * parallel SearchWorker then calls buildCandidates on each group, which retries scanPass at rising
 * levels and picks one result. When Codablock F is requested, a SearchTask also runs searchSmall
 * on each group, and the stacked results are translated and merged in. Mutable matching state
 * (bank, activeSet, unitWidth, unitHeight) is read by scan and widthScale, so tracing code swaps
 * it and restores it, and each worker slot decodes on its own copy of the decoder.
 */
package com.aspose.omr.barcode7;

import java.util.ArrayList;
import java.util.List;

import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.isbn.Pair;

class SequenceRecognizer extends AbstractRefinedLocator {
    /**
     * When non-null, scan matches runs against this set using the spec's min and max ratios, and
     * that result replaces any bank match; traceChains sets it only while bank is null.
     */
    protected ByteRangeAccumulator activeSet = null;
    /**
     * Thresholds passed to the bank-based matching in scan; decode and buildCandidates set them to
     * the decode and edge thresholds, while traceChains and the minimal-ratio retry change them
     * only for a time.
     */
    protected float unitWidth;
    protected float unitHeight;

	/**
	 * Turns region counts into pattern indexes for combineMapped. A count below the huge limit
	 * passes through, and a count at or above it is split by splitIndex into two indexes. A count
	 * whose split is null is dropped, so the output can be longer or shorter than the input.
	 */
	protected static class ExpansionMapper implements LineUtils.Mapper
	{
		@Override
		public Integer[] expand(RegionStats[] source)
		{
		Code128 item = Code128.INSTANCE;
		List<Integer> to = new ArrayList<Integer>();
		for (int i = 0; i < source.length; i++)
		{
		int number = source[i].count;
		if (item.getHugeLimit() <= number)
		{
		Pair<Integer, Integer> split = AbstractPatternCombiner.splitIndex(number, item.getSmallLimit(), item.getHugeLimit());
		if (null != split)
		{
		to.add(split.first);
		to.add(split.second);
		}
		}
		else
		{
		to.add(number);
		}
		}
		return to.toArray(new Integer[0]);
		}
	}

	@Override
	protected DecoderSettings params()
	{
		return Code128.INSTANCE;
	}

	@Override
	public List<Candidate> scan(List<BitmapOps.Run> runs)
	{
		// Stays null when neither bank nor activeSet is set.
		List<Candidate> matches = null;
		if (null != bank)
		{
			matches = PatternMatcher.findBestMatchesAll(runs, bank.byLengthAndLabel, 1, unitWidth, unitHeight, params().getOffset());
		}
	
		// activeSet takes precedence: if both are set, its matches replace the bank matches.
		if (null != activeSet)
		{
			Code128 spec = (Code128)params();
			matches = PatternMatcher.findAllMatches(runs, activeSet, 1, spec.getMinRatio(), spec.getMaxRatio(), params().getOffset());
		}
	
		return matches;
	}

	@Override
	public List<Candidate> collectCandidates(List<BitmapOps.Run> runs)
	{
		// Unlike scan, matching here takes the decode and edge thresholds straight from the
		// settings, not from the unitWidth and unitHeight fields, and uses zero offset.
		PatternGroups bank = params().model;
	
		// partial mode uses the full pattern table
		if (null != options && options.allowPartial)
		{
			bank = ((Code128)params()).patternTable;
		}
	
		return PatternMatcher.findBestMatchesAll(
			runs, bank.byLengthAndLabel,
			1,
			params().getDecodeThreshold(),
			params().getEdgeThreshold(),
			0.0F);
	}

	@Override
	public List<DatabarExpandedResult> decode(List<Candidate> matches,
			ByteBitmap picture, BarcodeType symbologies,
			ScanConfig options, ReaderSettings settings)
	{
	// start
	List<DatabarExpandedResult> result = new ArrayList<DatabarExpandedResult>();
	// fetch parameters/limits
	List<BarcodeStep> items = buildItems(symbologies);
	// These fields and the bank are set before buildLines, which receives this decoder and so sees
	// the matching state set here.
	unitWidth = params().getDecodeThreshold();
	unitHeight = params().getEdgeThreshold();
	bank = params().model;
	// split into segments
	List<Candidate> segments = matches;
	// Cancellation is polled between every stage, so a cancelled run is noticed before the next
	// costly step.
	options.cancelCheck.checkCancelled(true);
	List<Candidate> filteredRuns = SegmentFilter.filterByRatioAndValue(segments, 0.94F, 0.98F);
	options.cancelCheck.checkCancelled(true);
	List<ZebraGroup> merged = buildLines(filteredRuns, picture, this, settings, options.cancelCheck);
	options.cancelCheck.checkCancelled(true);
	List<ZebraGroup> groups = SegmentFilter.filterByExtent(merged, 0.94F, 0.98F);
	options.cancelCheck.checkCancelled(true);
	groups = SegmentFilter.filterParallelDefault(groups, picture, !params().isExtended(), params().getSampleCount(), options.cancelCheck);
	// Decided from the requested types, so the stacked pass below runs only when the filter is
	// compatible with Codablock F.
	boolean codeF = usesTextMode(symbologies);
	options.cancelCheck.checkCancelled(true);
	// Runs buildCandidates on every group in parallel; each slot decodes with its own copy of this
	// decoder.
	result = new SearchWorker(this, groups, picture, symbologies, options, settings, items).collectResults();
	options.cancelCheck.checkCancelled(true);
	// CodeBlock: other encodation
	if (codeF)
	{
		// The stacked pass works on a copy of the options with mode DEFAULT, leaving options.mode
		// as given for the OFF test below.
		ScanConfig next = new ScanConfig(options);
		next.mode = com.aspose.omr.barcode6.ToggleState.DEFAULT;
		List<DatabarExpandedResult> stacked = new ArrayList<DatabarExpandedResult>();
		options.cancelCheck.checkCancelled(true);
		// SearchTask runs searchSmall on each group, which yields results only for groups that
		// trace to at least two rows.
		List<DatabarExpandedResult> secondary = new SearchTask(this, groups, picture, symbologies, next, settings).getResults();
		stacked.addAll(secondary);
		options.cancelCheck.checkCancelled(true);
	
	// unless disabled
	if (com.aspose.omr.barcode6.ToggleState.OFF != options.mode)
	{
		options.cancelCheck.checkCancelled(true);
		// Primary results with exactly three rows join the stacked set only when their value codes
		// are not already among the secondary results.
		List<DatabarExpandedResult> brushed = selectTriples(result);
		options.cancelCheck.checkCancelled(true);
		stacked.addAll(removeDuplicates(brushed, secondary));
	}
	
	options.cancelCheck.checkCancelled(true);
	// Translated stacked results go first in the merged list; PreferredFilter then keeps only the
	// Codablock F entries when at least one is present, otherwise the whole list.
	List<DatabarExpandedResult> items2 = CodablockFTranslator.translate(stacked, next);
	options.cancelCheck.checkCancelled(true);
	List<DatabarExpandedResult> together = new ArrayList<DatabarExpandedResult>();
	together.addAll(items2);
	together.addAll(result);
	List<DatabarExpandedResult> limit = SymbolListUtil.filter(together, new PreferredFilter(), options.cancelCheck);
	result = new ArrayList<DatabarExpandedResult>();
	result.addAll(limit);
	}
	// done
	options.cancelCheck.checkCancelled(true);
	// postProcess is the final stage and drops weak results that have fewer than three rows.
	List<DatabarExpandedResult> validated = postProcess(result, settings);
	options.cancelCheck.checkCancelled(true);
	return validated;
	}

	@Override
	protected List<DatabarExpandedResult> postProcess(List<DatabarExpandedResult> candidates, ReaderSettings settings)
	{
	// An entry must pass two tests, each passed outright when rowCount is at least 3. First,
	// meanValue is at least 0.76, or the text has two or more characters with at least 70%
	// accepted by countMatchingChars. Second, meanValue is at least 0.74 or at least maxValue.
	// Example: rowCount 1, mean 0.75, max 0.8, text of 4 characters with 3 accepted. Then 3/4 =
	// 0.75 passes the first test and 0.75 ≥ 0.74 passes the second.
	List<DatabarExpandedResult> to = new ArrayList<DatabarExpandedResult>();
	for (int i = 0; i < candidates.size(); i++)
	{
	DatabarExpandedResult item = candidates.get(i);
	// for single-row entries with dubious scores, remove ill-matched text
	if ((3 <= item.rowCount || !(item.meanValue < 0.76)) ||
			(2 <= item.text.length() && !((double)countMatchingChars(item.text) / (double)item.text.length() < 0.7)))
	{
	// weak single-row entries must also reach their peak value
	if ((3 <= item.rowCount || !(item.meanValue < 0.74)) ||
			(!(item.meanValue < (double)item.maxValue)))
	{
	to.add(item);
	}
	}
	}
	return to;
	}

	/**
	 * Returns an empty list or one chosen result for the group. It runs scanPass at levels 1 to 7,
	 * then an optional level-8 retry and an optional partial search, and finally chooses among
	 * every result found.
	 */
	protected List<DatabarExpandedResult> buildCandidates(ZebraGroup group, ByteBitmap bitmap, BarcodeType filter, ScanConfig options, ReaderSettings settings, List<BarcodeStep> passes)
	{
	// create list
	List<DatabarExpandedResult> result = new ArrayList<DatabarExpandedResult>();
	Code128 item = (Code128)params();
	List<DatabarExpandedResult> unfiltered = new ArrayList<DatabarExpandedResult>();
	List<DatabarExpandedResult> filtered = new ArrayList<DatabarExpandedResult>();
	List<DatabarExpandedResult> multiRow = new ArrayList<DatabarExpandedResult>();
	// prepare decode threshold
	DatabarExpandedResult direct = null;
	// The later minimal-ratio retry changes unitWidth and resets it to this value afterwards.
	unitWidth = item.getDecodeThreshold();
	unitHeight = item.getEdgeThreshold();
	// try each level in turn
	int[] levels = { 1, 2, 3, 4, 5, 6, 7 };
	// The loop stops at the first multi-row result; single-row results go to filtered and the next
	// level is tried.
	for (int i = 0; i < levels.length; i++)
	{
	options.cancelCheck.checkCancelled(true);
	DatabarExpandedResult secondary = scanPass(group, bitmap, filter, options, settings, levels[i], passes, true, true);
	if (null != secondary)
	{
	// maybe copy
	if (1 == levels[i])
	{
	// The level-1 result is held as its own copy so it can override the final choice when its
	// quality is about equal.
	direct = new DatabarExpandedResult(secondary);
	}
	// hold
	unfiltered.add(secondary);
	if (1 < secondary.rowCount)
	{
	multiRow.add(secondary);
	// stack
	break;
	}
	else
	{
	// stack
	filtered.add(secondary);
	}
	}
	}
	// True when the multi-row results average at least 0.85; below that, the level-8 retry and the
	// partial search are allowed.
	boolean noMultiRows = (0.85 <= LineUtils.averageScore(multiRow, 0.0F));
	// unless rows have high scores already
	options.cancelCheck.checkCancelled(true);
	if (!noMultiRows)
	{
	// retry with the minimal ratio
	unitWidth = item.getMinRatio();
	// The level-8 retry runs only for groups whose minY is below 2.
	if ((double)2.0F > group.minY)
	{
	options.cancelCheck.checkCancelled(true);
	DatabarExpandedResult secondary = scanPass(group, bitmap, filter, options, settings, 8, passes, true, true);
	if (null != secondary)
	{
	// hold
	unfiltered.add(secondary);
	if (1 >= secondary.rowCount)
	{
	// stack
	filtered.add(secondary);
	}
	else
	{
	multiRow.add(secondary);
	}
	}
	}
	// reset
	unitWidth = item.getDecodeThreshold();
	}
	// done
	options.cancelCheck.checkCancelled(true);
	// partial rows
	if (!noMultiRows && settings.allowPartial)
	{
	// try only wide & long symbols
	if (0.8 <= group.width && 10 <= group.members.size())
	{
	// The partial search returns a result marked as one row, so it competes as a single-row entry.
	DatabarExpandedResult extra = searchAtLevel(group, bitmap, filter, options, settings, 1, passes);
	if (null != extra)
	{
	// hold
	filtered.add(extra);
	unfiltered.add(extra);
	}
	}
	}
	// SELECT BEST
	if (0 >= unfiltered.size())
	{
	// With no result at all, an empty list is returned.
	return result;
	}
	// use barcode with best confidence
	DatabarExpandedResult selected = LineUtils.selectBest(unfiltered);
	// Thick but weak multi-row results are removed before the comparison below.
	List<DatabarExpandedResult> top = pruneWeak(multiRow);
	if (1 >= selected.rowCount && 0 < top.size())
	{
	// compare with best multi row
	DatabarExpandedResult compare = LineUtils.selectBest(top);
	// A single-row winner is replaced by the best remaining multi-row result only when both have
	// the same number of value codes, the multi-row mean is less than 0.02 below it, and that mean
	// exceeds 0.8.
	if (compare.valueCodes.length == selected.valueCodes.length && (-0.02 < compare.meanValue - selected.meanValue) && (0.8 < compare.meanValue))
	{
	selected = compare;
	}
	}
	// prefer the first-level result when quality is about equal
	if (null != direct && direct.valueCodes.length == selected.valueCodes.length && (-0.03F < direct.maxValue - selected.maxValue) && (-0.02 < direct.meanValue - selected.meanValue) && (0.75 < direct.maxValue) && (0.8 < direct.meanValue))
	{
	// Example: direct mean 0.84 and max 0.80 against selected mean 0.85 and max 0.82 give
	// differences −0.01 and −0.02, both within limits, so with equal code counts direct wins.
	selected = direct;
	}
	// remember
	result.add(selected);
	// done
	return result;
	}

	/**
	 * An item is dropped only when all three hold: meanHeight above 1.9, maxValue below 0.79 and
	 * meanValue below 0.85. For example, height 2.0, max 0.78 and mean 0.84 is dropped, while mean
	 * 0.85 keeps it.
	 */
	protected List<DatabarExpandedResult> pruneWeak(List<DatabarExpandedResult> list)
	{
	List<DatabarExpandedResult> filtered = new ArrayList<DatabarExpandedResult>();
	for (int i = 0; i < list.size(); i++)
	{
	DatabarExpandedResult next = list.get(i);
	// skip thick but weak items
	if ((1.9 < next.meanHeight) && (next.maxValue < 0.79) && (next.meanValue < 0.85))
	{
	continue;
	}
	// select item
	filtered.add(next);
	}
	return filtered;
	}

	/**
	 * Returns null when tracing gives no rows, no combination is built or no decoder pass matches.
	 * Otherwise it returns the first match, with statistics filled from the traced rows.
	 */
	protected DatabarExpandedResult searchAtLevel(ZebraGroup symbol, ByteBitmap bitmap, BarcodeType filter, ScanConfig options, ReaderSettings settings, int number, List<BarcodeStep> passes)
	{
	DatabarExpandedResult result = null;
	// build rows
	options.cancelCheck.checkCancelled(true);
	List<ZebraGroup> rows = traceChains(symbol, bitmap, number, options.cancelCheck);
	if (null == rows)
	{
	return null;
	}
	// create composite patterns
	List<LineUtils.ChainGroup> mixed = expandCombinations(rows, createRefiner(), 2048, true);
	// decode
	if (0 < mixed.size())
	{
	// try to decode
	BarcodeStep.ScanOptions match = LineUtils.firstOf(matchAll(mixed, passes, filter, options));
	if (null != match)
	{
	result = new DatabarExpandedResult(match);
	SegmentUtils.fillStats(result, rows);
	// marked as a single row
	result.rowCount = 1;
	}
	}
	return result;
	}

	/**
	 * For each group whose index is at or above the ambiguous limit, tries every one of its
	 * candidate codes. It walks the cartesian product of these choices and builds chains for each
	 * combination, giving each an equal share of the limit.
	 */
	protected List<LineUtils.ChainGroup> expandCombinations(List<ZebraGroup> groups, LineUtils.Validator validator, int limit, boolean withAlternatives)
	{
	List<LineUtils.ChainGroup> result = new ArrayList<LineUtils.ChainGroup>();
	List<ZebraGroup> copies = ZebraGroup.copyAll(groups);
	List<Pair<Integer, List<Integer>>> choices = listChoices(copies, withAlternatives);
	// too many combinations: retry without the alternatives
	if (limit < countCombinations(choices))
	{
	choices = listChoices(copies, false);
	}
	int total = countCombinations(choices);
	if (limit < total)
	{
	return result;
	}
	// Zero means there are no ambiguous groups or some ambiguous group has no candidate code; the
	// groups are then chained as they stand.
	if (total <= 0)
	{
	result.addAll(LineUtils.buildChains(copies, limit, null, validator, null));
	return result;
	}
	for (int i = 0; i < choices.size(); i++)
	{
	// Ambiguous copies lose their stats before their index is overwritten by each candidate in
	// turn.
	copies.get(choices.get(i).first).stats = new ArrayList<>();
	}
	// Example: two ambiguous groups with 2 and 3 codes give a total of 6, and limit 2048 gives
	// round(341.33) = 341 per combination.
	int share = (int) Math.max(Math.round((double) limit / total), 1L);
	int[] positions = new int[choices.size()];
	ExpansionMapper mapper = new ExpansionMapper();
	for (int step = 0; step < total; step++)
	{
	for (int k = 0; k < choices.size(); k++)
	{
	copies.get(choices.get(k).first).index = choices.get(k).second.get(positions[k]);
	}
	result.addAll(LineUtils.combineMapped(copies, share, null, validator, mapper, null));
	// advance to the next combination
	int k = 0;
	boolean more = true;
	while (true)
	{
	positions[k]++;
	if (positions[k] < choices.get(k).second.size())
	{
	break;
	}
	positions[k] = 0;
	k++;
	if (positions.length <= k)
	{
	more = false;
	break;
	}
	}
	if (!more)
	{
	return result;
	}
	}
	return result;
	}

	/**
	 * Product of the choice-list sizes; 0 when there are no choices or any list is empty.
	 */
	protected int countCombinations(List<Pair<Integer, List<Integer>>> choices)
	{
	if (choices.size() <= 0)
	{
	return 0;
	}
	int count = 1;
	for (int i = 0; i < choices.size(); i++)
	{
	count *= choices.get(i).second.size();
	}
	return count;
	}

	/**
	 * Pairs each ambiguous group's position with its candidate codes. These come from the
	 * encoder's list for the group's own index and, with alternatives, from the index of each
	 * stats entry, each code added once in order of first appearance. Groups below the ambiguous
	 * limit get no entry.
	 */
	protected List<Pair<Integer, List<Integer>>> listChoices(List<ZebraGroup> groups, boolean withAlternatives)
	{
	Code128 spec = (Code128)params();
	List<Pair<Integer, List<Integer>>> result = new ArrayList<Pair<Integer, List<Integer>>>();
	for (int i = 0; i < groups.size(); i++)
	{
	ZebraGroup group = groups.get(i);
	if (spec.getAmbiguousLimit() <= group.index.intValue())
	{
	List<Integer> codes = new ArrayList<Integer>();
	List[] found = { null };
	boolean known = spec.encoder.groups.tryGet(group.index, found);
	List<Integer> values = found[0];
	if (known)
	{
	codes.addAll(values);
	}
	if (withAlternatives)
	{
	for (int k = 0; k < group.stats.size(); k++)
	{
	found[0] = values;
	boolean knownAlternative = spec.encoder.groups.tryGet(Integer.valueOf(group.stats.get(k).index), found);
	values = found[0];
	if (knownAlternative)
	{
	for (int m = 0; m < values.size(); m++)
	{
	if (codes.indexOf(values.get(m)) < 0)
	{
	codes.add(values.get(m));
	}
	}
	}
	}
	}
	result.add(new Pair<Integer, List<Integer>>(Integer.valueOf(i), codes));
	}
	}
	return result;
	}

	/**
	 * Extends the group step by step, trying both the primary pattern bank and the encoder set at
	 * each step and keeping one result. It stops when neither yields a group or the list reaches
	 * 10 entries, then adds the starting group.
	 */
	protected List<ZebraGroup> traceChains(ZebraGroup group, ByteBitmap bitmap, int level, CancelCheck monitor)
	{
	List<ZebraGroup> list = new ArrayList<ZebraGroup>();
	try
	{
	Code128 spec = (Code128)params();
	unitWidth = spec.getMinRatio();
	unitHeight = spec.getTraceEdgeThreshold();
	boolean extended = params().isExtended();
	params().getMaxVariance();
	bank = params().primaryMatcher;
	monitor.checkCancelled(true);
	ZebraGroup current = group;
	while (null != current)
	{
	// Ambiguous groups trace the bank with the ambiguous variance and the set with the max
	// variance; others use the max variance for the bank and the narrow variance for the set.
	boolean ambiguous = spec.getAmbiguousLimit() <= current.index.intValue();
	// trace with the pattern bank
	bank = params().primaryMatcher;
	// bank and activeSet are switched as a pair because scan lets activeSet override the bank and
	// widthScale reads both to pick the scale.
	activeSet = null;
	float primaryTolerance;
	if (ambiguous)
	{
	primaryTolerance = spec.getAmbiguousVariance();
	}
	else
	{
	primaryTolerance = spec.getMaxVariance();
	}
	ZebraGroup byBank = extendOnce(current, bitmap, this, level, extended, primaryTolerance, true, spec.getOffset(), monitor);
	// trace with the encoder set
	bank = null;
	activeSet = spec.encoder;
	float secondaryTolerance;
	if (ambiguous)
	{
	secondaryTolerance = spec.getMaxVariance();
	}
	else
	{
	secondaryTolerance = spec.getNarrowVariance();
	}
	ZebraGroup bySet = extendOnce(current, bitmap, this, level, extended, secondaryTolerance, true, spec.getOffset(), monitor);
	if (null != bySet)
	{
	// Example: starting minY 4 and traced minY 5 give deviation 0.25; a set trace at or above the
	// max height deviation is discarded.
	double deviation = Math.abs(bySet.minY - group.minY) / group.minY;
	if (spec.getMaxHeightDeviation() <= deviation)
	{
	bySet = null;
	}
	}
	if (null != byBank && null != bySet)
	{
	double widthGain = bySet.width - byBank.width;
	double memberRatio = (double) bySet.members.size() / byBank.members.size();
	// When the set result's index splits into the bank result's index, the set wins only if it
	// keeps enough members and is at least as wide. It is then added as its two split halves.
	if (isSplitPair(byBank.index.intValue(), bySet.index.intValue(), extended))
	{
	if (spec.getMinMemberRatio() < memberRatio && byBank.width <= bySet.width)
	{
	current = bySet;
	list = concatLists(list, splitGroup(byBank.index.intValue(), bySet, extended), !extended);
	}
	else
	{
	current = byBank;
	list = addEdge(list, current, !extended);
	}
	}
	else
	{
	// Otherwise bySet wins if it widens by more than the minimum gain, or if its member ratio is
	// above the minimum while it is at least as wide.
	if (!(spec.getMinWidthGain() < widthGain) && (!(spec.getMinMemberRatio() < memberRatio) || !(byBank.width <= bySet.width)))
	{
	current = byBank;
	}
	else
	{
	current = bySet;
	}
	list = addEdge(list, current, !extended);
	}
	}
	else
	{
	// With one side null the other is taken; with both null, current becomes null and the loop
	// ends.
	current = null;
	if (null != byBank)
	{
	current = byBank;
	}
	if (null != bySet)
	{
	current = bySet;
	}
	list = addEdge(list, current, !extended);
	}
	if (10 <= list.size())
	{
	break;
	}
	}
	// The starting group is added with the opposite flag from the traced ones.
	return addEdge(list, group, extended);
	}
	finally
	{
	// Restores the decode-time matching state even when the method leaves by an exception, so
	// later scan calls on this instance do not keep tracing settings.
	bank = params().primaryMatcher;
	activeSet = null;
	unitWidth = params().getDecodeThreshold();
	unitHeight = params().getEdgeThreshold();
	}
	}

	/**
	 * Searches the encoder's list for the group's index for the first code whose split half (the
	 * first half if useFirst, else the second) equals code. It returns two copies of the group
	 * with cleared stats, indexed by the two halves, or null if the index is unknown or nothing
	 * matches.
	 */
	protected List<ZebraGroup> splitGroup(int code, ZebraGroup group, boolean useFirst)
	{
	List<ZebraGroup> list = new ArrayList<ZebraGroup>();
	Code128 spec = (Code128)params();
	List[] found = { null };
	boolean missing = !spec.encoder.groups.tryGet(group.index, found);
	List<Integer> values = found[0];
	if (missing)
	{
	return null;
	}
	Pair<Integer, Integer> match = null;
	for (int i = 0; i < values.size(); i++)
	{
	Pair<Integer, Integer> parts = AbstractPatternCombiner.splitIndex(values.get(i).intValue(), spec.getSmallLimit(), spec.getHugeLimit());
	int value = parts.second;
	if (useFirst)
	{
	value = parts.first;
	}
	if (value == code)
	{
	match = parts;
	break;
	}
	}
	if (null == match)
	{
	return null;
	}
	ZebraGroup head = new ZebraGroup(group);
	head.stats.clear();
	head.index = match.first;
	list.add(head);
	ZebraGroup tail = new ZebraGroup(group);
	tail.stats.clear();
	tail.index = match.second;
	list.add(tail);
	return list;
	}

	/**
	 * Runs the same search as splitGroup but returns only whether a match exists.
	 */
	protected boolean isSplitPair(int code, int combined, boolean useFirst)
	{
	Code128 spec = (Code128)params();
	List[] found = { null };
	boolean missing = !spec.encoder.groups.tryGet(Integer.valueOf(combined), found);
	List<Integer> values = found[0];
	if (missing)
	{
	return false;
	}
	for (int i = 0; i < values.size(); i++)
	{
	Pair<Integer, Integer> parts = AbstractPatternCombiner.splitIndex(values.get(i).intValue(), spec.getSmallLimit(), spec.getHugeLimit());
	int value = parts.second;
	if (useFirst)
	{
	value = parts.first;
	}
	if (value == code)
	{
	return true;
	}
	}
	return false;
	}

	/**
	 * Counts characters accepted by CharTraits.isAccepted; postProcess divides this by the text
	 * length.
	 */
	protected int countMatchingChars(String text)
	{
	int count = 0;
	for (int i = 0; i < text.length(); i++)
	{
	if (com.aspose.omr.System.CharTraits.isAccepted(text.charAt(i)))
	{
	count++;
	}
	}
	return count;
	}

	/**
	 * Keeps entries with exactly three rows; decode applies it to the primary results before
	 * merging them with the stacked pass.
	 */
	protected List<DatabarExpandedResult> selectTriples(List<DatabarExpandedResult> list)
	{
	List<DatabarExpandedResult> filtered = new ArrayList<DatabarExpandedResult>();
	for (int i = 0; i < list.size(); i++)
	{
	DatabarExpandedResult next = list.get(i);
	// keep three-row entries only
	if (3 != next.rowCount)
	{
	continue;
	}
	filtered.add(next);
	}
	return filtered;
	}

	/// <summary>
	/// Only keep unique codes
	/// </summary>
	protected List<DatabarExpandedResult> removeDuplicates(List<DatabarExpandedResult> additional, List<DatabarExpandedResult> selected)
	{
	// enumerate sequences
	List<DatabarExpandedResult> results = new ArrayList<DatabarExpandedResult>();
	// The 64-bit key from Gs1Codes.encode only buckets entries; equal keys are confirmed with
	// sameValues, so different sequences that share a key are still kept.
	ByteKeyedMap collisions = new ByteKeyedMap<>();
	for (int i = 0; i < selected.size(); ++i)
	{
	DatabarExpandedResult item = selected.get(i);
	// check code sequence
	long key64 = com.aspose.omr.gs1.Gs1Codes.encode(item.valueCodes);
	List[] found = { null };
	boolean missing = !collisions.tryGet(Long.valueOf(key64), found);
	List<DatabarExpandedResult> set = found[0];
	// reuse existing list
	if (missing)
	{
	set = new ArrayList<DatabarExpandedResult>();
	collisions.put(Long.valueOf(key64), set);
	}
	set.add(item);
	}
	// check duplicate
	for (int i = 0; i < additional.size(); ++i)
	{
	DatabarExpandedResult item = additional.get(i);
	// check code sequence
	long key64 = com.aspose.omr.gs1.Gs1Codes.encode(item.valueCodes);
	List<DatabarExpandedResult> set = null;
	boolean duplicate = false;
	List[] found = { set };
	boolean known = collisions.tryGet(Long.valueOf(key64), found);
	set = found[0];
	// skip on existing
	if (known)
	{
	// check code sequence
	for (int k = 0; k < set.size(); k++)
	{
	if (SegmentUtils.sameValues(item.valueCodes, set.get(k).valueCodes))
	{
	duplicate = true;
	break;
	}
	}
	}
	if (duplicate)
	{
	continue;
	}
	// select item
	results.add(item);
	}
	return results;
	}

	/**
	 * Returns an empty list for a segment that fails the span check with 8 or traces to fewer than
	 * two paths. Otherwise it decodes the traced paths at levels 1 and 2 with Code128Decoder as
	 * the only pass.
	 */
	protected List<DatabarExpandedResult> searchSmall(ZebraGroup segment, ByteBitmap bitmap, BarcodeType filter, ScanConfig options, ReaderSettings settings)
	{
	ArrayList<DatabarExpandedResult> fixed = new ArrayList<DatabarExpandedResult>();
	// min. symbol height
	final double MinR64Height = 2.0F;
	final double MinG128Height = 8.0F;
	// level limits
	int[] levels = { 1, 2 };
	// second pass
	List<BarcodeStep> passes = new ArrayList<BarcodeStep>();
	passes.add(new Code128Decoder());
	// quick check
	if (!SegmentFilter.spansEnoughCheck(segment, (float)MinG128Height, (float)MinG128Height))
	{
	return fixed;
	}
	options.cancelCheck.checkCancelled(true);
	// trace paths
	bank = params().primaryMatcher;
	// Paths are traced with the primary bank installed, minimum heights 2 and 8, and the max
	// variance.
	List<ZebraGroup> located = PathBuilder.buildPaths(segment, bitmap, this, params().isExtended(), 2, (float)MinR64Height, (float)MinG128Height, params().getMaxVariance(), options.cancelCheck);
	// we expect 2+ rows for CodeBlock
	if (1 >= located.size())
	{
	return fixed;
	}
	options.cancelCheck.checkCancelled(true);
	// build and decode
	RefineTask worker = new RefineTask(this, located, bitmap, filter, options, settings, passes, levels, false, false);
	List<DatabarExpandedResult> found = worker.collectResults();
	options.cancelCheck.checkCancelled(true);
	return found;
	}

	protected boolean usesTextMode(BarcodeType filter)
	{
	return filter.isCompatibleWith(BarcodeType2.CODABLOCK_F);
	}

	@Override
	protected LineUtils.StepChecker createEstimator()
	{
	return new StepValidator();
	}

	@Override
	protected LineUtils.Validator createRefiner()
	{
	return new ValidityChecker();
	}

	@Override
	protected List<BarcodeStep> buildItems(BarcodeType filter)
	{
	// Code128Decoder always comes first; each further step is added when the filter is compatible
	// with its types, so one filter can add several steps.
	List<BarcodeStep> list = new ArrayList<BarcodeStep>();
	list.add(new Code128Decoder());
	if (filter.isCompatibleWith(BarcodeType2.GS1_CODE128, BarcodeType2.EAN14, BarcodeType2.SSCC18,
			BarcodeType2.GS1_COMPOSITE_BAR))
	{
	list.add(new CompositeSymbology());
	}
	if (filter.isCompatibleWith(BarcodeType2.GS1_COMPOSITE_BAR))
	{
	list.add(new CompositeStep());
	}
	if (filter.isCompatibleWith(BarcodeType2.EAN14))
	{
	list.add(new Gs1Symbology());
	}
	if (filter.isCompatibleWith(BarcodeType2.SSCC18))
	{
	list.add(new Code20Reader());
	}
	if (filter.isCompatibleWith(BarcodeType2.SWISS_POST_PARCEL))
	{
	list.add(new CheckedCodeMatcher());
	}
	if (filter.isCompatibleWith(BarcodeType2.SCC14))
	{
	list.add(new Code16Reader());
	}
	if (filter.isCompatibleWith(BarcodeType2.AUSTRALIAN_POSTE_PARCEL))
	{
	list.add(new SerialDecoder());
	}
	if (filter.isCompatibleWith(BarcodeType2.HIBC_CODE128_LIC))
	{
	list.add(new DatabarExpandedReader());
	}
	return list;
	}

	@Override
	public boolean supports(BarcodeType filter)
	{
	return filter.isCompatibleWith(BarcodeType2.CODE128, BarcodeType2.GS1_CODE128, BarcodeType2.EAN14,
			BarcodeType2.GS1_COMPOSITE_BAR, BarcodeType2.SSCC18, BarcodeType2.SWISS_POST_PARCEL,
			BarcodeType2.SCC14, BarcodeType2.CODABLOCK_F, BarcodeType2.AUSTRALIAN_POSTE_PARCEL,
			BarcodeType2.HIBC_CODE128_LIC);
	}

	@Override
	public double widthScale()
	{
	// Checked in order: the model bank gives 1, the primary matcher 5, otherwise the encoder set
	// 5, anything else 1, so the scale follows whichever matcher was last installed.
	if (bank == params().model)
	{
	return 1;
	}
	if (bank == params().primaryMatcher)
	{
	return 5;
	}
	if (activeSet == ((Code128)params()).encoder)
	{
	return 5;
	}
	return 1;
	}

	@Override
	public double heightScale()
	{
	return 1;
	}

	@Override
	public BaseDecoder copy()
	{
	return new SequenceRecognizer(this);
	}

	public SequenceRecognizer(ScanConfig options, ReaderSettings settings)
	{
	super(options, settings);
	}

	public SequenceRecognizer(SequenceRecognizer basis)
	{
	super(basis);
	// The copy takes the current matching state, so a copy made mid-trace matches with the same
	// settings.
	activeSet = basis.activeSet;
	unitWidth = basis.unitWidth;
	unitHeight = basis.unitHeight;
	}

	protected static class SearchTask extends com.aspose.omr.barcode7.LayoutBuilder.AbstractWorker {
		/// <summary>
		/// Contains all decoded sequences
		/// </summary>
		public List<DatabarExpandedResult> results = new ArrayList<DatabarExpandedResult>();
		
		public SearchTask(LayoutBuilder owner, List<ZebraGroup> items, ByteBitmap bitmap, BarcodeType filter, ScanConfig options, ReaderSettings settings)
		{
		super(owner, items, bitmap, filter, options, settings);
		}
		
		public List<DatabarExpandedResult> getResults()
		{
		// Replaced on each call so results from an earlier call are not returned again.
		results = new ArrayList<DatabarExpandedResult>();
		if (items.size() <= 0)
		{
		return results;
		}
		int num = count();
		com.aspose.omr.parallel.ParallelRunner.DEFAULT.runWithLimit(num, this);
		return results;
		}

		@Override
		public void run(com.aspose.omr.parallel.Slot slot)
		{
		if (options.cancelCheck.checkCancelled(false))
		{
		return;
		}
		// make own copy of object
		SequenceRecognizer owner;
		synchronized (slot.lock)
		{
		// Each slot copies the owner under the lock, because decoding changes the owner's matching
		// fields and slots must not share them.
		owner = (SequenceRecognizer)this.owner.copy();
		}
		// track new results
		List<DatabarExpandedResult> temp = new ArrayList<DatabarExpandedResult>();
		// Slots take items by stride: with 3 slots, slot 1 handles items 1, 4, 7 and so on.
		for (int i = slot.index; i < items.size(); i += slot.count)
		{
		if (options.cancelCheck.checkCancelled(false))
		{
		return;
		}
		
		// decode and stack
		List<DatabarExpandedResult> results = owner.searchSmall(items.get(i), region, decodeTypes, options, context);
		// stack
		temp.addAll(results);
		}
		// bail?
		if (options.cancelCheck.checkCancelled(false))
		{
		// A cancelled slot returns here without adding its partial results.
		return;
		}
		// add & release
		synchronized (slot.lock)
		{
		// Slot results are appended under the shared lock, so their order depends on which slot
		// finishes first.
		this.results.addAll(temp);
		}
		}
		}

	/**
	 * Accepts a code sequence exactly when Code128Decoder.isValid does.
	 */
	protected static class ValidityChecker implements LineUtils.Validator
	{
		public Code128Decoder validator;

		public ValidityChecker()
		{
		validator = new Code128Decoder();
		}

		@Override
		public boolean accepts(Integer[] set)
		{
		return validator.isValid(set);
		}
	}

	protected static class SearchWorker extends com.aspose.omr.barcode7.LayoutBuilder.ListWorker {
		/// <summary>
		/// Decoders
		/// </summary>
		protected java.util.List<BarcodeStep> passes;
	
		public SearchWorker(LayoutBuilder owner, List<ZebraGroup> items, ByteBitmap bitmap, BarcodeType filter, ScanConfig options, ReaderSettings settings, List<BarcodeStep> decoders)
		{
			super(owner, items, bitmap, filter, options, settings);
			// Decoders are copied here and again in each slot, so every slot owns its own passes.
			passes = BarcodeStep.copyAll(decoders);
		}
	
		@Override
		public void run(com.aspose.omr.parallel.Slot slot)
		{
			if (options.cancelCheck.checkCancelled(false))
			{
			return;
			}
			// make own copy of owner
			SequenceRecognizer owner;
			List<BarcodeStep> passes;
			synchronized (slot.lock)
			{
			owner = (SequenceRecognizer)this.owner.copy();
			passes = BarcodeStep.copyAll(this.passes);
			}
			// track new results
			List<DatabarExpandedResult> temp = new ArrayList<DatabarExpandedResult>();
			for (int i = slot.index; i < items.size(); i += slot.count)
			{
			if (options.cancelCheck.checkCancelled(false))
			{
			return;
			}
			
			// decode and stack
			List<DatabarExpandedResult> results = owner.buildCandidates(items.get(i), region, decodeTypes, options, context, passes);
			// stack
			temp.addAll(results);
			}
			// bail?
			if (options.cancelCheck.checkCancelled(false))
			{
			return;
			}
			// add & release
			synchronized (slot.lock)
			{
			// Adds to the base worker's pending list under the slot lock.
			pending.addAll(temp);
			}
		}
	}

	protected static class StepValidator implements LineUtils.StepChecker
	{
		/**
		 * Checks one value at position index in a sequence of count values. Sequences shorter than
		 * 4 are rejected. The first value must be 103, 104 or 105 and the last must be 106, the
		 * Code 128 start and stop values, and inner values may be at most 102.
		 */
		@Override
		public boolean isValidStep(int number, int index, int count)
		{
		// too short
		if (4 > count)
		{
		return false;
		}

		if (0 == index)
		{
			return (103 == number) || (104 == number) || (105 == number);
		}
		if (count - 1 == index)
		{
			return (106 == number);
		}
		return (102 >= number);
		}
	}

	protected static class PreferredFilter implements SymbolListUtil.Transformer
	{
		@Override
		public List<DatabarExpandedResult> transform(List<DatabarExpandedResult> list)
		{
		// prefer Codablock F results when there are any
		List<DatabarExpandedResult> to = new ArrayList<DatabarExpandedResult>();
		for (int i = 0; i < list.size(); i++)
		{
		// Each entry is tested against Codablock F by its own symbology; when none match, the
		// input list itself is returned unchanged.
		if (list.get(i).symbology.isCompatibleWith(new com.aspose.omr.barcode6.BarcodeType[] { com.aspose.omr.barcode6.BarcodeType2.CODABLOCK_F }))
		{
		to.add(list.get(i));
		}
		}
		// maybe
		if (0 < to.size())
		{
		return to;
		}
		else
		{
		return list;
		}
		}
	}
}
