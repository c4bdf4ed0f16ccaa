/*
 * Undoes one context change on the current thread, once. A restorer records a thread and a kind.
 * restore reverts either the suppression or the security stack according to the kind, then clears
 * the thread, so a second restore throws and a dispose after restore does nothing.
 */
package com.aspose.omr.threading;

import com.aspose.omr.stacktrace.SecurityStack;

public class ContextRestorer extends com.aspose.omr.lang.ValueType implements com.aspose.omr.System.IDisposable
{
    private ManagedThread context;
    private int kind;

    public ContextRestorer(){}

    /**
     * ExecutionContext2.suppress passes ContextFlags.EXECUTION, which is 1 and so selects the
     * first case of the switch in restore.
     */
    public ContextRestorer(ManagedThread context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public void restore() {
        if (context == null)
            throw new com.aspose.omr.System.InvalidOperationException("Can only be called once.");

        // kind 1 reverts execution-context suppression, kind 2 reverts the security stack
        switch (kind) {
            case 1:
                ExecutionContext2.revertSuppression();
                break;
            case 2:
                SecurityStack.revert();
                break;
        }
        // Reached for any kind, including kinds the switch ignores, so the restorer is spent
        // either way.
        context = null;
    }

    @Override
    public void dispose() {
        if (context != null) {
            restore();
            context = null;
            kind = 0;
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ContextRestorer))
            return false;

        // Checks the other object's thread and kind against a copy of this one, comparing threads
        // through ObjectHelper.equals.
        return ((ContextRestorer)obj).matches(copy());
    }

    public static boolean isEqual(ContextRestorer a, ContextRestorer b) {
        return a.matches(b.copy());
    }

    public static boolean isNotEqual(ContextRestorer a, ContextRestorer b) {
        return !a.matches(b.copy());
    }

    public void copyTo(ContextRestorer other) {
        other.context = context;
        other.kind = kind;
    }

    public ContextRestorer copy() {
        ContextRestorer copy = new ContextRestorer();
        copyTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean matches(ContextRestorer other) {
        return com.aspose.omr.System.ObjectHelper.equals(other.context, context) &&
                other.kind == kind;
    }

    public static boolean areEqual(ContextRestorer a, ContextRestorer b) {
        return a.equals(b);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object o) {
        copyTo((ContextRestorer) o);
    }

}
