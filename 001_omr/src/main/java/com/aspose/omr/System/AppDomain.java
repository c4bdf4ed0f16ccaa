/*
 * Single shared instance: the constructor is private, getCurrentDomain always returns the same
 * object, and its toString is a fixed name.
 */
package com.aspose.omr.System;

/**
 * The application domain the code runs in; a JVM runs one.
 */
public final class AppDomain
{
    private static final AppDomain CURRENT = new AppDomain();

    private AppDomain()
    {
    }

    public static AppDomain getCurrentDomain()
    {
        return CURRENT;
    }

    @Override
    public String toString()
    {
        return "Name:DefaultDomain";
    }
}
