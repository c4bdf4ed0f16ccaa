/*
 * Wraps a one-argument computation so it can run as a scheduled job: the job stores invoke's
 * return value on this instance through setResult, and waitForResult waits on the job via
 * TaskScheduler and then reads that stored value back.
 */
package com.aspose.omr.System;

import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

public abstract class AsyncFunction<TInput, TOutput> extends ObservableBase
{
    public abstract TOutput invoke( TInput input );    
    
    public final Job invokeAsync(final TInput input, DeferredAction next, Object state)
    {
        return TaskScheduler.schedule(new ScheduledAction(this, next, state) {

            @Override
            public void run() {
                AsyncFunction.this.setResult(AsyncFunction.this.invoke(input));
            }
        });
    }
    
    public final TOutput waitForResult(Job job)
    {
        TaskScheduler.waitFor(this, job);
        // The value comes from this instance rather than from the job, so it is whatever setResult
        // last stored here; the cast to TOutput is unchecked.
        return (TOutput) getResult();
    }
}
