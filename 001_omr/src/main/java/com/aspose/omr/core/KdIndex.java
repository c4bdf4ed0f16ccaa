/*
 * Holds items in a 2-d tree that is stored implicitly in one list. build sorts each range on x or
 * y in turn and takes its middle element as the node. Queries walk that layout recursively and
 * prune any half that the radius cannot reach. add only appends and marks the tree stale; the next
 * query rebuilds it. remove marks an item in an identity map and never deletes it from the list,
 * so the tree stays valid and removed items are only skipped.
 */
package com.aspose.omr.core;

import com.aspose.omr.bitmap.Point2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A 2-d tree over the points of the items: the items are ordered so that each range has its
 * median at the middle, splitting by x and by y in turn.
 */
public class KdIndex<T extends PointProvider> implements SpatialIndex<T>
{
    private final List<T> items;
    /**
     * Keys are compared by identity, so each removed instance is tracked on its own even when
     * items are equal.
     */
    private final Map<T, Boolean> removed = new IdentityHashMap<T, Boolean>();
    private boolean built;

    /** An empty index that items are added to. */
    public KdIndex()
    {
        this(new ArrayList<T>());
    }

    public KdIndex(List<T> items)
    {
        // The list is copied because build reorders it, so the caller's list keeps its order.
        this.items = new ArrayList<T>(items);
        build(0, this.items.size(), 0);
        built = true;
    }

    /** Adds the item; the tree is rebuilt at the next query. */
    public void add(T item)
    {
        items.add(item);
        built = false;
    }

    /** Whether an item equal to the given one is in the index and not removed. */
    public boolean contains(T item)
    {
        for (T x : items)
        {
            // Matching uses equals, but being removed is decided per instance, so an equal item
            // that is still live makes this true.
            if (x.equals(item) && !removed.containsKey(x))
            {
                return true;
            }
        }
        return false;
    }

    /** The items not removed within radius of the item's point, the item itself included. */
    public List<T> findWithin(T item, double radius)
    {
        return query(item.getPoint(), radius);
    }

    private void build(int from, int to, int depth)
    {
        if (to - from <= 1)
        {
            return;
        }
        final boolean byX = depth % 2 == 0;
        // A stable sort of each subrange leaves the range's median on the split axis at mid. Items
        // before mid are no larger on that axis, and items after mid are no smaller.
        Collections.sort(items.subList(from, to), (a, b) -> Integer.compare(coordinate(a, byX), coordinate(b, byX)));
        // With 5 items mid is 2, and the ranges [0,2) and [3,5) are built one level deeper, on the
        // other axis.
        int mid = (from + to) >>> 1;
        build(from, mid, depth + 1);
        build(mid + 1, to, depth + 1);
    }

    private static int coordinate(PointProvider item, boolean byX)
    {
        return byX ? item.getPoint().getX() : item.getPoint().getY();
    }

    @Override
    public List<T> query(Point2 center, double radius)
    {
        // Because of this lazy rebuild, several adds in a row cost only one sort pass.
        if (!built)
        {
            build(0, items.size(), 0);
            built = true;
        }
        List<T> result = new ArrayList<T>();
        query(0, items.size(), 0, center, radius, result);
        return result;
    }

    private void query(int from, int to, int depth, Point2 center, double radius, List<T> result)
    {
        if (from >= to)
        {
            return;
        }
        int mid = (from + to) >>> 1;
        T item = items.get(mid);
        Point2 p = item.getPoint();
        double dx = p.getX() - center.getX();
        double dy = p.getY() - center.getY();
        // The squared distances are compared, so no square root is needed. The edge is inclusive,
        // so a point exactly at the radius is returned.
        if (dx * dx + dy * dy <= radius * radius && !removed.containsKey(item))
        {
            result.add(item);
        }
        // delta is the node's coordinate minus the centre's on this level's axis. With centre x
        // 10, radius 3 and a node at x 5, delta is -5 < -3, so the lower half, where every x is at
        // most 5, is skipped.
        double delta = depth % 2 == 0 ? dx : dy;
        if (delta >= -radius)
        {
            query(from, mid, depth + 1, center, radius, result);
        }
        if (delta <= radius)
        {
            query(mid + 1, to, depth + 1, center, radius, result);
        }
    }

    @Override
    public boolean remove(T item)
    {
        for (T x : items)
        {
            if (x.equals(item) && !removed.containsKey(x))
            {
                // Only the first live equal item is marked. The result is true because it was not
                // yet in the map.
                return removed.put(x, Boolean.TRUE) == null;
            }
        }
        return false;
    }
}
