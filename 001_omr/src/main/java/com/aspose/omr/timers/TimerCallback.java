/*
 * Abstract callback for timer events, where subclasses implement invoke. schedule wraps one invoke
 * call, with the given state and arguments, in a ScheduledAction handed to TaskScheduler. execute
 * passes the returned Job back to TaskScheduler.end.
 */
package com.aspose.omr.timers;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

public abstract class TimerCallback extends ObservableBase{

    public abstract void invoke(Object state, TimerHolder args);
    public final Job schedule(final Object state, final TimerHolder args, DeferredAction operation, Object runAfter) {
        return TaskScheduler.schedule(new ScheduledAction(this, operation, runAfter) {
			@Override
			public void execute() {
				TimerCallback.this.invoke(state, args);
			}
		});
    }
    public final void execute(Job job) {
        TaskScheduler.end(this, job);
    }

}
