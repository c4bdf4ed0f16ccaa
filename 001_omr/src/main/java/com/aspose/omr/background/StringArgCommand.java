package com.aspose.omr.background;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.AsyncCall;
import com.aspose.omr.tasks.TaskScheduler;

/**
 * Abstract command taking a target and StringEventArgs. Subclasses implement execute, and
 * beginExecute/endExecute run that same execute through TaskScheduler.
 */
public abstract class StringArgCommand extends ObservableBase {
    public abstract void execute(Object target, StringEventArgs args);

    /**
     * Captures target and args in an AsyncCall bound to this command with the callback and state,
     * and returns the Job that endExecute later passes to TaskScheduler.end.
     */
    public final Job beginExecute(final Object target, final StringEventArgs args, DeferredAction callback, Object state) {
        return TaskScheduler.begin(new AsyncCall(this, callback, state) {
            @Override
            public void invoke() {
                StringArgCommand.this.execute(target, args);
            }
        });
    }

    public final void endExecute(Job job) {
        TaskScheduler.end(this, job);
    }
}
