/*
 * Exception type for configuration errors, derived from InvalidOperationException; each
 * constructor passes its message and cause straight to the base type.
 */
package com.aspose.omr.config;

import com.aspose.omr.System.InvalidOperationException;

public class ConfigException extends InvalidOperationException {
    public ConfigException() {
    }

    public ConfigException(String message) {
        super(message);
    }

    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
