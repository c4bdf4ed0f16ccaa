/*
 * Relays a response event to each handler in the owner hub's handlers, in iteration order, passing
 * the same sender and arguments.
 */
package com.aspose.omr.netrequest;

class ResponseEventForwarder extends ResponseEvent
{
    final ResponseEventHub owner;

    ResponseEventForwarder(ResponseEventHub owner)
    {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, ResponseEventArgs e)
    {
        for (ResponseEvent observer : owner.handlers)
        {
            observer.handle(sender, e);
        }
    }
}
