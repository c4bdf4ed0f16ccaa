/*
 * Finds and decodes refined layouts. decode() builds lines from candidates, filters them, runs
 * RefineTask workers that try up to four passes per line, and then post-processes the results.
 * Each pass traces the line, slices it into strokes, groups them into a chain and matches that
 * chain against the pending steps. When that match is missing or scores under the center
 * threshold, a rescue search over many built chains can supply a merged match, and weak results
 * must pass a run check. decode() sets the bank field read by scan() to the model, and each pass
 * switches it to the primary matcher.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.barcode6.ToggleState;
import com.aspose.omr.binarize2.BitmapOps.Run;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.parallel.Slot;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared coordination for refined edge, center, decoder, and score passes.
 */
abstract class AbstractRefinedLocator extends LayoutBuilder
{
	/**
	 * Pattern set read by scan(); it is null until decode() or scanPass() assigns it.
	 */
	protected PatternGroups bank = null;

	/**
	 * Returns the refined layout settings.
	 * @return result
	 */
	protected abstract DecoderSettings params();

	/**
	 * Match candidate groups against the current pattern set.
	 * @param candidates candidate groups
	 * @return candidates that resemble specified pattern layout
	 */
	@Override
	public java.util.List<Candidate> scan(java.util.List<Run> candidates)
	{
		// The minimum count is fixed at 1, the decode and edge thresholds act as tolerances, and
		// the offset is passed through. collectCandidates below always uses the model with a zero
		// offset.
		return PatternMatcher.findBestMatchesAll(
				candidates,
				bank.byLengthAndLabel,
				1,
				params().getDecodeThreshold(),
				params().getEdgeThreshold(),
				params().getOffset());
	}

	/**
	 * Match candidate groups against the full table.
	 * @param candidates candidate groups
	 * @return candidates that resemble this layout
	 */
	@Override
	public java.util.List<Candidate> collectCandidates(java.util.List<Run> candidates)
	{
		return PatternMatcher.findBestMatchesAll(
				candidates,
				params().model.byLengthAndLabel,
				1,
				params().getDecodeThreshold(),
				params().getEdgeThreshold(),
				0);
	}

	/**
	 * Decodes selected pattern layout.
	 * @param candidates candidate groups
	 * @param originalData image data
	 * @param baseFormat barcode format
	 * @param options scan options
	 * @param context reader settings
	 * @return decoded layouts
	 */
	@Override
	public List<DatabarExpandedResult> decode(
			java.util.List<Candidate> candidates,
			ByteBitmap originalData,
			BarcodeType baseFormat,
			ScanConfig options,
			ReaderSettings context)
	{
		List<DatabarExpandedResult> results = new ArrayList<DatabarExpandedResult>();
		// Each RefineTask worker takes its own copy of these steps.
		java.util.List<BarcodeStep> pending = buildItems(baseFormat);

		// Assigned before buildLines, which receives this locator and may call scan().
		bank = params().model;

		options.cancelCheck.checkCancelled(true);
		java.util.List<ZebraGroup> segments = buildLines(candidates, originalData, this, context, options.cancelCheck);

		options.cancelCheck.checkCancelled(true);

		// The negated extended flag and the sample count configure the filter.
		List<ZebraGroup> runSegments = SegmentFilter.filterParallelDefault(
				segments, originalData, !params().isExtended(), params().getSampleCount(), options.cancelCheck);

		// Four pass numbers, tried in order on each line by scanPasses.
		int[] passes = new int[] { 1, 2, 3, 4 };

		options.cancelCheck.checkCancelled(true);

		// Both trailing flags are true. Through scanPasses they reach scanPass as allowRefine and
		// allowRescue, so refinement and rescue are enabled for every line.
		java.util.List<DatabarExpandedResult> selected = new RefineTask(
				this,
				runSegments,
				originalData,
				baseFormat,
				options,
				context,
				pending,
				passes, true, true).collectResults();

		options.cancelCheck.checkCancelled(true);

		List<DatabarExpandedResult> filtered = postProcess(selected, context);
		options.cancelCheck.checkCancelled(true);

		return filtered;
	}

	/**
	 * The default keeps every result, in order, in a new list; overrides may filter it using the
	 * settings.
	 */
	protected List<DatabarExpandedResult> postProcess(List<DatabarExpandedResult> input, ReaderSettings context)
	{
		List<DatabarExpandedResult> result = new ArrayList<DatabarExpandedResult>();
		result.addAll(input);
		return result;
	}

	/**
	 * The default supplies no estimator; the value goes to both groupChains and buildChains.
	 */
	protected LineUtils.StepChecker createEstimator()
	{
		return null;
	}

	/**
	 * The default supplies no refiner; only the rescue search's buildChains uses it.
	 */
	protected LineUtils.Validator createRefiner()
	{
		return null;
	}

	/**
	 * Keeps, in order, the options whose minScore reaches the floor. Example: with a floor of 0.5,
	 * scores 0.5 and 0.7 stay and 0.49 is dropped.
	 */
	protected java.util.List<BarcodeStep.ScanOptions> filterByScore(java.util.List<BarcodeStep.ScanOptions> results, float scoreFloor)
	{
		java.util.List<BarcodeStep.ScanOptions> filtered = new ArrayList<BarcodeStep.ScanOptions>();
		for (int i = 0; i < results.size(); i++)
		{
			if (scoreFloor <= results.get(i).minScore)
				filtered.add(results.get(i));
		}

		return filtered;
	}

	/**
	 * Returns null in three cases: the line yields fewer than three stroke pieces, neither the
	 * direct match nor the rescue produces an option, or a weak result fails the run check.
	 */
	protected DatabarExpandedResult scanPass(
			ZebraGroup segment,
			ByteBitmap originalData,
			BarcodeType baseFormat,
			ScanConfig options,
			ReaderSettings context,
			int pass,
			java.util.List<BarcodeStep> pending,
			boolean allowRefine,
			boolean allowRescue)
	{
		DatabarExpandedResult result = null;

		// The extended flag selects the end used by addEdge and by the run check. Both limits
		// passed to tracing take the same maximum variance.
		boolean between = params().isExtended();
		float promotionLimit = params().getMaxVariance();
		float directionScale = promotionLimit;
		// traceLineByMode receives this locator, so scan() must see the primary matcher during
		// tracing.
		bank = params().primaryMatcher;

		options.cancelCheck.checkCancelled(true);
		List<ZebraGroup> runSegments = traceLineByMode(
				segment,
				originalData,
				this,
				pass,
				between,
				promotionLimit,
				directionScale,
				allowRefine,
				-1,
				params().getOffset(),
				0.15,
				options.cancelCheck);

		// Puts the starting segment back at the end chosen by between, so the sliced chain can
		// include it.
		runSegments = addEdge(runSegments, segment, between);

		options.cancelCheck.checkCancelled(true);
		// Slices first with the last flag false. If fewer than three pieces result and the mode is
		// not OFF, slicing is retried with it true.
		List<ZebraGroup> chainSegments = ShapeMath.sliceStrokes(
				runSegments, params().startCounts, params().endCounts, false);

		if (chainSegments.size() < 3 && ToggleState.OFF != options.mode)
			chainSegments = ShapeMath.sliceStrokes(
					runSegments, params().startCounts, params().endCounts, true);

		if (chainSegments.size() < 3)
			return result;

		java.util.List<BarcodeStep.ScanOptions> checkGroups = new ArrayList<BarcodeStep.ScanOptions>();
		LineUtils.ChainGroup choice;

		options.cancelCheck.checkCancelled(true);

		BarcodeStep.ScanOptions maxSelection = null;

		// Direct path: groups the pieces into one chain using the estimator and matches its values
		// against the pending steps.
		choice = LineUtils.groupChains(chainSegments, createEstimator(), null, null);
		if (null != choice)
			maxSelection = findBestMatch(pending, choice.values, baseFormat, options);

		if (maxSelection != null)
		{
			// Copies the chain's scores onto the option; they feed the value override further
			// down.
			maxSelection.maxScore = choice.maxScore;
			maxSelection.minScore = choice.minScore;

			// A match whose lowest score is under the center threshold is demoted. It is marked
			// with minCount 1 and set aside, so the rescue search also runs and the two can be
			// merged.
			if (choice.minScore < params().getCenterThreshold())
			{
				maxSelection.minCount = 1;
				checkGroups.add(maxSelection);
				maxSelection = null;
			}
		}

		if (null == maxSelection && allowRescue)
		{
			options.cancelCheck.checkCancelled(true);

			// Rescue path: builds chains with a limit of 4096 in dense mode or 256 otherwise and
			// matches them against the steps. It keeps those reaching the center threshold and
			// merges them into one option.
			java.util.List<BarcodeStep.ScanOptions> rescueGroups = matchAll(
					LineUtils.buildChains(
							chainSegments,
							options.dense ? 4096 : 256,
							createEstimator(),
							createRefiner(),
							options),
					pending,
					baseFormat,
					options);
			rescueGroups = filterByScore(rescueGroups, params().getCenterThreshold());

			if (0 < rescueGroups.size())
				checkGroups.add(LineUtils.mergeOptions(rescueGroups));
		}

		// A demoted direct match and a rescue option are merged into one; either one alone is
		// merged on its own.
		if (null == maxSelection && 0 < checkGroups.size())
			maxSelection = LineUtils.mergeOptions(checkGroups);

		if (null == maxSelection)
			return result;

		result = new DatabarExpandedResult(maxSelection);
		SegmentUtils.fillStats(result, chainSegments);

		// For options with minCount under 2, such as a demoted direct match, and with both scores
		// positive, meanValue takes maxScore and maxValue takes minScore.
		if (maxSelection.minCount < 2
				&& 0 < maxSelection.maxScore && 0 < maxSelection.minScore)
		{
			result.meanValue = maxSelection.maxScore;
			result.maxValue = maxSelection.minScore;
		}

		// Weak results must pass a run check at the leading or trailing segment
		if (null != result && (result.rowCount <= 1 || runSegments.size() != chainSegments.size() && result.maxValue < 0.85))
		{
			options.cancelCheck.checkCancelled(true);

			// The check runs when the result has one row or fewer, or when slicing left out
			// segments and maxValue is under 0.85. For example, 7 traced against 5 sliced with
			// maxValue 0.8 qualifies. In extended mode the last chain segment is checked,
			// otherwise the first.
			boolean passed;
			if (between)
				passed = SegmentFilter.passesRunCheckAlt(chainSegments.get(chainSegments.size() - 1), originalData, true, params().getSampleCount(), 0);
			else
				passed = SegmentFilter.passesRunCheckAlt(chainSegments.get(0), originalData, false, params().getSampleCount(), 0);

			if (!passed)
				return null;
		}

		options.cancelCheck.checkCancelled(true);
		return result;
	}

	/**
	 * Runs the scan passes on one candidate and picks a result.
	 * @param candidate candidate
	 * @param originalData image data
	 * @param baseFormat barcode format
	 * @param options scan options
	 * @param context reader settings
	 * @param passes passes
	 * @param pending pending steps
	 * @param between flag forwarded to each pass
	 * @param allowRefine flag forwarded to each pass
	 * @return scan results
	 */
	protected java.util.List<DatabarExpandedResult> scanPasses(
			ZebraGroup candidate,
			ByteBitmap originalData,
			BarcodeType baseFormat,
			ScanConfig options,
			ReaderSettings context,
			int[] passes,
			java.util.List<BarcodeStep> pending,
			boolean between,
			boolean allowRefine)
	{
		// Unlike the pattern locator, this keeps every non-null pass result in passList, remembers
		// the pass-1 result, and merges fallbacks with LineUtils.merge instead of picking one.
		// Arguments are forwarded by position: between reaches scanPass's allowRefine, and
		// allowRefine reaches its allowRescue.
		List<DatabarExpandedResult> results = new ArrayList<DatabarExpandedResult>();
		DatabarExpandedResult choice = null;

		List<DatabarExpandedResult> fallbacks = new ArrayList<DatabarExpandedResult>();
		List<DatabarExpandedResult> passList = new ArrayList<DatabarExpandedResult>();
		DatabarExpandedResult shallowChoice = null;

		for (int i = 0; i < passes.length; i++)
		{
			options.cancelCheck.checkCancelled(true);

			choice = scanPass(candidate, originalData, baseFormat, options, context, passes[i], pending, between, allowRefine);
			if (null != choice)
			{
				passList.add(choice);

				if (1 == passes[i])
					shallowChoice = choice;

				if (choice.rowCount <= 1)
				{
					fallbacks.add(choice);
					choice = null;
				}

				if (null != choice)
					break;
			}
		}

		options.cancelCheck.checkCancelled(true);

		if (null == choice && 0 < fallbacks.size())
			choice = LineUtils.merge(fallbacks);

		// Prefers the pass-1 result when four conditions hold: it has the same code count, it is
		// at most 0.03 lower in maxValue, it is at most 0.02 lower in meanValue, and it is itself
		// above 0.75 and 0.80. Example: pass 1 at 0.78 and 0.82 against a chosen 0.80 and 0.83
		// gives differences of -0.02 and -0.01, so pass 1 wins.
		if (null != shallowChoice && null != choice
				&& shallowChoice.valueCodes.length == choice.valueCodes.length
				&& -0.03f < shallowChoice.maxValue - choice.maxValue
				&& -0.02d < shallowChoice.meanValue - choice.meanValue
				&& 0.75f < shallowChoice.maxValue
				&& 0.80d < shallowChoice.meanValue)
			choice = shallowChoice;

		if (null != choice)
		{
			// If another pass decoded more codes than the choice, selectBest over every pass
			// result replaces it.
			int maxLen = LineUtils.maxCodeLength(passList);
			if (choice.valueCodes.length < maxLen)
				choice = LineUtils.selectBest(passList);
		}

		if (null != choice)
			results.add(choice);

		return results;
	}

	/**
	 * Resolves barcode decoder/format used by this component.
	 * @return result
	 */
	@Override
	protected BarcodeType3 resolveFormat()
	{
		return params().format;
	}

	/**
	 * Keeps, in the order shown, whichever of the three decoders support the format; the list may
	 * be empty.
	 */
	public static List<BaseDecoder> createFinders(BarcodeType baseFormat, ScanConfig options, ReaderSettings context)
	{
		List<BaseDecoder> result = new ArrayList<BaseDecoder>();
		BaseDecoder finder = null;

		finder = new SequenceRecognizer(options, context);
		if (finder.supports(baseFormat))
			result.add(finder);

		BaseDecoder wide55 = new Code39Pipeline(options, context);
		if (wide55.supports(baseFormat))
			result.add(wide55);

		BaseDecoder bars = new PatternDecoder(options, context);
		if (bars.supports(baseFormat))
			result.add(bars);

		return result;
	}

	/**
	 * Creates a layout algorithm.
	 * @param options scan options
	 * @param context reader settings
	 */
	public AbstractRefinedLocator(ScanConfig options, ReaderSettings context)
	{
		super(options, context);
	}

	/**
	 * Creates a copy of a layout algorithm.
	 * @param right_ right object
	 */
	public AbstractRefinedLocator(AbstractRefinedLocator right_)
	{
		super(right_);
		// Shares the bank reference with the source.
		this.bank = right_.bank;
	}

	protected static class RefineTask extends ListWorker
	{
		protected List<BarcodeStep> pending3;
		protected int[] passes;
		/**
		 * Forwarded through scanPasses into scanPass's allowRefine, while allowRefine below
		 * reaches allowRescue.
		 */
		protected boolean between;
		protected boolean allowRefine;

		public RefineTask(
				LayoutBuilder defaultEntry,
				List<ZebraGroup> runs,
				ByteBitmap sourceData,
				BarcodeType baseFormat,
				ScanConfig options,
				ReaderSettings context,
				List<BarcodeStep> pending1,
				int[] passes,
				boolean between,
				boolean allowRefine)
		{
			super(defaultEntry, runs, sourceData, baseFormat, options, context);

			this.pending3 = BarcodeStep.copyAll(pending1);
			this.passes = passes.clone();
			this.between = between;
			this.allowRefine = allowRefine;
		}

		/**
		 * Scans the segments assigned to the given slot.
		 * @param slot slot
		 */
		@Override
		public void run(Slot slot)
		{
			// Same scheme as the pattern locator's worker: copy the owner and steps under the slot
			// lock, then process every slot.count-th item starting at slot.index. Results are
			// published under the lock only if no cancellation was seen.
			if (options.cancelCheck.checkCancelled(false))
				return;

			AbstractRefinedLocator task = null;
			java.util.List<BarcodeStep> tasks = null;

			synchronized (slot.lock)
			{
				task = (AbstractRefinedLocator) this.owner.copy();
				tasks = BarcodeStep.copyAll(pending3);
			}

			java.util.List<DatabarExpandedResult> results = new ArrayList<DatabarExpandedResult>();

			for (int i = slot.index; i < this.items.size(); i += slot.count)
			{
				if (this.options.cancelCheck.checkCancelled(false))
					return;

				results.addAll(task.scanPasses(
						this.items.get(i), this.region, this.decodeTypes, this.options, this.context,
						this.passes, tasks, between, allowRefine));
			}

			if (this.options.cancelCheck.checkCancelled(false))
				return;

			synchronized (slot.lock)
			{
				this.pending.addAll(results);
			}
		}
	}

}
