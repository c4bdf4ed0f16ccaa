package com.aspose.omr.System;

import com.aspose.omr.collections2.Lock;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * .NET's System.Environment over the JVM's system properties and environment.
 */
public final class EnvironmentInfo
{
    public static final String NEW_LINE = System.lineSeparator();
    public static final String NewLine = NEW_LINE;
    public static final String newLine = NEW_LINE;

    public static final boolean isWindows = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).startsWith("windows");

    private EnvironmentInfo()
    {
    }

    /** The value of an environment variable, or null when it is not set. */
    public static String getEnvironmentVariable(String name)
    {
        return System.getenv(name);
    }

    /** The environment variables, each as a key/value pair. */
    public static List<Lock> getVariables()
    {
        List<Lock> result = new ArrayList<Lock>();
        for (Map.Entry<String, String> entry : System.getenv().entrySet())
        {
            result.add(new Lock(entry.getKey(), entry.getValue()));
        }
        return result;
    }

    public static OSVersion getOSVersion()
    {
        return new OSVersion();
    }

    /** Environment.OSVersion: the platform the process runs on. */
    public static final class OSVersion
    {
        /** The .NET PlatformID: 2 for Windows NT, 6 for macOS, 4 for any other Unix. */
        public int getPlatform()
        {
            String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
            if (os.startsWith("windows"))
            {
                return 2;
            }
            return os.startsWith("mac") ? 6 : 4;
        }
    }
}
