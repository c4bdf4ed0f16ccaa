/*
 * Event-argument object holding one Exception, which is set at construction and returned unchanged
 * by getInnerException.
 */
package com.aspose.omr.file;

import com.aspose.omr.System.EventArgsBase;

public class WrappedException extends EventArgsBase {
    Exception innerException;

    public WrappedException(Exception exc) {
        this.innerException = exc;
    }

    public Exception getInnerException() {
        return this.innerException;
    }

}
