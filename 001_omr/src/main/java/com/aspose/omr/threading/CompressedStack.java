/*
 * Holds an ordered list of stack frames and passes it along a thread's logical call context.
 * capture puts freshly captured frames together with the frames the thread already carries. run
 * installs a stack on the current thread for the length of one task. The frame list may be null,
 * and isEmpty treats that as empty.
 */
package com.aspose.omr.threading;

import com.aspose.omr.collections2.IList;
import com.aspose.omr.collections2.PageLayoutList;
import com.aspose.omr.stacktrace.SecurityFrame;

@com.aspose.omr.System.SerializableAnnotation
public final class CompressedStack implements com.aspose.omr.serialization.CustomSerializable
{
    /**
     * Null when built with zero capacity, from a null source or a source without a list, or from
     * null elements.
     */
    private PageLayoutList frames;

    CompressedStack(int capacity) {
        if (capacity > 0)
            frames = new PageLayoutList(capacity);
    }

    CompressedStack(CompressedStack other) {
        if (other != null && other.frames != null)
            frames = (PageLayoutList)other.frames.clone();
    }

    public CompressedStack(StackTraceElement[] elements) {
        if (elements != null) {
            // Frames keep the order of the elements array.
            frames = new PageLayoutList(elements.length);
            for (StackTraceElement element : elements) {
                frames.add(element);
            }
        }
    }

    public CompressedStack copy() {
        return new CompressedStack(this);
    }

    public static CompressedStack capture() {
        CompressedStack stack = new CompressedStack(0);
        // The new frames come first; the frames of the thread's current logical call context are
        // appended after them in order.
        stack.frames = SecurityFrame.captureStack(1);

        CompressedStack current = ManagedThread.current().getLogicalCallContext();
        if (current != null && !current.isEmpty()) {
            int size = current.frames.size();
            for (int i = 0; i < size; i++) {
                stack.frames.add(current.frames.get(i));
            }
        }
        return stack;
    }

    public static CompressedStack currentOrCapture() {
        CompressedStack stack = ManagedThread.current().getLogicalCallContext();
        if (stack == null) {
            stack = capture();
        } else {
            // Builds a new stack instead of appending to the thread's stored one. captured already
            // holds that stack's frames after its own.
            CompressedStack captured = capture();
            // If captured has no frames, capacity 0 leaves frames null and the result is empty.
            stack = new CompressedStack(captured.frames.size());
            for (int i = 0, size = captured.frames.size(); i < size; i++) {
                stack.frames.add(captured.frames.get(i));
            }
        }
        return stack;
    }

    @Override
    public void getObjectData(com.aspose.omr.serialization.SerializationInfo info, com.aspose.omr.serialization.ReferenceKey context) {
        if (info == null) {
            throw new com.aspose.omr.System.ArgumentNullException("info");
        }
    }

    public static void run(CompressedStack stack, final ContextTask task, final Object state) {
        if (stack == null)
            throw new com.aspose.omr.System.ArgumentException("compressedStack");

        // A prior context, when there is one, is put back in the finally block, even if the task
        // throws.
        ManagedThread thread = ManagedThread.current();
        CompressedStack previous = null;
        try {
            previous = thread.getLogicalCallContext();
            thread.setLogicalCallContext(stack);
            task.execute(state);
        } finally {
            if (previous != null)
                thread.setLogicalCallContext(previous);
        }
    }

    /**
     * Two empty stacks are equivalent. Otherwise the sizes must match, and the frames must pair up
     * in order under SecurityFrame.matches, or under equals for frames that are not security frames.
     */
    boolean isEquivalentTo(CompressedStack other) {
        // other must not be null, because it is dereferenced before any frame is compared.
        if (this.isEmpty())
            return other.isEmpty();

        if (other.isEmpty())
            return false;

        if (frames.size() != other.frames.size())
            return false;

        for (int i = 0, size = frames.size(); i < size; i++) {
            Object a = frames.get(i), b = other.frames.get(i);
            if (a instanceof SecurityFrame && b instanceof SecurityFrame
                    ? !((SecurityFrame)a).matches((SecurityFrame)b) : !java.util.Objects.equals(a, b))
                return false;
        }
        return true;
    }

    boolean isEmpty() {
        return frames == null || frames.size() == 0;
    }

    IList getFrames() {
        // Returns the field itself, which may be null.
        return frames;
    }
}
