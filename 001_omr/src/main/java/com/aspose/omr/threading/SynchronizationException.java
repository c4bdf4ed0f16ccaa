/*
 * Raised when a monitor operation is called without holding the lock. The no-argument form
 * supplies the same default message that Monitor's throwUnsynchronized uses.
 */
package com.aspose.omr.threading;

import com.aspose.omr.System.SystemException;

public class SynchronizationException extends SystemException {
    public SynchronizationException() {
        super("Object synchronization method was called from an unsynchronized block of code.");
    }

    public SynchronizationException(String message) {
        super(message);
    }

    public SynchronizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
