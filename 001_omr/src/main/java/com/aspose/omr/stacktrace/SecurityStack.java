/*
 * Holds an optional CompressedStack and a suppression flag; the static helpers reach the current
 * thread's instance through ManagedThread local data, or run a task under a given instance's
 * stack.
 */
package com.aspose.omr.stacktrace;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.threading.CompressedStack;
import com.aspose.omr.threading.ContextTask;
import com.aspose.omr.threading.ManagedThread;

/**
 * The security part of an execution context: the compressed stack that flows with it, and
 * whether that flow is suppressed.
 */
public final class SecurityStack implements IDisposable
{
    private CompressedStack context;
    private boolean flowSuppressed;

    public SecurityStack() {
    }

    /**
     * The copy gets its own copy of the source's compressed stack.
     */
    public SecurityStack(SecurityStack other) {
        // The suppression flag is not copied, so a copy starts with flow not suppressed.
        if (other.context != null)
            context = other.context.copy();
    }

    public CompressedStack getContext() {
        return context;
    }

    public void setContext(CompressedStack context) {
        this.context = context;
    }

    @Override
    public void dispose() {
        // Only drops the stack reference; the suppression flag is left as it was.
        context = null;
    }

    /**
     * Ends the suppression of the security flow of the current thread; throws when it is not
     * suppressed.
     */
    public static void revert() {
        // Acts on the calling thread's own stack, never on a passed instance.
        SecurityStack current = ManagedThread.current().getLocalData().getStack();
        if (!current.flowSuppressed)
            throw new InvalidOperationException();
        current.flowSuppressed = false;
    }

    /**
     * Runs the task with the compressed stack of the given context installed.
     */
    public static void run(SecurityStack securityStack, ContextTask task, Object state) {
        if (securityStack == null)
            throw new InvalidOperationException("Null SecurityContext");

        // The context may still be null here; only a null SecurityStack is refused.
        CompressedStack.run(securityStack.getContext(), task, state);
    }
}
