/*
 * Relays a progress event to each handler in the owner hub's handlers, in iteration order, passing
 * the same sender and arguments.
 */
package com.aspose.omr.netrequest;

class AsyncProgressForwarder extends AsyncProgressEvent
{
    final AsyncProgressHub owner;

    AsyncProgressForwarder(AsyncProgressHub owner)
    {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, AsyncProgressArgs e)
    {
        for (AsyncProgressEvent observer : owner.handlers)
        {
            observer.handle(sender, e);
        }
    }
}
