/*
 * Exception for failures reported by an external component. Constructors without a code set the
 * fixed HResult 0x80004005, the (message, hr) constructor stores the caller's code instead, and
 * getErrorCode reads the stored HResult back.
 */
package com.aspose.omr.interop;

import com.aspose.omr.System.SystemException;

public class ExternalException extends SystemException {

    private static final String DEFAULT_MESSAGE = "External component has thrown an exception.";

    public ExternalException() {
        super(DEFAULT_MESSAGE);
        super.setHResult(0x80004005);
    }

    public ExternalException(final String message) {
        super(message);
        super.setHResult(0x80004005);
    }

    public ExternalException(final String message, Throwable cause) {
        super(message, cause);
        super.setHResult(0x80004005);
    }

    public ExternalException(final String message, final int hr) {
        super(message);
        super.setHResult(hr);
    }

    public int getErrorCode() {
        return super.getHResult();
    }
}
