/*
 * Classifies the operating system once, when the class loads, by substring matches on the
 * lower-cased os.name property.
 */
package com.aspose.omr.platform;

import java.util.Locale;

/**
 * The operating system the program runs on.
 */
public final class PlatformInfo {

    /**
     * Locale.ROOT keeps the lower-casing independent of the default locale; a missing property
     * gives the empty string, so both flags are false.
     */
    private static final String OS_NAME = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);

    public static final boolean isLinux = OS_NAME.contains("linux");
    public static final boolean isMac = OS_NAME.contains("mac");

    private PlatformInfo() {
    }
}
