/*
 * Accepts only the ASCII digits '0' to '9', so every other Unicode digit and every other character
 * is rejected.
 */
package com.aspose.omr.System;

/**
 * Which characters a decoded barcode text is expected to hold.
 */
public final class CharTraits
{
    private CharTraits()
    {
    }

    /** Whether the character is a decimal digit, as GS1 element strings mostly are. */
    public static boolean isAccepted(char c)
    {
        return c >= '0' && c <= '9';
    }
}
