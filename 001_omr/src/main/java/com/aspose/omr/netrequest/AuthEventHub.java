/*
 * Keeps the registered AuthEvent handlers in a list that ignores duplicates.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.flags.UniqueItemList;

import java.util.List;

/**
 * The handlers of a AuthEvent, kept unique; AuthEventForwarder calls them in order.
 */
class AuthEventHub extends UniqueItemList<AuthEvent>
{
    /**
     * handlers is bound to the inherited items list object at construction; it is the same list,
     * not a copy.
     */
    final List<AuthEvent> handlers = items;
}
