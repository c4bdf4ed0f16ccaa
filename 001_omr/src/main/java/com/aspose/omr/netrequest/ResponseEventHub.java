/*
 * handlers is the inherited items list itself, not a copy, so both names share content.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.flags.UniqueItemList;

import java.util.List;

/**
 * The handlers of a ResponseEvent, kept unique; ResponseEventForwarder calls them in order.
 */
class ResponseEventHub extends UniqueItemList<ResponseEvent>
{
    final List<ResponseEvent> handlers = items;
}
