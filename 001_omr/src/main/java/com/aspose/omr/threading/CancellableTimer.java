/*
 * Tracks a pending scheduled task and the wait handle that owns it, so that cancel2 can stop the
 * task.
 */
package com.aspose.omr.threading;

import com.aspose.omr.System.NativePointer;

import java.util.concurrent.ScheduledFuture;

public final class CancellableTimer {
    private NativePointer pendingTask;
    private WaitHandle owner = null;

    public CancellableTimer() {
        pendingTask = new NativePointer(-1L);
    }

    public CancellableTimer(WaitHandle alive) {
        this();
        owner = alive;
    }

    void setTask(NativePointer pending) {
        pendingTask = pending;
    }

    void setOwner(WaitHandle alive) {
        owner = alive;
    }

    public boolean cancel2(WaitHandle alive) {
        boolean success = false;
        // Cancels only when the pointer's target value is a ScheduledFuture, and cancel(true) also
        // interrupts the task if it is running. The pointer and the owner are reset afterwards
        // whether or not anything was cancelled.
        if (pendingTask != null && pendingTask.getTarget().getValue() instanceof ScheduledFuture) {
            success = ((ScheduledFuture) pendingTask.getTarget().getValue()).cancel(true);
        }
        pendingTask = new NativePointer(-1L);
        owner = null;
        return success;
    }
}
