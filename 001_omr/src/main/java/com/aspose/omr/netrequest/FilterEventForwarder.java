/*
 * Relays a worker completion callback to each callback in the owner hub's handlers, in iteration
 * order, passing the same sender and error arguments.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.background.CompletionCallback;
import com.aspose.omr.background.WorkerErrorArgs;

class FilterEventForwarder extends CompletionCallback
{
    final FilterEventHub owner;

    FilterEventForwarder(FilterEventHub owner)
    {
        this.owner = owner;
    }

    @Override
    public void invoke(Object sender, WorkerErrorArgs e)
    {
        for (CompletionCallback observer : owner.handlers)
        {
            observer.invoke(sender, e);
        }
    }
}
