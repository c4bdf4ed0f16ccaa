/*
 * Decoding runs in two parallel passes over the image lines. The first pass samples only the edge
 * buckets of each line and maps each edge candidate to a symbol row through positionOf. It keeps
 * the best-scoring row per line, then drops lines whose y lies far from the median line of that
 * row. The second pass rescans only the labelled lines across the inner buckets and writes each
 * candidate into the trellis cell given by its bucket and row. Both passes use the same padded
 * cell count from paddedSize, and ParallelScan gives each slot its own copy of the sampler.
 */
package com.aspose.omr.barcode2;

import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.maps.HashMapWrapper;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Decodes the rows of a stacked symbol: image lines are scanned in parallel,
 * assigned to symbol rows and their candidates collected into a trellis.
 */
public class MatrixDecoder extends BarcodeRowDecoder
{	
	
	/**
	 * Minimum and maximum scores handed to decodeAt for every run tried in collectBuckets.
	 */
	protected static final float SCORE_LOW  = 0.7f; 
	protected static final float SCORE_HIGH = 0.81f;
	
	/**
	 * Multiplier on a bucket's base radius (cell width / 17); with cell width 85 the radius
	 * becomes 10 pixels instead of 5.
	 */
	protected static final double SCALE_FACTOR = 2.0; 
	
	
	/**
	 * Decode symbol rows using the weighted sampler.
	 */
	public static Trellis decodeWeighted(final com.aspose.omr.locate.Candidate candidate, final MatrixConfig config, final boolean reverse, final CancelCheck monitor)
	{
		Trellis t = null;
		// Returns null when the config marked rows or columns invalid (-1), so callers must test
		// the result.
		if (config.cols > 0 && config.rows > 0)
		{
			monitor.checkCancelled(true);
			final ByteBitmap image = candidate.bitmap;
			// The sampler gets the cell width, image width over the padded cell count, e.g. 340 /
			// 4 = 85 for three columns read forward.
			t = decode(image, config, reverse, new WeightedSampler(normalize(image.width, config.cols, reverse)), monitor);
		}
		return t;
	}
	
	// Decode symbol rows using the plain bit sampler
	public static Trellis decodeSingle(final com.aspose.omr.locate.Candidate candidate, final MatrixConfig config, final boolean reverse, final CancelCheck monitor)
	{
		Trellis t = null;
		if (config.cols > 0 && config.rows > 0)
		{
			monitor.checkCancelled(true);
			final ByteBitmap image = candidate.bitmap;
			t = decode(image, config, reverse, new SingleSampler(normalize(image.width, config.cols, reverse)), monitor);
		}
		return t;
	}

	// Scale per cell, including the padding cells
	protected static double normalize(final double scale, final int cols, final boolean reverse)
	{
		// Example: width 340 with 3 columns gives 340 / 4 = 85 forward and 340 / 5 = 68 reversed.
		return (scale / paddedSize(cols, reverse));
	}
	
	/**
	 * Labels each image line with a symbol row first, then samples only the labelled lines;
	 * returns null for invalid row or column counts.
	 */
	protected static Trellis decode(final ByteBitmap image, final MatrixConfig config, final boolean reverse, final Sampler sampler, final CancelCheck monitor)
	{
		Trellis t = null;
		if (config.cols > 0 && config.rows > 0)
		{
			monitor.checkCancelled(true);
			int[] labels = computeLabels(image, config, reverse, sampler, monitor);
			monitor.checkCancelled(true);
			t = assembleResult(image, config.rows, config.cols, reverse, labels, sampler, monitor);	
		}
		return t;
	}
	
	

	/**
	 * Builds a trellis of k columns by l rows from the lines that kept a row label; bucket b of
	 * each candidate is written to column b - 1, so bucket 1 becomes column 0.
	 */
	protected static Trellis assembleResult(final ByteBitmap image, final int l, final int k, final boolean reverse, final int[] labels, final Sampler sampler, final CancelCheck monitor) 
	{
		final Trellis result = new Trellis(k, l);
		final int s = paddedSize(k, reverse);
		int[] offsets = sampleIndices(s, reverse);
		
		List<Line> lines = new ArrayList<Line>();
		for (int y=0; y < image.height; ++y)
		{
			// Lines rejected by clustering carry -1 and are skipped; the upper bound guards
			// against labels at or past the row count.
			int index = labels[y];
			if (index >= 0 && l > index)
			{
				// Each kept line scans the inner buckets from sampleIndices, with a mod value that
				// parityOffset derives from its row.
				lines.add(new Line(y, parityOffset(index), offsets));
			}
		}
		
		monitor.checkCancelled(true);
		final ParallelScan ps = new ParallelScan(image, lines, s, sampler, monitor);
		List<Group> g = ps.scan();
		monitor.checkCancelled(true);

		for (int gi = 0; gi < g.size(); ++gi)
		{
			// Groups carry the image line index, so the row is looked up in the labels array
			// again.
			int index = labels[g.get(gi).index];
			List<Pair<Integer, TransitionCandidate>> list = g.get(gi).pairs;
			for (int n=0; n < list.size(); ++n)
			{	
				Pair<Integer, TransitionCandidate> bc = list.get(n);
				result.updateCell(bc.first - 1, index, bc.second);
			}
		}
		
		return result;
	}

	
	/**
	 * Tolerance is one row height in lines, e.g. 90 image lines over 9 rows gives 10.
	 */
	protected static int[] computeLabels(final ByteBitmap image, final MatrixConfig config, final boolean reverse, final Sampler sampler, final CancelCheck monitor)
	{
		monitor.checkCancelled(true);
		int[] labels = selectBestMatches(image, config, reverse, sampler, monitor);
		monitor.checkCancelled(true);
		
		final float tolerance = ((float)image.height) / ((float)config.rows);
		return clusterIndices(labels, config.rows, tolerance);
	}
	
	
	/**
	 * First pass: each image line is scanned at the edge buckets only, and labels[y] receives the
	 * row of the highest-scoring edge candidate, or stays -1 when none maps to a valid row.
	 */
	protected static int[] selectBestMatches(final ByteBitmap image, final MatrixConfig config, final boolean reverse, final Sampler sampler, final CancelCheck monitor) 
	{
		int[] labels = new int[image.height];
		int s = paddedSize(config.cols, reverse);
		int[] offsets = edgeIndices(s, reverse);
		
		List<Line> lines = new ArrayList<Line>();
		for (int y=0; y < image.height; ++y)
		{
			labels[y] = -1;
			lines.add(new Line(y, -1, offsets));
		}
		
		monitor.checkCancelled(true);
		final ParallelScan ps = new ParallelScan(image, lines, s, sampler, monitor);
		List<Group> g = ps.scan();
		monitor.checkCancelled(true);
		
		for (int gi = 0; gi < g.size(); ++gi)
		{
			List<Pair<Integer, TransitionCandidate>> list = g.get(gi).pairs;
			int index = g.get(gi).index;
			
			Pair<Integer,Double> bestScore = null;
			for (int n=0; n < list.size(); ++n)
			{	
				final Pair<Integer, TransitionCandidate> bc = list.get(n);
				// Bucket 0 is the left edge and is checked with the flag set; any other bucket (s
				// - 1 when reversed) uses the opposite rule set in positionOf.
				final int m = (0 == bc.first) ? (0) : (1);
				int bv = positionOf(bc.second, config, 0 == m);
				if (bv >= 0)
				{
					// The first valid candidate seeds the best; later ones replace it only on a
					// strictly higher score, so ties keep the earlier candidate.
					if (null == bestScore)
					{	
						Pair<Integer,Double> p = new Pair<Integer,Double>(bv, (double)(bc.second).score);
						bestScore = p;
					}
					if (bestScore.second < bc.second.score)
					{
						Pair<Integer,Double> p = new Pair<Integer,Double>(bv, (double)(bc.second).score);
						bestScore = p;
					}
				}
			}
			if (null != bestScore)
			{
				labels[index] = bestScore.first;
			}

		}
		
		return labels;
	}
	
	/**
	 * Maps an edge candidate to a symbol row, or -1 if its position is negative, its value
	 * disagrees with the config, or the row falls at or past the row count.
	 */
	protected static int positionOf(final Candidate bc, final MatrixConfig config, final boolean reverse)
	{
		if (bc.position < 0)
		{
			return -1;
		}

		final int o = (config.rows - 1) / 3;
		final int n = (config.rows - 1) % 3;
		final int l = config.level;
		final int k = config.cols - 1;
		
		// The flag swaps which type checks which value: when true, type 0 checks (rows-1)/3, type
		// 3 checks level and (rows-1)%3, and type 6 checks cols-1; when false the three checks
		// rotate. Other types pass unchecked.
		if (reverse)
		{
			switch (bc.type)
			{
				case 0:
					if (bc.position % 30 != o)
					{
						return -1;
					}
				break;
				case 3:
					final int d = (bc.position % 30) / 3;
					final int v = (bc.position % 30) % 3;
					if (d != l || v != n)
					{
						return -1;
					}
				break;
				case 6:
					if (bc.position % 30 != k)
					{
						return -1;
					}
				break;
			}
		}
		else
		{
			switch (bc.type)
			{
				case 0:
					if (bc.position % 30 != k)
					{
						return -1;
					}
				break;
				case 3:
					if (bc.position % 30 != o)
					{
						return -1;
					}
				break;
				case 6:
					final int d = (bc.position % 30) / 3;
					final int v = (bc.position % 30) % 3;
					if (d != l || v != n)
					{
						return -1;
					}
				break;
			}
		}
			
		// Example: position 62, type 3 gives 2*3 + 1 = 7; with rows 9, level 0 and the flag true,
		// 62 % 30 = 2 splits into d 0 and v 2, matching level 0 and (9-1)%3 = 2, so row 7 is
		// returned.
		final int pos = ((bc.position / 30) * 3) + (bc.type / 3);
		return (config.rows > pos) ? (pos) : (-1);
	}

	/**
	 * Groups line indices by row label, trims each row's group to lines near its median, and
	 * returns a new array with -1 for every dropped or unlabelled line; labels outside 0..l-1 are
	 * ignored.
	 */
	protected static int[] clusterIndices(final int[] labels, final int l, final float tolerance)
	{
		@SuppressWarnings("unchecked")
		List<Integer>[] matches = new List[l];
		for (int n=0; n < matches.length; ++n)
		{
			matches[n] = new ArrayList<Integer>();
		}
		for (int n=0; n < labels.length; ++n)
		{
			final int e = labels[n];
			if ((0 <= e && e <= l - 1))
			{
				matches[e].add(n);		
			}
		}
		for (int n=0; n < matches.length; ++n)
		{
			matches[n] = filterNearMedian(matches[n], tolerance);
		}
		
		int[] out = new int[labels.length];
		for (int n=0; n < out.length; ++n)
		{
			out[n] = -1;
		}
		for (int i=0; i < matches.length; ++i)
		{
			final List<Integer> list = matches[i];
			for (int n=0; n < list.size(); ++n)
			{
				out[list.get(n)] = i;
			}		
		}
		
		return out;
	}

	/**
	 * Sorts the given list in place and keeps values within tolerance of the element at size/2,
	 * the upper median for even sizes. Example: [10, 11, 12, 40] with tolerance 5 has median 12
	 * and keeps 10, 11, 12. An empty list is returned as is.
	 */
	protected static List<Integer> filterNearMedian(final List<Integer> values, final float tolerance)
	{
		final List<Integer> output;
		if (values.size() > 0)
		{
			Collections.sort(values);
			
			final int median = values.get(values.size() / 2);		
			output = new ArrayList<Integer>();
			for (int n=0; n < values.size(); ++n)
			{
				final double d = MathHelper.abs(values.get(n) - median);
				if (d <= tolerance)
				{
					output.add(values.get(n));
				}
			}
		}
		else
		{
			output = values;
		}
		return output;
	}
	
	
	/**
	 * Lists bucket numbers 1..z-1 with the last slot left at 0, where z is s, or s - 1 when
	 * reversed; s = 5 forward gives [1, 2, 3, 4, 0], reversed [1, 2, 3, 0].
	 */
	protected static int[] sampleIndices(final int s, final boolean reverse)
	{
		int z = s;
		if (reverse)
		{
			z -= 1;
		}
		final int[] values = new int[z];
		for (int n=1; n < z; ++n)
		{
			values[n - 1] = n;
		}
		return values;
	}

	/**
	 * Forward scans only bucket 0; reversed scans bucket 0 and the last bucket s - 1.
	 */
	protected static int[] edgeIndices(final int s, final boolean reverse)
	{
		if (!reverse)
		{
			return new int[]{ 0 };
		}
		
		return new int[]{ 0, s - 1 };
	}

	/**
	 * Cell count across a row: columns plus one padding cell, plus another when reversed; 3
	 * columns give 4 or 5.
	 */
	protected static int paddedSize(final int s, final boolean reverse)
	{
		int z = s + 1;
		if (reverse)
		{
			z += 1;
		}
		return z;
	}
	

	
	/// <summary>
	/// Collect symbol positions from runs of zero bits
	/// that fall into a bucket's search region.
	/// </summary>
	protected static List<Pair<Integer,TransitionCandidate>> collectBuckets(final List<BitmapOps.Run> runs, final HashMapWrapper<Integer, Bucket> table, final int mod)
	{
		// Keyed by bucket value, so each bucket yields at most one candidate.
		final HashMapWrapper positions = new HashMapWrapper();		
		
		for (int i = 0; i < runs.size(); ++i)
		{
			// Only runs of zero-valued bits start a candidate.
			if (0 != (runs.get(i).value & 0xFF) )
			{
				continue;
			}
			int q = runs.get(i).start;
			
 			Bucket[] bq = new Bucket[]{ null };
 			boolean setRaw = table.tryGetValue(q, bq);
			Bucket b = bq[0];
			
			// The index map covers one extra pixel beyond the radius, so the exact distance is
			// tested again here.
			if (!setRaw  || !b.contains(q))
			{
				continue;
			}

			// Width bounds span at least 4 pixels around the cell width: ratio 85 gives sc 5 and
			// bounds 70..100; ratio 17 gives sc 1 and bounds 13..21.
			final double sc = b.ratio / 17.0;
			int min = (int) MathHelper.minDouble(b.ratio - 3.0 * sc, b.ratio - 4.0);
			int max = (int) MathHelper.maxDouble(b.ratio + 3.0 * sc, b.ratio + 4.0);

			// A null result means nothing decoded at this run within these bounds and scores.
			TransitionCandidate bx = decodeAt(null, runs, i, true, mod, SCORE_LOW, SCORE_HIGH, min, max, -1);
			if (null == bx)
			{
				continue;
			}

			Pair<Integer,TransitionCandidate>[] pair = new Pair[]{ null };
			boolean pairSet = positions.tryGetValue(b.value, pair);
			Pair<Integer,TransitionCandidate> p = pair[0];
			if (pairSet)
			{
				// Several runs in one bucket are reduced to the better candidate.
				p.second = TransitionCandidate.better(p.second, bx);
			}
			else
			{
				p = new Pair<Integer,TransitionCandidate>(b.value, bx);
				positions.put(b.value, p);
			}
		}
		
		return new ArrayList<Pair<Integer,TransitionCandidate>>(positions.values());
	}
	
	
	/// <summary>
	/// Map every position of each bucket's search region to that bucket
	/// </summary>
	protected static HashMapWrapper<Integer, Bucket> buildIndexMap(final List<Bucket> buckets)
	{
		final HashMapWrapper<Integer, Bucket> bucketHash = new HashMapWrapper<Integer, Bucket>();
		for (int i=0; i < buckets.size(); ++i)
		{
			Bucket b = buckets.get(i);
			// Casting truncates, so center 170 with radius 10 covers pixels 159..181.
			final int min  = (int)(b.center - b.radius - 1.0);
			final int max  = (int)(b.center + b.radius + 1.0);
			
			for (int x=min; x <= max; ++x)
			{
				// Where regions overlap, the bucket earlier in the list keeps the position.
				if (!bucketHash.containsKey(x))
				{
					bucketHash.put(x, b);
				}
			}
		}	
		
		return bucketHash;
	}
	
	
	/**
	 * Runs each sampling of one line, splits the bits into runs, and merges the per-bucket best
	 * candidates from the raw runs and from each cleaned-run variant into one list keyed by bucket
	 * value.
	 */
	protected static List<Pair<Integer,TransitionCandidate>> collectCandidates(final ByteBitmap image, final int mod, final int s, final int[] buckets, final Sampler sampler)
	{
		
        final HashMapWrapper hash = new HashMapWrapper();
        
		for (int i = 0; i < sampler.count(); ++i)
		{
			// generate bits from scaled row
			final byte[] bits = sampler.sample(i, image);
			int[] offsets = sampler.offsets();
			
			// generate search regions (buckets) from the profile
			List<Bucket> bl = new ArrayList<Bucket>(buckets.length);			
			for (int n=0; n < buckets.length; ++n)
			{
				// Buckets are rebuilt per sample because their pixel spacing depends on the
				// sampled bit length.
				bl.add(new Bucket(buckets[n], s, bits.length, SCALE_FACTOR));
			}
			final HashMapWrapper<Integer, Bucket> bucketHash = buildIndexMap(bl);
			
			// runs of the sampled bits
			final List<List<BitmapOps.Run>> groups = new ArrayList<List<BitmapOps.Run>>();
						
			final List<BitmapOps.Run> r = BitmapOps.toRuns(bits);
			groups.add(r);
			
			// add cleaned runs for each sampler offset
			if (null != offsets)
			{
				// The weighted sampler returns null here, so only the raw runs are searched; the
				// single sampler adds one cleaned variant.
				for (int offset=0; offset < offsets.length; ++offset)
				{
					final List<BitmapOps.Run> r1 = BitmapOps.cleanRuns(r, offsets[offset], true);
					groups.add(r1);
				}
			}
			
			for (int gi=0; gi < groups.size(); ++gi)
			{
	           	// collect symbol positions
				final List<Pair<Integer,TransitionCandidate>> candidates = 
	           		collectBuckets(groups.get(gi), bucketHash, mod);
	           	
	           	// merge offset data
				for (int k = 0; k < candidates.size(); ++k)
				{
					final Pair<Integer,TransitionCandidate> bc = candidates.get(k);	           		

					final Pair<Integer,TransitionCandidate>[] data = new Pair[]{ null };
					boolean setData = hash.tryGetValue(bc.first, data);
					Pair<Integer,TransitionCandidate> p = data[0];
					if (setData)
					{
						p.second = TransitionCandidate.better(p.second, bc.second);
					}
					else
					{
						// The first pair for a bucket is stored as is, and later merges update its
						// second field in place.
						hash.put(bc.first, bc);
					}	           			
				}
			}
		}
		
		return new ArrayList<Pair<Integer,TransitionCandidate>>(hash.values());
	}
	
	
	/**
	 * Produces the bit rows that candidates are searched in; count() sets how many samples each
	 * line gets, and copy() lets each parallel slot work on its own instance.
	 */
	protected static abstract class Sampler
	{
		protected double scale;
		
		public Sampler(double scale)
		{
			this.scale = scale;
		}

		public Sampler(Sampler rhs)
		{
			this.scale = rhs.scale;
		}
		
		public abstract int count();
		
		// sample value calculator
		public abstract byte[] sample(int index, ByteBitmap image);
		
		// position offsets (for index)
		public abstract int[] offsets();

		// copy (clone/dup) instance
		public abstract Sampler copy();
	}
	
	protected static class WeightedSampler extends Sampler
	{
		protected double weight;
		
		public WeightedSampler(double scale)
		{
			super(scale);
			// Weight is 6 / (scale / 17) = 102 / scale; scale 85 gives 1.2.
			this.weight = 6.0 / (scale / 17.0);
		}
				
		public WeightedSampler(WeightedSampler rhs)
		{
			super(rhs);
			this.weight = rhs.weight;
		}

		@Override
		public int count()
		{
			return 1; 
		}
		
		// sample value calculator
		@Override
		public byte[] sample(int n, ByteBitmap image)
		{
			return BarcodeRowDecoder.scaleRowInverted(image, weight, true);
		}
		
		// position offsets (for index)
		@Override
		public int[] offsets()
		{	
			return null;
		}
		
		// copy (clone/dup) instance
		@Override
		public Sampler copy()
		{
			return new WeightedSampler(this);
		}
	}
	
	protected static class SingleSampler extends Sampler
	{			
		public SingleSampler(double scale)
		{
			super(scale);
		}
		
		public SingleSampler(SingleSampler rhs)
		{
			super(rhs);
		}
				
		@Override
		public int count()
		{
			return 1; 
		}
				
		@Override
		public byte[] sample(int index, ByteBitmap image)
		{
			return BarcodeRowDecoder.toBits(image);
		}
		
		// position offsets (for index)
		@Override
		public int[] offsets()
		{	
			return new int[]{ 1 }; 
		}
		
		// copy (clone/dup) instance
		@Override
		public Sampler copy()
		{
			return new SingleSampler(this);
		}		
	}

	
	/**
	 * Scans a list of lines in parallel slots and gathers one group of candidates per line that
	 * produced any.
	 */
	protected static class ParallelScan implements SlotAction
	{
		protected ByteBitmap image;
		protected List<Line> lines;
		protected int size;
		protected Sampler sampler;
		protected CancelCheck monitor;
		
		protected List<Group> results = new ArrayList<Group>();

		
		public ParallelScan(final ByteBitmap image, final List<Line> lines, final int size, final Sampler sampler, final CancelCheck monitor)
		{
			this.image = image;
			this.lines = lines;
			this.size  = size;
			// Keeps its own copy so the slots never touch the caller's sampler.
			this.sampler = sampler.copy();
			this.monitor = monitor;
		}
		
		public List<Group> scan()
		{
			// Cleared on every call so a reused scan does not mix results.
			results = new ArrayList<Group>();
			
			if (lines.size() <= 0)
			{
				return results;
			}
			
			monitor.checkCancelled(true);
			// The limit passed is one per ten lines, at least 1; 35 lines give 3.
			ParallelRunner.DEFAULT.runWithLimit(MathHelper.maxInt(lines.size() / 10, 1), this);
			
			monitor.checkCancelled(true);
			// Slots append in completion order, so groups are sorted back by line index.
			Collections.sort(results);
			return results;
		}
		
		@Override
		public void run(Slot slot)
		{
			Object lock = null;
			
			Sampler smp;
			synchronized(lock = slot.lock)
			{
				// Each slot samples with its own copy, taken under the slot's lock.
				smp = sampler.copy();
			}
			
			final List<Group> list = new ArrayList<Group>();
			
			// Strided loop: slot i handles lines i, i + count, i + 2*count and so on.
			for (int n = slot.index; n < lines.size(); n += slot.count)
			{				
				if (monitor.checkCancelled(false))
				{
					// On cancellation the slot returns without publishing its partial list.
					return;
				}
				
				final Line line = lines.get(n);			
				final ByteBitmap image = extractRow(this.image, line.index);
				final List<Pair<Integer,TransitionCandidate>> candidates = MatrixDecoder.collectCandidates(image, line.offset, size, line.profile, smp);
				
				if (null != candidates && candidates.size() > 0)
				{
					list.add(new Group(line.index, candidates));
				}
			}
			
			synchronized(lock)
			{
				// Appends once per slot, under the slot's lock.
				results.addAll(list);
			}
		}		
	}
	
	/**
	 * One image line to scan: its y index, the mod value passed on to decoding (-1 in the first
	 * pass), and the bucket numbers to search.
	 */
	protected static class Line
	{
		public int index;
		public int offset;
		public int[] profile;
		
		public Line(int index, int offset, final int[] profile)
		{
			this.index   = index;
			this.offset  = offset;
			// The profile is copied so every line owns its bucket list.
			this.profile = Arrays.copyOf(profile, profile.length);
		}
	}
	
	/**
	 * Candidates found on one image line, ordered by that line's index.
	 */
	protected static class Group implements Comparable
	{
		public int index;
		public List<Pair<Integer,TransitionCandidate>> pairs;
	
		
		public Group(int i, List<Pair<Integer,TransitionCandidate>> l)
		{
			this.index   = i;
			this.pairs = l;
		}
		
		public int compareById(Group p)
		{
			return IntHelper.compare(this.index, p.index);
		}

		@Override
		public int compareTo(Object obj) {
			return compareById((Group)obj);
		}
	}
	
	/**
	 * Search region around one cell boundary. Example: 340 bits over 4 cells gives ratio 85;
	 * bucket 2 is centered at 170 with radius max(85 / 17 * 2, 2.5) = 10.
	 */
	protected static class Bucket
	{
		public double ratio;
		public double center;
		public double radius;
		public int value;
		
		// construct
		public Bucket(int value, int size, int length, double mult)
		{
			this.value  = value;
			this.ratio  = ((double)length / (double)size);
			this.center = (value * ratio);
			// The floor of 2.5 pixels governs narrow rows: ratio 17 with mult 2 gives 2.0, raised
			// to 2.5.
			this.radius = MathHelper.maxDouble((ratio / 17.0) * mult, 2.5);
		}
		
		public boolean contains(final double pos)
		{
			final double d = center - pos;
			return MathHelper.abs(d) <= radius;
		}
	}
}
