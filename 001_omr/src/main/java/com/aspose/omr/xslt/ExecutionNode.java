/*
 * A base class for units of work, which subclasses implement in execute, with a list of child
 * nodes. scheduleExecution passes TaskScheduler.begin a ScheduledAction whose invoke runs execute
 * with the given context and item; the callback and state go to ScheduledAction. runTask hands the
 * returned Job to TaskScheduler.end.
 */
package com.aspose.omr.xslt;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

import java.util.ArrayList;
import java.util.List;

abstract public class ExecutionNode  extends ObservableBase {
    /**
     * Duplicates are allowed, and removeChild drops only the first equal entry, per
     * List.remove(Object).
     */
    private  final List<ExecutionNode> children = new ArrayList<ExecutionNode>();
    /// <summary>
    ///     The derived class must override this method to implement the actual work.
    /// </summary>
    public abstract void execute(Object context, NamedItem item);

    public final Job scheduleExecution(final Object contex, final NamedItem item, DeferredAction  callback, Object state)
    {
        return TaskScheduler.begin(new ScheduledAction(this, callback, state) {
            @Override
            public void invoke() {
                // The anonymous action captures contex and item, so execute receives the values
                // given at scheduling time, whenever the scheduler invokes it.
                ExecutionNode.this.execute(contex, item);
            }
        });
    }
    public final void runTask(Job job) {
        TaskScheduler.end(this, job);
    }
    public void addChild(ExecutionNode child) {
        children.add(child);
    }

    public boolean hasChildren() {
        return children.size()>0;
    }

    public void removeChild(ExecutionNode child) {
        children.remove(child);
    }
}
