/*
 * An abstract parameterless delegate, used by ManagedThread as a thread body. beginInvoke wraps a
 * call to invoke() in a ScheduledAction that carries this delegate, the callback and the state,
 * schedules it through TaskScheduler and returns the Job. endInvoke passes that Job back to
 * TaskScheduler.complete.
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
public abstract class VoidThreadStart extends ObservableBase {

    public abstract void invoke();

    public final Job beginInvoke(DeferredAction callback, Object state) {
        return TaskScheduler.schedule(new ScheduledAction(this, callback, state) {
            @Override
            public void run() {
                VoidThreadStart.this.invoke();
            }
        });
    }

    public final void endInvoke(Job asyncResult) {
        TaskScheduler.complete(this, asyncResult);
    }
}
