/*
 * IoException subtype for reading past the end of a stream; the no-argument constructor uses the
 * fixed default message, and the others pass their arguments on.
 */
package com.aspose.omr.file;

public class EndOfStreamException extends IoException {
    private static final String defaultMessage = "Attempted to read past the end of the stream.";

    public EndOfStreamException() {
        super(defaultMessage);
    }

    public EndOfStreamException(String msg) {
        super(msg);
    }

    public EndOfStreamException(String msg, Throwable nested) {
        super(msg, nested);
    }
}
