/*
 * Both members keep only the low eight bits of the value, so -1 prints as 255 and also hashes to
 * 255.
 */
package com.aspose.omr.System;

/**
 * Byte text and hash code.
 */
public final class ByteUtils
{
    private ByteUtils()
    {
    }

    public static String format(int value)
    {
        return String.valueOf(value & 0xFF);
    }

    public static int getHashCode(int value)
    {
        return value & 0xFF;
    }
}
