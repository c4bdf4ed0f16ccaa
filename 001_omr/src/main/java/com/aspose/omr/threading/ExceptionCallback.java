/*
 * An abstract delegate taking an object and an ExceptionHolder. beginInvoke wraps a call to
 * invoke(obj, exc) in a ScheduledAction that carries this delegate, the callback and the state. It
 * hands that action to TaskScheduler.schedule and returns the Job. endInvoke passes that Job back
 * to TaskScheduler.complete together with this delegate.
 */
package com.aspose.omr.threading;

import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;
import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

@SuppressWarnings("UnusedDeclaration")
public abstract class ExceptionCallback extends ObservableBase {

    public abstract void invoke(final Object obj, final ExceptionHolder exc);

    public final Job beginInvoke(final Object obj, final ExceptionHolder exc, DeferredAction callback, Object state) {
        return TaskScheduler.schedule(new ScheduledAction(this, callback, state) {
            @Override
            public void run() {
                ExceptionCallback.this.invoke(obj, exc);
            }
        });
    }

    public final void endInvoke(Job asyncResult) {
        TaskScheduler.complete(this, asyncResult);
    }

}
