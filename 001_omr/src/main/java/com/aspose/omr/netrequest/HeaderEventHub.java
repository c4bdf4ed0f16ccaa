/*
 * handlers is the inherited items list itself, not a copy, so both names share content.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.flags.UniqueItemList;

import java.util.List;

/**
 * The handlers of a HeaderEvent, kept unique; HeaderEventForwarder calls them in order.
 */
class HeaderEventHub extends UniqueItemList<HeaderEvent>
{
    final List<HeaderEvent> handlers = items;
}
