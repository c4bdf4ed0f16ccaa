/*
 * Relays a stream event to each handler in the owner hub's handlers, in iteration order, passing
 * the same sender and arguments.
 */
package com.aspose.omr.netrequest;

class StreamEventForwarder extends StreamEvent
{
    final StreamEventHub owner;

    StreamEventForwarder(StreamEventHub owner)
    {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, StreamEventArgs e)
    {
        for (StreamEvent observer : owner.handlers)
        {
            observer.handle(sender, e);
        }
    }
}
