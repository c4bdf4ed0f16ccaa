/*
 * Finds roughly round marks in a binary page image and returns each as a Marker holding a centre
 * and a radius. findRegions copies the bitmap, optionally removes small blobs, traces the
 * boundaries of colour-0 blobs and keeps traces of at least five points. A Worker then handles
 * each trace in turn: it labels the trace's edge pixels, flood-fills the labels matrix, picks
 * enclosed seed points on the trace and grows a region from each seed in priority order.
 * filterRegions keeps the regions whose size, aspect and fill pass fixed limits. The labels matrix
 * and the mask are shared by all traces and are never reset between them.
 */
package com.aspose.omr.contour;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.binarize2.FloodFill;
import com.aspose.omr.blob.BoundaryTrace;
import com.aspose.omr.blob.Blobs;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ByteMatrix;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections.IndexedPriorityQueue;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.collections5.ObjectStack;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.geometry3.PageLayout;
import com.aspose.omr.geometry3.ShortPoint;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

import java.util.Iterator;
import java.util.List;

public class ContourTracer {

	/**
	 * Cancellation is checked between stages. When isFR is set, blobs are removed with the same
	 * limit of 5 that is later used to drop short traces.
	 */
	public static ObjectList<Marker> findRegions(ByteBitmap bitmap, boolean isFR, CancelCheck cancel) {
		final int MAX_BLOB_SIZE = 5;

		List<BoundaryTrace> traces;

		cancel.checkCancelled(false);

		ByteBitmap working = new ByteBitmap(bitmap);

		if (isFR) {
			cancel.checkCancelled(false);
			working = Blobs.filterSmallBlobs(working, MAX_BLOB_SIZE, cancel);
		}

		traces = filterBySize(Blobs.traceBlobs(working, (byte) 0, cancel), MAX_BLOB_SIZE);

		cancel.checkCancelled(false);

		ObjectList<ObjectList<ShortPoint>> region = (new Worker(working, traces, cancel)).execute();

		cancel.checkCancelled(false);

		return filterRegions(region, cancel);
	}

	/**
	 * Keeps traces with at least size points; with size 5, a 4-point trace is dropped. The
	 * iterator is disposed in the finally block when it implements IDisposable, even if iteration
	 * throws.
	 */
	private static ObjectList<BoundaryTrace> filterBySize(List<BoundaryTrace> traces, int size) {
		ObjectList<BoundaryTrace> result = new ObjectList<BoundaryTrace>();

		Iterator<BoundaryTrace> iterator = traces.iterator();

		try {
			while (iterator.hasNext()) {
				BoundaryTrace trace = iterator.next();

				if (trace.points.size() >= size)
					result.addItem(trace);
			}
		} finally {
			if (TypeUtil.isInstance(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		return result;
	}

	// ------------------
	// region:'growth'

	private static void growRegions(ByteBitmap bitmap, ObjectList<ObjectList<ShortPoint>> regions,
			IndexedPriorityQueue<Pair<ShortPoint, Integer>> queue, ByteMatrix labels, CancelCheck cancel) {
		// Label 1 marks a border pixel, and 0 marks a pixel that is free or already claimed.
		final int BACKGROUND_COLOR = 0, BORDER_COLOR = 1;

		final int dx[] = { -1, 1, 0, 0 };
		final int dy[] = { 0, 0, -1, 1 };

		ShortPoint point;
		int regionIndex;

		// Best-first growth: each dequeued point looks at its four in-bounds neighbours.
		while (queue.getCount() > 0) {
			cancel.checkCancelled(false);

			Pair<ShortPoint, Integer> entry = queue.dequeue();

			point = entry.first.copy();

			regionIndex = entry.second;

			for (int i = 0; i < dx.length; i++) {
				ShortPoint neighbor = new ShortPoint((short) (point.xCoord + dx[i]), (short) (point.yCoord + dy[i]));

				// The bounds come from the bitmap, so the labels matrix must have the same size.
				if (neighbor.xCoord < 0)
					continue;

				if (neighbor.yCoord < 0)
					continue;

				if (neighbor.xCoord >= bitmap.width)
					continue;

				if (neighbor.yCoord >= bitmap.height)
					continue;

				byte value = labels.getValue(neighbor.xCoord, neighbor.yCoord);

				// A border pixel joins the region but is not enqueued, so growth stops there. A
				// larger positive label joins and is enqueued, with the label as its priority.
				// Both cases reset the label to 0, which claims the pixel so no other region or
				// later visit takes it. Labels of 0 or below are ignored because byte is signed.
				if (value == BORDER_COLOR) {
					regions.getItem(regionIndex).addItem(neighbor.copy());
					labels.setValue(neighbor.xCoord, neighbor.yCoord, (byte) BACKGROUND_COLOR);
				} else if (value > BACKGROUND_COLOR) {
					queue.enqueue(new Pair<ShortPoint, Integer>(neighbor.copy(), regionIndex), value);

					regions.getItem(regionIndex).addItem(neighbor.copy());
					labels.setValue(neighbor.xCoord, neighbor.yCoord, (byte) BACKGROUND_COLOR);
				}
			}
		}
	}

	/**
	 * Enqueues the first point of each region with that region's index, using the point's current
	 * label as its priority. Each region must be non-empty, which buildCandidates guarantees by
	 * creating each one with its seed.
	 */
	private static IndexedPriorityQueue<Pair<ShortPoint, Integer>> buildQueue(ObjectList<ObjectList<ShortPoint>> regions,
			ByteMatrix labels) {
		IndexedPriorityQueue<Pair<ShortPoint, Integer>> queue = new IndexedPriorityQueue<Pair<ShortPoint, Integer>>(false,
				false);

		for (int i = 0; i < regions.size(); i++) {
			ShortPoint seed = regions.getItem(i).getItem(0).copy();

			Pair<ShortPoint, Integer> entry = new Pair<ShortPoint, Integer>(seed.copy(), i);

			byte priority = labels.getValue(seed.xCoord, seed.yCoord);

			queue.enqueue(entry, priority);
		}

		return queue;
	}

	/**
	 * Writes label 1 at every point and returns the same matrix it was given. This is the border
	 * value that pruneBoundary and growRegions test for.
	 */
	public static ByteMatrix markPoints(ByteMatrix labels, ObjectList<ShortPoint> points) {
		final int COLOR = 1;

		for (int i = 0; i < points.size(); i++)
			labels.setValue(points.getItem(i).xCoord, points.getItem(i).yCoord, (byte) COLOR);

		return labels;
	}

	// -----------------
	// region:'region finder'

	private static ObjectList<Marker> filterRegions(ObjectList<ObjectList<ShortPoint>> regions, CancelCheck cancel) {
		final int MIN_RADIUS = 4;
		final int MAX_RADIUS = 40;
		final double MAX_RATIO = 2.0;
		final double A_RATIO = 0.4;

		ObjectList<Marker> markers = new ObjectList<Marker>();

		for (int i = 0; i < regions.size(); i++) {
			cancel.checkCancelled(false);

			PageLayout box = Blobs.computeBounds(regions.getItem(i));

			// Width and height come from the layout fields as named here.
			int width = box.bounds.getX() - box.size.getX();
			int height = box.padding.getY() - box.margin.getY();

			// For example, width 20 and height 12 give radius round(16.0) = 16, which lies inside
			// 4..40.
			int radius = TypeUtil.convertToInt(MathHelper.round((width + height) * 1.0 / 2.0), 14);

			if ((radius > MAX_RADIUS) || (radius < MIN_RADIUS))
				continue;

			// If height is 0 and width is positive, the ratio is Infinity and the region is
			// skipped. If both are 0, the radius check has already rejected it.
			double ratio = (width * 1.0 / height);

			if (ratio > MAX_RATIO)
				continue;

			ratio = (height * 1.0 / width);

			if (ratio > MAX_RATIO)
				continue;

			// In the 20×12 example, box.flags must be at least 96, i.e. 40% of the box area.
			if (box.flags < (width * height * A_RATIO))
				continue;

			markers.addItem(new Marker(box.position.getX(), box.position.getY(), radius));
		}

		return markers;
	}

	/**
	 * All slots share one labels matrix and one mask, so each trace is processed under the worker's
	 * lock, and the merge into results is under the slot lock.
	 */
	private static class Worker implements SlotAction {
		/**
		 * Built by FloodFill.clearColor from the working bitmap; processRegion and growRegions
		 * overwrite it for every trace.
		 */
		private ByteMatrix labels;

		private List<BoundaryTrace> points;

		private CancelCheck progress;

		/**
		 * Starts as a blank bitmap of the same size. Marks from pruning and filling persist across
		 * traces, so later traces skip points that are already marked.
		 */
		private ByteBitmap mask;

		private ByteBitmap source;

		public ObjectList<ObjectList<ShortPoint>> results;

		public Worker(ByteBitmap bitmap, List<BoundaryTrace> traces, CancelCheck cancel) {
			labels = FloodFill.clearColor(bitmap, (byte) 0);

			mask = new ByteBitmap(bitmap.width, bitmap.height);

			source = bitmap;

			points = traces;

			progress = cancel;
		}

		public ObjectList<ObjectList<ShortPoint>> execute() {
			results = new ObjectList<ObjectList<ShortPoint>>();

			progress.checkCancelled(true);

			// The trace count is passed to the runner, which calls run once for each slot.
			ParallelRunner.DEFAULT.runWithLimit(points.size(), this);

			return results;
		}

		@Override
		public void run(Slot slot) {
			ObjectList<ObjectList<ShortPoint>> collected = new ObjectList<ObjectList<ShortPoint>>();

			// Each slot handles every slot.count-th trace starting at its own index
			for (int index = slot.index; index < points.size(); index += slot.count) {
				progress.checkCancelled(false);

				ObjectList<ObjectList<ShortPoint>> candidates;

				// The whole per-trace pipeline runs under the worker lock, because every step
				// reads and writes the shared labels and mask.
				synchronized (this) {
					processRegion(labels, source, points.get(index), progress);

					progress.checkCancelled(false);

					candidates = buildCandidates(labels, mask, points.get(index), progress);

					progress.checkCancelled(false);

					IndexedPriorityQueue<Pair<ShortPoint, Integer>> queue = buildQueue(candidates, labels);

					progress.checkCancelled(false);

					growRegions(source, candidates, queue, labels, progress);
				}

				// Results collect locally and are merged once per slot under slot.lock.
				collected.addRange(candidates);
			}

			synchronized (slot.lock) {
				results.addRange(collected);
			}
		}
	}

	// --------------------
	// region: 'region growing algorithm'

	// Fills the mask from the seed across pixels of equal label; false if an omitted pixel is reached
	private static boolean isEnclosed(ByteBitmap mask, ByteMatrix labels, short x, short y) {
		// -128 marks a visited pixel; 255 is the value compared to detect an omitted pixel.
		final byte BACKGROUND_COLOR = -128;
		final int BORDER_COLOR = 255;

		final int dx[] = { -1, 1, 0, 0, 1, 1, -1, -1 };
		final int dy[] = { 0, 0, -1, 1, 1, -1, 1, -1 };

		boolean enclosed = true;
		ObjectStack<ShortPoint> stack = new ObjectStack<ShortPoint>();

		ShortPoint start = new ShortPoint(x, y);
		stack.push(start);

		mask.setValue(x, y, BACKGROUND_COLOR);

		while (stack.size() > 0) {
			ShortPoint current = stack.pop().copy();

			for (int i = 0; i < dx.length; i++) {
				ShortPoint neighbor = new ShortPoint((short) (current.xCoord + dx[i]), (short) (current.yCoord + dy[i]));

				// Spreads only between 8-connected pixels that have the same label.
				if (labels.getValue(current.xCoord, current.yCoord) != labels.getValue(neighbor.xCoord, neighbor.yCoord))
					continue;

				// Each unvisited pixel is marked as soon as it is pushed, so it is never pushed
				// twice.
				if (TypeUtil.convertToInt(mask.getValue(neighbor.xCoord, neighbor.yCoord), 6) == 0) {

					stack.push(neighbor.copy());

					mask.setValue(neighbor.xCoord, neighbor.yCoord, BACKGROUND_COLOR);
				} else if (TypeUtil.convertToInt(mask.getValue(neighbor.xCoord, neighbor.yCoord), 6) == BORDER_COLOR) {
					enclosed = false;
				}
			}
		}

		return enclosed;
	}

	// Marks boundary points on the image edge, at low labels or below a neighbour's label as omitted
	private static void pruneBoundary(ByteMatrix labels, ByteBitmap mask, BoundaryTrace trace) {
		// Edge pixels are handled first, so the four neighbour reads below stay inside the image.
		final int BORDER_COLOR = 1;
		final byte OMIT_COLOR = (byte) -1;

		for (int i = 0; i < trace.points.size(); i++) {
			short x = trace.points.get(i).xCoord;
			short y = trace.points.get(i).yCoord;

			if ((x == 0) || (y == 0) || (x == (mask.width - 1)) || (y == (mask.height - 1))) {
				mask.setValue(x, y, OMIT_COLOR);

				continue;
			}

			// Omits labels of 1 or less, and any label lower than one of its four neighbours, e.g.
			// label 3 beside a 5.
			if (labels.getValue(x, y) <= BORDER_COLOR)
				mask.setValue(x, y, OMIT_COLOR);
			else if ((labels.getValue(x, y) < labels.getValue(x - 1, y)) || (labels.getValue(x, y) < labels.getValue(x, y - 1))
					|| (labels.getValue(x, y) < labels.getValue(x + 1, y)) || (labels.getValue(x, y) < labels.getValue(x, y + 1)))
				mask.setValue(x, y, OMIT_COLOR);
		}
	}

	private static ObjectList<ShortPoint> collectSeeds(ByteMatrix labels, ByteBitmap mask, BoundaryTrace trace, CancelCheck cancel) {
		cancel.checkCancelled(false);

		// Pruning must come first so that isEnclosed can see the omitted pixels.
		pruneBoundary(labels, mask, trace);

		ObjectList<ShortPoint> seeds = new ObjectList<ShortPoint>();

		cancel.checkCancelled(false);

		for (int i = 0; i < trace.points.size(); i++) {
			short x = trace.points.get(i).xCoord;
			short y = trace.points.get(i).yCoord;

			// Skips points that were omitted or already filled by an earlier isEnclosed call.
			if (TypeUtil.convertToInt(mask.getValue(x, y), 6) != 0)
				continue;

			cancel.checkCancelled(false);

			if (isEnclosed(mask, labels, x, y))
				seeds.addItem(new ShortPoint(x, y).copy());
		}

		return seeds;
	}

	private static void processRegion(ByteMatrix labels, ByteBitmap bitmap, BoundaryTrace trace, CancelCheck progress) {
		final byte COLOR = 2;

		progress.checkCancelled(false);

		// Edge points are marked with label 1 and then used as the fill's start set, with colour 2
		// and a limit of the matrix area.
		ObjectList<ShortPoint> edges = collectEdgePoints(bitmap, trace);

		progress.checkCancelled(false);

		markPoints(labels, edges);

		progress.checkCancelled(false);

		FloodFill.floodFill(labels, edges, COLOR, true, new ObjectList<ShortPoint>(), labels.getWidth() * labels.getHeight());
	}

	/**
	 * Turns each seed into its own one-point region, keeping the seed order.
	 */
	private static ObjectList<ObjectList<ShortPoint>> buildCandidates(ByteMatrix labels, ByteBitmap mask, BoundaryTrace trace,
			CancelCheck cancel) {
		ObjectList<ObjectList<ShortPoint>> candidates = new ObjectList<ObjectList<ShortPoint>>();

		ObjectList<ShortPoint> seeds = collectSeeds(labels, mask, trace, cancel);

		for (int i = 0; i < seeds.size(); i++) {

			ShortPoint seed = seeds.getItem(i).copy();

			ObjectList<ShortPoint> group = new ObjectList<ShortPoint>();

			group.addItem(seed.copy());

			candidates.addItem(group);
		}

		return candidates;
	}

	private static ObjectList<ShortPoint> collectEdgePoints(ByteBitmap bitmap, BoundaryTrace trace) {

		ObjectList<ShortPoint> edges = new ObjectList<ShortPoint>();

		for (int i = 0; i < trace.points.size(); i++) {

			ShortPoint point = trace.points.get(i).copy();

			// The image-border test comes first, so the neighbour reads below stay inside the
			// bitmap. Interior trace points count as edges only when a 4-neighbour in the bitmap
			// reads 255.
			if ((point.xCoord == 0) || (point.yCoord == 0) || (point.xCoord == (bitmap.width - 1))
					|| (point.yCoord == (bitmap.height - 1)))
				edges.addItem(point.copy());
			else if ((TypeUtil.convertToInt(bitmap.getValue(point.xCoord - 1, point.yCoord), 6) == 255)
					|| (TypeUtil.convertToInt(bitmap.getValue(point.xCoord + 1, point.yCoord), 6) == 255)
					|| (TypeUtil.convertToInt(bitmap.getValue(point.xCoord, point.yCoord - 1), 6) == 255)
					|| (TypeUtil.convertToInt(bitmap.getValue(point.xCoord, point.yCoord + 1), 6) == 255))
				edges.addItem(point.copy());
		}

		return edges;
	}

}
