/*
 * Keeps StrokeItem entries in a LinkedList, so items can be added at either end and removed while
 * iterating forward or backward.
 */
package com.aspose.omr.strokes;

import java.util.Iterator;
import java.util.LinkedList;

/*
 * Simple implementation of StrokeItemSequence interface using LinkedList.
 */
public class LinkedStrokeItems implements StrokeItemSequence
{

    private LinkedList<StrokeItem> items;


    public LinkedStrokeItems()
    {
        items = new LinkedList<StrokeItem>();
    }


    public void addFirst(StrokeItem a)
    {
        items.addFirst(a);
    }


    public void addLast(StrokeItem a)
    {
        items.addLast(a);
    }


    /**
     * The copy is deep: each item is duplicated with its coordinates, so editing the copy leaves
     * the original untouched.
     */
    public StrokeItemSequence copy()
    {
        LinkedStrokeItems b = new LinkedStrokeItems();

        for (Iterator<StrokeItem> iter = items.listIterator(); iter.hasNext();) {
            StrokeItem item = iter.next();
            b.items.add(new StrokeItem(item));
        }

        return b;
    }


    /**
     * Both iterators support remove, which the path writers use to drain a sequence while emitting
     * it.
     */
    public Iterator<StrokeItem> forwardIterator()
    {
        return items.listIterator();
    }


    public Iterator<StrokeItem> reverseIterator()
    {
        return items.descendingIterator();
    }


    public int size()
    {
        return items.size();
    }


    public void clear()
    {
        items.clear();
    }

}
