/*
 * Sends debug messages to a log4j Logger named "Aspose", reached only through reflection, so log4j
 * is needed at run time only when logging is turned on. The static initializer reads the system
 * property first and falls back to the environment variable, then looks up the Logger methods.
 * Each public method checks isEnabled and swallows exceptions from the reflective call, so logging
 * does not throw them to the caller.
 */
package com.aspose.omr.debug;

import com.aspose.omr.System.FormatException;

import java.lang.reflect.Method;

/**
 * Debug logging through log4j, looked up by reflection. Enabled when the
 * "aspose.debug" property or environment variable is "enabled".
 */
public final class DebugLog {
    private static Object logger;
    private static Method getLoggerMethod;
    private static Method debugMethod;
    private static Method debugErrorMethod;
    private static boolean enabled;

    static {
        try {
            String value = System.getProperty("aspose.debug");
            if (value == null) {
                value = System.getenv("aspose.debug");
            }
            // equalsIgnoreCase returns false for null, so when neither the property nor the
            // variable is set, logging stays off.
            enabled = "enabled".equalsIgnoreCase(value);
        } catch (Exception ex) {
            // ignored
        }
        if (enabled) {
            try {
                Class<?> log4j = Class.forName("org.apache.log4j.Logger");
                getLoggerMethod = log4j.getMethod("getLogger", String.class);
                debugMethod = log4j.getMethod("debug", Object.class);
                debugErrorMethod = log4j.getMethod("debug", Object.class, Throwable.class);
                // The logger is assigned last, so if the lookup of any method fails, the logger
                // stays null.
                logger = getLoggerMethod.invoke(null, "Aspose");
            } catch (Exception ex) {
                // ignored
            }
        }
        // Logging stays on only if the logger was obtained, which lets the public methods invoke
        // the cached Methods without null checks.
        enabled &= logger != null;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debug(String message) {
        if (isEnabled()) {
            try {
                debugMethod.invoke(logger, message);
            } catch (Exception ex) {
                // ignored
            }
        }
    }

    /**
     * The message is formatted only when logging is enabled. A FormatException from the formatter
     * is logged together with its stack trace instead of the message.
     */
    public static void debugFormatted(MessageFormatter formatter, String format, Object... args) {
        if (isEnabled()) {
            try {
                debugMethod.invoke(logger, formatter.format(format, args));
            } catch (FormatException ex) {
                try {
                    debugErrorMethod.invoke(logger, ex.toString(), ex);
                } catch (Exception e) {
                    // ignored
                }
            } catch (Exception ex) {
                // ignored
            }
        }
    }

    public static void debugError(String message, Throwable t) {
        if (isEnabled()) {
            try {
                debugErrorMethod.invoke(logger, message, t);
            } catch (Exception ex) {
                // ignored
            }
        }
    }

    public abstract static class MessageFormatter {
        public abstract String format(String format, Object... args);
    }
}
