package com.aspose.omr.curve;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.binarize2.ByteFilters;
import com.aspose.omr.binarize2.ByteTransforms;
import com.aspose.omr.binarize2.Clipper;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.Sampler;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.imageproc.GammaLookup;
import com.aspose.omr.imageproc.LookupTransform;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

import java.util.ArrayList;
import java.util.List;

/** Helpers for mapping 1-D zones onto line segments in 2-D space and for preparing byte data for zone detection. */
public class ZoneLayout {

	/** Default lookup transform. */
	public static LookupTransform defaultScale = new GammaLookup(1.8);

	/** Re-maps 1-D zone coordinates from a line segment into absolute 2-D image coordinates. */
	public static void transformZones(List<Zone> zones, Point2 start, Point2 end) {
		// Before this call each zone's x coordinates are positions along the line. The call
		// replaces both end points with absolute image points and rebuilds centre and radius, so
		// running it twice on the same zones maps them twice.
		for (int i = 0; i < zones.size(); ++i) {
			Zone z = zones.get(i);
			Point2[] pts = LineRasterizer.pointsAlongLine(start, end, new int[] {
				z.topLeft.getX(), z.bottomRight.getX()
			});
			z.topLeft = pts[0];
			z.bottomRight = pts[1];
			updateGeometry(z);
		}
	}

	/** Variant of {@link #transformZones(List, Point2, Point2)} that also takes the sampled length. */
	public static void transformZones(List<Zone> zones, Point2 start, Point2 end, int length) {
		for (int i = 0; i < zones.size(); ++i) {
			Zone z = zones.get(i);
			// Same mapping as above, but the along-line positions are interpreted against the
			// sampled length passed in.
			Point2[] pts = Sampler.pointsAlong(start, end, length, new int[] {
				z.topLeft.getX(), z.bottomRight.getX()
			});
			z.topLeft = pts[0];
			z.bottomRight = pts[1];
			updateGeometry(z);
		}
	}

	/**
	 * Recomputes derived fields after the end points change. The centre uses integer midpoints, so
	 * (3,0) and (6,0) give (4,0). The radius is the distance plus one, so (0,0) and (3,4) give 6,
	 * and a zero-length zone still gets radius 1.
	 */
	protected static void updateGeometry(Zone z) {
		z.center = new Point2((z.topLeft.getX() + z.bottomRight.getX()) / 2, (z.topLeft.getY() + z.bottomRight.getY()) / 2);
		z.radius = (float)GeometryUtils.distance(z.topLeft, z.bottomRight) + 1.0f;
	}

	/**
	 * Collects zones for a single ranker at every scale, pruning duplicates between scale levels.
	 * 
	 * @param runs Run representation to rank.
	 * @param scales Scale list for multi-scale detection, or {@code null} for one scale.
	 * @return All matched zone descriptors across all scales.
	 */
	protected static List<Zone> collectZones(List<BitmapOps.Run> runs, Ranker ranker, float threshold, int[] scales) {
		// The list returned for the base scale is extended in place. Each scale's matches are
		// pruned against everything accumulated so far, so earlier scales win over later ones.
		List<Zone> matches = ranker.rank(runs);
		if (null != scales) {
			for (int i = 0; i < scales.length; ++i) {
				List<BitmapOps.Run> scaledRuns = BitmapOps.cleanRuns(runs, scales[i], true);
				List<Zone> scaleMatches = ranker.rank(scaledRuns);
				matches.addAll(MatchFinder.pruneDuplicates(matches, scaleMatches, threshold));
			}
		}
		return matches;
	}

	/** Converts a base scale array into the matching scaled counterpart. Returns {@code null} when the input is {@code null}. */
	protected static int[] scaleIndices(int[] scales, double k) {
		if (null == scales) return null;
		int[] result = new int[scales.length];
		// The factor is rounded and never drops below 1. With k = 2.6, {2,4} becomes {6,12}. With
		// k = 0.3, the scales stay unchanged.
		int sk = (int)MathHelper.max(MathHelper.round(k), 1.0);
		for (int i = 0; i < result.length; ++i) {
			result[i] = scales[i] * sk;
		}
		return result;
	}

	/** Merges zone descriptors produced by multiple rankers that share the same representation. */
	protected static List<Zone> collectZones(List<BitmapOps.Run> runs, List<Ranker> transforms, float threshold, int[] scales) {
		// Each ranker prunes only its own scale duplicates, so the same zone found by two rankers
		// appears twice here.
		List<Zone> result = new ArrayList<>();
		for (int i = 0; i < transforms.size(); ++i) {
			List<Zone> tz = collectZones(runs, transforms.get(i), threshold, scales);
			result.addAll(tz);
		}
		return result;
	}

	/**
	 * Collects zone candidates from one bitmap across all scales. Mode 1 scans from start to end, mode 2 from end to start,
	 * mode 3 both ways.
	 */
	protected static List<Zone> buildZones(List<Zone> existing, LineSegment line, byte[] bitmap, Ranker ranker, int mode, int[] scales) {
		List<Zone> matches = new ArrayList<>();
		List<BitmapOps.Run> runs = BitmapOps.toRuns(bitmap);
		// The same duplicate threshold applies between scales and against existing zones.
		float THRESHOLD = 2.1f;
		// Any mode other than 1, 2 or 3 finds no zones.
		if (mode == 3 || mode == 1) {
			List<Zone> positive = collectZones(runs, ranker, THRESHOLD, scales);
			transformZones(positive, line.start.copy(), line.end.copy());
			matches.addAll(positive);
		}
		if (mode == 3 || mode == 2) {
			// The reverse pass mirrors the runs over the full bitmap length. Its positions are
			// then mapped from end to start, so they land back on the same image points as the
			// forward pass.
			List<BitmapOps.Run> negRuns = BitmapOps.mirrorRuns(runs, bitmap.length);
			List<Zone> negative = collectZones(negRuns, ranker, THRESHOLD, scales);
			transformZones(negative, line.end.copy(), line.start.copy());
			matches.addAll(negative);
		}
		// Only new zones that do not duplicate existing ones are returned; existing zones
		// themselves are not added.
		if (null != existing) {
			matches = MatchFinder.pruneDuplicates(existing, matches, THRESHOLD);
		}
		return matches;
	}

	/** Multi-ranker variant of {@link #buildZones(List, LineSegment, byte[], Ranker, int, int[])}. */
	protected static List<Zone> buildZones(List<Zone> existing, LineSegment line, byte[] bitmap, List<Ranker> transforms, int direction, int[] scales) {
		List<Zone> matches = new ArrayList<>();
		List<BitmapOps.Run> runs = BitmapOps.toRuns(bitmap);
		float THRESHOLD = 2.1f;
		if (direction == 3 || direction == 1) {
			List<Zone> positive = collectZones(runs, transforms, THRESHOLD, scales);
			transformZones(positive, line.start, line.end);
			matches.addAll(positive);
		}
		if (direction == 3 || direction == 2) {
			List<BitmapOps.Run> negRuns = BitmapOps.mirrorRuns(runs, bitmap.length);
			List<Zone> negative = collectZones(negRuns, transforms, THRESHOLD, scales);
			transformZones(negative, line.end, line.start);
			matches.addAll(negative);
		}
		if (null != existing) {
			matches = MatchFinder.pruneDuplicates(existing, matches, THRESHOLD);
		}
		return matches;
	}

	/** Variant of {@link #buildZones(List, LineSegment, byte[], Ranker, int, int[])} for callers that already hold a run-length representation. */
	protected static List<Zone> buildZones(List<Zone> existing, LineSegment line, List<BitmapOps.Run> runs, int height, Ranker ranker, int direction, int[] scales) {
		List<Zone> matches = new ArrayList<>();
		float THRESHOLD = 2.1f;
		if (direction == 3 || direction == 1) {
			List<Zone> positive = collectZones(runs, ranker, THRESHOLD, scales);
			transformZones(positive, line.start, line.end);
			matches.addAll(positive);
		}
		if (direction == 3 || direction == 2) {
			List<BitmapOps.Run> negRuns = BitmapOps.mirrorRuns(runs, height);
			List<Zone> negative = collectZones(negRuns, ranker, THRESHOLD, scales);
			transformZones(negative, line.end, line.start);
			matches.addAll(negative);
		}
		if (null != existing) {
			matches = MatchFinder.pruneDuplicates(existing, matches, THRESHOLD);
		}
		return matches;
	}

	/** Multi-ranker variant of {@link #buildZones(List, LineSegment, List, int, Ranker, int, int[])}. */
	protected static List<Zone> buildZones(List<Zone> existing, LineSegment line, List<BitmapOps.Run> runs, int height, List<Ranker> transforms, int direction, int[] scales) {
		List<Zone> matches = new ArrayList<>();
		float THRESHOLD = 2.1f;
		if (direction == 3 || direction == 1) {
			List<Zone> positive = collectZones(runs, transforms, THRESHOLD, scales);
			transformZones(positive, line.start, line.end);
			matches.addAll(positive);
		}
		if (direction == 3 || direction == 2) {
			List<BitmapOps.Run> negRuns = BitmapOps.mirrorRuns(runs, height);
			List<Zone> negative = collectZones(negRuns, transforms, THRESHOLD, scales);
			transformZones(negative, line.end, line.start);
			matches.addAll(negative);
		}
		if (null != existing) {
			matches = MatchFinder.pruneDuplicates(existing, matches, THRESHOLD);
		}
		return matches;
	}

	/** Like {@link #buildZones(List, LineSegment, byte[], Ranker, int, int[])} but maps the zones using the bitmap length. */
	protected static List<Zone> buildZonesSized(List<Zone> existing, LineSegment line, byte[] bitmap, Ranker ranker, int direction, int[] scales) {
		List<Zone> matches = new ArrayList<>();
		List<BitmapOps.Run> runs = BitmapOps.toRuns(bitmap);
		float THRESHOLD = 2.1f;
		if (direction == 3 || direction == 1) {
			List<Zone> positive = collectZones(runs, ranker, THRESHOLD, scales);
			// Passing the bitmap length lets positions be mapped against the sampled length rather
			// than the rasterized point count.
			transformZones(positive, line.start, line.end, bitmap.length);
			matches.addAll(positive);
		}
		if (direction == 3 || direction == 2) {
			List<BitmapOps.Run> negRuns = BitmapOps.mirrorRuns(runs, bitmap.length);
			List<Zone> negative = collectZones(negRuns, ranker, THRESHOLD, scales);
			transformZones(negative, line.end, line.start, bitmap.length);
			matches.addAll(negative);
		}
		if (null != existing) {
			matches = MatchFinder.pruneDuplicates(existing, matches, THRESHOLD);
		}
		return matches;
	}

	/** Multi-ranker variant of {@link #buildZonesSized(List, LineSegment, byte[], Ranker, int, int[])}. */
	protected static List<Zone> buildZonesSized(List<Zone> existing, LineSegment line, byte[] bitmap, List<Ranker> transforms, int direction, int[] scales) {
		List<Zone> matches = new ArrayList<>();
		List<BitmapOps.Run> runs = BitmapOps.toRuns(bitmap);
		float THRESHOLD = 2.1f;
		if (direction == 3 || direction == 1) {
			List<Zone> positive = collectZones(runs, transforms, THRESHOLD, scales);
			transformZones(positive, line.start, line.end, bitmap.length);
			matches.addAll(positive);
		}
		if (direction == 3 || direction == 2) {
			List<BitmapOps.Run> negRuns = BitmapOps.mirrorRuns(runs, bitmap.length);
			List<Zone> negative = collectZones(negRuns, transforms, THRESHOLD, scales);
			transformZones(negative, line.end, line.start, bitmap.length);
			matches.addAll(negative);
		}
		if (null != existing) {
			matches = MatchFinder.pruneDuplicates(existing, matches, THRESHOLD);
		}
		return matches;
	}

	/** Default byte transform of the bitmap data. */
	public static byte[] toBytes(ByteBitmap b) {
		return ByteTransforms.apply(b.data);
	}

	/** Scales the data by {@code width * subdivisions} before the default transform. */
	protected static byte[] toBytesScaled(ByteBitmap b, int subdivisions) {
		// Stretches the data to width × subdivisions samples before the default transform.
		byte[] data = ByteTransforms.scale(b.data, b.width * subdivisions);
		return ByteTransforms.apply(data);
	}

	/** Quantizes the data to the given number of levels with quality 0.9. */
	protected static byte[] toBytesWithQuality(ByteBitmap b, int levels) {
		return ByteTransforms.quantize(b.data, levels, 0.9f);
	}

	/** Configurable variant of {@link #toBytesWithQuality(ByteBitmap, int)}. */
	protected static byte[] toBytesWithQuality(ByteBitmap b, int levels, float quality) {
		return ByteTransforms.quantize(b.data, levels, quality);
	}

	/** Binarized pass quantized to 15 levels with quality 0.9. */
	public static byte[] toBytesDefault(ByteBitmap b) {
		return toBytesWithQuality2(b, 15, 0.9f);
	}

	/** Configurable variant of {@link #toBytesDefault(ByteBitmap)}. */
	protected static byte[] toBytesWithQuality2(ByteBitmap b, int levels, float quality) {
		// Binarization runs before quantization, so the levels apply to the binarized data.
		byte[] base = ByteFilters.apply(b.data, ByteFilters.MODE_A);
		return ByteTransforms.quantize(base, levels, quality);
	}

	/** Binarized pass with a custom lookup transform applied first. */
	public static byte[] toBytesWithFilter(ByteBitmap b, LookupTransform filter, int levels, float quality) {
		// The lookup filter runs first, so binarization sees the filtered values.
		byte[] converted = filter.apply(b.data, true);
		converted = ByteFilters.apply(converted, ByteFilters.MODE_A);
		return ByteTransforms.quantize(converted, levels, quality);
	}

	/**
	 * Resampled pass quantized to 15 levels with quality 0.9.
	 * 
	 * @param invert Flag passed to the final byte transform.
	 */
	protected static byte[] toBytesFlag(ByteBitmap b, int blocks, boolean invert) {
		return toBytesFlag(b, blocks, invert, 15, 0.9f);
	}

	/** Configurable variant of {@link #toBytesFlag(ByteBitmap, int, boolean)}. */
	public static byte[] toBytesFlag(ByteBitmap b, int blocks, boolean invert, int levels, float quality) {
		// Order matters: resample to width × blocks, then quantize, then the final transform with
		// the invert flag.
		byte[] resampled = ByteTransforms.resample(b.data, b.width * blocks);
		resampled = ByteTransforms.quantize(resampled, levels, quality);
		return ByteTransforms.apply(resampled, invert);
	}

	/** Base for parallel zone detection over a list of line segments clipped to the image. */
	public abstract static class ZoneWorker 
		extends ZoneBase 
		implements SlotAction 
	{
		protected ByteBitmap image;
		protected List<LineSegment> components;
		protected Ranker transform;
		protected int mode;
		protected int[] scales;
		protected CancelCheck cancelToken;

		/**
		 * Replaced on every detectZones call, so a list obtained earlier is not updated by later
		 * runs.
		 */
		public List<Zone> results2 = new ArrayList<>();

		protected abstract List<Zone> detectZonesIn(Ranker transform, LineSegment part);

		protected int estimateLoad(int preferred) {
			int len = totalArea(components);
			return estimateCount(len, preferred, transform, mode, scales);
		}

		public ZoneWorker(ByteBitmap image, List<LineSegment> components, Ranker transform, int mode, int[] scales, CancelCheck cancelToken) {
			this.image = image;
			this.components = components;
			this.transform = transform;
			this.mode = mode;
			// The scales are cloned so later changes to the caller's array do not affect this
			// worker.
			this.scales = null;
			if (null != scales) {
				this.scales = scales.clone();
			}
			this.cancelToken = cancelToken;
		}

		public List<Zone> detectZones() {
			results2 = new ArrayList<Zone>();
			// An empty component list returns before any cancellation check or parallel run.
			if (components.size() <= 0) {
				return results2;
			}
			cancelToken.checkCancelled(true);
			// Preferred number of line points per parallel run; it is fed to estimateLoad.
			int pref = 50000;
			int count = estimateLoad(pref);
			ParallelRunner.DEFAULT.runWithLimit(count, this);
			cancelToken.checkCancelled(true);
			return results2;
		}

		@Override
		public void run(Slot slot) {
			// Each slot takes its own ranker stage under the lock. Slots stride through the
			// components by slot index and count, so every segment goes to exactly one slot.
			Ranker local = null;
			synchronized (slot.lock) {
				local = transform.nextStage();
			}
			List<Zone> zones = new ArrayList<>();
			for (int i = slot.index; i < components.size(); i += slot.count) {
				// A cancelled slot returns without publishing its partial zones.
				if (cancelToken.checkCancelled(false)) return;
				// Segments are clipped to the image bounds, and segments that clip to nothing are
				// skipped.
				LineSegment part = Clipper.clipSegment(components.get(i), 0, 0, image.width, image.height);
				if (null == part) continue;
				zones.addAll(detectZonesIn(local, part));
			}
			if (cancelToken.checkCancelled(false)) return;
			// Slots merge under the lock, so the result order depends on which slot finishes
			// first.
			synchronized (slot.lock) {
				this.results2.addAll(zones);
			}
		}

	}

	/** Work-size estimates used to split zone detection into parallel runs. */
	abstract static class ZoneBase {

		/** Sums the point counts of all segments. */
		protected static int totalArea(List<LineSegment> segments) {
			int total = 0;
			for (int i = 0; i < segments.size(); ++i) {
				// The int sum of rasterized point counts serves as the work size.
				total += LineRasterizer.lineLength(segments.get(i).start, segments.get(i).end);
			}
			return total;
		}

		protected static int estimateCount(int total, int preferred, Ranker ranker, int mode, int[] scales) {
			// A preferred value of zero or less is treated as 1. Example: 120000 points, preferred
			// 50000, cost 1.0, mode 3, two scales gives 2.4 × 1 × 2 × 3 = 14.4, which yields 14
			// runs. The result is never below 1.
			double base = (double)total / MathHelper.max(preferred, 1);
			double rankerFactor = 1.0;
			if (null != ranker) {
				rankerFactor = ranker.getScore();
			}
			double directionFactor = 1.0;
			if (mode == 3) {
				directionFactor = 2.0;
			}
			double scaleFactor = 1.0;
			if (null != scales) {
				// The base pass plus one pass per scale.
				scaleFactor += (double)scales.length;
			}
			return (int)MathHelper.max(MathHelper.round(base * rankerFactor * directionFactor * scaleFactor), 1.0);
		}

		protected static int estimateCount(int total, int preferred, List<Ranker> rankers, int mode, int[] scales) {
			double base = (double)total / MathHelper.max(preferred, 1);
			double rankerFactor = 1.0;
			// Costs of all rankers are summed; an empty list counts as a single ranker of cost 1.
			if (0 < rankers.size()) {
				rankerFactor = 0.0;
				for (int i = 0; i < rankers.size(); ++i) {
					rankerFactor += rankers.get(i).getScore();
				}
			}
			double directionFactor = 1.0;
			if (mode == 3) {
				directionFactor = 2.0;
			}
			double scaleFactor = 1.0;
			if (null != scales) {
				scaleFactor += (double)scales.length;
			}
			return (int)MathHelper.max(MathHelper.round(base * rankerFactor * directionFactor * scaleFactor), 1.0);
		}

	}

}
