/*
 * Finds the items whose rectangular bounds meet a query area, grown by a margin on every side. The
 * items are copied and sorted by left edge, and their left edges are cached in a parallel array. A
 * query binary-searches that array to cut off every item that starts right of the grown area. It
 * then tests the rest one by one against the other three edges. The cache stays valid only while
 * no item's bounds move, so rebuild must be called after any item's bounds change.
 */
package com.aspose.omr.core;

import com.aspose.omr.bitmap.IntRectangle;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Index of items by their bounds, kept sorted by left edge so that a query only looks at the
 * items that start left of the area's right edge.
 */
public class NeighborIndex<T extends BoundsProvider> implements SpatialIndex2<T>
{
    /**
     * Private copy of the indexed items, sorted by left edge; lefts[i] is always the left edge of
     * items.get(i) as of the last rebuild.
     */
    private List<T> items;
    private int[] lefts;

    public NeighborIndex(List<T> items)
    {
        update(items);
    }

    /**
     * Replaces the indexed items.
     */
    public void update(List<T> items)
    {
        // Copies the caller's list, so that sorting it here and later changes to the caller's list
        // never affect each other.
        this.items = new ArrayList<T>(items);
        rebuild();
    }

    /**
     * Sorts the items again; to be called after their bounds have moved.
     */
    public void rebuild()
    {
        // The query's binary search is only correct while this order holds.
        items.sort(Comparator.comparingInt(x -> x.getBounds().getLeft()));
        lefts = new int[items.size()];
        for (int i = 0; i < lefts.length; i++)
        {
            lefts[i] = items.get(i).getBounds().getLeft();
        }
    }

    @Override
    public List<T> query(IntRectangle area, int margin)
    {
        // The area is grown by margin on each side first, so every edge test below uses the grown
        // area.
        int left = area.getLeft() - margin;
        int right = area.getRight() + margin;
        int top = area.getTop() - margin;
        int bottom = area.getBottom() + margin;
        // first item starting right of the area
        int lo = 0, hi = lefts.length;
        // Upper-bound search: lo ends at the count of items whose left edge is at most right.
        // Example: lefts {0,5,10,20} and right 10 take lo 0→3, then hi 4→3, giving 3, which leaves
        // out only the item at 20.
        while (lo < hi)
        {
            int mid = (lo + hi) >>> 1;
            if (lefts[mid] <= right)
            {
                lo = mid + 1;
            }
            else
            {
                hi = mid;
            }
        }
        List<T> result = new ArrayList<T>();
        // Only the first lo items can meet the area, since their left edge is already known to be
        // at most right; the cost is still linear in lo.
        for (int i = 0; i < lo; i++)
        {
            IntRectangle b = items.get(i).getBounds();
            // All comparisons include their end points, so an item whose edge just touches the
            // grown area is returned.
            if (b.getRight() >= left && b.getTop() <= bottom && b.getBottom() >= top)
            {
                result.add(items.get(i));
            }
        }
        return result;
    }
}
