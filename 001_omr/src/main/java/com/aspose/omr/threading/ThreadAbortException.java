/*
 * Thrown by ManagedThread.abort after it stops a live thread. getAbortState reads the abort data
 * of the calling thread's ManagedThread.current() wrapper.
 */
package com.aspose.omr.threading;

import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.SystemException;

@SerializableAnnotation
public final class ThreadAbortException extends SystemException {

    ThreadAbortException() {
        super("Thread was being aborted");
    }

    public Object getAbortState() {
        return ManagedThread.current().getAbortData();
    }
}
