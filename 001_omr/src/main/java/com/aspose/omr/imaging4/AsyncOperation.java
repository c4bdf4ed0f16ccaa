/*
 * Runs an operation's execute step on the task scheduler and hands back its result: executeAsync
 * schedules the work, and getResult waits for that job before reading the stored value.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

abstract class AsyncOperation<T, TResult> extends ObservableBase
{
	public abstract TResult execute(final T data);

	public final Job executeAsync(final T data, DeferredAction callback, Object state)
	{
		return TaskScheduler.schedule(new ScheduledAction(this, callback, state)
		{
			@Override
			public void run()
			{
				AsyncOperation.this.setResult(AsyncOperation.this.execute(data));
			}
		});
	}

	public final TResult getResult(Job job)
	{
		// The result is set only inside the scheduled run, so this wait must come before reading
		// it.
		TaskScheduler.waitFor(this, job);
		return (TResult)getResult();
	}
}
