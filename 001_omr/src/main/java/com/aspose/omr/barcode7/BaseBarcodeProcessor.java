/*
 * Abstract base for the barcode processors that turns runs of light and dark pixels into barcode
 * candidates. createCandidates builds one instance each of the three databar processors and keeps
 * those whose supports accepts the requested type. scan sends a run list to scanLinear or
 * scanCrossed, chosen by scanAction, and subclasses supply both. processSegment sweeps sample
 * lines around a found group, then buildSymbol filters, groups, fits and checksum-tests what those
 * lines yield and picks a single best group. ParallelScanTask spreads groups over slots; each slot
 * works on its own copy of the owner and merges its ScanSegment lists under the slot lock.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic abstract barcode processor class.
 */
abstract class BaseBarcodeProcessor extends LayoutBuilder
{
	/**
	 * Integer division truncates, so (1,2) and (2,5) give (1,3).
	 */
	static protected Point2 midpoint(Point2 p, Point2 q)
	{
		return new Point2((p.getX() + q.getX()) / 2, (p.getY() + q.getY()) / 2);
	}

	/**
	 * Returns the vector from p to q (q minus p), so argument order sets the sign.
	 */
	static protected Point2 difference(Point2 p, Point2 q)
	{
		return new Point2(q.getX() - p.getX(), q.getY() - p.getY());
	}

	/**
	 * @return non-null list of compatible decoders; empty if none
	 */
	public static List<BaseDecoder> createCandidates(BarcodeType barcodeType, ScanConfig cfg, ReaderSettings settings)
	{
		// Candidates are tried in a fixed order and each is built before supports is asked, so the
		// returned list keeps that order and is empty when no processor accepts the type.
		final List<BaseDecoder> scanners = new ArrayList<>();
		BaseDecoder scanner = null;
		scanner = new Databar14Processor(cfg, settings);
		if (scanner.supports(barcodeType))
			scanners.add(scanner);
		scanner = new DatabarLimitedProcessor(cfg, settings);
		if (scanner.supports(barcodeType))
			scanners.add(scanner);
		scanner = new DatabarExpandedProcessor(cfg, settings);
		if (scanner.supports(barcodeType))
			scanners.add(scanner);

		return scanners;
	}

	/**
	 * scanAction selects the scan path: 0 is linear, 1 and 2 are crossed. sourceIndex starts at
	 * -1, and the copy constructor carries both fields over.
	 */
	protected int scanAction;
	protected int sourceIndex;

	public BaseBarcodeProcessor(ScanConfig cfg, ReaderSettings settings)
	{
		super(cfg, settings);
		scanAction = 0;
		sourceIndex = -1;
	}

	public BaseBarcodeProcessor(BaseBarcodeProcessor other)
	{
		super(other);
		scanAction = other.scanAction;
		sourceIndex = other.sourceIndex;
	}

	// //////////////////////////////////////////////////////////////////
	// Main scan (common part)
	// //////////////////////////////////////////////////////////////////

	@Override
	public List<Candidate> scan(List<BitmapOps.Run> scanLine)
	{
		List<Candidate> segments = null;
		switch (scanAction)
		{
		case 0:
			segments = scanLinear(scanLine);
			break;
		case 1:
		case 2:
			segments = scanCrossed(scanLine);
			break;
		// Any other scanAction value throws, so it must be 0, 1 or 2 before scan is called.
		default:
			throw new ArgumentException("Unknown scanAction in DBaseProcessor.GetBacodeSegmentsFromZebrasList");
		}
		return segments;
	}

	abstract protected List<Candidate> scanLinear(List<BitmapOps.Run> scanLine);

	abstract protected List<Candidate> scanCrossed(List<BitmapOps.Run> scanLine);

	//////////////////////////////////////////////////////////////////////

	protected static final class SsaSegmentType extends EnumBase
	{
		public static final int TARGET = 0;
		public static final int SEGMENT_LEFT = 1;
		public static final int SEGMENT_RIGHT = 2;
		/**
		 * Registers the three int constants with EnumBase under their names so they can be looked
		 * up like enum members.
		 */
		static
		{
			EnumBase.register(new EnumBase.EnumBuilder(SsaSegmentType.class, Integer.class)
			{
				{
					add("ssaTarget", (long) TARGET);
					add("ssaSegmentLeft", (long) SEGMENT_LEFT);
					add("ssaSegmentRight", (long) SEGMENT_RIGHT);
				}
			});
		}

		private SsaSegmentType() {
			// not instantiable
		}
	}

	// class ScanSegment
	protected static class ScanSegment
	{
		public ZebraGroup startSegment;
		public ZebraGroup endSegment;
		public ZebraGroup middleSegment;
		public int scanIndex;
		public float score;
		public Byte[] leftBits = {};
		public Byte[] rightBits = {};

		public Point2 center = new Point2();
		public LineSegment leftEdge;
		public LineSegment rightEdge;
		public LineFit leftLines;
		public LineFit rightLines;
		public Point2 topEdgeVector = new Point2();
		public Point2 bottomEdgeVector = new Point2();
		public QuadPoints edgeFit;

		public float leftScale = 1;
		public float rightScale = 1;

		/**
		 * computeGeometry runs at once and reads start's fields, so start must not be null; end
		 * and middle may be.
		 */
		public ScanSegment(ZebraGroup start, ZebraGroup end, ZebraGroup middle)
		{
			startSegment = start;
			endSegment = end;
			middleSegment = middle;
			computeGeometry();
		}

		public ScanSegment(ScanSegment other)
		{
			// Groups, edge lines and the quad are rebuilt as new objects, while leftBits and
			// rightBits copy only the array references, so both copies share those arrays.
			startSegment = copyScanSegment(other.startSegment);
			endSegment = copyScanSegment(other.endSegment);
			middleSegment = copyScanSegment(other.middleSegment);
			scanIndex = other.scanIndex;
			score = other.score;
			leftBits = other.leftBits;
			rightBits = other.rightBits;

			other.center.copyTo(center);
			leftEdge = new LineSegment(other.leftEdge);
			rightEdge = new LineSegment(other.rightEdge);

			other.topEdgeVector.copyTo(topEdgeVector);
			other.bottomEdgeVector.copyTo(bottomEdgeVector);

			edgeFit = new QuadPoints(other.edgeFit);

			leftScale = other.leftScale;
			rightScale = other.rightScale;
		}

		protected void computeGeometry()
		{
			// scanIndex comes from the start group's index and score from its minY.
			scanIndex = startSegment.index;
			score = startSegment.minY;

			// Without an end or middle group the bit arrays keep their empty defaults.
			if (endSegment != null)
				leftBits = PatternMatcher.toRunLengths(endSegment.index);
			if (middleSegment != null)
				rightBits = PatternMatcher.toRunLengths(middleSegment.index);

			// Center is the mean of four corners: the hull box ends and the ring box ends. For x
			// values 0, 8, 2 and 10 the sum is 20, so x becomes 5.
			int center_sx = startSegment.hullBox.start.getX() + startSegment.hullBox.end.getX() + startSegment.ringBox.start.getX()
					+ startSegment.ringBox.end.getX();
			int center_sy = startSegment.hullBox.start.getY() + startSegment.hullBox.end.getY() + startSegment.ringBox.start.getY()
					+ startSegment.ringBox.end.getY();
			center = new Point2(center_sx / 4, center_sy / 4);

			// The left edge uses the end group's hull box when there is one, and the right edge
			// uses the middle group's ring box; otherwise both fall back to the start group.
			if (endSegment != null)
			{
				leftEdge = new LineSegment(endSegment.hullBox);
			}
			else
			{
				leftEdge = new LineSegment(startSegment.hullBox);
			}

			if (middleSegment != null)
			{
				rightEdge = new LineSegment(middleSegment.ringBox);
			}
			else
			{
				rightEdge = new LineSegment(startSegment.ringBox);
			}

			leftLines = GeometryUtils.lineThroughPoint(startSegment.area, center);
			rightLines = GeometryUtils.lineThroughPoint2(startSegment.area, center);

			// topEdgeVector runs from the middle of the left side to the middle of the right side,
			// and bottomEdgeVector from the middle of the top side to the middle of the bottom
			// side. For the square TL(0,0) TR(10,0) BR(10,10) BL(0,10) they are (10,0) and (0,10).
			edgeFit = ShapeMath.alignPairs(startSegment.hullBox, startSegment.ringBox);
			topEdgeVector = difference(midpoint(edgeFit.topLeft, edgeFit.bottomLeft), midpoint(edgeFit.topRight, edgeFit.bottomRight));
			bottomEdgeVector = difference(midpoint(edgeFit.topLeft, edgeFit.topRight), midpoint(edgeFit.bottomRight, edgeFit.bottomLeft));

			// Both scales replace their default of 1 with the start group's width.
			leftScale = startSegment.width;
			rightScale = startSegment.width;
		}

		protected ZebraGroup copyScanSegment(ZebraGroup scanSegment)
		{
			// Null stays null; anything else is copied through ZebraGroup's copy constructor.
			ZebraGroup result = null;
			if (scanSegment != null)
			{
				result = new ZebraGroup(scanSegment);
			}
			return result;
		}
	}

	// //////////////////////////////////////////////////////////////
	// Utils
	// //////////////////////////////////////////////////////////////

	protected Point2 selectEdgePoint(Point2 point, LineSegment rule, LineSegment rule2)
	{
		// Picks whichever line has the endpoint nearest to point (rule wins ties), then returns a
		// copy of that line's other, farther endpoint. For point (0,0) and a line from (1,0) to
		// (5,0), the result is (5,0).
		double dist1 = MathHelper.min(GeometryUtils.distance(point, rule.start), GeometryUtils.distance(point, rule.end));
		double dist2 = MathHelper.min(GeometryUtils.distance(point, rule2.start), GeometryUtils.distance(point, rule2.end));
		LineSegment line = rule;
		if (dist2 < dist1)
			line = rule2;
		final double distStart = GeometryUtils.distance(point, line.start);
		final double distEnd = GeometryUtils.distance(point, line.end);
		Point2 edgePoint = line.start.copy();
		if (distStart < distEnd)
			line.end.copyTo(edgePoint);
		return edgePoint;
	}

	/**
	 * A negative result counts as a failed checksum in filterByChecksum.
	 */
	abstract protected int computeWeight(Byte[] bits);

	protected List<ZebraGroup> filterByChecksum(List<ZebraGroup> input)
	{
		// Keeps input order; a group stays when computeWeight on its run lengths is zero or more.
		// Empty input gives an empty list.
		final List<ZebraGroup> filtered = new ArrayList<>();
		for (int i = 0; i < input.size(); i++)
		{
			ZebraGroup segment = input.get(i);
			if (0 <= computeWeight(PatternMatcher.toRunLengths(segment.index)))
				filtered.add(segment);
		}
		return filtered;
	}

	protected ZebraGroup processSegment(ZebraGroup segment, ByteBitmap fullImg, BaseDecoder scanner, boolean isItemChild, float moduleSize,
			CancelCheck budget)
	{
		// Cancellation is checked between each costly stage.
		budget.checkCancelled(true);
		final float modulesAhead = 10;
		// The sweep span scales with minY: a minY of 10 gives 24 before clamp applies its bounds
		// of 5 and 40.
		final float span = ShapeMath.clamp(segment.minY * 2.4f, 5, 40);

		final float shiftX = 0;
		final float shiftY = 0;
		// stepX is at least one module. stepY adds max(4 * minY, 8) to minX, so minX 20 and minY 3
		// give 32.
		final float stepX = MathHelper.max(segment.minY * moduleSize, moduleSize);
		final float stepY = MathHelper.max(segment.minX + (segment.minY * 4), segment.minX + 8);
		// For an item child the axes swap: the sweep goes by -stepY in x and stepX in y, instead
		// of stepX in x and -stepY in y.
		final float dx = (isItemChild ? -stepY : stepX);
		final float dy = (isItemChild ? stepX : -stepY);

		QuadPoints sweep = TextLineBuilder.createBounds(segment, isItemChild, span, dx, dy, modulesAhead);
		// The sweep quad is sampled at step 1 into line pairs, and each is scanned with the given
		// scanner; the result may be null when buildSymbol finds nothing.
		List sweepLines = ShapeMath.sampleCorrespondences(sweep, 1);

		final List<Candidate> list = LineGenerator.generateWithFlag(fullImg, sweepLines, scanner, true, budget);
		budget.checkCancelled(true);

		final ZebraGroup scanSegment = buildSymbol(segment, isItemChild, list, fullImg, modulesAhead, budget);

		budget.checkCancelled(true);

		return scanSegment;
	}

	protected ZebraGroup buildSymbol(ZebraGroup original, boolean type, List<Candidate> sweep, ByteBitmap fullImg, float modulesAhead, CancelCheck budget)
	{
		budget.checkCancelled(true);
		// 1. Filter candidates
		// 1.1 Layout search
		final float moduleWidth = original.minX / original.minY;
		final float heightThresholdMin = 0.8f;
		final float heightThresholdMax = 1.3f;
		final float moduleWidthThreshold = 3.0f;
		// A candidate needs a height ratio between 0.8 and 1.3 and a module width within 3, with
		// an absolute height limit of max(3 * minY, 15).
		final float heightThresholdAbsolute = MathHelper.max(original.minY * 3, 15.0f);
		final List<Candidate> sweepCandidates = SegmentFilter.filterByRatioWindow(sweep, moduleWidth, original.minX, heightThresholdMin, heightThresholdMax,
				moduleWidthThreshold, heightThresholdAbsolute);
		budget.checkCancelled(true);

		// 1.2
		final boolean mark = type;
		// The one flag type drives both mark and upward.
		final boolean upward = type;
		// Both tolerances grow with minY but have floors: minY 4 gives 1.0 and 6.0.
		final float maxSegmentHeight = MathHelper.max(original.minY * 0.25f, 0.5f);
		final float deviationThreshold = MathHelper.max(original.minY * 1.5f, 3.0f);
		final List<Candidate> trails = TextLineBuilder.selectCandidates(original, sweepCandidates, mark, upward, maxSegmentHeight, deviationThreshold,
				modulesAhead);

		budget.checkCancelled(true);
		// No trail selected means no symbol.
		if (trails == null)
			return null;

		// 2. Make groups
		final ZebraGrouper.RelaxedParams props = new ZebraGrouper.RelaxedParams();
		final List<ZebraGroup> groups = ZebraGrouper.buildZebras(trails, props, budget);
		budget.checkCancelled(true);

		// 3. Filter groups
		final SegmentFilter.FilterParams def = new SegmentFilter.FilterParams();
		// Groups below the default minimum count are dropped, then every remaining group is fitted
		// against the full image before the checksum test.
		final List<ZebraGroup> groups2 = SegmentFilter.filterByMinCount(groups, def);

		StrokeFitter.fitAll(groups2, fullImg, 0, budget);
		budget.checkCancelled(true);

		// 4. Find best line in groups
		if (groups2.size() <= 0)
			return null;
		// Only groups whose run lengths pass computeWeight stay; an empty result returns null.
		final List<ZebraGroup> groups3 = filterByChecksum(groups2);
		budget.checkCancelled(true);

		if (groups3.size() <= 0)
			return null;

		// 5. Get result
		final ZebraGroup selectedSegment = TextLineBuilder.findBestLine(original, groups3);
		budget.checkCancelled(true);

		final float start = 0.0f;
		final float end = 0.75f;
		TextLineBuilder.linkLines(original, selectedSegment, groups3, start, end);
		budget.checkCancelled(true);

		return selectedSegment;
	}

	/**
	 * Returns new candidate based on original candidate and setup.
	 *
	 * @param columnIndex
	 *            start index of new candidate
	 * @param tryModel
	 *            try model
	 * @param fullRowsList
	 *            rows list
	 * @param original
	 *            a new candidate will replace this
	 * @param originalColumnCount
	 *            original candidate column count
	 * @param amendedColumnCount
	 *            new candidate column count
	 * @param reversed
	 *            we are trying reversed barcodes
	 * @param moduleWidth
	 *            expected module width
	 * @param moduleWidthThreshold
	 *            allowed difference of new and original modules
	 * @return new line Candidate; or null if not found
	 */
	protected Candidate tryExtendForward(BarcodeType3 tryModel, List<BitmapOps.Run> fullRowsList, Candidate original, int originalColumnCount,
			int amendedColumnCount, boolean reversed, int columnIndex, int moduleWidth, float moduleWidthThreshold)
	{
		// The window of originalColumnCount runs starts columnIndex runs after the original column
		// and must fit entirely: with 20 runs and a count of 6, start may be 0 to 14.
		final int start = original.column + columnIndex;
		if (0 <= start && fullRowsList.size() - start >= originalColumnCount)
		{
			final Candidate rs = createCandidate(start, tryModel, fullRowsList, original, originalColumnCount, amendedColumnCount, reversed, moduleWidth,
					moduleWidthThreshold);
			if (rs == null)
				return null;
			return rs;
		}
		return null;
	}

	/**
	 * Returns new candidate based on original candidate and setup.
	 *
	 * @param columnIndex
	 *            start index of new candidate
	 * @param tryModel
	 *            try model
	 * @param fullRowsList
	 *            rows list
	 * @param original
	 *            a new candidate will replace this
	 * @param originalColumnCount
	 *            original candidate column count
	 * @param amendedColumnCount
	 *            new candidate column count
	 * @param reversed
	 *            we are trying reversed barcodes
	 * @param moduleWidth
	 *            expected module width
	 * @param moduleWidthThreshold
	 *            allowed difference of new and original modules
	 * @return new line Candidate; or null if not found
	 */
	protected Candidate tryExtendBackward(BarcodeType3 tryModel, List<BitmapOps.Run> fullRowsList, Candidate original, int originalColumnCount,
			int amendedColumnCount, boolean reversed, int columnIndex, int moduleWidth, float moduleWidthThreshold)
	{
		// Here the window is the originalColumnCount runs just before the original column, with
		// the same fit check.
		final int start = original.column - originalColumnCount;
		if (0 <= start && fullRowsList.size() - start >= originalColumnCount)
		{
			final Candidate rs = createCandidate(start, tryModel, fullRowsList, original, originalColumnCount, amendedColumnCount, reversed, moduleWidth,
					moduleWidthThreshold);
			if (rs == null)
				return null;
			return rs;
		}
		return null;
	}

	protected Candidate createCandidate(int start, BarcodeType3 tryModel, List<BitmapOps.Run> fullRowsList, Candidate original, int originalColumnCount,
			int amendedColumnCount, boolean reversed, int moduleWidth, float moduleWidthThreshold)
	{
		// Sums and records the lengths of the originalColumnCount runs from start; the caller has
		// already checked that they exist.
		int sum = 0;
		final int[] pattern = new int[originalColumnCount];
		for (int i = 0; i < originalColumnCount; i++)
		{
			final int len = fullRowsList.get(i + start).length;
			sum += len;
			pattern[i] = len;
		}

		// When reversed is set, the pattern goes through ArrayBase.reverse before it is matched.
		if (reversed)
		{
			ArrayBase.reverse(ArrayBase.getElementAt(pattern));
		}

		// check widths
		final float expectedBarWidth = MathHelper.abs(original.startPoint.getX() - original.endPoint.getX()) / (float) moduleWidth;
		final float newBarWidth = sum / (float) amendedColumnCount;
		final float ratio = MathHelper.abs(expectedBarWidth - newBarWidth) / expectedBarWidth;
		if (moduleWidthThreshold < ratio)
		{
			return null;
		}

		// check sum
		final int checkSum = 0;
		// The pattern is matched with a checksum of 0; no match means no candidate.
		final PatternMatcher.DecodedSequence number = PatternMatcher.matchSequence(pattern, amendedColumnCount, checkSum);
		if (number == null)
		{
			return null;
		}

		final Candidate newRow = new Candidate();
		newRow.symbolType = tryModel;
		newRow.column = start;
		// row holds the original column count, and endPoint x is the last pixel covered: a first
		// run starting at 40 with a sum of 66 ends at 105.
		newRow.row = originalColumnCount;
		newRow.startPoint.setX(fullRowsList.get(start).start);
		newRow.endPoint.setX(newRow.startPoint.getX() + sum - 1);
		newRow.span = amendedColumnCount;
		newRow.number = number.value;
		// angle holds the match weight, and length holds the gap between column count and weight
		// relative to the column count.
		newRow.angle = number.weight;
		newRow.length = MathHelper.abs(amendedColumnCount - number.weight) / amendedColumnCount;
		return newRow;
	}

	/**
	 * Workers call this once per group on their own processor copy.
	 */
	abstract protected List<ScanSegment> findCandidates(ZebraGroup base, ByteBitmap fullImg, CancelCheck budget);

	static protected class ParallelScanTask extends LayoutBuilder.AbstractWorker
	{
		/**
		 * Replaced by a fresh list on each collectResults call.
		 */
		public List<ScanSegment> results = new ArrayList<>();

		public ParallelScanTask(LayoutBuilder owner, List<ZebraGroup> segments, ByteBitmap fullImg, BarcodeType barcodeType, ScanConfig cfg,
				ReaderSettings settings)
		{
			super(owner, segments, fullImg, barcodeType, cfg, settings);
		}

		public List<ScanSegment> collectResults()
		{
			options.cancelCheck.checkCancelled(true);
			results = new ArrayList<>();
			// With no items it returns an empty list without starting any worker.
			if (items.size() <= 0)
			{
				return results;
			}
			final int threads = count();
			// Starts up to count() slots, each running run on this task and adding to results.
			ParallelRunner.DEFAULT.runWithLimit(threads, this);
			options.cancelCheck.checkCancelled(true);

			return results;
		}

		@Override
		public void run(Slot slot)
		{
			if (options.cancelCheck.checkCancelled(false))
				return;
			BaseBarcodeProcessor proc;
			// Each slot scans with its own processor copy, so the owner's state is not shared
			// while scanning.
			synchronized (slot.lock)
			{
				// copy the shared owner while holding the slot lock
				proc = (BaseBarcodeProcessor) owner.copy();
			}

			List<ScanSegment> scanSegments = new ArrayList<>();
			// Items are striped across slots: with 3 slots, slot 1 takes items 1, 4, 7 and so on.
			for (int i = slot.index; i < items.size(); i += slot.count)
			{
				if (options.cancelCheck.checkCancelled(false))
					return;
				scanSegments.addAll(proc.findCandidates(items.get(i), region, options.cancelCheck));
			}
			// A slot that sees cancellation returns before merging, so its partial results are
			// dropped.
			if (options.cancelCheck.checkCancelled(false))
				return;
			synchronized (slot.lock)
			{
				// merge into the shared results while holding the slot lock
				results.addAll(scanSegments);
			}
		}
	}
}
