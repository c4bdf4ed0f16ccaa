/*
 * Base for handlers that receive a sender and ErrorEventArgs.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.System.ObservableBase;

/**
 * Handler of a request's error event.
 */
public abstract class ErrorEvent extends ObservableBase
{
    public abstract void handle(Object sender, ErrorEventArgs e);
}
