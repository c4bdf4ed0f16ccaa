/*
 * Unlike the other hubs it does not extend UniqueItemList; it holds one SnapshotList of callbacks,
 * made once per hub.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.background.CompletionCallback;
import com.aspose.omr.flags.UniqueItemList;

import java.util.List;

/**
 * The completion callbacks of a request filter; FilterEventForwarder invokes them in order.
 */
class FilterEventHub
{
    final List<CompletionCallback> handlers = new UniqueItemList.SnapshotList<CompletionCallback>();
}
