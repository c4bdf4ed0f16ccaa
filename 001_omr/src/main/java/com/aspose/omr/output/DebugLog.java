/*
 * Holds the System.out and System.err streams as read at class load; later System.setOut or
 * System.setErr calls do not change these fields.
 */
package com.aspose.omr.output;

import java.io.PrintStream;

/**
 * The process's standard output and error streams, as the console writes to them.
 */
public final class DebugLog {
    public static final PrintStream outputStream = System.out;
    public static final PrintStream errorStream = System.err;

    private DebugLog() {
    }
}
