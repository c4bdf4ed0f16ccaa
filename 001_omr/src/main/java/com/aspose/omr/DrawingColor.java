/*
 * Named colors, each carrying a packed ARGB value that ToSystem turns into a brush color for
 * drawing.
 */
package com.aspose.omr;

import com.aspose.omr.bitmap.BrushColor;

/**
 * Color of the text or the bubbles on the generated page.
 */
public enum DrawingColor {
    undefined(0),
    Black(0xFF000000),
    White(0xFFFFFFFF),
    Gray(0xFF808080),
    Red(0xFFFF0000),
    Green(0xFF008000),
    Blue(0xFF0000FF),
    Yellow(0xFFFFFF00),
    Orange(0xFFFFA500),
    Purple(0xFF800080),
    Brown(0xFFA52A2A);

    /**
     * Alpha in the top byte, then red, green and blue; every named color uses alpha 0xFF, fully
     * opaque.
     */
    private final int argb;

    DrawingColor(int argb) {
        this.argb = argb;
    }

    /**
     * The drawing color of a value; undefined has none and throws InputException.
     */
    public static BrushColor ToSystem(DrawingColor color) throws InputException {
        // Null is rejected along with undefined, so the undefined defaults in GlobalPageSettings
        // have to be resolved before this is called.
        if (color == null || color == undefined) {
            throw new InputException("Unsupported color: " + color);
        }
        return BrushColor.fromArgb(color.argb);
    }
}
