/*
 * An ordered store of stroke items; both iterators must support remove, because the path writers
 * drain sequences through them.
 */
package com.aspose.omr.strokes;

import java.util.Iterator;

public interface StrokeItemSequence
{

    void addFirst(StrokeItem a);

    void addLast(StrokeItem a);

    StrokeItemSequence copy();

    Iterator<StrokeItem> forwardIterator();

    Iterator<StrokeItem> reverseIterator();

    int size();

    void clear();

}
