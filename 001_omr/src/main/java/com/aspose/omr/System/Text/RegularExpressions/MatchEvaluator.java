/*
 * Base for callbacks that turn a regex Match into replacement text, with a deferred form.
 * startEvaluate schedules evaluate on the task scheduler and stores its result on this object.
 * getResult then waits on that job before reading the stored result as a String.
 */
package com.aspose.omr.System.Text.RegularExpressions;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;
import com.aspose.omr.flags.TypeUtil;

public abstract class MatchEvaluator extends ObservableBase {
    public abstract String evaluate(Match m);

    public final Job startEvaluate(Match p, DeferredAction callback,
                                   Object state) {
        return TaskScheduler.schedule(new ScheduledAction(this, callback, state) {
            @Override
            public void invoke() {
                // Evaluation runs when the scheduler invokes this action, not in startEvaluate's
                // own body.
                MatchEvaluator.this.setResult(MatchEvaluator.this.evaluate(p));
            }
        });
    }

    /**
     * Expects the job returned by startEvaluate.
     */
    public final String getResult(Job job) {
        TaskScheduler.waitForCompletion(this, job);
        return TypeUtil.cast(peekResult(), String.class);
    }
}
