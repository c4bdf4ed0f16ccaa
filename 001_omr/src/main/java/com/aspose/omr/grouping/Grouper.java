package com.aspose.omr.grouping;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.tiles.TileTransform;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.BarcodeFilter;
import com.aspose.omr.model.BarcodeFilters;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Generic grouper using tile transforms.
 */
public abstract class Grouper extends GroupContext
{
	
	/**
	 * 
	 * Barcode candidate getter for a tile.
	 * 
	 * @param iTile 
	 * 
	 * @return List<Barcode> 
	 * 
	 * Implemented by descended classes to retrieve the candidates for a given tile.
	 */
	protected abstract List<Barcode> getCandidates(int iTile);
	
	/**
	 * 
	 * Tile barcodes refinement.
	 * 
	 * @param candidates 
	 * 
	 * @param iTile 
	 * 
	 * @return List<Barcode> 
	 * 
	 * Refines barcode metadata for given candidates at given tile number. 
	 * Uses TileSource.tileInfo(int) 
	 * to transform barcodes into the scope of the original source image. 
	 * This method must be called after @see .getCandidates(int) finishes.
	 */
	protected final List<Barcode> refineGroup(List<Barcode> candidates, int iTile)
	{
		//Go from the scope of the tile(reduced physical resolution) to the absolute scope(same resolution as the original image).
		TileTransform transform = getSource().tileInfo(iTile);
		//Transform the positions of the barcode to match the original scope.
		List<Barcode> newSet = new ArrayList<Barcode>();
		// The caller's list is left as it was; the new list holds the same Barcode objects, which
		// applyToAll then works on.
		newSet.addAll(candidates);
		transform.applyToAll(newSet);
		return newSet;
	}
	
	/**
	 * 
	 * Final step of the model.
	 * 
	 * @param candidates 
	 * 
	 * @return List<Barcode> 
	 * 
	 * Gathers all the positions and clusters them.
	 * This method must be called after refineGroup(List,int) finish.
	 * For every tile inside the model.
	 */
	protected List<Barcode> clusterAll(List<Barcode> candidates)
	{
		// The merger keeps this grouper to reach its cancel check and options while filtering.
		Merger merger = new Merger(this);
		return BarcodeFilters.filter(candidates, merger, getCancelCheck());
	}
	
	/**
	 * 
	 * Cluster contribution grouper computation helper using slots.
	 */
	public static class GroupWorker implements SlotAction
	{
		protected Grouper owner;
		public List<Barcode> groups = new ArrayList<Barcode>();
		
		/**
		 * 
		 * Constructor
		 * 
		 * @param grouper 
		 */
		public GroupWorker(Grouper grouper)
		{
			this.owner = grouper;
		}
		/**
		 * 
		 * Executes the grouper at the distributed set of tiles.
		 * 
		 * @return List<Barcode> 
		 * 
		 * Runs a pass over the total number of tiles.
		 * Distributed in equal portions throughout the given count of slot.
		 * Cluster all results into a positions set using the owner.clusterAll(List) method.
		 */
		public List<Barcode> computeGroups()
		{
			// Throws before any tile is read if cancellation was already signaled.
			this.owner.getCancelCheck().checkCancelled(true);
			this.groups = new ArrayList<Barcode>();
			int totalTiles = this.owner.getSource().tileCount();
			// With no tiles, the empty list is returned without clustering.
			if (this.owner.getSource().tileCount() > 0)
			{
				//Run in parallel.
				ParallelRunner.DEFAULT.runWithLimit(totalTiles, this);
				// Workers stop quietly on cancellation and may leave groups partly filled, so this
				// throws before that partial set is clustered.
				this.owner.getCancelCheck().checkCancelled(true);
				//Cluster all the candidates.
				this.groups = this.owner.clusterAll(this.groups);
				this.owner.getCancelCheck().checkCancelled(true);
			}
			return this.groups;
		}
		/**
		 * 
		 * Grouper distributed tile loop.
		 * 
		 * @param slot Slot.
		 */
		@Override
		public void run(Slot slot)
		{
			// Results are gathered per worker so the shared groups list is locked only once per
			// slot.
			List<Barcode> workerResults = new ArrayList<Barcode>();
			int tileCount = this.owner.getSource().tileCount();
			// Tiles are split by stride: with 3 slots and 7 tiles, slot 1 handles tiles 1 and 4.
			// Cancellation is polled without throwing before each tile.
			for (int index = slot.index; index < tileCount && !this.owner.getCancelCheck().checkCancelled(false); index += slot.count)
			{
				List<Barcode> candidates = this.owner.getCandidates(index);
				List<Barcode> refined = this.owner.refineGroup(candidates, index);
				workerResults.addAll(refined);
			}
			// A cancelled worker drops everything it found; computeGroups then throws.
			if (this.owner.getCancelCheck().checkCancelled(false))
			{
				return;
			}
			//Merge results to the worker output.
			synchronized (slot.lock)
			{
				//Now that all the barcodes in a given tile are retrieved and refined, merge them into the tile results.
				groups.addAll(workerResults);
			}
		}
	}
	
	/**
	 * 
	 * Barcode groups cluster filter.
	 * 
	 * An instance of this class combines barcodes whose regions overlap, keeping the heavier one of each overlapping pair.
	 */
	public static class Merger implements BarcodeFilter
	{
		protected Grouper owner;
		
		/**
		 * 
		 * Constructor
		 * 
		 * @param grouper 
		 */
		public Merger(Grouper grouper)
		{
			this.owner = grouper;
		}
		/**
		 * 
		 * Scaled area.
		 * 
		 * @param barcode Barcode.
		 * 
		 * @return double Region area multiplied by the scale, the scale being at least 0.5.
		 */
		protected final double weight(Barcode barcode)
		{
			// Weight is area times scale, with scale raised to at least 0.5. For example, area 100
			// at scale 0.2 weighs 50, and at scale 2 it weighs 200.
			double area = GeometryUtils.quadArea(barcode.region);
			double scale = barcode.scale;
			if (scale < 0.5)
			{
				scale = 0.5;
			}
			return area * scale;
		}
		/**
		 * 
		 * Heaviest barcode.
		 * 
		 * @param barcodes List<Barcode> set of barcodes.
		 * 
		 * @return Barcode Barcode with largest weight, null if the set is empty.
		 */
		protected final Barcode heaviest(List<Barcode> barcodes)
		{
			Barcode match = null;
			if (0 < barcodes.size())
			{
				match = barcodes.get(0);
				double weightiest = this.weight(match);
				for (int i = 0; i < barcodes.size(); i++)
				{
					Barcode candidate = barcodes.get(i);
					double weight = this.weight(candidate);
					// The comparison is strict, so on equal weight the earliest barcode wins.
					// mergePair therefore returns first on a tie.
					if (weightiest < weight)
					{
						weightiest = weight;
						match = candidate;
					}
				}
			}
			return match;
		}
		/**
		 * 
		 * Pairwise positions merge.
		 * 
		 * @param first Barcode barcodes to merge.
		 * @param second Barcode barcodes to merge.
		 * 
		 * @return Barcode Stronger barcode from the two args.
		 * 
		 * Merging the positions of two barcodes is a matter of getting the one with the higher scaled area.
		 */
		protected final Barcode mergePair(Barcode first, Barcode second)
		{
			List<Barcode> pairSet = new ArrayList<Barcode>();
			pairSet.add(first);
			pairSet.add(second);
			return this.heaviest(pairSet);
		}
		/**
		 * 
		 * Duplicate position check.
		 * 
		 * @param candidate Barcode candidate to test.
		 * 
		 * @param barcodes List<Barcode> already processed barcodes.
		 * 
		 * @return boolean 
		 * 
		 * True if given set of positions contains duplicate value string for a barcode
		 * positioned at same place from given test candidate false otherwise;.
		 */
		protected final boolean containsDuplicate(Barcode candidate, List<Barcode> barcodes)
		{
			// Throws on cancellation once per inverted candidate checked.
			this.owner.getCancelCheck().checkCancelled(true);
			for (int i = 0; i < barcodes.size(); i++)
			{
				Barcode barcode = barcodes.get(i);
				// A barcode counts as a duplicate only when both type and value match.
				if (barcode.type == candidate.type && StringHelper.areEqual(candidate.value, barcode.value))
				{
					return true;
				}
			}
			return false;
		}
		/**
		 * 
		 * Overlapping positions merger.
		 * 
		 * @param barcodes 
		 * 
		 * @return List<Barcode> 
		 * 
		 * All barcodes are tested one against the other to check their bounding regions intersect.
		 * <b>NOTE:</b> this step is quadratic in barcode count.
		 */
		protected List<Barcode> mergeOverlaps(List<Barcode> barcodes)
		{
			List<Barcode> result = new ArrayList<Barcode>();
			// Works on a copy, so the input list is not reordered or shortened.
			result.addAll(barcodes);
			for (int i = 0; i < result.size(); i++)
			{
				this.owner.getCancelCheck().checkCancelled(true);
				int k = i + 1;
				while (k < result.size())
				{
					Barcode first = result.get(i);
					Barcode second = result.get(k);
					Boolean overlap = GeometryUtils.quadsWithinDistance(first.region, second.region, 1.5);
					// The same object listed twice is not merged with itself; both entries stay.
					if (overlap && first != second)
					{
						//Keep the heavier of the two.
						Barcode merged = this.mergePair(first, second);
						//Overwrite first with it.
						result.set(i, merged);
						//Remove second.
						result.remove(k);
						//Restart search.
						continue;
					}
					// k advances only when nothing was merged. After a removal, the element that
					// shifted into slot k is compared with the kept barcode at i.
					k++;
				}
			}
			return result;
		}
		/**
		 * 
		 * Group filter functor implementing BarcodeFilter.
		 * 
		 * @param barcodes positions to cluster | not null.
		 * 
		 * @return List<Barcode> Set of merged positions.
		 * 
		 * If given positions is empty or cardinality of positions is 1 simply returns positions.
		 * Otherwise, merges the non-inverted positions by area intersection.
		 * 
		 * Inverted positions are not merged. If enabled in the options, they are added unless a position with the same type and value is already present.
		 */
		@Override
		public final List<Barcode> filter(List<Barcode> barcodes)
		{
			this.owner.getCancelCheck().checkCancelled(true);
			List<Barcode> result = new ArrayList<Barcode>();
			// Zero or one barcode is copied back without the inverted split, so a lone inverted
			// barcode is returned even when the setting is off.
			if (barcodes.size() <= 1)
			{
				//Nothing to do.
				result.addAll(barcodes);
				return result;
			}
			List<Barcode> noninv = new ArrayList<Barcode>();
			List<Barcode> inverted = new ArrayList<Barcode>();
			for (int i = 0; i < barcodes.size(); i++)
			{
				Barcode candidate = barcodes.get(i);
				if (candidate.inverted)
				{
					//inverted branch.
					inverted.add(candidate);
				}
				else
				{
					//noninv branch.
					noninv.add(candidate);
				}
			}
			//We will join area-intersecting blobs.
			List<Barcode> merged = this.mergeOverlaps(noninv);
			result.addAll(merged);
			// With the setting off, inverted barcodes are dropped entirely.
			if (com.aspose.omr.decoderselect.DecoderSelector.isAdvancedEnabled(this.owner.getOptions().settings))
			{
				//Add inverted positions, but ensure no copies of the same value are returned.
				for (int i = 0; i < inverted.size(); i++)
				{
					Barcode candidate = inverted.get(i);
					// result also holds inverted barcodes added earlier, so two inverted ones with
					// the same type and value yield one.
					if (!this.containsDuplicate(candidate, result))
					{
						result.add(candidate);
					}
				}
			}
			return result;
		}
	
	}

}
