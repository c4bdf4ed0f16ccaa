/*
 * Keeps the registered AsyncEvent handlers in a list that ignores duplicates.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.flags.UniqueItemList;

import java.util.List;

/**
 * The handlers of an AsyncEvent, kept unique; the forwarder calls them in order.
 */
class AsyncEventHub extends UniqueItemList<AsyncEvent>
{
    /**
     * handlers is bound to the inherited items list object at construction; it is the same list,
     * not a copy.
     */
    final List<AsyncEvent> handlers = items;
}
