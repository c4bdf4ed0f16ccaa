/*
 * Abstract handler; subclasses override handle to receive the sender and header arguments.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.System.ObservableBase;

/**
 * Handler of a request's header event.
 */
public abstract class HeaderEvent extends ObservableBase
{
    public abstract void handle(Object sender, HeaderEventArgs e);
}
