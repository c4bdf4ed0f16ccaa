/*
 * Finds bar lines in a bitmap, traces and extends them, and runs a chain of BarcodeStep decoders
 * over them for the formats listed in supports. decode configures the finder from Code39Config and
 * narrows line groups through several SegmentFilter passes. It then runs two or three workers with
 * different count lists. traceEdges rewrites the fields table, table2, spacing, step, ratio and
 * scanMode, which scan reads, so each worker copies the reader first and the fields are restored
 * in a finally block. Worker results are pruned, filtered against the primary set and merged.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.ValueAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class Code39Reader extends LineCandidateFinder {
	public Code39Reader(ScanConfig config, ReaderSettings settings) {
		super(config, settings);
	}

	public Code39Reader(Code39Reader decoder) {
		super(decoder);
		this.table2 = decoder.table2;
		this.ratio = decoder.ratio;
		this.scanMode = decoder.scanMode;
	}

	/**
	 * Secondary table: when non-null, scan also runs the shift-tolerant search; traceEdges sets it
	 * for the second and third attempts and resets it to null.
	 */
	protected PatternGroups table2 = null;

	/**
	 * Minimum score passed to both candidate searches.
	 */
	protected float ratio = 0;
	
	/**
	 * Mode for the shift-tolerant search; traceEdges sets Split only for its charTable attempt.
	 */
	ScanPlan.ScanMode scanMode = ScanPlan.ScanMode.Both;

	@Override
	protected DetectorConfig createSettings() {
		return Code39Config.instance;
	}

	/**
	 * Gathers candidates from up to two searches, the shift-tolerant one over table2 and the plain
	 * one over table; with both null the list is empty.
	 */
	@Override
	public List<Candidate> scan(List<BitmapOps.Run> runs) {
		List<Candidate> output = new ArrayList<Candidate>();
		if (table2 != null)
			output.addAll(
					ScanPlan.findCandidates(runs, this.table2.byLength, spacing, ratio, step, ((Code39Config) createSettings()).getShiftTolerance(), this.scanMode));
		if (table != null)
			output.addAll(ScanPlan.findCandidates(runs, this.table.byLength, spacing, ratio, step, createSettings().hasBorder()));
		return output;
	}
	
	@Override
	protected List<BarcodeStep> buildItems(BarcodeType type) {
		List rules = new ArrayList();
		rules.add(new Code93PlainEncoder());
		if (usesCheckDigit(type))
			rules.add(new SymbolDecoder());
		if (type.isCompatibleWith(BarcodeType2.CODE32))
			rules.add(new Code93CheckedEncoder());
		if (type.isCompatibleWith(BarcodeType2.VIN))
			rules.add(new VinDecoder());
		if (type.isCompatibleWith(BarcodeType2.PZN))
			rules.add(new CodabarReader());
		if (type.isCompatibleWith(BarcodeType2.HIBC_CODE39_LIC))
			rules.add(new CodabarSymbology());
		if (type.isCompatibleWith(BarcodeType2.HIBC_CODE39_PAS))
			rules.add(new Code93Symbology2());
		return rules;
	}
	
	/**
	 * True when the type is compatible with any of PZN, VIN, CODE32 or CODE39_FULL_ASCII;
	 * buildItems then adds a SymbolDecoder.
	 */
	protected boolean usesCheckDigit(BarcodeType type) {
		return type.isCompatibleWith(BarcodeType2.PZN, BarcodeType2.VIN, BarcodeType2.CODE32,
				BarcodeType2.CODE39_FULL_ASCII);
	}

	@Override
	public List<DatabarExpandedResult> decode(List<Candidate> candidates, ByteBitmap bitmap, BarcodeType type,
			ScanConfig options, ReaderSettings context) {

		List<DatabarExpandedResult> results = new ArrayList<DatabarExpandedResult>();

		List<BarcodeStep> rules = buildItems(type);

		// These fields are set before buildLines because this reader is passed into it.
		this.table = createSettings().model;
		this.spacing = createSettings().getStep();
		this.step = createSettings().getOffsetY();
		this.ratio = createSettings().getMinScore();
		options.cancelCheck.checkCancelled(true);
		List<ZebraGroup> g1 = buildLines(candidates, bitmap, this, context, options.cancelCheck);
		options.cancelCheck.checkCancelled(true);
		// Each filter narrows the previous groups, and the cancel checks between passes let a long
		// decode stop early.
		List<ZebraGroup> g2 = SegmentFilter.filterByExtent(g1, 0.96F, 0.9F);
		options.cancelCheck.checkCancelled(true);
		List<ZebraGroup> g3 = SegmentFilter.filterByMinSpacing(g2, createSettings().getRatio());
		options.cancelCheck.checkCancelled(true);
		// Because isStrict is true, the primary groups are filtered with the flag false. The
		// secondary groups re-filter g3 with the flag forced true and then apply the looser
		// spacing limit 0.8 instead of 0.64.
		List<ZebraGroup> primary = SegmentFilter.filterParallelDefault(g3, bitmap,
				!createSettings().isStrict(), createSettings().getWindowSize(), options.cancelCheck);
		options.cancelCheck.checkCancelled(true);
		List<ZebraGroup> secondary = SegmentFilter
				.filterByMinSpacing(SegmentFilter.filterParallelDefault(g3, bitmap, true,
						createSettings().getWindowSize(), options.cancelCheck), createSettings().getRatioLimit());
		options.cancelCheck.checkCancelled(true);
		// Each list gives the counts a worker tries per line, in order; scanCandidates stops at
		// the first count whose record has rows.
		final int[] counts1 = { 1, 2, 4, 3, 6, 5, 7 };
		final int[] counts2 = { 1, 2 };
		final int[] counts3 = { 1 };
		// Cleared after buildLines used the vertical offset, before the workers copy this reader.
		step = 0;
		ObjectList<ValueAction> tasks = new ObjectList<ValueAction>();
		LayoutBuilder.ResultHandler worker1 = new LayoutBuilder.ResultHandler(new LineCandidateFinder.CandidateBatchTask(this, primary,
				bitmap, type, options, context, rules, counts1, createSettings().isStrict()));
		tasks.add(worker1);
		LayoutBuilder.ResultHandler worker2 = new LayoutBuilder.ResultHandler(
				new LineCandidateFinder.CandidateBatchTask(this, secondary, bitmap, type, options, context, rules, counts2, !createSettings().isStrict()));
		tasks.add(worker2);
		com.aspose.omr.barcode7.LayoutBuilder.ResultHandler worker3 = null;
		// The third worker, which tries only count 1 on the primary lines, exists only when
		// partial results are allowed.
		if (context.allowPartial) {
			worker3 = new LayoutBuilder.ResultHandler(new ScanTask(this, primary, bitmap, type, options, context, rules,
					counts3, createSettings().isStrict()));
			tasks.add(worker3);
		}
		ParallelRunner.DEFAULT.runAll(tasks.toArray(new ValueAction[] {}));

		// Each handler exposes what its task collected through owner.
		List<DatabarExpandedResult> o1 = worker1.owner;
		List<DatabarExpandedResult> o2 = worker2.owner;
		options.cancelCheck.checkCancelled(true);
		o1 = pruneWeak(o1, context, bitmap);
		o2 = pruneWeak(o2, context, bitmap);
		options.cancelCheck.checkCancelled(true);
		results.addAll(o1);
		results.addAll(o2);
		// Only the primary and secondary results are filtered, with o1 given to the deduplicator;
		// worker3's results are added afterwards and bypass this filter.
		SymbolListUtil.filter(results, new LineCandidateFinder.ResultDeduplicator(o1), options.cancelCheck);
		if (null != worker3)
			results.addAll(pruneWeak(worker3.owner, context, bitmap));
		options.cancelCheck.checkCancelled(true);
		return results;
	}

	/**
	 * Tries each count in turn and returns at most one record. The first record with rowCount
	 * above 0 ends the loop. Records with no rows are kept aside, and if none had rows the best of
	 * them is chosen by selectBest. e.g. counts {1,2,4}: 1 gives a record with no rows, 2 gives
	 * null, 4 gives rows, so the count-4 record is returned.
	 */
	protected List<DatabarExpandedResult> scanCandidates(ZebraGroup line, ByteBitmap map, BarcodeType formats,
			ScanConfig options, ReaderSettings context, int[] counts, List<BarcodeStep> rules, boolean strict) {
		List<DatabarExpandedResult> results = new ArrayList<DatabarExpandedResult>();
		DatabarExpandedResult record = null;
		List<DatabarExpandedResult> weak = new ArrayList<DatabarExpandedResult>();
		for (int i = 0; i < counts.length; i++) {
			options.cancelCheck.checkCancelled(true);
			record = scanCandidate(line, map, formats, options, context, counts[i], rules, strict);
			if (null == record)
				continue;
			if (0 < record.rowCount) {
				break;
			} else {
				weak.add(record);
				// Cleared so that a weak record from the last count does not count as a strong
				// result after the loop.
				record = null;
			}
		}
		if ((null == record) && (0 < weak.size()))
			record = LineUtils.selectBest(weak);
		if (null != record)
			results.add(record);
		return results;
	}

	/**
	 * Traces the line with the given count, then picks the best decode among the traced lines with
	 * the given steps.
	 */
	protected DatabarExpandedResult scanCandidate(ZebraGroup line, ByteBitmap map, BarcodeType formats, ScanConfig options,
			ReaderSettings context, int count, List<BarcodeStep> rules, boolean strict) {
		options.cancelCheck.checkCancelled(true);
		List<ZebraGroup> lines = traceEdges(line, map, count, strict, options.cancelCheck);
		options.cancelCheck.checkCancelled(true);
		return findBest(lines, formats, options, rules, false);
	}

	/**
	 * Extends a line one group at a time, trying up to three table setups per round and keeping
	 * the best surviving extension, until no extension is found or the collected lines are
	 * regularly spaced. The extensions are added in the opposite direction, and the starting line
	 * last in the given direction. Lines whose index passes the threshold are then split into two
	 * copies.
	 */
	protected List<ZebraGroup> traceEdges(ZebraGroup line, ByteBitmap map, int repeat, boolean right, CancelCheck monitor) {
		List<ZebraGroup> result = new ArrayList<ZebraGroup>();
		Code39Config settings = (Code39Config) createSettings();
		settings.getMaxGap();
		boolean direction = right;
		try {
			ZebraGroup g = line;
			while (null != g) {
				monitor.checkCancelled(true);
				// Gap is 0 at or above the threshold and 6 below it.
				float value = settings.isAboveMinimum(g.index) ? settings.getOffset() : settings.getMaxGap();
				table = createSettings().patterns;
				spacing = createSettings().getMinCount();
				step = settings.getStep2();
				ratio = settings.getEdgeRatio();
				scanMode = ScanPlan.ScanMode.Both;
				table2 = null;
				// First attempt: the plain table with no shift tolerance, since table2 is null.
				ZebraGroup line1 = extendOnce(g, map, this, repeat, direction, value, true, 0, monitor);
				double difference;
				// Second attempt: only the shift-tolerant search over the same patterns, since
				// table is null.
				table = null;
				table2 = settings.patterns;
				ZebraGroup line2 = extendOnce(g, map, this, repeat, direction, value, true,
						settings.getShiftTolerance(), monitor);
				// The relative drift |minY - line.minY| / line.minY is measured against the
				// original line, not g, so drift cannot build up over rounds.
				if ((null != line1) && ((difference = (Math.abs(line1.minY - line.minY)
						/ line.minY)) >= (double) (settings.getMaxDeviation()))) {
					line1 = null;
				}
				if ((null != line2) && ((difference = (Math.abs(line2.minY - line.minY)
						/ line.minY)) >= (double) (settings.getMaxDeviation()))) {
					line2 = null;
				}
				ZebraGroup line3 = null;
				// The Split-mode search over charTable runs only when both earlier attempts failed
				// or drifted too far.
				if ((null == line1) && (null == line2)) {
					double difference1;
					scanMode = ScanPlan.ScanMode.Split;
					float gap = settings.isAboveMinimum(g.index) ? settings.getMaxGap()
							: settings.getFallbackWidth();
					table2 = settings.charTable;
					line3 = extendOnce(g, map, this, repeat, direction, gap, true, settings.getShiftTolerance(),
							monitor);
					if ((null != line3) && ((difference1 = (Math
							.abs(line3.minY - line.minY) / line.minY)) >= (double) (settings
									.getMaxDeviation()))) {
						line3 = null;
					}
				}
				// Prefers the shifted result, replacing it with the Split result when there was
				// none or the Split result is wider.
				ZebraGroup merged = line2;
				if ((null == merged) && (null != line3))
					merged = line3;
				if ((null != merged) && (null != line3) && (merged.width < line3.width))
					merged = line3;
				// With both present, the other result wins only if it is wider than the plain one
				// by more than 0.025. If neither is present, g becomes null, which ends the loop.
				if ((null != line1) && (null != merged)) {
					if ((merged.width - line1.width) > settings.getMinDeviation())
						g = merged;
					else
						g = line1;
					result = addEdge(result, g, !direction);
				} else {
					g = null;
					if (null != line1)
						g = line1;
					if (null != merged)
						g = merged;
					result = addEdge(result, g, !direction);
				}
				// Stops once the collected lines show regular spacing, with 10 passed as the first
				// argument.
				if (SegmentFilter.isRegularSpacing(10, result)) {
					break;
				}
			}
			result = addEdge(result, line, direction);
		} finally {
			table = createSettings().patterns;
			spacing = createSettings().getMinCount();
			step = 0;
			ratio = createSettings().getMinScore();
			scanMode = ScanPlan.ScanMode.Both;
			table2 = null;
		}

		// lines whose index is at or above the minimum position are split into two lines
		ObjectList<ZebraGroup> all = new ObjectList<ZebraGroup>();
		for (int i = 0; i < result.size(); i++) {
			ZebraGroup temp = result.get(i);
			if (!settings.isAboveMinimum(temp.index)) {
				all.add(temp);
			} else {
				// findSplit cannot return null here because the same threshold test has just
				// passed.
				Pair<Integer, Integer> split = settings.findSplit(temp.index);
				ZebraGroup part1 = new ZebraGroup(result.get(i));
				part1.index = split.first;
				all.add(part1);
				ZebraGroup part2 = new ZebraGroup(result.get(i));
				part2.index = split.second;
				all.add(part2);
			}
		}
		result = all;
		return result;
	}

	@Override
	public boolean supports(BarcodeType format) {
		return format.isCompatibleWith(BarcodeType2.CODE39, BarcodeType2.CODE39_FULL_ASCII, BarcodeType2.CODE32,
				BarcodeType2.VIN, BarcodeType2.PZN, BarcodeType2.HIBC_CODE39_LIC, BarcodeType2.HIBC_CODE39_PAS);
	}

	@Override
	public BaseDecoder copy() {
		return new Code39Reader(this);
	}

	/**
	 * Parallel worker that runs scanCandidates over a share of the lines and appends its results
	 * to the shared pending list.
	 */
	protected static class ScanTask extends LayoutBuilder.ListWorker {
		protected List<BarcodeStep> rules;
		protected int[] counts;
		protected boolean strict = false;

		public ScanTask(LayoutBuilder owner, List<ZebraGroup> lines, ByteBitmap map, BarcodeType formats,
				ScanConfig options, ReaderSettings context, List<BarcodeStep> rules, int[] counts, boolean strict) {
			super(owner, lines, map, formats, options, context);
			// The worker keeps its own copies of the steps and the counts, so the caller's lists
			// are not shared.
			this.rules = BarcodeStep.copyAll(rules);
			this.counts = Arrays.copyOf(counts, counts.length);
			this.strict = strict;
		}

		@Override
		public void run(Slot slot) {
			if (options.cancelCheck.checkCancelled(false))
				return;
			Code39Reader locator;
			List r2;
			// The copies are made under the slot lock, and each worker gets its own reader,
			// because traceEdges mutates reader fields.
			synchronized (slot.lock) {
				locator = (Code39Reader) owner.copy();
				r2 = BarcodeStep.copyAll(rules);
			}
			List<DatabarExpandedResult> value = new ArrayList<DatabarExpandedResult>();
			for (int i = slot.index; i < items.size(); i += slot.count) {
				if (options.cancelCheck.checkCancelled(false))
					return;
				value.addAll(locator.scanCandidates(items.get(i), region, decodeTypes, options, context, counts, r2,
						strict));
			}
			if (options.cancelCheck.checkCancelled(false))
				return;
			// Results are gathered locally and appended to pending in one locked step; a cancelled
			// worker adds nothing.
			synchronized (slot.lock) {
				pending.addAll(value);
			}
		}
	}
}
