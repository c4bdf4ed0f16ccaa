/*
 * Runs compute as a scheduled job. runAsync hands TaskScheduler an action that stores
 * compute(input) through setResult. awaitResult ends that Job, then returns the stored result cast
 * to TResult, so it takes the Job that runAsync returned.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

abstract class AsyncOperation2<TResult, TInit> extends ObservableBase
{
  public abstract TResult compute(TInit input);

  public final Job runAsync(final TInit input, DeferredAction callback, Object asyncState)
  {
    return TaskScheduler.begin(new ScheduledAction(this, callback, asyncState)
    {
      @Override
      public void execute()
      {
        AsyncOperation2.this.setResult(AsyncOperation2.this.compute(input));
      }
    });
  }

  public final TResult awaitResult(Job task)
  {
    TaskScheduler.end(this, task);
    return (TResult)getResult();
  }
}
