/*
 * Indexes items by point in a quadtree, for radius queries and removal. The constructor sizes one
 * square root from the bounding box of all points and then inserts each item. A leaf holds its
 * items in a list until it has more than CAPACITY. It then splits into four equal child squares
 * and hands its items down, after which it holds no items itself. Queries skip any square that the
 * circle's bounding box misses and test distances only in leaves. Both remove and insert descend
 * by the item's current point, so a point must not change while its item is indexed.
 */
package com.aspose.omr.core;

import com.aspose.omr.bitmap.Point2;

import java.util.ArrayList;
import java.util.List;

/**
 * A point quadtree: a node holds up to CAPACITY items and then splits its square into four
 * quadrants.
 */
public class QuadTree<T extends PointProvider> implements SpatialIndex<T>
{
    /**
     * A leaf splits when it holds more than this many items, so a leaf can briefly hold CAPACITY +
     * 1 before it splits.
     */
    private static final int CAPACITY = 8;

    private final int left;
    private final int top;
    /**
     * Side length of this node's square, which covers x in [left, left + size) and y in [top, top
     * + size).
     */
    private final int size;
    private List<T> items = new ArrayList<T>();
    /**
     * Null while this node is a leaf; once it is set, items is null and every item lives in a
     * child.
     */
    private QuadTree<T>[] children;

    public QuadTree(List<T> items)
    {
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        for (T item : items)
        {
            Point2 p = item.getPoint();
            minX = Math.min(minX, p.getX());
            minY = Math.min(minY, p.getY());
            maxX = Math.max(maxX, p.getX());
            maxY = Math.max(maxY, p.getY());
        }
        // Without this reset, an empty list would leave the extreme sentinels in place; instead
        // the tree becomes a 1-by-1 square at the origin.
        if (items.isEmpty())
        {
            minX = minY = maxX = maxY = 0;
        }
        this.left = minX;
        this.top = minY;
        // The +1 makes the square include the maximum coordinates. Example: x from 3 to 7 and y
        // from 0 to 2 give size 5, covering x 3..7.
        this.size = Math.max(maxX - minX, maxY - minY) + 1;
        for (T item : items)
        {
            insert(item);
        }
    }

    private QuadTree(int left, int top, int size)
    {
        this.left = left;
        this.top = top;
        this.size = size;
    }

    private void insert(T item)
    {
        if (children == null)
        {
            items.add(item);
            // A square of size 1 never splits, so any number of items sharing one point collect in
            // a single leaf instead of splitting forever.
            if (items.size() > CAPACITY && size > 1)
            {
                split();
            }
            return;
        }
        childOf(item.getPoint()).insert(item);
    }

    @SuppressWarnings("unchecked")
    private void split()
    {
        // Rounds up so the four children together cover an odd-sized square. Example: size 5 gives
        // half 3, with children at offsets 0 and 3 reaching to offset 6.
        int half = (size + 1) / 2;
        children = new QuadTree[] {
            new QuadTree<T>(left, top, half), new QuadTree<T>(left + half, top, half),
            new QuadTree<T>(left, top + half, half), new QuadTree<T>(left + half, top + half, half) };
        List<T> old = items;
        // Marks this node as inner; query and remove test children before items, so they never
        // touch the null list.
        items = null;
        for (T item : old)
        {
            childOf(item.getPoint()).insert(item);
        }
    }

    private QuadTree<T> childOf(Point2 p)
    {
        int half = (size + 1) / 2;
        // Index 0 is top-left, 1 top-right, 2 bottom-left and 3 bottom-right. A point on a split
        // line goes to the right or lower child.
        int index = (p.getX() >= left + half ? 1 : 0) + (p.getY() >= top + half ? 2 : 0);
        return children[index];
    }

    @Override
    public List<T> query(Point2 center, double radius)
    {
        List<T> result = new ArrayList<T>();
        query(center, radius, result);
        return result;
    }

    private void query(Point2 center, double radius, List<T> result)
    {
        // Prunes by the circle's bounding box against the half-open square; surviving nodes may
        // still hold no match, and the exact distance test happens in the leaves.
        if (center.getX() + radius < left || center.getX() - radius >= left + size
            || center.getY() + radius < top || center.getY() - radius >= top + size)
        {
            return;
        }
        if (children != null)
        {
            for (QuadTree<T> child : children)
            {
                child.query(center, radius, result);
            }
            return;
        }
        for (T item : items)
        {
            double dx = item.getPoint().getX() - center.getX();
            double dy = item.getPoint().getY() - center.getY();
            // Compares squared distances so no square root is needed; points at exactly radius are
            // included.
            if (dx * dx + dy * dy <= radius * radius)
            {
                result.add(item);
            }
        }
    }

    @Override
    public boolean remove(T item)
    {
        if (children != null)
        {
            // Descends by the item's current point; if that point moved since insertion, the
            // search reaches the wrong leaf and returns false.
            return childOf(item.getPoint()).remove(item);
        }
        for (int i = 0; i < items.size(); i++)
        {
            // Matches by identity, not equals, so an equal but distinct object is not removed. A
            // leaf that empties stays in place, and nodes are never merged back.
            if (items.get(i) == item)
            {
                items.remove(i);
                return true;
            }
        }
        return false;
    }
}
