/*
 * Keeps the registered CloseEvent handlers in a list that ignores duplicates.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.flags.UniqueItemList;

import java.util.List;

/**
 * The handlers of a CloseEvent, kept unique; CloseEventForwarder calls them in order.
 */
class CloseEventHub extends UniqueItemList<CloseEvent>
{
    /**
     * handlers is bound to the inherited items list object at construction; it is the same list,
     * not a copy.
     */
    final List<CloseEvent> handlers = items;
}
