/*
 * Keeps path items in a linked list that can grow or shrink at either end, so callers can build a
 * path from both directions and splice whole paths onto it. reverse walks the items forward while
 * tracking the current point, and rebuilds each segment at the front of a new Path so that it runs
 * from its end back to its start.
 */
package com.aspose.omr.path2;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * An ordered list of path items
 */
public class Path
{
    private LinkedList<PathItem> items;

    public Path()
    {
        this.items = new LinkedList<PathItem>();
    }

    /**
     * The new Path shares the list of copyfrom rather than copying it, so items added or removed
     * through either object show in both.
     */
    public Path(Path copyfrom)
    {
        this.items = copyfrom.items;
    }

    public int size() { return items.size(); }
    public void clear() { items.clear(); }
    public PathItem first() { return items.getFirst(); }
    public PathItem last() { return items.getLast(); }
    public void addFirst(PathItem item) { items.addFirst(item);}
    /**
     * Walking the given path backwards and adding each item at the front keeps its order:
     * prepending [a, b] to [c] gives [a, b, c].
     */
    public void prependPath(Path path)
    {
        Iterator<PathItem> iter = path.items.descendingIterator();
        while (iter.hasNext())
        {
            addFirst(iter.next());
        }
    }
    public void addLast(PathItem item) { items.addLast(item); }
    public void appendPath(Path path)
    {
        for (PathItem item : path.items)
            addLast(item);
    }
    public PathItem removeFirst() { return items.removeFirst(); }
    public PathItem removeLast() { return items.removeLast(); }

    public Iterator<PathItem> iterator()
    {
        return items.iterator();
    }

    public Iterator<PathItem> reverseIterator()
    {
        return items.descendingIterator();
    }

    /**
     * Move items only reset the current point and close items are dropped, so the result has one
     * move at the front. Example: move(0,0), line(10,0), line(10,10) gives move(10,10),
     * line(10,0), line(0,0). An empty path gives move(0,0).
     */
    public Path reverse()
    {
        float startX = 0, startY = 0;

        Path reverse = new Path();
        Iterator<PathItem> iter = iterator();
        while(iter.hasNext())
        {
            PathItem item = iter.next();
            float[] pt = item.getCoords();
            switch (item.getType())
            {
            case PathItem.MOVE_TYPE:
                startX = pt[0];
                startY = pt[1];
                break;
            case PathItem.LINE_TYPE:
                reverse.addFirst(PathItem.line(startX, startY));
                startX = pt[0];
                startY = pt[1];
                break;
            case PathItem.QUAD_TYPE:
                reverse.addFirst(PathItem.quad(pt[0], pt[1], startX, startY));
                startX = pt[2];
                startY = pt[3];
                break;
            case PathItem.CURVE_TYPE:
                // The two control points swap order so the curve keeps its shape when it is run
                // backwards.
                reverse.addFirst(PathItem.curve( pt[2], pt[3], pt[0], pt[1], startX, startY));
                startX = pt[4];
                startY = pt[5];
                break;
            case PathItem.CLOSE_TYPE:
                break;
            }
        }
        reverse.addFirst(PathItem.move(startX, startY));
        return reverse;
    }
}
