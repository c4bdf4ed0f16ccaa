/*
 * Reads a matrix configuration from a located field by decoding bitmap rows and voting on the
 * decoded values. recognize extracts a pair of bitmaps, and recognizeBoth decodes the first one.
 * It falls back to the second only when the first averages too low, then decodeCells turns both
 * candidate lists into side, row and column votes. Each bitmap goes through up to three
 * preprocess-and-strategy passes in bestCandidate. Every pass decodes all rows in parallel through
 * StrategyRunner, which gives each worker slot its own forked Strategy, and the CancelCheck token
 * is polled between stages and per row inside the workers.
 */
package com.aspose.omr.barcode2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.binarize2.ImageThresholds;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.deskew.SkewDetector;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

import java.util.ArrayList;
import java.util.List;

public class GlyphRecognizer extends MatrixMasks
{
	/**
	 * Passed to decodeBytes together with HighThreshold by both strategies.
	 */
	protected static final float LowThreshold = 0.7f;

	/**
	 * When recognize calls recognizeBoth, this value is also the vote cut-off in decodeCells, so
	 * candidates scoring below 0.81 cast no vote.
	 */
	protected static final float HighThreshold = 0.81f;

	public static MatrixConfig recognize(com.aspose.omr.locate.Candidate field, boolean conditionalBorders, CancelCheck token)
	{
		// The pair's first bitmap is decoded directly; the second is only tried as a fallback.
		Pair bits = SkewDetector.extractBorders(field, true, conditionalBorders, token);
		// Two different bars are used here: 0.81 filters individual candidates when voting, while
		// 0.9 is the per-row average a pass must reach to stop further retries.
		return recognizeBoth((ByteBitmap) bits.first, (ByteBitmap) bits.second, GlyphRecognizer.HighThreshold, 0.9f, token);
	}

	protected static MatrixConfig recognizeBoth(ByteBitmap bm, ByteBitmap bm90, float light, float worth, CancelCheck token)
	{
		token.checkCancelled(true);
		CandidateSet direct = new CandidateSet();
		// A null bitmap leaves the empty set, whose score is 0, so the second bitmap is then tried
		// whenever it is present.
		if (null != bm)
		{
			direct = bestCandidate(bm, worth, token); // decode direct matrix
		}

		token.checkCancelled(true);
		CandidateSet inclined = new CandidateSet();
		// Example: with 100 rows and 70 candidates each scoring 1.0, the direct average is 0.7,
		// below 0.9, so bm90 is decoded too; at 0.95 the inclined set stays empty and only direct
		// votes count.
		if (direct.score < worth && null != bm90)
		{
			inclined = bestCandidate(bm90, worth, token); // decode second matrix only if the first scored too low
		}

		// combine the results of both matrices
		token.checkCancelled(true);
		// Here light, not worth, is the per-candidate vote bar.
		return decodeCells(direct.items, inclined.items, light);
	}

	/**
	 * Runs the passes in a fixed order, each only if the latest pass averaged below worth, then
	 * returns the highest-scoring set; ties keep the earlier pass because the comparison is
	 * strict.
	 */
	protected static CandidateSet bestCandidate(ByteBitmap data, float worth, CancelCheck token)
	{
		List<CandidateSet> candidates = new ArrayList<CandidateSet>();

		token.checkCancelled(true);
		// first pass on a lightened image
		CandidateSet cand = null;
		candidates.add(cand = candidateByShape(data, token));
		// retry on a binarized image
		if (cand.score < worth)
		{
			// Runs only when the lightened pass fell short of worth.
			candidates.add(cand = candidateByRotation(data, token));
		}
		// retry with the secondary strategy
		if (cand.score < worth)
		{
			// Runs only when the Otsu pass also fell short; it binarizes data afresh and swaps in
			// SecondaryStrategy.
			candidates.add(cand = candidateByShift(data, token));
		}

		// keep the best scoring candidate
		cand = candidates.get(0);
		// Every set is scored as an average per row of the same image, so the passes compare
		// directly.
		for (int i = 0; i < candidates.size(); i++)
		{
			if (cand.score < candidates.get(i).score)
			{
				cand = candidates.get(i);
			}
		}
		return cand;
	}

	protected static CandidateSet candidateByShape(ByteBitmap data, CancelCheck token)
	{
		// Preprocesses with lightenThreshold at 0.05 before decoding every row with
		// PrimaryStrategy.
		ByteBitmap bright = ImageThresholds.lightenThreshold(data, 0.05f);
		token.checkCancelled(true);
		// Every row is decoded, so CandidateSet divides by the full height.
		int[] indices = identityIndices(bright);

		List<Candidate> items = new StrategyRunner(bright, indices, new PrimaryStrategy(), token).runParallel();
		return new CandidateSet(items, bright.height);
	}

	protected static CandidateSet candidateByRotation(ByteBitmap data, CancelCheck token)
	{
		// Uses the same strategy as the lightened pass, but on an Otsu-binarized copy of the
		// original input.
		ByteBitmap thresholded = Thresholder.otsuBinarize(data);
		token.checkCancelled(true);
		int[] indices = identityIndices(thresholded);

		List<Candidate> items = new StrategyRunner(thresholded, indices, new PrimaryStrategy(), token).runParallel();
		return new CandidateSet(items, thresholded.height);
	}

	protected static CandidateSet candidateByShift(ByteBitmap data, CancelCheck token)
	{
		int[] indices;
		ByteBitmap thresholded = Thresholder.otsuBinarize(data);
		token.checkCancelled(true);
		indices = identityIndices(thresholded);

		List<Candidate> items = new StrategyRunner(thresholded, indices, new SecondaryStrategy(), token).runParallel();
		return new CandidateSet(items, thresholded.height);
	}

	/**
	 * Builds 0..height-1 so each row is decoded once; for example, height 4 gives {0,1,2,3}.
	 */
	protected static int[] identityIndices(ByteBitmap data)
	{
		int[] indices = new int[data.height];
		for (int i = 0; i < indices.length; i++)
		{
			indices[i] = i;
		}
		return indices;
	}

	/**
	 * Decodes one bitmap row into a candidate or null; fork returns a fresh instance so each
	 * worker slot holds its own.
	 */
	protected static abstract class Strategy
	{
		public abstract Candidate process(ByteBitmap bm, int idx);

		public abstract Strategy fork();
	}

	protected static class PrimaryStrategy extends Strategy
	{
		@Override
		public com.aspose.omr.barcode2.Candidate process(ByteBitmap bm, int idx)
		{
			int[] counts = new int[]{1};
			// Decodes one row: extract it, mark its borders in place, decode with a one-element
			// counts array, then keep the best result of the list.
			ByteBitmap data = BarcodeRowDecoder.extractRow(bm, idx);
			GlyphRecognizer.markBorders(data.data, false);
			List<TransitionCandidate> restored = GlyphRecognizer.decodeBytes(data.data, true, counts, -1, GlyphRecognizer.LowThreshold, GlyphRecognizer.HighThreshold);
			return BarcodeRowDecoder.bestResult(restored);
		}

		@Override
		public Strategy fork()
		{
			return new PrimaryStrategy();
		}
	}

	protected static class SecondaryStrategy extends Strategy
	{
		@Override
		public Candidate process(ByteBitmap bm, int idx)
		{
			ByteBitmap bits = BarcodeRowDecoder.extractRow(bm, idx);
			// Unlike PrimaryStrategy, the row is first rescaled and inverted at factor 1.0, and
			// decodeBytes gets no counts array.
			byte[] data = BarcodeRowDecoder.scaleRowInverted(bits, 1.0, true);
			GlyphRecognizer.markBorders(data, false);
			List<TransitionCandidate> restored = GlyphRecognizer.decodeBytes(data, true, null, -1, GlyphRecognizer.LowThreshold, GlyphRecognizer.HighThreshold);
			return BarcodeRowDecoder.bestResult(restored);
		}

		@Override
		public Strategy fork()
		{
			return new SecondaryStrategy();
		}
	}

	/**
	 * Rows that gave no candidate lower the average, because they add to total but not to the
	 * summed score.
	 */
	protected static class CandidateSet
	{
		/**
		 * decoded row candidates
		 */
		public List<com.aspose.omr.barcode2.Candidate> items;

		/**
		 * number of rows the candidates were taken from
		 */
		public int total;

		/**
		 * summed candidate score divided by total
		 */
		public float score;

		public CandidateSet()
		{
			items = new ArrayList<com.aspose.omr.barcode2.Candidate>();
			total = 0;
			score = 0;
		}

		public CandidateSet(List<com.aspose.omr.barcode2.Candidate> items, int total)
		{
			// Copies into a new list, so the set does not share the caller's list.
			this.items = new ArrayList<com.aspose.omr.barcode2.Candidate>();
			this.items.addAll(items);
			this.total = total;
			// An empty list, or a total of 0, leaves score at its default of 0.
			if (this.items.size() <= 0)
			{
				return;
			}
			double sc = 0;
			for (int i = 0; i < items.size(); i++)
			{
				sc += this.items.get(i).score;
			}
			// average score per row
			if (0 < this.total)
			{
				// Example: 45 candidates each scoring 1.0 over 100 rows give 0.45.
				this.score = (float) sc / this.total;
			}
		}
	}

	/**
	 * Decodes the rows listed in indices across worker slots and gathers the non-null candidates
	 * into results.
	 */
	protected static class StrategyRunner implements SlotAction
	{
		protected ByteBitmap image;

		protected Strategy strategy;

		protected int[] indices;

		protected CancelCheck token;

		protected List<com.aspose.omr.barcode2.Candidate> results = new ArrayList<com.aspose.omr.barcode2.Candidate>();

		public StrategyRunner(ByteBitmap image, int[] indices, Strategy strategy, CancelCheck token)
		{
			this.image = image;
			this.indices = indices;
			// run forks again for each slot, so this instance only serves as the template.
			this.strategy = strategy.fork();
			this.token = token;
		}

		public List<com.aspose.omr.barcode2.Candidate> runParallel()
		{
			// Starts a fresh list on each call, so a rerun does not append to an old result.
			results = new ArrayList<com.aspose.omr.barcode2.Candidate>();

			// With no rows, no workers are started.
			if (indices.length <= 0)
			{
				return results;
			}

			token.checkCancelled(true);
			// decode parallel
			int workers = MathHelper.max(indices.length / 10, 1);
			ParallelRunner.DEFAULT.runWithLimit(workers, this);
			token.checkCancelled(true);

			return results;

		}

		@Override
		public void run(Slot slot)
		{
			Strategy current = null;
			// Each slot forks its own Strategy under the slot lock, so one instance's process is
			// never shared between slots.
			synchronized (slot.lock)
			{
				current = strategy.fork();
			}

			List<com.aspose.omr.barcode2.Candidate> sub = new ArrayList<com.aspose.omr.barcode2.Candidate>();
			// Slot rows are strided: slot.index, slot.index + slot.count, and so on.
			for (int i = slot.index; i < indices.length; i += slot.count)
			{
				if (token.checkCancelled(false))
				{
					// Cancellation drops the candidates this slot has collected, since sub is
					// merged only after the loop.
					return; // exit on cancelled
				}

				int idx = indices[i];
				// In every shown caller indices comes from identityIndices, so idx and my both
				// equal i.
				int my = indices[idx];

				Candidate cand = current.process(image, my);
				if (null != cand)
				{
					sub.add(cand);
				}
			}
			// One locked merge per slot; decodeCells only counts votes, so the order in which
			// slots merge does not change the result.
			synchronized (slot.lock)
			{
				results.addAll(sub);
			}
		}
	}

	/**
	 * Tallies votes from candidates scoring at least worth, picks the most-voted entry of each
	 * counter, and builds a MatrixConfig from side, row and column.
	 */
	protected static MatrixConfig decodeCells(List<com.aspose.omr.barcode2.Candidate> items, List<com.aspose.omr.barcode2.Candidate> altItems, float worth)
	{
		// vote counters
		int[] sides = new int[10];
		int[] confs = new int[31];
		int[] rows = new int[30];
		int[] cols = new int[4];
		// gather for direct points
		for (int i = 0; i < items.size(); i++)
		{
			com.aspose.omr.barcode2.Candidate curr = items.get(i);
			if (curr.score < worth)
			{
				continue;
			}
			switch (curr.type)
			{
				case 0:
					rows[curr.position % 30]++;
					break;

				case 3:
					// Example: type 3 at position 47 gives 47 % 30 = 17, so sides[5] and cols[2]
					// each gain a vote.
					sides[(curr.position % 30) / 3]++;
					cols[(curr.position % 30) % 3]++;
					break;

				case 6:
					confs[curr.position % 30]++;
					break;

				default:
					break;
			}
		}

		// gather for inclined points, with the types swapped
		for (int i = 0; i < altItems.size(); i++)
		{
			com.aspose.omr.barcode2.Candidate curr = altItems.get(i);
			if (curr.score < worth)
			{
				continue;
			}
			switch (curr.type)
			{
				// Types map differently for the second bitmap: 0 votes as conf, 3 as row, and 6 as
				// side and column.
				case 0:
					confs[curr.position % 30]++;
					break;

				case 3:
					rows[curr.position % 30]++;
					break;

				case 6:
					sides[(curr.position % 30) / 3]++;
					cols[(curr.position % 30) % 3]++;
					break;

				default:
					break;
			}
		}
		// most voted side group
		int sideMax = -1, sideSum = 0;
		// The strict comparison keeps the lowest index on ties, and a counter with no votes leaves
		// -1.
		for (int i = 0; i < sides.length; i++)
		{
			if (sideSum < sides[i])
			{
				sideSum = sides[i];
				sideMax = i;
			}
		}

		// most voted conf value
		int confMax = -1, confSum = 0;
		for (int i = 0; i < confs.length; i++)
		{
			if (confSum < confs[i])
			{
				confSum = confs[i];
				confMax = i;
			}
		}

		// most voted row value
		int rowMax = -1, rowSum = 0;
		for (int i = 0; i < rows.length; i++)
		{
			if (rowSum < rows[i])
			{
				rowSum = rows[i];
				rowMax = i;
			}
		}

		// most voted column value
		int colMax = -1, colSum = 0;
		for (int i = 0; i < cols.length; i++)
		{
			if (colSum < cols[i])
			{
				colSum = cols[i];
				colMax = i;
			}
		}

		// decode row
		int row = -1;
		if (0 <= rowMax && 0 <= colMax)
		{
			// Example: rowMax 4 and colMax 2 give row 4*3 + 2 + 1 = 15; a missing vote on either
			// side leaves -1.
			row = rowMax * 3 + colMax + 1;
		}
		// decode column
		int col = -1;
		if (0 <= confMax)
		{
			// One-based, so confMax 0 gives column 1.
			col = confMax + 1;
		}

		// sideMax is passed as it is, which is -1 when no side vote was cast.
		return new MatrixConfig(sideMax, row, col);
	}
}
