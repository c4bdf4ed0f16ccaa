/*
 * Holds static logging state; write forwards a message to Log.write with an empty argument array.
 * LogLevel is a three-value enumeration (NONE, MESSAGE, FULL) built on the Enum_ base class rather
 * than a Java enum.
 */
package com.aspose.omr.internal;

public class Logger
{
    private static boolean enabled = true;

    private static int depth = 0;

    private static int maxDepth = 0;

    private static LogLevel level = LogLevel.FULL;

    public static void write(String message)
    {
        Log.write(message, new Object[0]);
    }

    public final static class LogLevel extends com.aspose.omr.retro.net.sf.retrotranslator.runtime.java.lang.Enum_ <LogLevel>
    {
        private LogLevel(String name, int ordinal)
        {
            super(name, ordinal);
        }

        public static final LogLevel NONE = new LogLevel("None", 0);

        public static final LogLevel MESSAGE = new LogLevel("Message", 1);

        public static final LogLevel FULL = new LogLevel("Full", 2);

        private static final LogLevel[] VALUES = { NONE, MESSAGE, FULL };

        /**
         * Returns a copy, so changes to the returned array leave VALUES unchanged.
         */
        public static LogLevel[] values() throws CloneNotSupportedException
        {
            return VALUES.clone();
        }

        public static LogLevel valueOf(String name)
        {
            return com.aspose.omr.retro.net.sf.retrotranslator.runtime.java.lang.Enum_.valueOf(LogLevel.class, name);
        }

    }

}
