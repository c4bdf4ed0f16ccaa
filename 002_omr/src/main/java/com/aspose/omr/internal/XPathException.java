/*
 * Carries a message, and optionally the cause, for XPath failures; selectNodes wraps the JDK's
 * XPathExpressionException in it.
 */
package com.aspose.omr.internal;

/**
 * Thrown when an XPath expression is not valid or cannot be evaluated.
 */
public class XPathException extends SystemException {
    public XPathException(String message) {
        super(message);
    }

    public XPathException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
