/*
 * Per-thread execution state made of a security stack and a suppressed flag, read through
 * ManagedThread.current().getLocalData(). capture copies the thread's state unless flow is
 * suppressed. suppress sets the flag and returns a ContextRestorer whose restore clears it again.
 * run executes a task under a context's security stack. Copies are marked frozen, and copy works
 * only on frozen instances.
 */
package com.aspose.omr.threading;

import com.aspose.omr.stacktrace.SecurityStack;

@com.aspose.omr.System.SerializableAnnotation
public final class ExecutionContext2 implements com.aspose.omr.System.IDisposable, com.aspose.omr.serialization.CustomSerializable
{
    private SecurityStack stack;
    private boolean suppressed;
    private boolean frozen;

    ExecutionContext2() {}

    ExecutionContext2(ExecutionContext2 other) {
        // The copy gets a new SecurityStack built from the source's stack, takes the suppressed
        // flag over, and is marked frozen.
        if (other.stack != null)
            stack = new SecurityStack(other.stack);
        suppressed = other.suppressed;
        frozen = true;
    }

    ExecutionContext2(com.aspose.omr.serialization.SerializationInfo info, com.aspose.omr.serialization.ReferenceKey context) {
        throw new com.aspose.omr.internal.NotSupportedException();
    }

    public static ExecutionContext2 capture() {
        ExecutionContext2 local = ManagedThread.current().getLocalData();
        // Returns null while flow is suppressed, so callers must handle a missing context.
        if (local.getSuppressed())
            return null;

        return new ExecutionContext2(local);
    }

    public ExecutionContext2 copy() {
        // An instance from the default constructor is not frozen and throws here; captured
        // instances and their copies pass.
        if (!frozen)
            throw new com.aspose.omr.System.InvalidOperationException();

        return new ExecutionContext2(this);
    }

    @Override
    public void dispose() {
        if (stack != null) {
            stack.dispose();
        }
    }

    @Override
    public void getObjectData(com.aspose.omr.serialization.SerializationInfo info, com.aspose.omr.serialization.ReferenceKey context) {
        if (info == null) {
            throw new com.aspose.omr.System.ArgumentNullException("info");
        }
        throw new com.aspose.omr.internal.NotSupportedException();
    }

    public SecurityStack getStack() {
        // The stack is created on first access, so this never returns null.
        if (stack == null)
            stack = new SecurityStack();

        return stack;
    }

    void setStack(SecurityStack stack) {
        this.stack = stack;
    }

    boolean getSuppressed() {
        return suppressed;
    }

    void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    public static boolean isCurrentSuppressed() {
        return ManagedThread.current().getLocalData().getSuppressed();
    }

    public static void revertSuppression() {
        ExecutionContext2 local = ManagedThread.current().getLocalData();
        // Throws when flow is not suppressed, so a second revert without a new suppress fails.
        if (!local.getSuppressed())
            throw new com.aspose.omr.System.InvalidOperationException();
        local.setSuppressed(false);
    }

    public static void run(ExecutionContext2 context, ContextTask task, Object state) {
        if (context == null)
            throw new com.aspose.omr.System.InvalidOperationException("Null ExecutionContext");

        // getStack supplies an empty stack if the context has none.
        SecurityStack.run(context.getStack(), task, state);
    }

    public static ContextRestorer suppress() {
        ManagedThread thread = ManagedThread.current();
        thread.getLocalData().setSuppressed(true);
        // The EXECUTION kind, which is 1, makes the restorer call revertSuppression.
        return new ContextRestorer(thread, ContextFlags.EXECUTION);
    }
}
