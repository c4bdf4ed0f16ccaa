/*
 * Keeps the registered ChunkEvent handlers in a list that ignores duplicates.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.flags.UniqueItemList;

import java.util.List;

/**
 * The handlers of a ChunkEvent, kept unique; ChunkEventForwarder calls them in order.
 */
class ChunkEventHub extends UniqueItemList<ChunkEvent>
{
    /**
     * handlers is bound to the inherited items list object at construction; it is the same list,
     * not a copy.
     */
    final List<ChunkEvent> handlers = items;
}
