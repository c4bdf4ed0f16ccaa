package com.aspose.omr.xmp;

/**
 * Derives from XmpBaseException, not XmpRuntimeException, so handlers catching XmpRuntimeException
 * do not catch it.
 */
public class XmpSchemaException extends XmpBaseException {
    /**
     * a {@link XmpSchemaException} constructor with a message
     *
     * @param message The message
     */
    public XmpSchemaException(String message) {
        super(message);
    }

    /**
     * a {@link XmpSchemaException} constructor with a message and cause of
     * exception
     *
     * @param message The message
     * @param t       The cause of exception
     */
    public XmpSchemaException(String message, RuntimeException t) {
        super(message, t);
    }
}
