/*
 * Carries a message and an optional cause; XmlDocument and XmlTextReader wrap JDK parser, I/O and
 * transformer exceptions in it.
 */
package com.aspose.omr.internal;

/**
 * Thrown when XML text cannot be read or a document cannot be built or changed as asked.
 */
public class XmlParseException extends SystemException {
    public XmlParseException(String message) {
        super(message);
    }

    public XmlParseException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
