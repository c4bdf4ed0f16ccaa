/*
 * Lets a subclass supply execute and run it through TaskScheduler: schedule wraps a call to
 * execute, with the given state and WrappedException, in a ScheduledAction that also carries the
 * callback and its state, and returns the Job from beginInvoke; complete passes that Job to
 * endInvoke.
 */
package com.aspose.omr.file;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

public abstract class AsyncAction extends ObservableBase {

    public abstract void execute(Object state, WrappedException wrapped);

    public final Job schedule(final Object state, 
                              final WrappedException wrapped,
                              final DeferredAction callback,
                              final Object callbackState) {
        return TaskScheduler.beginInvoke(new ScheduledAction(this, callback, callbackState) {
            @Override
            public void invoke() {
                AsyncAction.this.execute(state, wrapped);
            }
        });
    }

	public final void complete(Job job) {
		TaskScheduler.endInvoke(this, job);
	}
}
