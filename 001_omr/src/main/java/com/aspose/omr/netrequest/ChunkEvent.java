/*
 * Base for handlers that receive a sender and ChunkEventArgs.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.System.ObservableBase;

/**
 * Handler of a request's chunk event.
 */
public abstract class ChunkEvent extends ObservableBase
{
    public abstract void handle(Object sender, ChunkEventArgs e);
}
