/*
 * Wraps a synchronous compute step for the task scheduler: computeAsync schedules it and stores
 * its return value with setResult, and await blocks on that job and then reads the stored result.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

abstract class AsyncFunction<TResult, T> extends ObservableBase {
	public abstract TResult compute(T data);

	public final Job computeAsync(T data, DeferredAction callback, Object state) {
		return TaskScheduler.schedule(new ScheduledAction(this, callback, state) {
			@Override
			public void run() {
				AsyncFunction.this.setResult(AsyncFunction.this.compute(data));
			}
		});
	}

	public final TResult await(Job job) {
		// Waiting first means the scheduled run has already stored its result before it is read.
		TaskScheduler.waitFor(this, job);
		return (TResult) getResult();
	}
}
