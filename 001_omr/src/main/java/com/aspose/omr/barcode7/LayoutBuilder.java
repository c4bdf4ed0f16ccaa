/*
 * Grows barcode rows one step at a time. From a group it builds a sampling corridor ahead of it or
 * behind it, generates candidates inside that corridor and orients them, then filters them by size
 * and position. It groups the survivors into zebra chains and turns the best chain into the next
 * group. growLine and extendOnce do a single step, while traceLine and traceLineByMode repeat the
 * step until a stop rule fires. The list helpers assemble groups into rows, findBestMatch decodes
 * runs against the steps a subclass supplies, and the worker classes spread the work through
 * ParallelRunner and collect the results in a list.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.parallel.Holder;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;
import com.aspose.omr.parallel.ValueAction;

import java.util.ArrayList;
import java.util.List;

abstract class LayoutBuilder extends BaseDecoder {
	//#region Methods

	protected abstract List<BarcodeStep> buildItems(BarcodeType symbology);

	protected static List<ZebraGroup> buildLines(List<Candidate> seeds, ByteBitmap bitmap, BaseDecoder parent, ReaderSettings context, CancelCheck signal){
		return BlockLayoutUtil.mergeBlocks(seeds, bitmap, parent, context, signal);
	}

	/**
	 * Returns the first non-null decode found while walking from the last unit to the first. With
	 * units A, B and C where B and C both match, C's result wins. An empty list or no match gives
	 * null.
	 */
	protected static BarcodeStep.ScanOptions findBestMatch(List<BarcodeStep> units, Integer[] runs, BarcodeType symbology, ScanConfig config){
		// Later units take precedence, so search from the end
		BarcodeStep.ScanOptions bestMatch;
		for(int i = units.size() - 1;0 <= i;i--){
			BarcodeStep.ScanOptions scriptMatch = units.get(i).decode(runs, symbology, config);
			if(null != scriptMatch){
				bestMatch = scriptMatch;
				return bestMatch;
			}
		}
		return null;
	}

	/**
	 * Keeps only the batches that some unit decodes, so the output can be shorter than batches and
	 * its positions do not line up with batch indices.
	 */
	protected List<BarcodeStep.ScanOptions> matchAll(List<LineUtils.ChainGroup> batches, List<BarcodeStep> units, BarcodeType symbology, ScanConfig config){
		List<BarcodeStep.ScanOptions> found = new ArrayList<>();
		for(int b = 0;b < batches.size();b++){
			BarcodeStep.ScanOptions match = matchOne(batches.get(b), units, symbology, config);
			if(null != match){
				found.add(match);
			}
		}
		return found;
	}

	protected BarcodeStep.ScanOptions matchOne(LineUtils.ChainGroup chain, List<BarcodeStep> units, BarcodeType symbology, ScanConfig config){
		BarcodeStep.ScanOptions hit = findBestMatch(units, chain.values, symbology, config);
		if(null == hit){
			return null;
		}
		// The options object returned by findBestMatch is changed in place: it takes the chain's
		// score range, and minCount is forced to 1.
		hit.maxScore = chain.maxScore;
		hit.minScore = chain.minScore;
		hit.minCount = 1;
		return hit;
	}

	/**
	 * Returns a new list in every case. With cancel true the last block is swapped for inserted,
	 * otherwise the first. When inserted is non-null, blocks must be non-empty, because
	 * ArrayList.remove throws on an empty list.
	 */
	protected static List<ZebraGroup> replaceEdge(List<ZebraGroup> blocks, ZebraGroup inserted, boolean cancel){
		List<ZebraGroup> ordered = new ArrayList<>(blocks.size());
		if(null == inserted){
			ordered.addAll(blocks);
			return ordered;
		}

		if(cancel){
			ordered.addAll(blocks);
			ordered.remove(ordered.size() - 1);
			ordered.add(inserted);
		} else{

			ordered.addAll(blocks);
			ordered.remove(0);
			ordered.add(0, inserted);
		}
		return ordered;
	}

	/**
	 * Flag b puts tail before head, and a null tail yields a copy of head. The capacity of
	 * head.size() + 1 is only a hint, so a longer tail just makes the list grow.
	 */
	protected static List<ZebraGroup> concatLists(List<ZebraGroup> head, List<ZebraGroup> tail, boolean b){
		List<ZebraGroup> combined = new ArrayList<>(head.size() + 1);
		if(null == tail){
			combined.addAll(head);
			return combined;
		}
		if(b){
			combined.addAll(tail);
			combined.addAll(head);
		} else{
			combined.addAll(head);
			combined.addAll(tail);
		}
		return combined;

	}

	/**
	 * With insert true, appended is prepended, otherwise it is appended. A null appended yields a
	 * plain copy of list.
	 */
	protected static List<ZebraGroup> addEdge(List<ZebraGroup> list, ZebraGroup appended, boolean insert){
		List<ZebraGroup> extended = new ArrayList<>(list.size() + 1);
		if(null == appended){
			extended.addAll(list);
			return extended;
		}

		if(insert){
			extended.add(appended);
			extended.addAll(list);
		} else{
			extended.addAll(list);
			extended.add(appended);
		}
		return extended;
	}

	/**
	 * Corridor sizes come from shape. Tolerance is 10% of minX clamped to 5..40, the far shift is
	 * max(minX + 4*minY, minX + 8), and the near overlap is max(minY*reachFactor, reachFactor).
	 * Example: minX 100, minY 20 and reachFactor 1.5 give tolerance 10, dist 180 and overlap 30.
	 * direction true makes start -180 and end 30, and false swaps them.
	 */
	protected static ZebraGroup growLine(ZebraGroup shape, ByteBitmap bmp, BaseDecoder parent, int margin, boolean direction, float reachFactor, int extra, boolean restrict, CancelCheck signal){
		float angle = 10.0f;
		float tolerance = ShapeMath.clamp(shape.minX * 0.1f, 5, 40);
		float startShift = 0.0f;
		float endShift = 0.0f;

		float extend2 = MathHelper.max(shape.minY * reachFactor, reachFactor);

		float dist = MathHelper.max(shape.minX + 4 * shape.minY, shape.minX + 8);
		if(direction){
			startShift = -dist;
			endShift = extend2;
		} else{
			startShift = extend2;
			endShift = -dist;
		}

		QuadPoints corridor = TextLineBuilder.createBounds(shape, direction, tolerance, startShift, endShift, angle);
		int quiet = 1;
		List lists = ShapeMath.sampleCorrespondences(corridor, quiet);
		// Cancellation is polled between every costly stage, so a cancelled scan does not start
		// the next bitmap pass.
		signal.checkCancelled(true);

		List<Candidate> patterns = LineGenerator.generateWithMode(bmp, lists, parent, margin, signal);
		signal.checkCancelled(true);
		List<Candidate> oriented = CandidateSorter.sortByOrientation(patterns, corridor);

		signal.checkCancelled(true);

		ZebraGroup result = finishLine(shape, bmp, parent, direction, oriented, angle, extra, restrict, signal);
		signal.checkCancelled(true);
		return result;
	}

	/**
	 * With restrict, candidates are first cut by shape.index and extra. The ratio window then uses
	 * shape's minX/minY with factors 0.8 and 1.3. Here the two orientation flags go to
	 * selectCandidates and buildNextLine as !direction then direction, whereas finishWithFallback
	 * passes direction for both.
	 */
	protected static ZebraGroup finishLine(ZebraGroup shape, ByteBitmap bmp, BaseDecoder parent, boolean direction, List<Candidate> candidates, float angle, int extra, boolean restrict, CancelCheck signal){
		List filtered = candidates;
		if(restrict){
			filtered = SegmentFilter.filterByIndex(filtered, shape.index.intValue(), extra);
		}
		List sized = SegmentFilter.filterByRatioWindow(filtered, shape.minX / shape.minY, shape.minX, 0.8f, 1.3f, 3.0f, MathHelper.max(shape.minY * 3.0f, 15.0f));
		float gap = MathHelper.max(shape.minY * 0.25f, 0.5f);
		List segments = TextLineBuilder.selectCandidates(shape, sized, !direction, direction, gap, MathHelper.max(shape.minY * 1.5f, 3.0f), angle);
		List chains = SegmentFilter.sortBy(ZebraGrouper.buildZebras(segments, new ZebraGrouper.RelaxedParams(), signal), new SegmentFilter.OrderComparator());
		ZebraGrouper.fitAll(chains, bmp, 0, signal);
		// If no chain survives fitting, there is no next line, and buildNextLine is never reached.
		if(chains.size() <= 0){
			return null;
		}
		signal.checkCancelled(true);
		return TextLineBuilder.buildNextLine(shape, bmp, segments, chains, !direction, direction, gap, angle, 0.0f);
	}

	/**
	 * Steps outward from first, which is itself not included. Groups are appended when direction
	 * is true and prepended otherwise, so the group farthest from first ends up last or first. The
	 * first step uses last_distance and later steps use found_distance. The walk stops when
	 * nothing is found, a group's index is in visited, a positive arrival count is reached, or
	 * isRegularSpacing(10, result) holds.
	 */
	protected static List<ZebraGroup> traceLine(ZebraGroup first, ByteBitmap bmp, BaseDecoder host, boolean direction, float last_distance, float found_distance, boolean safety, ByteKeyedMap<Integer, Integer> visited, int arrival, CancelCheck monitor){
		List<ZebraGroup> result = new ArrayList<>();
		ZebraGroup current = first;

		while(null != current){
			monitor.checkCancelled(true);
			float angle = 10.0f;
			float tolerance;

			// safety widens the corridor. For minY 10, tolerance is 24 with safety (10*2.4,
			// clamped to 5..40) and 15 without (10*1.5, clamped to 2..15).
			if(safety){
				tolerance = ShapeMath.clamp(current.minY * 2.4f, 5, 40);
			} else{
				tolerance = ShapeMath.clamp(current.minY * 1.5f, 2, 15);
			}

			float distance = result.size() > 0 ? found_distance : last_distance;
			// The reach scales with height: minX 100, minY 20 and distance 3 give 160. Taking the
			// max with minX + distance keeps a floor when minY is tiny.
			float far = current.minX + (current.minY * distance);
			float extend2 = MathHelper.max(current.minY * 1.5f, 2.5f);
			float startShift = 0.0f;
			float endShift = 0.0f;

			if(direction){
				startShift = -extend2;
				endShift = MathHelper.max(far, current.minX + distance);
			} else{
				startShift = MathHelper.max(far, current.minX + distance);
				endShift = -extend2;
			}

			QuadPoints corridor = TextLineBuilder.createBoundsWithNeighbors(current, direction, result, tolerance, startShift, endShift, angle, 0.8f, 3);
			int quiet = 1;
			List plots = ShapeMath.sampleCorrespondences(corridor, quiet);
			monitor.checkCancelled(true);
			List<Candidate> oriented = CandidateSorter.sortByOrientation(LineGenerator.generateWithFlag(bmp, plots, host, true, monitor), corridor);
			monitor.checkCancelled(true);

			ZebraGroup scriptGroup = finishWithFallback(current, bmp, host, direction, oriented, angle, safety, 0.0f, monitor);
			if(null == scriptGroup){
				break;
			}

			if(direction){
				result.add(scriptGroup);
			} else{
				result.add(0, scriptGroup);
			}
			current = scriptGroup;

			// The visited group has already been added to result and becomes current before the
			// loop stops, so it is part of the output.
			if(null != visited && visited.contains(current.index)){
				break;
			}
			// An arrival of zero or less disables the count limit.
			if(0 < arrival && arrival <= result.size()){
				break;
			}
			if(SegmentFilter.isRegularSpacing(10, result)){
				break;
			}
		}

		return result;
	}

	/**
	 * Runs a single step of the tracing loop. The corridor uses only previous, with no neighbours,
	 * and candidates come from generateWithMode with mode. forward selects the wide tolerance and
	 * the relaxed plus large grouping in finishWithFallback, and step is passed on to
	 * buildNextLine.
	 */
	protected static ZebraGroup extendOnce(ZebraGroup previous, ByteBitmap bmp, BaseDecoder host, int mode, boolean direction, float previous_distance, boolean forward, float step, CancelCheck monitor){
		monitor.checkCancelled(true);
		float angle = 10.0f;

		float tolerance;
		if(forward){
			tolerance = ShapeMath.clamp(previous.minY * 2.4f, 5, 40);
		} else{
			tolerance = ShapeMath.clamp(previous.minY * 1.5f, 2, 15);
		}

		// Example: minX 50, minY 10 and previous_distance 2 give far 70, so with direction true
		// endShift is max(70, 52) = 70 and startShift is -15.
		float far = previous.minX + (previous.minY * previous_distance);

		float extend2 = MathHelper.max(previous.minY * 1.5f, 2.5f);

		float startShift = 0.0f;
		float endShift = 0.0f;
		if(direction){
			startShift = -extend2;
			endShift = MathHelper.max(far, previous.minX + previous_distance);
		} else{
			startShift = MathHelper.max(far, previous.minX + previous_distance);
			endShift = -extend2;
		}

		QuadPoints corridor = TextLineBuilder.createBounds(previous, direction, tolerance, startShift, endShift, angle);
		int quiet = 1;
		List plots = ShapeMath.sampleCorrespondences(corridor, quiet);
		monitor.checkCancelled(true);
		List<Candidate> oriented = CandidateSorter.sortByOrientation(LineGenerator.generateWithMode(bmp, plots, host, mode, monitor), corridor);
		monitor.checkCancelled(true);
		return finishWithFallback(previous, bmp, host, direction, oriented, angle, forward, step, monitor);
	}

	/**
	 * Works like traceLine but has no visited set, and it adds three things. Under safety it adds
	 * gap candidates and retries once with a wider corridor. When heightTolerance is positive it
	 * also rejects groups whose height is an outlier.
	 */
	protected static List<ZebraGroup> traceLineByMode(ZebraGroup first, ByteBitmap bmp, BaseDecoder host, int mode, boolean direction, float last_distance, float found_distance, boolean safety, int arrival, float step, double heightTolerance, CancelCheck monitor){
		List<ZebraGroup> result = new ArrayList<>();
		ZebraGroup current = first;
		// running average of the group heights, used to stop at outliers
		double heightSum = first.minY;
		// The average starts with first counted once, so the first check compares against
		// first.minY alone.
		double heightCount = 1.0;

		while(null != current){
			monitor.checkCancelled(true);
			float angle = 10.0f;
			float tolerance;

			if(safety){
				tolerance = ShapeMath.clamp(current.minY * 2.4f, 5, 40);
			} else{
				tolerance = ShapeMath.clamp(current.minY * 1.5f, 2, 15);
			}

			float distance = result.size() > 0 ? found_distance : last_distance;
			float far = current.minX + (current.minY * distance);
			float extend2 = MathHelper.max(current.minY * 1.5f, 2.5f);
			float startShift = 0.0f;
			float endShift = 0.0f;

			if(direction){
				startShift = -extend2;
				endShift = MathHelper.max(far, current.minX + distance);
			} else{
				startShift = MathHelper.max(far, current.minX + distance);
				endShift = -extend2;
			}

			QuadPoints corridor = TextLineBuilder.createBoundsWithNeighbors(current, direction, result, tolerance, startShift, endShift, angle, 0.8f, 3);
			List plots = ShapeMath.sampleCorrespondences(corridor, 1);
			monitor.checkCancelled(true);
			List<Candidate> patterns = LineGenerator.generateWithMode(bmp, plots, host, mode, monitor);
			if(safety){
				monitor.checkCancelled(true);
				// Gap candidates are added only after filterConflicts screens them against the
				// existing patterns with 2.1f.
				List<Candidate> gapCandidates = findGapCandidates(first, result, bmp, current, direction, mode, host, 0.5f, 10.0f, 40.0f, startShift, endShift, angle, monitor);
				if(0 < gapCandidates.size()){
					patterns.addAll(ColorNeighborFilter.filterConflicts(patterns, gapCandidates, 2.1f));
				}
			}
			List<Candidate> oriented = CandidateSorter.sortByOrientation(patterns, corridor);
			monitor.checkCancelled(true);

			ZebraGroup next = finishWithFallback(current, bmp, host, direction, oriented, angle, safety, step, monitor);
			if(null == next){
				if(!safety){
					return result;
				}
				// retry once with a much wider corridor
				monitor.checkCancelled(true);
				// The wider tolerance is minY*8 clamped to 10..40: minY 3 gives 24 instead of the
				// normal 7.2. The neighbour count drops from 3 to 2, and the earlier shifts are
				// reused.
				QuadPoints wideCorridor = TextLineBuilder.createBoundsWithNeighbors(current, direction, result, ShapeMath.clamp(current.minY * 8.0f, 10, 40), startShift, endShift, angle, 0.8f, 2);
				List widePlots = ShapeMath.sampleCorrespondences(wideCorridor, 1);
				monitor.checkCancelled(true);
				List<Candidate> wideOriented = CandidateSorter.sortByOrientation(LineGenerator.generateWithMode(bmp, widePlots, host, mode, monitor), wideCorridor);
				monitor.checkCancelled(true);
				next = finishWithFallback(current, bmp, host, direction, wideOriented, angle, safety, step, monitor);
				if(null == next){
					return result;
				}
			}

			// The check runs before next is added, so a rejected group never enters result or the
			// average. For example, first minY 10 and an accepted next of 12 give a mean of 11 for
			// the following check.
			if(0.0 < heightTolerance){
				if(SegmentFilter.isOutlier(next, heightSum / heightCount, heightTolerance, 2.0)){
					return result;
				}
				heightSum += (double) next.minY;
				heightCount += 1.0;
			}

			if(direction){
				result.add(next);
			} else{
				result.add(0, next);
			}
			current = next;

			// Because && binds tighter than ||, the loop stops either on reaching a positive
			// arrival count or on regular spacing.
			if(0 < arrival && arrival <= result.size() || SegmentFilter.isRegularSpacing(10, result)){
				break;
			}
		}

		return result;
	}

	/**
	 * Samples an extra corridor only when current's edge is neither more than ratio times the
	 * shortest edge nor more than maxEdge. That edge is ringBox when direction is true, hullBox
	 * otherwise. Otherwise it returns an empty list. Example with ratio 0.5, maxEdge 10 and
	 * maxTolerance 40: shortest 16 and edge 6 pass, and the tolerance is max(34, 20)/2 + 0.9 =
	 * 17.9.
	 */
	protected static List<Candidate> findGapCandidates(ZebraGroup first, List<ZebraGroup> found, ByteBitmap bmp, ZebraGroup current, boolean direction, int mode, BaseDecoder host, float ratio, float maxEdge, float maxTolerance, float startShift, float endShift, float angle, CancelCheck monitor){
		ArrayList<Candidate> none = new ArrayList<>();
		// shortest edge of the first group and of every traced group other than current
		double shortest = first == current ? Double.MAX_VALUE : MathHelper.min(GeometryUtils.distance(first.hullBox.start, first.hullBox.end),
				GeometryUtils.distance(first.ringBox.start, first.ringBox.end));
		for(int g = 0;g < found.size();g++){
			ZebraGroup group = found.get(g);
			if(group == current){
				continue;
			}
			shortest = MathHelper.min(MathHelper.min(shortest, GeometryUtils.distance(group.hullBox.start, group.hullBox.end)),
					GeometryUtils.distance(group.ringBox.start, group.ringBox.end));
		}
		double edge;
		if(direction){
			edge = GeometryUtils.distance(current.ringBox.start, current.ringBox.end);
		} else{
			edge = GeometryUtils.distance(current.hullBox.start, current.hullBox.end);
		}
		// If first is current and found holds no other group, shortest stays Double.MAX_VALUE, the
		// ratio test always passes, and only maxEdge limits the edge.
		if(!(ratio < edge / shortest) && !(maxEdge < edge)){
			List plots = ShapeMath.sampleCorrespondences(TextLineBuilder.createBounds(current, direction, MathHelper.max(maxTolerance - (float) edge, 20.0f) / 2.0f + 0.9f, startShift, endShift, angle), 1);
			monitor.checkCancelled(true);
			List<Candidate> candidates = LineGenerator.generateWithMode(bmp, plots, host, mode, monitor);
			monitor.checkCancelled(true);
			return candidates;
		}
		return none;
	}

	/**
	 * Follows the same pipeline as finishLine, with three differences. The lower ratio factor is
	 * 0.7, candidates go through filterCandidates rather than selectCandidates, and the grouping
	 * rule depends on safety. Under safety, chains from RelaxedParams and LargeParams are combined
	 * and deduplicated.
	 */
	protected static ZebraGroup finishWithFallback(ZebraGroup shape, ByteBitmap bmp, BaseDecoder host, boolean direction, List<Candidate> candidates, float angle, boolean safety, float step, CancelCheck signal){
		List sized = SegmentFilter.filterByRatioWindow(candidates, shape.minX / shape.minY, shape.minX, 0.7f, 1.3f, 3.0f, MathHelper.max(shape.minY * 3.0f, 15.0f));
		float gap = MathHelper.max(shape.minY * 0.25f, 0.5f);
		List segments = TextLineBuilder.filterCandidates(shape, sized, direction, gap, MathHelper.max(shape.minY * 1.5f, 3.0f), angle);
		ZebraGrouper.GroupingParams criterion;
		if(safety){
			criterion = new ZebraGrouper.RelaxedParams();
		} else{
			criterion = new ZebraGrouper.GroupingParams();
		}
		signal.checkCancelled(true);
		List chains = SegmentFilter.sortBy(ZebraGrouper.buildZebras(segments, criterion, signal), new SegmentFilter.OrderComparator());
		if(safety){
			signal.checkCancelled(true);
			// The LargeParams chains are appended after the sorted relaxed chains and are not
			// re-sorted here.
			chains.addAll(SegmentFilter.sortBy(ZebraGrouper.buildZebras(segments, new ZebraGrouper.LargeParams(), signal), new SegmentFilter.OrderComparator()));
			chains = SegmentFilter.removeDuplicates(chains);
		}
		signal.checkCancelled(true);
		ZebraGrouper.fitAll(chains, bmp, 0, signal);
		if(chains.size() <= 0){
			return null;
		}
		signal.checkCancelled(true);
		return TextLineBuilder.buildNextLine(shape, bmp, segments, chains, direction, direction, gap, angle, step);
	}

	//#endregion

	//#region Constructors

	public LayoutBuilder(ScanConfig config, ReaderSettings context){
		super(config, context);
	}

	public LayoutBuilder(LayoutBuilder other){
		super(other);
	}

	//#endregion


	//#region Classes

	protected abstract static class AbstractWorker implements SlotAction {

		//#region Properties: Protected

		// owner of type LayoutBuilder
		// items of type List<ZebraGroup>
		// region of type ByteBitmap
		// decodeTypes of type BarcodeType
		// options of type ScanConfig
		// context of type ReaderSettings

		protected LayoutBuilder owner;
		protected List<ZebraGroup> items;
		protected ByteBitmap region;
		protected BarcodeType decodeTypes;
		protected ScanConfig options;
		protected ReaderSettings context;

		//#endregion

		//#region Constructors



		public AbstractWorker(LayoutBuilder parent, List<ZebraGroup> seeds, ByteBitmap bitmap, BarcodeType symbology, ScanConfig config, ReaderSettings context){
			// Each worker holds the object returned by parent.copy() rather than parent itself.
			// The seeds are copied into a fresh list, while bitmap, config and context are shared
			// references.
			this.owner = (LayoutBuilder) parent.copy();
			this.items = new ArrayList<>();
			this.items.addAll(seeds);
			this.region = bitmap;
			this.decodeTypes = symbology;
			this.options = config;
			this.context = context;
		}

		//#endregion

		//#region Methods: Public

		@Override
		public abstract void run(Slot environment);

		//#endregion


		//#region Methods: Protected

		protected int count(){
			return items.size();
		}

		//#endregion
	}

	/**
	 * run ignores target and replaces owner with the list from collectResults, so the initial
	 * empty list is discarded.
	 */
	protected static class ResultHandler implements ValueAction {
		//#region Properties: Public

		// worker of type ListWorker
		// owner of type List<DatabarExpandedResult>

		protected ListWorker worker;
		public List<DatabarExpandedResult> owner =  new ArrayList<DatabarExpandedResult>();

		//#endregion

		//#region Constructors: Public

		public ResultHandler(ListWorker worker) {


			this.worker = worker;
		}
		//#endregion

		//#region Methods: Public


		@Override
		public void run(Holder target){

			this.owner = this.worker.collectResults();
		}

		//#endregion
	}
	protected abstract static class ListWorker extends AbstractWorker {
		//#region Properties: Public

		// pending of type List<DatabarExpandedResult>

		public List<DatabarExpandedResult> pending =  new ArrayList<DatabarExpandedResult>();

		//#endregion

		//#region Constructors: Public

		public ListWorker(LayoutBuilder parent, List<ZebraGroup> seeds, ByteBitmap bitmap, BarcodeType symbology, ScanConfig config, ReaderSettings context){


			super(parent, seeds, bitmap, symbology, config, context);



		}

		//#endregion

		//#region Methods: Public

		public List<DatabarExpandedResult> collectResults(){
			// pending is reset on each call, and the returned list is that field itself rather
			// than a copy.
			this.pending = new ArrayList<DatabarExpandedResult>();

			// Empty items skip the runner entirely and return the fresh empty list.
			if(0 >= this.items.size()){
				return this.pending;
			}

			int total = this.count();
			ParallelRunner.DEFAULT.runWithLimit(total, this);
			return this.pending;
		}

		//#endregion
	}

	//#endregion


}
