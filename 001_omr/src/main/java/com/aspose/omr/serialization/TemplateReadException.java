/*
 * Unchecked, so reading code can throw it without declaring it; message and cause pass straight to
 * RuntimeException.
 */
package com.aspose.omr.serialization;

/**
 * Thrown when a template cannot be read; the error that stopped the reading is kept as the cause.
 */
public class TemplateReadException extends RuntimeException {

    public TemplateReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
