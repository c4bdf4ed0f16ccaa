/*
 * Adjusts fonts for drawing on an ImageGraphics: resolveSource turns physical sizes into device
 * pixels, resolveFont rounds the size for grid-fitting modes, and computeTabStop derives tab
 * spacing from the Graphics2D font metrics.
 */
package com.aspose.omr.drawing;

import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.TextDrawingContext;

import java.awt.FontMetrics;

/**
 * Prepares fonts for drawing on an ImageGraphics.
 */
public final class FontUtils {
    private FontUtils() {
    }

    /**
     * True when the font's family is not installed in its style.
     */
    public static boolean needsFallback(FontSource font) {
        return !font.isValid();
    }

    /**
     * The font at its size in device pixels of the graphics: sizes in points, inches, documents
     * or millimeters are converted with the graphics' vertical resolution; world, display and
     * pixel sizes stay as they are.
     */
    public static FontSource resolveSource(ImageGraphics graphics, FontSource font) {
        int unit = font.getUnit();
        // Units 0 to 2 are already in device terms and need no conversion.
        if (unit <= 2) {
            return font;
        }
        // Points times dots per inch over 72: 12 points at 96 DPI becomes 16 pixels, and the new
        // font is marked with unit 2.
        float pixels = font.getSizeInPoints() * graphics.getResolutionY() / 72f;
        return new FontSource(font.getFamily(), pixels, font.getStyle(), 2, font.getGdiCharSet(),
                font.isGdiVerticalFont());
    }

    /**
     * With a grid-fitting text rendering mode (1, 3 or 5) the size is rounded to a whole unit,
     * at least 1; otherwise the font is returned as it is.
     */
    public static FontSource resolveFont(FontSource font, TextDrawingContext context, int textRenderingMode) {
        if (textRenderingMode != 1 && textRenderingMode != 3 && textRenderingMode != 5) {
            return font;
        }
        // Rounds to the nearest whole size with a floor of 1: 10.6 becomes 11 and 0.3 becomes 1.
        float size = Math.max(1f, Math.round(font.getSize()));
        // A size that is already whole keeps the same font object.
        if (size == font.getSize()) {
            return font;
        }
        return new FontSource(font.getFamily(), size, font.getStyle(), font.getUnit(), font.getGdiCharSet(),
                font.isGdiVerticalFont());
    }

    /**
     * One tab stop every four space widths of the font on the graphics.
     */
    public static float[] computeTabStop(ImageGraphics graphics, FontSource font) {
        FontMetrics metrics = graphics.getGraphics2D().getFontMetrics(font.getFont());
        // A single stop: with a space 5 pixels wide the stop is 20.
        return new float[] { 4f * metrics.charWidth(' ') };
    }
}
