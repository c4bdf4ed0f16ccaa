/*
 * Abstract handler; subclasses override handle to receive the sender and stream arguments.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.System.ObservableBase;

/**
 * Handler of a request's stream event.
 */
public abstract class StreamEvent extends ObservableBase
{
    public abstract void handle(Object sender, StreamEventArgs e);
}
