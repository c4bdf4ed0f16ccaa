/*
 * Relays an auth event to each handler in the owner hub's handlers, in iteration order, passing
 * the same sender and arguments.
 */
package com.aspose.omr.netrequest;

class AuthEventForwarder extends AuthEvent
{
    final AuthEventHub owner;

    AuthEventForwarder(AuthEventHub owner)
    {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, AuthEventArgs e)
    {
        for (AuthEvent observer : owner.handlers)
        {
            observer.handle(sender, e);
        }
    }
}
