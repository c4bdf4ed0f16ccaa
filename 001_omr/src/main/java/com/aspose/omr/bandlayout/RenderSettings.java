/*
 * Immutable value holder that is filled in one constructor call and read through its public final
 * fields. The constructor stores the references it is given without copying them, and it does not
 * check any of them for null.
 */
package com.aspose.omr.bandlayout;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.IntRectangle;

/**
 * What a PatternDrawer needs to draw over a barcode: the area the bars took, the bar and
 * background colors and the module scale.
 */
public class RenderSettings {
    public final IntRectangle style;
    public final BrushColor foreground;
    public final BrushColor background;
    public final int scale;

    public RenderSettings(IntRectangle style, BrushColor foreground, BrushColor background, int scale) {
        this.style = style;
        this.foreground = foreground;
        this.background = background;
        this.scale = scale;
    }
}
