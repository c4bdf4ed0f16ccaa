/*
 * Static settings whose public defaults are copied from Defaults when the class initializes.
 */
package com.aspose.omr.internal;

public class Settings
{
    private static int count = 0;

    private static LockObject current = null;

    private static LockObject lock = new LockObject();

    public static String defaultName = Defaults.name;

    public static boolean defaultEnabled = Defaults.enabled;
}
