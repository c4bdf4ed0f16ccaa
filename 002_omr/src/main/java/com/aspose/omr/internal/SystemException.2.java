package com.aspose.omr.internal;

public class SystemException extends BaseException {
    public SystemException() {
        super("System error.");
    }

    public SystemException(String message) {
        super(message);
    }

    public SystemException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Starts with the class's toString, which begins with "class ", then ": message" if there is
     * one, then the cause, then one stack frame per line.
     */
    public String toString() {
        String result = getMessage();
        if (result != null && result.length() > 0) {
            result = getClass().toString() + ": " + result;
        } else {
            result = getClass().toString();
        }

        if (getCause() != null) {
            result += " ---> " + getCause().toString() + Settings.NEW_LINE + "   " + "--- End of inner exception stack trace ---";
        }

        if (getStackTrace() != null && getStackTrace().length > 0) {
            for (StackTraceElement element : getStackTrace()) {
                result += Settings.NEW_LINE + element.toString();
            }
        }

        return result;
    }
}
