/*
 * Abstract handler; subclasses override handle to receive the sender and response arguments.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.System.ObservableBase;

/**
 * Handler of a request's response event.
 */
public abstract class ResponseEvent extends ObservableBase
{
    public abstract void handle(Object sender, ResponseEventArgs e);
}
