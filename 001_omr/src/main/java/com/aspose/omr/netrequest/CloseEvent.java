/*
 * Base for handlers that receive a sender and CloseEventArgs.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.System.ObservableBase;

/**
 * Handler of a request's close event.
 */
public abstract class CloseEvent extends ObservableBase
{
    public abstract void handle(Object sender, CloseEventArgs e);
}
