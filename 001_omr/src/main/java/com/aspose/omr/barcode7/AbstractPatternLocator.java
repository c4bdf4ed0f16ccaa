/*
 * Finds and decodes pattern layouts. decode() builds lines from candidate groups and filters them.
 * It then hands them to LocateTask workers that run scanPasses on each line, and finally removes
 * short, noisy supplement results. The table and minCount fields are phase state that scan()
 * reads. decode() points them at the model table and minimum space width before building lines,
 * and scanLine() switches them to the secondary table and guard width before growing a line, so
 * one callback matches different tables in each phase. Subclasses supply params() and the per-pass
 * scanPass().
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.binarize2.BitmapOps.Run;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.parallel.Slot;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared scan, decode, line growth, and decoder coordination for pattern locators.
 */
abstract class AbstractPatternLocator extends LayoutBuilder
{
	/**
	 * Pattern groups that scan() matches against. It is null until decode() or scanLine() assigns
	 * it, so it must be set before any scan() call; the copy constructor shares the same
	 * reference.
	 */
	protected PatternGroups table = null;
	/**
	 * Third argument to findBestMatchesAll in scan(). The initial 2 holds only until decode() sets
	 * it to the minimum space width or scanLine() sets it to the guard width.
	 */
	protected int minCount = 2;

	/**
	 * Returns the pattern layout settings.
	 * @return result
	 */
	protected abstract ReaderSettings2 params();

	/**
	 * Match candidate groups against the current pattern table.
	 * @param candidates candidate groups
	 * @return candidates that resemble specified pattern layout
	 */
	@Override
	public java.util.List<Candidate> scan(java.util.List<Run> candidates)
	{
		// Reads the phase fields rather than params(), so the result depends on whether decode()
		// or scanLine() last ran on this instance.
		return PatternMatcher.findBestMatchesAll(
				candidates, table.byLengthAndLabel, minCount, params().getWidthTolerance(), params().getHeightTolerance(), 0);
	}

	/**
	 * Match candidate groups against this layout's model.
	 * @param candidates candidate groups
	 * @return candidates that resemble this layout
	 */
	@Override
	public java.util.List<Candidate> collectCandidates(java.util.List<Run> candidates)
	{
		// Unlike scan(), this always uses the model table and minimum space width and ignores the
		// phase fields.
		return PatternMatcher.findBestMatchesAll(
				candidates, params().model.byLengthAndLabel, params().getMinSpaceWidth(), params().getWidthTolerance(), params().getHeightTolerance(), 0);
	}

	/**
	 * Decodes selected pattern layout.
	 * @param edgeSegments candidate groups
	 * @param sourceData image data
	 * @param baseFormat barcode format
	 * @param options scan options
	 * @param settings reader settings
	 * @return decoded layouts
	 */
	@Override
	public List<DatabarExpandedResult> decode(
			java.util.List<Candidate> edgeSegments,
			ByteBitmap sourceData,
			BarcodeType baseFormat,
			ScanConfig options,
			ReaderSettings settings)
	{
		List<DatabarExpandedResult> results = new ArrayList<DatabarExpandedResult>();
		// Step list for the requested format; LocateTask and each of its workers take their own
		// copies of it.
		java.util.List<BarcodeStep> pending = buildItems(baseFormat);

		// Cancellation is checked between each costly stage of the pipeline.
		options.cancelCheck.checkCancelled(true);

		// Both fields are set before buildLines because it receives this locator, and any scan()
		// call it makes reads them.
		table = params().model;

		minCount = params().getMinSpaceWidth();
		List<ZebraGroup> segments = buildLines(edgeSegments, sourceData, this, settings, options.cancelCheck);

		options.cancelCheck.checkCancelled(true);

		List<ZebraGroup> runSegments;
		// isInverted() picks which filter runs; both receive the negated partial-match flag and
		// the start length.
		if (params().isInverted())
			runSegments = SegmentFilter.filterParallel(
					segments, sourceData, !params().allowsPartialMatch(), params().getStartLength(), options.cancelCheck);
		else
			runSegments = SegmentFilter.filterParallelDefault(
					segments, sourceData, !params().allowsPartialMatch(), params().getStartLength(), options.cancelCheck);

		// Pass numbers go to scanPass in this order; scanPasses stops at the first whose result
		// has more than one row.
		int[] passes = new int[] { 1, 2, 3 };

		options.cancelCheck.checkCancelled(true);

		// Workers split runSegments by slot and append their results to the shared list under the
		// slot lock.
		java.util.List<DatabarExpandedResult> selected = new LocateTask(
				this,
				runSegments,
				sourceData,
				baseFormat,
				options,
				settings,
				pending, passes).collectResults();

		options.cancelCheck.checkCancelled(true);

		List<DatabarExpandedResult> filtered = filterNoise(selected);

		return filtered;
	}

	/**
	 * Drops short supplement results with a low mean value and a large mean height.
	 * @param input decoded results
	 * @return kept results
	 */
	protected List<DatabarExpandedResult> filterNoise(List<DatabarExpandedResult> input)
	{
		// Input order is kept, and an item is dropped only when all four tests hold. Example: a
		// supplement result with text "12", meanValue 0.7 and meanHeight 3 is dropped, while the
		// same item with meanValue 0.85 or meanHeight 2 is kept.
		List<DatabarExpandedResult> selected = new ArrayList<DatabarExpandedResult>();
		for (int i = 0; i < input.size(); i++)
		{
			DatabarExpandedResult item = input.get(i);
			if (item.symbology.isCompatibleWith(BarcodeType2.SUPPLEMENT)
					&& item.text.length() <= 2
					&& item.meanValue < 0.8
					&& 2f < item.meanHeight)
				continue;

			selected.add(item);
		}

		return selected;
	}

	/**
	 * Tries the passes in order and returns a list of zero or one result. A result with rowCount
	 * of one or less is kept aside as a fallback and the next pass runs; the first result with
	 * more rows ends the loop. Example: if passes 1, 2 and 3 give rowCount 1, null and 3, pass 3's
	 * result is returned; if they give 1, 1 and null, selectBest chooses between the two
	 * fallbacks.
	 */
	protected java.util.List<DatabarExpandedResult> scanPasses(
			ZebraGroup segment,
			ByteBitmap sourceData,
			BarcodeType baseFormat,
			ScanConfig options,
			ReaderSettings settings,
			List<BarcodeStep> pending,
			int[] passes)
	{
		List<DatabarExpandedResult> results = new ArrayList<DatabarExpandedResult>();
		DatabarExpandedResult choice = null;
		List<DatabarExpandedResult> fallbacks = new ArrayList<DatabarExpandedResult>();

		for (int i = 0; i < passes.length; i++)
		{
			options.cancelCheck.checkCancelled(true);

			choice = scanPass(segment, sourceData, baseFormat, options, settings, pending, passes[i]);
			if (null != choice)
			{
				if (choice.rowCount <= 1)
				{
					fallbacks.add(choice);
					choice = null;
				}

				if (null != choice)
					break;
			}
		}

		if (null == choice && 0 < fallbacks.size())
			choice = LineUtils.selectBest(fallbacks);

		if (null != choice)
			results.add(choice);

		return results;
	}

	/**
	 * Decodes one line with the given pass number; scanPasses treats a null return as no result
	 * for that pass.
	 */
	protected abstract DatabarExpandedResult scanPass(
			ZebraGroup segment,
			ByteBitmap sourceData,
			BarcodeType baseFormat,
			ScanConfig options,
			ReaderSettings settings,
			java.util.List<BarcodeStep> pending,
			int pass);

	/**
	 * Matches the chain's segment ids against the pending steps. It returns null when no step
	 * matches, otherwise a result whose statistics come from the same chain segments.
	 */
	protected DatabarExpandedResult bestMatch(
			java.util.List<ZebraGroup> chainSegments,
			java.util.List<BarcodeStep> pending,
			BarcodeType baseFormat,
			ScanConfig options) 
	{
		BarcodeStep.ScanOptions selected = findBestMatch(pending, SegmentUtils.collectIds(chainSegments), baseFormat, options);
		if (null == selected)
			return null;

		DatabarExpandedResult result = new DatabarExpandedResult(selected);
		SegmentUtils.fillStats(result, chainSegments);

		return result;
	}

	/**
	 * Returns the caller's own list, not a copy, when it holds count or fewer segments; otherwise
	 * it returns a new list of the first or last count. Example: five segments with count 2 and
	 * fromStart false give the segments at indexes 3 and 4.
	 */
	protected java.util.List<ZebraGroup> takeEnds(java.util.List<ZebraGroup> chainSegments, int count, boolean fromStart)
	{
		if (chainSegments.size() <= count)
			return chainSegments;

		List<ZebraGroup> segments = new ArrayList<ZebraGroup>();

		if (fromStart)
			segments.addAll(chainSegments.subList(0, count));
		else
			segments.addAll(chainSegments.subList(chainSegments.size() - count, chainSegments.size()));

		return segments;
	}

	protected java.util.List<ZebraGroup> scanLine(
			java.util.List<ZebraGroup> chainSegments,
			ByteBitmap sourceData,
			int direction,
			boolean strict,
			CancelCheck cancellation) 
	{
		List<ZebraGroup> currentSegments = new ArrayList<ZebraGroup>();
		// Empty input yields a new empty list without touching the phase fields.
		if (chainSegments.size() <= 0)
			return currentSegments;

		// Works on a copy, so the caller's list is left unchanged.
		currentSegments.addAll(chainSegments);
		// growLine receives this locator, so the table and width must be switched first. They are
		// not restored afterwards and stay in force until decode() resets them.
		table = params().secondaryTable;
		minCount = params().getGuardWidth();

		boolean between = params().allowsPartialMatch();

		// With partial matches allowed the last segment is grown, otherwise the first; replaceEdge
		// receives the same flag.
		ZebraGroup currentSegment = currentSegments.get(0);
		if (between)
			currentSegment = currentSegments.get(currentSegments.size() - 1);

		cancellation.checkCancelled(true);

		ZebraGroup extension = growLine(
				currentSegment,
				sourceData,
				this,
				direction,
				between,
				params().getMaxBarCount(),
				params().getMaxGapWidth(),
				params().isRequireGuard(),
				cancellation);

		// In strict mode a line that cannot be extended yields an empty list; otherwise the
		// unextended copy is returned.
		if (null == extension && strict)
			return new ArrayList<ZebraGroup>();

		if (null == extension)
			return currentSegments;

		return replaceEdge(currentSegments, extension, between);
	}

	/**
	 * Returns the decoders whose supports() accepts the format, with LineFinder before
	 * BarcodeDetector; the list is empty when neither does.
	 */
	public static List<BaseDecoder> createFinders(BarcodeType baseFormat, ScanConfig options, ReaderSettings settings)
	{
		List<BaseDecoder> result = new ArrayList<BaseDecoder>();
		BaseDecoder finder = null;

		finder = new LineFinder(options, settings);
		if (finder.supports(baseFormat))
			result.add(finder);

		BaseDecoder dataFinder = new BarcodeDetector(options, settings);
		if (dataFinder.supports(baseFormat))
			result.add(dataFinder);

		return result;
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

	protected static class LocateTask extends ListWorker
	{
		/**
		 * Copied from the caller's steps at construction; each worker then works on its own
		 * copyAll result.
		 */
		protected List<BarcodeStep> pending2;
		/**
		 * Cloned so that later changes to the caller's array do not reach the workers.
		 */
		protected int[] passes;

		public LocateTask(
				LayoutBuilder defaultEntry,
				List<ZebraGroup> runs,
				ByteBitmap sourceData,
				BarcodeType baseFormat,
				ScanConfig options,
				ReaderSettings settings,
				List<BarcodeStep> pending1,
				int[] passes)
		{
			super(defaultEntry, runs, sourceData, baseFormat, options, settings);

			this.pending2 = BarcodeStep.copyAll(pending1);
			this.passes = passes.clone();
		}

		/**
		 * Scans the segments assigned to the given slot.
		 * @param slot slot
		 */
		@Override
		public void run(Slot slot)
		{
			// A worker that sees cancellation at any check returns without adding anything to the
			// shared results.
			if (options.cancelCheck.checkCancelled(false))
				return;

			AbstractPatternLocator task = null;
			java.util.List<BarcodeStep> tasks = null;

			// The owner and step list are copied under the slot lock, the same lock that guards
			// the shared result list, so scanPasses never runs on the owner itself.
			synchronized (slot.lock)
			{
				task = (AbstractPatternLocator) this.owner.copy();
				tasks = BarcodeStep.copyAll(pending2);
			}

			java.util.List<DatabarExpandedResult> results = new ArrayList<DatabarExpandedResult>();

			// Strided split: with 4 slots, the slot at index 1 processes items 1, 5, 9 and so on.
			for (int i = slot.index; i < this.items.size(); i += slot.count)
			{
				if (this.options.cancelCheck.checkCancelled(false))
					return;

				results.addAll(task.scanPasses(
						this.items.get(i), this.region, this.decodeTypes, this.options, this.context, tasks, passes));
			}

			if (this.options.cancelCheck.checkCancelled(false))
				return;

			// Results are published under the lock, and only after this worker's whole share is
			// finished.
			synchronized (slot.lock)
			{
				this.pending.addAll(results);
			}
		}
	}

	/**
	 * Creates a layout algorithm.
	 * @param options scan options
	 * @param settings reader settings
	 */
	public AbstractPatternLocator(ScanConfig options, ReaderSettings settings)
	{
		super(options, settings);
	}

	/**
	 * Creates a copy of a layout algorithm.
	 * @param right_ right object
	 */
	public AbstractPatternLocator(AbstractPatternLocator right_)
	{
		// Shares the table reference with the source rather than rebuilding it.
		super(right_);
		this.table = right_.table;
		this.minCount = right_.minCount;
	}
}
