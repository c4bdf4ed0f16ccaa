/*
 * Reads operating-system facts from JVM system properties and the process environment in the shape
 * .NET's Environment gives them: the line separator, whether the OS is Windows, environment
 * variables, a locale id and a platform id. Only the constants are computed at class load, while
 * getOSVersion reads os.name again on each getPlatform call. Locale ids come from a fixed table
 * that the static block fills.
 */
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

    /**
     * Computed once at class load. A missing os.name counts as empty, and so as not Windows.
     */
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
        // A new snapshot on each call, in the environment map's iteration order, which is
        // unspecified.
        List<Lock> result = new ArrayList<Lock>();
        for (Map.Entry<String, String> entry : System.getenv().entrySet())
        {
            result.add(new Lock(entry.getKey(), entry.getValue()));
        }
        return result;
    }

    /**
     * The Windows locale id of the JVM's default locale; 127 for the invariant locale, 4096
     * (LOCALE_CUSTOM_UNSPECIFIED, as .NET gives for cultures without an id) for locales not listed.
     */
    public static int getLcid()
    {
        Locale locale = Locale.getDefault();
        // An empty language marks the root locale.
        if (locale.getLanguage().length() == 0)
        {
            return 127;
        }
        // The full tag is tried first and then the bare language, so fr-CA falls back to the 12
        // listed for "fr".
        Integer lcid = LCIDS.get(locale.toLanguageTag());
        if (lcid == null)
        {
            lcid = LCIDS.get(locale.getLanguage());
        }
        return lcid != null ? lcid : 4096;
    }

    /**
     * Initialized before the static block below, which runs next in textual order. The two arrays
     * are paired by position and must stay the same length.
     */
    private static final Map<String, Integer> LCIDS = new java.util.HashMap<String, Integer>();

    static
    {
        String[] tags = {"en", "en-US", "en-GB", "de", "de-DE", "fr", "fr-FR", "es", "es-ES", "it", "it-IT", "ja", "ja-JP",
            "zh", "zh-CN", "zh-TW", "ru", "ru-RU", "pt", "pt-BR", "pt-PT", "nl", "nl-NL", "pl", "pl-PL", "ko", "ko-KR"};
        int[] ids = {9, 1033, 2057, 7, 1031, 12, 1036, 10, 3082, 16, 1040, 17, 1041,
            4, 2052, 1028, 25, 1049, 22, 1046, 2070, 19, 1043, 21, 1045, 18, 1042};
        for (int i = 0; i < tags.length; i++)
        {
            LCIDS.put(tags[i], ids[i]);
        }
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
            // Read on every call rather than taken from isWindows.
            String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
            if (os.startsWith("windows"))
            {
                return 2;
            }
            return os.startsWith("mac") ? 6 : 4;
        }
    }
}
