/*
 * Relays a close event to each handler in the owner hub's handlers, in iteration order, passing
 * the same sender and arguments.
 */
package com.aspose.omr.netrequest;

class CloseEventForwarder extends CloseEvent
{
    final CloseEventHub owner;

    CloseEventForwarder(CloseEventHub owner)
    {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, CloseEventArgs e)
    {
        for (CloseEvent observer : owner.handlers)
        {
            observer.handle(sender, e);
        }
    }
}
