/*
 * Keeps a per-thread current context in a ThreadLocal and runs ActionCallback instances either
 * through a background queue or on the caller's thread.
 */
package com.aspose.omr.threading;

import com.aspose.omr.System.NativePointer;
import com.aspose.omr.internal.NotSupportedException;

public class ExecutionContext {

    private boolean disposed;

    public ExecutionContext() {
        // Empty function
    }

    public ExecutionContext createChild() {
        return new ExecutionContext(this);
    }

    /**
     * Stores the passed context, not the new object, as the calling thread's current context;
     * createChild passes this, so the parent becomes current.
     */
    ExecutionContext(ExecutionContext context) {
        current.set(context);
    }

    public boolean isDisposed() {
        return this.disposed;
    }

    public void onEnter() {
        // Empty function
    }

    public void onExit() {
        // Empty function
    }

    /**
     * Hands execution to BackgroundTaskRunner through an ObjectCallback, whereas invokeDirect runs
     * the callback on the caller's thread before returning.
     */
    public void runCallback(ActionCallback callback, Object arg) {
        BackgroundTaskRunner.enqueue((new ObjectCallback() {
            public void invoke(Object state) {
                callback.execute(state);
            }
        }), arg);
    }

    public void invokeDirect(ActionCallback callback, Object arg) {
        callback.execute(arg);
    }

    static ThreadLocal<ExecutionContext> current = new ThreadLocal<ExecutionContext>();

    public static ExecutionContext getCurrent() {
        return current.get();
    }

    public static void setCurrent(ExecutionContext context) {
        current.set(context);
    }

    protected void markDisposed() {
        this.disposed = true;
    }

    public int invokeFunction(NativePointer[] callback, boolean useTimer, int timerFrequency) {
        return invokeBase(callback, useTimer, timerFrequency);
    }

    /**
     * Always throws NotSupportedException, so invokeFunction never returns normally.
     */
    protected static int invokeBase(NativePointer[] callback, boolean useTimer, int timerFrequency) {
        throw new NotSupportedException();
    }

}
