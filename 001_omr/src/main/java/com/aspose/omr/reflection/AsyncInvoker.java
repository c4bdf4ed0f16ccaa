/*
 * Lets a synchronous boolean check, matches, run as a scheduled job. invokeAsync starts a
 * ScheduledAction that calls matches and stores the boxed outcome on this invoker through
 * setResult. awaitResult blocks on that job and then unboxes the stored value, so it must be given
 * the job that invokeAsync returned.
 */
package com.aspose.omr.reflection;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.NetType;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

/**
 * Runs a boolean-returning call asynchronously.
 */
public abstract class AsyncInvoker extends ObservableBase {
    /**
     * Performs the wrapped call.
     */
    public abstract boolean matches(NetType callee, Object obj);

    public final Job invokeAsync(NetType callee, Object obj, DeferredAction callback, Object state) {
        Job job = TaskScheduler.start(new ScheduledAction(this, callback, state) {

            @Override
            public void run() {
                boolean result = AsyncInvoker.this.matches(callee, obj);
                AsyncInvoker.this.setResult(Boolean.valueOf(result));
            }
        });

        return job;
    }

    public final boolean awaitResult(Job job) {
        // The wait must finish before getResult is read; otherwise the boxed result may not have
        // been stored yet.
        TaskScheduler.waitFor(this, job);
        return TypeUtil.unboxTo(getResult(), boolean.class).booleanValue();
    }
}
