/*
 * Holds the outcome of an asynchronous delegate run. The running side calls setResult and
 * setResults, and the caller later reads getResult, getValue or peekResult, which all return the
 * same field, or getResult(index).
 */
package com.aspose.omr.System;

/**
 * Base of the delegate classes (handlers, callbacks, actions) that event lists hold. An
 * asynchronous invocation stores its return value here (setResult) and, for out parameters, the
 * values of all parameters (setResults), for the caller to read once the job is done.
 */
public abstract class ObservableBase
{
    /**
     * Both fields are volatile, so values written on the worker thread are visible to the reading
     * thread without locking.
     */
    private volatile Object result;
    private volatile Object[] results;

    /**
     * The identity by which an event list recognises the same handler added twice; null, as
     * here, means the handler is known by the instance itself (see flags.UniqueItemList).
     */
    public String getId()
    {
        return null;
    }

    /** The return value stored by the last asynchronous invocation. */
    public Object getResult()
    {
        return this.result;
    }

    public Object getValue()
    {
        return this.result;
    }

    public Object peekResult()
    {
        return this.result;
    }

    public void setResult(Object value)
    {
        this.result = value;
    }

    /** The value of parameter index after the last asynchronous invocation. */
    public Object getResult(int index)
    {
        // setResults must have stored an array first, and index must lie within it.
        return this.results[index];
    }

    public void setResults(Object[] values)
    {
        this.results = values;
    }
}
