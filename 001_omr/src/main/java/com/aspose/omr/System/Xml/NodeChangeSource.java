/*
 * Turns node changes into scheduled jobs: createChangeJob wraps a call to the abstract onChange in
 * a ScheduledAction handed to TaskScheduler.schedule, and runJob passes a job to
 * TaskScheduler.complete with this source. A list of child sources is kept beside this, only added
 * to, removed from and tested for emptiness.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

import java.util.ArrayList;
import java.util.List;

public abstract class NodeChangeSource extends ObservableBase {
    private final List<NodeChangeSource> children = new ArrayList<>();

    public abstract void onChange(Object change, NodeRecord record);

    public final Job createChangeJob(final Object change, final NodeRecord record, DeferredAction action, Object state) {
        return TaskScheduler.schedule(new ScheduledAction(this, action, state) {
            @Override
            public void invoke() {
                onChange(change, record);
            }
        });
    }

    public final void runJob(Job job) {
        TaskScheduler.complete(this, job);
    }

    public void addChild(NodeChangeSource child) {
        children.add(child);
    }

    public boolean hasChildren() {
        return children.size() > 0;
    }

    public void removeChild(NodeChangeSource child) {
        // ArrayList.remove drops only the first equal entry and ignores a child that is not in the
        // list.
        children.remove(child);
    }
}
