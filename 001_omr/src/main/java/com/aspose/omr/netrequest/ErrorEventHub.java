/*
 * handlers is the inherited items list itself, not a copy, so both names share content.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.flags.UniqueItemList;

import java.util.List;

/**
 * The handlers of a ErrorEvent, kept unique; ErrorEventForwarder calls them in order.
 */
class ErrorEventHub extends UniqueItemList<ErrorEvent>
{
    final List<ErrorEvent> handlers = items;
}
