/*
 * Keeps the registered AsyncProgressEvent handlers in a list that ignores duplicates.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.flags.UniqueItemList;

import java.util.List;

/**
 * The handlers of an AsyncProgressEvent, kept unique; the forwarder calls them in order.
 */
class AsyncProgressHub extends UniqueItemList<AsyncProgressEvent>
{
    /**
     * handlers is bound to the inherited items list object at construction; it is the same list,
     * not a copy.
     */
    final List<AsyncProgressEvent> handlers = items;
}
