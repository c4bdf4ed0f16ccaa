/*
 * Holds a static method that does nothing when called.
 */
package com.aspose.omr.runtime;

public class Sentinel
{
    public static void noop()
    {
    }
}
