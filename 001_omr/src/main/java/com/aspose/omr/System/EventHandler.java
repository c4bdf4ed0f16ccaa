/*
 * Base of callbacks that receive an event's sender and its arguments through accept.
 */
package com.aspose.omr.System;

/**
 * An event handler that receives the sender and the event's arguments.
 *
 * @param <T> the type of the event's arguments
 */
public abstract class EventHandler<T> extends ObservableBase
{
    public abstract void accept(Object sender, T e);
}
