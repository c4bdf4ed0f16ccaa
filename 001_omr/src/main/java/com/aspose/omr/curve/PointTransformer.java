package com.aspose.omr.curve;

import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

/**
 * Builds candidates from zones through point conversion.
 */
public class PointTransformer
{
	/**
	 * Transforms zones into points and builds candidates from them.
	 */
	public static java.util.List<Candidate> transformPoints(
			java.util.List<Zone> zones, LayoutProcessor pool,
			ZoneSplitter candidate_splitter, ByteBitmap data)
	{
		// The same splitter is passed as both the zone splitter and the candidate splitter.
		return transformPointsFull(
				zones, candidate_splitter,
				pool, candidate_splitter, data);
	}

	/**
	 * Build package of candidates from existing zones.
	 *
	 * @param zones              existing zones
	 * @param zone_splitter      processing branches
	 * @param pool               processing pool
	 * @param candidate_splitter finding candidates at scan lines
	 * @param bitmap             image to convert
	 * @return candidate lines
	 */
	public static java.util.List<Candidate> transformPointsFull(
			java.util.List<Zone> zones, ZoneSplitter zone_splitter,
			LayoutProcessor pool, ZoneSplitter candidate_splitter,
			ByteBitmap bitmap)
	{
		// Cancellation is checked before each stage so a cancelled run stops between the two line
		// builds and the conversion.
		zone_splitter.getToken().checkCancelled(true);
		java.util.List<Candidate> candidates = ZebraLineBuilder.buildLines(
				zones, zone_splitter, bitmap, true, false);
		pool.getCancelToken().checkCancelled(true);
		java.util.List<Zone> result = PointTransformer.convertToPoints(
				candidates, pool, bitmap);
		candidate_splitter.getToken().checkCancelled(true);
		// The second build differs from the first only in its last flag, which is true here and
		// false for the first pass.
		return ZebraLineBuilder.buildLines(result, candidate_splitter, bitmap, true, true);
	}

	/**
	 * Transforms candidates into point zones in parallel.
	 *
	 * @param input           candidate lines
	 * @param pool            processing pool
	 * @param data            input image
	 * @return point zones
	 */
	public static java.util.List<Zone> convertToPoints(java.util.List<Candidate> input,
			LayoutProcessor pool, ByteBitmap data)
	{
		ParallelConverter converter = new ParallelConverter(input, pool, data);
		java.util.List<java.util.List<Zone>> arrays_result = converter.runParallel();
		return PointTransformer.flatten(arrays_result);
	}

	/**
	 * Combines several zone lists into one list.
	 *
	 * @param arrays_result buckets with zones
	 * @return flattened zones
	 */
	public static java.util.List<Zone> flatten(java.util.List<java.util.List<Zone>> arrays_result)
	{
		int count = 0;
		for (int i = 0; i < arrays_result.size(); ++i)
		{
			count += arrays_result.get(i).size();
		}
		// Preallocates the total size; zones keep bucket order, then their order within each
		// bucket.
		java.util.List<Zone> result = new java.util.ArrayList<Zone>(count);
		for (int i = 0; i < arrays_result.size(); ++i)
		{
			result.addAll(arrays_result.get(i));
		}
		return result;
	}

	/**
	 * Converts one candidate to candidate points.
	 *
	 * @param zone                    candidate zone as scan lines
	 * @param pool                    processing pool
	 * @param bitmap                  input image
	 * @return candidate points
	 */
	public static java.util.List<Zone> convertOne(Candidate zone,
			LayoutProcessor pool, ByteBitmap bitmap)
	{
		com.aspose.omr.binarize2.QuadPoints matrix = pool.buildMatrix(zone);
		java.util.List<com.aspose.omr.binarize2.LineSegment> next_row_data =
				ScanLineFactory.edgeSegments(matrix, 1);
		java.util.List<Zone> found =
				pool.buildCandidates(bitmap, next_row_data);
		return pool.filterCandidates(found, zone);
	}

	/**
	 * Converts candidates to candidate points in parallel.
	 */
	protected static class ParallelConverter implements SlotAction
	{
		protected ByteBitmap bitmap = null;
		protected java.util.List<Candidate> inputs = null;
		protected java.util.List<java.util.List<Zone>> results = new
				java.util.ArrayList<java.util.List<Zone>>();
		
		protected LayoutProcessor pool = null;

		/**
		 * Initializes conversion work.
		 */
		public ParallelConverter(java.util.List<Candidate> inputs,
				LayoutProcessor pool, ByteBitmap bitmap)
		{
			// The converter works on a fork of the pool, and each slot forks this fork again, so
			// slots never share one pool instance.
			this.pool = pool.fork();
			this.inputs = inputs;
			this.bitmap = bitmap;
		}

		/**
		 * Runs parallel conversion and returns grouped results.
		 */
		public java.util.List<java.util.List<Zone>> runParallel()
		{
			// Empty input returns the empty result list without starting the runner.
			if (inputs.size() <= 0) { return this.results; }
			this.pool.getCancelToken().checkCancelled(true);
			ParallelRunner.DEFAULT.runWithLimit(this.inputs.size(), this);
			this.pool.getCancelToken().checkCancelled(true);
			return this.results;
		}

		@Override
		public void run(Slot slot)
		{
			LayoutProcessor my_pool = null;
			synchronized (slot.lock)
			{
				// Forking is done under the slot lock, so concurrent slots never fork the shared
				// pool at once.
				my_pool = this.pool.fork();
			}
			java.util.List<java.util.List<Zone>> cached_results = new
					java.util.ArrayList<java.util.List<Zone>>();

			// Strided indexing gives slot k the inputs k, k+count, k+2*count and so on, so each
			// input is handled by exactly one slot.
			for (int i = slot.index; i < this.inputs.size(); i += slot.count)
			{
				// On cancellation the slot returns before publishing, so all of its cached results
				// are dropped.
				if (my_pool.getCancelToken().checkCancelled(false)) { return; }
				java.util.List<Zone> shunk = PointTransformer.convertOne(this.inputs.get(i), my_pool, this.bitmap);
				cached_results.add(shunk);
			}
			synchronized (slot.lock)
			{
				// Results are appended once per slot under the lock; bucket order follows the
				// order slots finish, not input order.
				this.results.addAll(cached_results);
			}
		}
	}
}
