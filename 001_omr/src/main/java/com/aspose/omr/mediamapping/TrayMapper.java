/*
 * Looks up trays and numeric paper source kinds through two parallel arrays, where equal indexes
 * form a pair.
 */
package com.aspose.omr.mediamapping;

import com.aspose.omr.printing.PaperSource;

import javax.print.attribute.standard.MediaTray;

/**
 * Maps print-service trays to paper source kinds and back.
 */
public class TrayMapper
{
    private static final MediaTray[] TRAYS = {MediaTray.TOP, MediaTray.BOTTOM, MediaTray.MIDDLE,
            MediaTray.MANUAL, MediaTray.ENVELOPE, MediaTray.LARGE_CAPACITY, MediaTray.MAIN, MediaTray.SIDE};
    // paper source kinds: Upper, Lower, Middle, Manual, Envelope, LargeCapacity, FormSource, Custom
    private static final int[] KINDS = {1, 2, 3, 4, 5, 11, 15, 257};

    /**
     * Null when the kind has no tray.
     */
    public static MediaTray fromKind(int kind)
    {
        for (int i = 0; i < KINDS.length; i++)
        {
            // Linear scan of KINDS. For example, kind 11 is at index 5 and yields
            // MediaTray.LARGE_CAPACITY.
            if (KINDS[i] == kind) return TRAYS[i];
        }
        return null;
    }

    /**
     * Null when the tray has no kind.
     */
    public static PaperSource toPaperSource(MediaTray tray)
    {
        for (int i = 0; i < TRAYS.length; i++)
        {
            // Comparing from the constant side means a null tray matches nothing and the method
            // returns null. The PaperSource name comes from the tray's toString.
            if (TRAYS[i].equals(tray)) return new PaperSource(tray.toString(), KINDS[i]);
        }
        return null;
    }
}
