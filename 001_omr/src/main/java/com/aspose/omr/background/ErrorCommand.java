/*
 * Abstract command that receives a sender and a ResultException. Subclasses supply execute, and
 * the final begin/end pair runs that same execute through TaskScheduler.
 */
package com.aspose.omr.background;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.AsyncCall;
import com.aspose.omr.tasks.TaskScheduler;

public abstract class ErrorCommand extends ObservableBase {

    public abstract void execute(Object sender, ResultException error);

    /**
     * Wraps the call in an AsyncCall bound to this command, the callback and the state, and
     * returns the Job that endExecute later passes to TaskScheduler.end.
     */
    public final Job beginExecute(Object target, ResultException error, DeferredAction callback, Object state) {
        return TaskScheduler.begin(new AsyncCall(this, callback, state) {
            @Override
            public void invoke() {
                ErrorCommand.this.execute(target, error);
            }
        });
    }

    public final void endExecute(Job job) {
        TaskScheduler.end(this, job);
    }

}
