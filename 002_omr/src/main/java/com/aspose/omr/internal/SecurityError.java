package com.aspose.omr.internal;

/**
 * SystemException for security failures, with a default or custom message.
 */
public class SecurityError extends SystemException {
    public SecurityError() {
        super("Security error.");
    }

    public SecurityError(String message) {
        super(message);
    }
}
