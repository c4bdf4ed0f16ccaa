package com.aspose.omr.grid;

import com.aspose.omr.System.IntegerUtils;

import java.util.Comparator;

/**
 * Comparator ordering items by their position in the group specification.
 */
class CellOrderComparator implements Comparator
{
    private RnaGroup order;

    /**
     * Create new comparator with grouping specification.
     * @param order Group specification giving the item positions.
     */
    public CellOrderComparator(RnaGroup order)
    {
        this.order = order;
    }

    /**
     * Compare two items to establish relative order for sorting.
     */
    public int compareByIndex(Item x, Item y)
    {
        // Nulls sort first. Items whose index is not in the spec get -1 and sort before every item
        // that is.
        if (null == x && null == y)
            return 0;
        else if (null != x && null != y)
        {
            int xPos = order.positionOf(x.point.index2, -1);
            int yPos = order.positionOf(y.point.index2, -1);
            return IntegerUtils.compare(xPos, yPos);
        }
        else if (null == x)
            return -1;
        else
            return 1;
    }

    @Override
    public int compare(java.lang.Object l, java.lang.Object r) {
        // Only Item arguments are supported; any other type fails the cast.
        return compareByIndex((Item)l, (Item)r);
    }
}
