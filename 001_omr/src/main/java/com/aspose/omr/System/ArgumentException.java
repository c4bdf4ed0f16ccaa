/*
 * Exception that can record the offending parameter's name and appends it to its message. Every
 * constructor sets the same HResult after super, and subclasses call setHResult again afterwards
 * to replace it with their own.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when one of the arguments provided to a method is not valid.
 */
public class ArgumentException extends SystemException {

    /**
     * Null unless a constructor taking paramName was used.
     */
    private String paramName;

    public ArgumentException() {
        super("Value does not fall within the expected range.");
        setHResult(-2147024809);
    }

    public ArgumentException(String message) {
        super(message);
        setHResult(-2147024809);
    }

    public ArgumentException(String message, Throwable cause) {
        super(message, cause);
        setHResult(-2147024809);
    }

    public ArgumentException(String message, String paramName) {
        super(message);
        this.paramName = paramName;
        setHResult(-2147024809);
    }

    public ArgumentException(String message, String paramName, Throwable cause) {
        super(message, cause);
        this.paramName = paramName;
        setHResult(-2147024809);
    }

    public String getParamName() {
        return paramName;
    }

    /**
     * The message, followed by the parameter name when one is set.
     */
    public String getMessage() {
        String message = super.getMessage();
        // An empty name counts as none; message "Bad" with name "x" gives "Bad\nParameter name:
        // x".
        if (paramName == null || paramName.length() == 0)
            return message;
        return message + "\nParameter name: " + paramName;
    }
}
