/*
 * Relays a header event to each handler in the owner hub's handlers, in iteration order, passing
 * the same sender and arguments.
 */
package com.aspose.omr.netrequest;

class HeaderEventForwarder extends HeaderEvent
{
    final HeaderEventHub owner;

    HeaderEventForwarder(HeaderEventHub owner)
    {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, HeaderEventArgs e)
    {
        for (HeaderEvent observer : owner.handlers)
        {
            observer.handle(sender, e);
        }
    }
}
