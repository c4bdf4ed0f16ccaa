/*
 * Argument exception that can also carry the offending value, which its message adds after the
 * parameter name.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when an argument is outside the allowable range of values.
 */
public class ArgumentOutOfRangeException extends ArgumentException {

    private static final String MESSAGE = "Specified argument was out of the range of valid values.";

    /**
     * Null unless the three-argument constructor supplied it.
     */
    private Object actualValue;

    public ArgumentOutOfRangeException() {
        super(MESSAGE);
        setHResult(-2146233086);
    }

    public ArgumentOutOfRangeException(String paramName) {
        super(MESSAGE, paramName);
        setHResult(-2146233086);
    }

    /**
     * Parameter name first and message second, as in ArgumentNullException.
     */
    public ArgumentOutOfRangeException(String paramName, String message) {
        super(message, paramName);
        setHResult(-2146233086);
    }

    public ArgumentOutOfRangeException(String message, Throwable cause) {
        super(message, cause);
        setHResult(-2146233086);
    }

    public ArgumentOutOfRangeException(String paramName, Object actualValue, String message) {
        super(message, paramName);
        this.actualValue = actualValue;
        setHResult(-2146233086);
    }

    public Object getActualValue() {
        return actualValue;
    }

    /**
     * The message, followed by the actual value when one is set.
     */
    public String getMessage() {
        // The base getMessage already appends the parameter name, so parameter "index", value 5
        // and message "Too big" give "Too big\nParameter name: index\nActual value was 5."
        String message = super.getMessage();
        if (actualValue == null)
            return message;
        return message + "\nActual value was " + actualValue + ".";
    }
}
