package com.aspose.omr.drawing;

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
}
