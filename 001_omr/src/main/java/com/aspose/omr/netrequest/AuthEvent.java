/*
 * Base for handlers that receive a sender and AuthEventArgs.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.System.ObservableBase;

/**
 * Handler of a request's auth event.
 */
public abstract class AuthEvent extends ObservableBase
{
    public abstract void handle(Object sender, AuthEventArgs e);
}
