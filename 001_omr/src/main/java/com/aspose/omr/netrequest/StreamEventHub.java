/*
 * handlers is the inherited items list itself, not a copy, so both names share content.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.flags.UniqueItemList;

import java.util.List;

/**
 * The handlers of a StreamEvent, kept unique; StreamEventForwarder calls them in order.
 */
class StreamEventHub extends UniqueItemList<StreamEvent>
{
    final List<StreamEvent> handlers = items;
}
