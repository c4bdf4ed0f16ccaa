/*
 * Relays an event to each handler in the owner hub's handlers, in iteration order, passing the
 * same sender and arguments.
 */
package com.aspose.omr.netrequest;

class AsyncEventForwarder extends AsyncEvent
{
    final AsyncEventHub owner;

    AsyncEventForwarder(AsyncEventHub owner)
    {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, AsyncEventArgs e)
    {
        for (AsyncEvent observer : owner.handlers)
        {
            observer.handle(sender, e);
        }
    }
}
