package com.aspose.omr.barcode4;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.common.NonNegativeValidator;

import java.awt.Color;

/**
 * Type used to hold the border properties.
 */
class BorderSettings {
    /**
     * Border line thickness<br/>
     * It should be non-negative value
     */
    private Measure width;
    /**
     * Border color
     */
    private Color color = new Color(new BrushColor().toRgb());
    /**
     * Border line visible
     */
    private boolean visible;
    /**
     * Border line style
     */
    private LineStyle style;

    public BorderSettings() {
    }

    /**
     * Border line thickness<br/>
     * It should be non-negative value
     */
    public Measure getWidth() {
        return width;
    }
    /**
     * Border line thickness<br/>
     * It should be non-negative value
     */
    public void setWidth(Measure value) {
        // Null is ignored, keeping the previous width, which starts out null.
        if (value!= null) {
            width = value;
            // The validator is attached to the caller's own Measure object, so any other holder of
            // it is affected too.
            width.setValidator(new NonNegativeValidator("Width"));
        }
    }
    /**
     * Border color
     */
    public Color getColor() {
        // The copy drops alpha, so the returned color is opaque.
        return new Color(color.getRGB());
    }
    /**
     * Border color
     */
    public void setColor(Color value) {
        color = new Color(value.getRGB());
    }
    /**
     * Border line visible
     */
    public boolean isVisible() {
        return visible;
    }
    /**
     * Border line visible
     */
    public void setVisible(boolean value) {
        visible = value;
    }
    /**
     * Border line style
     */
    public LineStyle getStyle() {
        return style;
    }
    /**
     * Border line style
     */
    public void setStyle(LineStyle value) {
        style = value;
    }

    @Deprecated
    public void setStyleIndex(int value) {
        // The index must lie between 0 and 4 and matches LineStyle.getValue. Other values throw
        // ArrayIndexOutOfBoundsException.
        setStyle(LineStyle.copyValues()[value]);
    }
}
