/*
 * Pairs a SchemaException with a severity for delivery to validation handlers. getMessage reads
 * straight from that exception, so the message and the exception always agree.
 */
package com.aspose.omr.internal;

/**
 * One validation error or warning. Severity 0 is an error, 1 a warning.
 */
class ValidationEventArgs {
    private final SchemaException exception;
    private final int severity;

    public ValidationEventArgs(SchemaException exception, int severity) {
        this.exception = exception;
        this.severity = severity;
    }

    public SchemaException getException() {
        return exception;
    }

    public String getMessage() {
        return exception.getMessage();
    }

    public int getSeverity() {
        return severity;
    }
}
