/*
 * Base for players whose subclasses implement draw. queueDraw wraps a draw call in a
 * ScheduledAction built from this player, a deferred action and its arguments, passes it to
 * TaskScheduler and returns the resulting Job. endDraw passes a job to TaskScheduler together with
 * this player.
 */
package com.aspose.omr.metafile;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.NativePointer;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

/**
 * Plays metafiles
 */
public abstract class MetafilePlayer extends ObservableBase
{
    public final void endDraw(Job job)
    {
        TaskScheduler.schedule(this, job);
    }

    public abstract void draw(int x, int y, int width, NativePointer pointer);

    public final Job queueDraw(int x, int y, int width, NativePointer pointer, DeferredAction before, Object args)
    {
        return TaskScheduler.schedule(new ScheduledAction(this, before, args)
        {
            @Override
            public void run()
            {
                // The anonymous action captures the method parameters, so the draw it runs uses
                // the values given to queueDraw.
                draw(x, y, width, pointer);
            }
        });
    }
}
