/*
 * A BaseException subtype with default, message and message-with-cause constructors, and a
 * multi-line toString report.
 */
package com.aspose.omr.internal;

public class SystemException extends BaseException
{
    public SystemException()
    {
        super("Exception of type System.Exception was thrown.");
    }

    public SystemException(String message)
    {
        super(message);
    }

    public SystemException(String message, Throwable inner)
    {
        super(message, inner);
    }

    /**
     * Builds the report from getClass().toString(), so the text begins with "class" and the full
     * name. It appends ": message" only for a non-empty message, then the cause followed by an
     * end-of-inner-trace line, then one line per stack frame.
     */
    public String toString() {
        String result = getMessage();
        if (result != null && result.length() > 0) {
            result = getClass().toString() + ": " + result;
        } else {
            result = getClass().toString();
        }

        if (getCause() != null) {
            result += " ---> " + getCause().toString() + System.lineSeparator() + "   " + "--- End of inner exception stack trace ---";
        }

        if (getStackTrace() != null && getStackTrace().length > 0) {
            for (StackTraceElement element : getStackTrace()) {
                result += System.lineSeparator() + element.toString();
            }
        }

        return result;
    }
}
