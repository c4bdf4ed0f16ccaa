/*
 * Relays an error event to each handler in the owner hub's handlers, in iteration order, passing
 * the same sender and arguments.
 */
package com.aspose.omr.netrequest;

class ErrorEventForwarder extends ErrorEvent
{
    final ErrorEventHub owner;

    ErrorEventForwarder(ErrorEventHub owner)
    {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, ErrorEventArgs e)
    {
        for (ErrorEvent observer : owner.handlers)
        {
            observer.handle(sender, e);
        }
    }
}
