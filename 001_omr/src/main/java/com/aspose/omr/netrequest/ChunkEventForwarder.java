/*
 * Relays a chunk event to each handler in the owner hub's handlers, in iteration order, passing
 * the same sender and arguments.
 */
package com.aspose.omr.netrequest;

class ChunkEventForwarder extends ChunkEvent
{
    final ChunkEventHub owner;

    ChunkEventForwarder(ChunkEventHub owner)
    {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, ChunkEventArgs e)
    {
        for (ChunkEvent observer : owner.handlers)
        {
            observer.handle(sender, e);
        }
    }
}
