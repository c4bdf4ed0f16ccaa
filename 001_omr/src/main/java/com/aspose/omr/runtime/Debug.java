/*
 * Static debugging facade made of three parts: assertions that use Java's assert statement,
 * failure helpers that throw NotSupportedException, and write and log helpers that all end in
 * DebugLog.debug by way of log. Throwables pass through report, where a ReportLevel chooses
 * between DebugLog.debugError with the throwable attached, a one-line log of its toString, or
 * nothing. Enabled, verbosity and trace level are global static settings with getters and setters,
 * and the logging methods in this class do not read them.
 */
package com.aspose.omr.runtime;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.debug.DebugLog;

/**
 * The debug class provides a set of methods and properties that help you debug your code.
 */
public class Debug {
    /**
     * Process-wide settings, shared by every caller because they are static.
     */
    private static boolean enabled = true;
    private static int verbosity = 0;
    private static int traceLevel = 0;

    /**
     * Level used by the one-argument report, and so by writeError for throwables.
     */
    private static Debug.ReportLevel defaultLevel = Debug.ReportLevel.Full;

    public static void assertTrue(boolean condition) {
        // Checked only when the JVM runs with assertions enabled; otherwise the call does nothing.
        assert(condition);
    }

    public static void assertTrue(boolean condition, String message) {
        assert(condition) : message;
    }

    public static void assertTrue(boolean condition, String message, String detailedMessage) {
        // The message and detail are joined only when the assertion fails with assertions enabled,
        // e.g. "bad" and "x<0" become "bad x<0".
        assert(condition) : (message + " " + detailedMessage);
    }

    public static void unreachable() {
        // Always throws, the same exception as notImplemented, notSupported and abort, so callers
        // tell them apart only by the call site.
        throw new NotSupportedException();
    }

    public static void failWith(String message) {
        // With assertions disabled this returns normally, so callers cannot count on it to stop
        // execution.
        assert false : message;
    }

    public static void failWith(String wrongPath, String details) {
        assert false : (wrongPath + " " + details);
    }

    public static void notImplemented() {
        throw new NotSupportedException();
    }

    public static void notSupported() {
        throw new NotSupportedException();
    }

    public static void abort() {
        throw new NotSupportedException();
    }

    public static void writeLine(Object message) {
        // A null message throws NullPointerException at toString before anything is logged.
        log(message.toString());
    }

    public static void writeLine(String str) {
        log(str);
    }

    public static void writeLabeled(Object message, String labelName) {
        // The label comes first, e.g. labelName "count" with message 3 logs "count: 3".
        log(StringHelper.format("{0}: {1}", new Object[]{
                labelName,
                message.toString()
        }));
    }

    public static void writeLabeled(String message, String labelName) {
        log(StringHelper.format("{0}: {1}", new Object[]{
                labelName,
                message
        }));
    }

    public static void writeIf(boolean condition, Object message) {
        if (condition) {
            writeLine(message);
        }
    }

    public static void writeIf(boolean condition, String message) {
        if (condition) {
            writeLine(message);
        }
    }

    public static void writeIfLabeled(boolean condition, Object message, String labelName) {
        if (condition) {
            writeLabeled(message, labelName);
        }
    }

    public static void writeIfLabeled(boolean condition, String message, String labelName) {
        if (condition) {
            writeLabeled(message, labelName);
        }
    }

    public static String callerClassName() {
        // Frame 0 is this method itself, so frame 1 is the method that called it.
        StackTraceElement ste = new Throwable().getStackTrace()[1];
        return ste.getClassName();
    }

    public static void log(String message) {
        DebugLog.debug(message);
    }

    public static void logFormat(String message, Object... args) {
        // Formatting is handed to DebugLog together with the formatter defined below.
        DebugLog.debugFormatted(formatter, message, args);
    }

    public static void log2(String message) {
        log(message);
    }

    // Formats only when arguments are given.
    private static final DebugLog.MessageFormatter formatter = new DebugLog.MessageFormatter() {
        @Override
        public String format(String message, Object... args) {
            return (args.length == 0) ? message : StringHelper.format(message, args);
        }
    };

    /**
     * Reports the throwable at the default report level.
     *
     * @param e the throwable to report
     */
    public static void report(Throwable e) {
        report(e, defaultLevel);
    }

    public static void writeError(Object error) {
        // A null error fails the instanceof test and then throws NullPointerException at toString.
        if (error instanceof Throwable) {
            report((Throwable) error);
            return;
        }

        log(error.toString());
    }

    public static void writeErrorLabeled(Object error, String category) {
        // The category goes out as its own log entry before the error, e.g. "io: " followed by the
        // error text.
        writeLine(category + ": ");
        writeError(error);
    }

    public static void logLabeled(String error, String category) {
        writeLine(category + ": ");
        log2(error);
    }

    public static void writeErrorIf(boolean condition, Object error) {
        if (condition) {
            writeError(error);
        }
    }

    public static void logIf(boolean condition, String error) {
        if (condition) {
            log2(error);
        }
    }

    public static void writeErrorIfLabeled(boolean condition, Object error, String category) {
        if (condition) {
            writeErrorLabeled(error, category);
        }
    }

    public static void logIfLabeled(boolean condition, String error, String category) {
        if (condition) {
            logLabeled(error, category);
        }
    }

    public static void report(Throwable t, Debug.ReportLevel level) {
        // None and any unlisted level log nothing; Message logs only toString, without the stack
        // trace.
        switch (level) {
            case Full:
                // Passing the throwable lets DebugLog record its stack trace alongside the text.
                DebugLog.debugError(t.toString(), t);
                break;

            case None:
            default:
                break;

            case Message:
                log(t.toString());
                break;
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static int getVerbosity() {
        return verbosity;
    }

    public static void setVerbosity(int value) {
        verbosity = value;
    }

    public static int getTraceLevel() {
        return traceLevel;
    }

    public static void setTraceLevel(int value) {
        traceLevel = value;
    }

    public static  enum ReportLevel {
        None,
        Message,
        Full;

        public static ReportLevel[] copyValues () {
            // Returns a clone so callers can change the array without affecting values().
            return values().clone();
        }

        public static ReportLevel fromName (String name) {
            // Enum.valueOf throws IllegalArgumentException for an unknown name and
            // NullPointerException for null.
            return Enum.valueOf(ReportLevel.class, name);
        }
    }
}
