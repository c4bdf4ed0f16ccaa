/*
 * The error is wrapped as a SchemaException inside ValidationEventArgs, so handlers and the throw
 * path see the same exception; subclasses inherit reportError and pass themselves as the sender.
 */
package com.aspose.omr.internal;

/**
 * Base of the schema and DTD objects: reports the errors found in them.
 */
class ErrorReporter {
    /**
     * Raises an error event on context; with no handler there, throws it.
     */
    void reportError(ParseContext context, String message) {
        ValidationEventArgs args = new ValidationEventArgs(new SchemaException(message), 0);
        if (context == null || !context.hasHandlers()) {
            throw args.getException();
        }
        context.raise(this, args);
    }
}
