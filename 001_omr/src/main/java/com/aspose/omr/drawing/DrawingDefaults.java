/*
 * Supplies the default resolution and page size for new drawing surfaces, all derived from the
 * screen's default DPI.
 */
package com.aspose.omr.drawing;

import com.aspose.omr.bitmap.Size;
import com.aspose.omr.graphics.ScreenInfo;

/**
 * Default settings of new drawing surfaces.
 */
public final class DrawingDefaults {
    private DrawingDefaults() {
    }

    public static float getDefaultDpiX() {
        return ScreenInfo.getDefaultDpi();
    }

    public static float getDefaultDpiY() {
        return ScreenInfo.getDefaultDpi();
    }

    /**
     * The device size a metafile is measured against when it names none: an A4 page at the
     * default resolution.
     */
    public static Size getDefaultSize() {
        // 8.27 by 11.69 inches times the DPI, each rounded; at 96 DPI this gives 794 by 1122.
        return new Size(Math.round(8.27f * ScreenInfo.getDefaultDpi()), Math.round(11.69f * ScreenInfo.getDefaultDpi()));
    }
}
