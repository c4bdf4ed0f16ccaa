/*
 * Renders every tile of a TileSource once for each requested filter kind, in two batches. dispatch
 * removes duplicate kinds and moves Gray, ARGBImage and ColorQuantization, those present, in that
 * order, into a first batch; the rest form the second batch. The second batch's TileWorker is
 * started only after the first batch's run call returns. Within a batch, ParallelRunner slots
 * share out the kinds, and each kind is rendered for all tiles with estimate 0 and invert false.
 * Cancellation is polled before each batch, each kind and each tile.
 */
package com.aspose.omr.tiles;

import com.aspose.omr.barcode.FilterType;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

import java.util.ArrayList;
import java.util.List;

public class TileDispatcher 
{
	protected static class TileWorker implements SlotAction
	{
		protected List<FilterType> tiles;
		protected TileSource source;
		protected CancelCheck cancelToken;
        public TileWorker(TileSource source, CancelCheck cancelToken, List<FilterType> tiles)
        {
            this.tiles = tiles;
            this.source = source;
            this.cancelToken = cancelToken;
        }

        public final void run()
        {
            final int requests = tiles.size();
            if (requests <= 0) { return; }
            ParallelRunner.DEFAULT.runWithLimit(requests, this);
        }

		@Override
		public void run(Slot slot)
		{
            final int patches = source.tileCount();
            // Slots stride through the kinds: with 3 kinds and a slot.count of 2, slot 0 takes
            // kinds 0 and 2 and slot 1 takes kind 1.
            for (int k = slot.index; k < tiles.size() && !cancelToken.checkCancelled(false); k += slot.count)
            {
                final FilterType packet = tiles.get(k);
                for (int j = 0; j < patches && !cancelToken.checkCancelled(false); j++)
                {
                    source.renderTile(j, packet, 0, false);
                }

            }
		}
	}
    public static void dispatch(TileSource source, CancelCheck cancelToken, List<FilterType> kinds)
    {
        if (cancelToken.checkCancelled(false)) { return; }
        List<FilterType> staged = uniqueKinds(kinds);
        List<FilterType> prefix = new ArrayList<FilterType>();
        List<FilterType> queue = new ArrayList<FilterType>();
        queue.addAll(staged);
        // these kinds are processed before all others
        FilterType[] preferred = new FilterType[] {FilterType.Gray, FilterType.ARGBImage, FilterType.ColorQuantization
        };
        moveKinds(queue, prefix, preferred);
        if (cancelToken.checkCancelled(false)) { return; }
        new TileWorker(source, cancelToken, prefix).run();
        if (cancelToken.checkCancelled(false)) { return; }
        new TileWorker(source, cancelToken, queue).run();
    }
    /**
     * Keeps the first occurrence of each kind in input order, so [A, B, A] becomes [A, B].
     */
    protected static List<FilterType> uniqueKinds(List<FilterType> kinds)
    {
        List<FilterType> deduped = new ArrayList<FilterType>();
        for (int i = 0; i < kinds.size(); i++)
        {
            if (deduped.indexOf(kinds.get(i)) < 0) { deduped.add(kinds.get(i)); }
        }
        return deduped;
    }
    protected static void moveKinds(List<FilterType> queue, List<FilterType> target, FilterType[] kinds)
    {
        for (int i = 0; i < kinds.length; i++)
        {
            moveKind(queue, target, kinds[i]);
        }
    }
    /**
     * Kinds absent from the queue are skipped. Because dispatch deduplicates first, remove takes
     * out the only copy.
     */
    protected static void moveKind(List<FilterType> queue, List<FilterType> target, FilterType kind)
    {
        if (0 <= queue.indexOf(kind))
        {
            queue.remove(kind);
            if (target.indexOf(kind) < 0) { target.add(kind); }
        }
    }
}
