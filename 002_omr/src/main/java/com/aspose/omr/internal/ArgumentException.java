/*
 * Adds an optional parameter name to the base exception and appends that name to the message text.
 */
package com.aspose.omr.internal;

/**
 * Thrown when an argument passed to a method is not valid; may name the parameter.
 */
public class ArgumentException extends SystemException {
    private String paramName;

    public ArgumentException() {
        super("Value does not fall within the expected range.");
    }

    public ArgumentException(String message) {
        super(message);
    }

    public ArgumentException(String message, String paramName) {
        super(message);
        this.paramName = paramName;
    }

    public ArgumentException(String message, Throwable innerException) {
        super(message, innerException);
    }

    public String getParamName() {
        return paramName;
    }

    public String getMessage() {
        String message = super.getMessage();
        // Example: message "Bad value" with paramName "index" gives "Bad value", a line separator,
        // then "Parameter name: index". A null or empty name leaves the message unchanged.
        return paramName == null || paramName.length() == 0 ? message
                : message + System.lineSeparator() + "Parameter name: " + paramName;
    }
}
