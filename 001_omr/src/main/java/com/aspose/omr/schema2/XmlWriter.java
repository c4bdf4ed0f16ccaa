/*
 * An immutable event value whose two fields are final and set in the constructor. The one-argument
 * form gives severity 0.
 */
package com.aspose.omr.schema2;

/**
 * One event passed to a SchemaContext: the schema exception and its severity, 0 for an error and
 * 1 for a warning.
 */
public class XmlWriter {
    private final BaseSchemaException exception;
    private final int severity;

    /**
     * An error event.
     */
    public XmlWriter(BaseSchemaException exception) {
        this(exception, 0);
    }

    public XmlWriter(BaseSchemaException exception, int severity) {
        this.exception = exception;
        this.severity = severity;
    }

    public final BaseSchemaException getException() {
        return exception;
    }

    public final int getSeverity() {
        return severity;
    }

    public final String getMessage() {
        // A null exception gives a null message rather than throwing.
        return exception != null ? exception.getMessage() : null;
    }
}
