/*
 * Resolves a target into a TypeMember, either directly through resolve or on a scheduled task. A
 * caller passes the Job from invokeAsync to getResult, which waits on it before reading the stored
 * value.
 */
package com.aspose.omr.reflection;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.System.Resolver;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

public abstract class MethodInvoker extends ObservableBase
{

	public abstract TypeMember resolve(Object target, Resolver resolver);

	/** Calls the method on the target with the arguments, as this invoker allows. */
	public abstract Object invokeMethod(java.lang.reflect.Method method, Object target, Object[] args) throws Exception;

	public final Job invokeAsync(final Object target, final Resolver resolver, DeferredAction dispatcher, Object state)
	{
		// The action carries this invoker, the dispatcher and the caller's state; the result is
		// set only when the task runs, not when this method returns.
		return TaskScheduler.schedule(new ScheduledAction(this, dispatcher, state)
		{
			@Override
			public void run()
			{
				MethodInvoker.this.setResult(MethodInvoker.this.resolve(target, resolver));
			}
		});
	}

	public final TypeMember getResult(Job job)
	{
		TaskScheduler.waitFor(this, job);
		return (TypeMember)this.getValue();
	}
}
