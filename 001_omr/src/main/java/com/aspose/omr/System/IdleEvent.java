/*
 * Base of idle-event callbacks, which implement handle with the sender and the arguments.
 */
package com.aspose.omr.System;

/**
 * Handler of the event raised when a pooled resource becomes idle.
 */
public abstract class IdleEvent extends ObservableBase
{
    public abstract void handle(Object sender, EventArgsBase e);
}
