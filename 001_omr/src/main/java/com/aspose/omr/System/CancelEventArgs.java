package com.aspose.omr.System;

public class CancelEventArgs extends EventArgsBase
{
    /**
     Gets or sets a value indicating whether the event should be canceled.
     
     true to cancel the event; otherwise, false.
     */
    private boolean cancel = false;       
    /**
     * Defaults to 0 and is stored as given, with no range check.
     */
    private long duration = 0L;

    /// <summary>
    /// Gets or sets a value indicating whether this instance is cancel.
    /// </summary>
    /// <value><c>true</c> if cancel; otherwise, <c>false</c>.</value>
    public boolean getCancel() {
        return cancel;
    }

    /**
     * Starts false. Each call overwrites the previous value, so the last setter wins.
     */
    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
    
    public long getDuration()
    {
        return this.duration;
    }
    
    public void setDuration(long v)
    {
        this.duration = v;
    }
}
