package com.aspose.omr.background;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.AsyncCall;
import com.aspose.omr.tasks.TaskScheduler;

/**
 * Abstract command taking a target and PairEventArgs. Subclasses implement execute, and
 * beginExecute/endExecute run it through TaskScheduler.
 */
public abstract class ObjectPairCommand extends ObservableBase {

    public abstract void execute(Object target, PairEventArgs args);

    /**
     * Wraps execute in an AsyncCall with the callback and state, and returns the Job that
     * endExecute later hands to TaskScheduler.end.
     */
    public final Job beginExecute(Object target, PairEventArgs args, DeferredAction callback, Object state) {
        return TaskScheduler.begin(new AsyncCall(this, callback, state) {
            @Override
            public void invoke() {
                ObjectPairCommand.this.execute(target, args);
            }
        });
    }

    public final void endExecute(Job job) {
        TaskScheduler.end(this, job);
    }

}
