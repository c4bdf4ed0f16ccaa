/*
 * Subtype of ConfigException, so a handler that catches ConfigException also catches it; each
 * constructor forwards its arguments unchanged.
 */
package com.aspose.omr.config;

public class ConfigFormatException extends ConfigException {
    public ConfigFormatException() {
    }

    public ConfigFormatException(String message) {
        super(message);
    }

    public ConfigFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
