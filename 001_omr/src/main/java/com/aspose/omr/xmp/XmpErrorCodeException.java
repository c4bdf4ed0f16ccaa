package com.aspose.omr.xmp;

import com.aspose.omr.System.SystemException;

/**
 * Extends the base exception class by adding an {@link #getCode() error code}.
 */
public class XmpErrorCodeException extends SystemException {
    /**
     * Stays 1 unless a code-taking constructor or setCode replaces it. 1 is the code seen whenever
     * no code was given.
     */
    private long code = 1;

    /**
     * a {@link XmpErrorCodeException} constructor with a message
     */
    public XmpErrorCodeException(String message) {
        super(message);
    }

    /**
     * Constructor
     *
     * @param message The message
     * @param t       The cause of exception
     */
    public XmpErrorCodeException(String message, RuntimeException t) {
        super(message, t);
    }

    /**
     * Constructor
     *
     * @param message The message
     * @param t       The cause of exception
     * @param code    the error code
     */
    public XmpErrorCodeException(String message, RuntimeException t, int code) {
        // The code arrives as int here but as long in the two-argument form. Both are stored
        // widened to long.
        super(message, t);
        this.code = code;
    }

    /**
     * a {@link XmpErrorCodeException} constructor with a message and an error code
     * @param message The message
     * @param code    the error code
     */
    public XmpErrorCodeException(String message, long code) {
        super(message);
        this.code = code;
    }

    /**
     * @return  Returns the error code
     */
    public final long getCode() {
        return this.code;
    }

    /**
     * @param value  Sets the error code
     */
    public final void setCode(long value) {
        this.code = value;
    }
}
