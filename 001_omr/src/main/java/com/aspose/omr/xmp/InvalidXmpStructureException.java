package com.aspose.omr.xmp;

/**
 * Extends the base exception class for indicating an invalid XMP
 * structure or XMP tree.
 */
public class InvalidXmpStructureException extends XmpBaseException {
    /**
     * Package-private so classes in this package can reuse or match the text. The no-argument
     * constructor always uses it.
     */
    static final String DEFAULT_MESSAGE = "Invalid XMP structure";

    /**
     * a {@link InvalidXmpStructureException} constructor with default message (Invalid XMP structure)
     */
    public InvalidXmpStructureException() {
        super(DEFAULT_MESSAGE);
    }

    /**
     * a {@link InvalidXmpStructureException} constructor with a message
     */
    public InvalidXmpStructureException(String message) {
        super(message);
    }

    /**
     * a {@link InvalidXmpStructureException} constructor with a message and cause of exception
     */
    public InvalidXmpStructureException(String message, RuntimeException t) {
        // The cause must be a RuntimeException, although the base class accepts any Throwable.
        super(message, t);
    }
}
