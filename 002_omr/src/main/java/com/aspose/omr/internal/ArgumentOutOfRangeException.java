/*
 * Adds the offending value to ArgumentException; that value stays null unless the three-argument
 * constructor is used.
 */
package com.aspose.omr.internal;

/**
 * Thrown when an argument is outside the range of values the method allows.
 */
public class ArgumentOutOfRangeException extends ArgumentException {
    private Object actualValue;

    public ArgumentOutOfRangeException() {
        super("Specified argument was out of the range of valid values.");
    }

    public ArgumentOutOfRangeException(String paramName) {
        super("Specified argument was out of the range of valid values.", paramName);
    }

    /**
     * The parameter name comes first here, unlike ArgumentException's (message, paramName)
     * constructor. Swapping the arguments would put the message into the parameter line.
     */
    public ArgumentOutOfRangeException(String paramName, String message) {
        super(message, paramName);
    }

    /**
     * This overload is chosen when the second argument is a Throwable, and it sets no parameter
     * name.
     */
    public ArgumentOutOfRangeException(String message, Throwable innerException) {
        super(message, innerException);
    }

    public ArgumentOutOfRangeException(String paramName, Object actualValue, String message) {
        super(message, paramName);
        this.actualValue = actualValue;
    }

    public Object getActualValue() {
        return actualValue;
    }
}
