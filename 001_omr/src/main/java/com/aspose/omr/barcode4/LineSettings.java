package com.aspose.omr.barcode4;

import com.aspose.omr.System.BooleanUtils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;

import java.awt.Color;

/**
 * Type used to hold the line properties.
 */
public class LineSettings {
    /**
     * Line style<br/>
     * Get or sets generic style of line
     */
    private LineStyle style = LineStyle.SOLID;
    /**
     * Line color
     */
    private Color color = new Color(0);
    /**
     * Line thickness
     */
    private Measure width;
    /**
     * Line visible
     */
    private boolean visible;

    LineSettings() {
    }

    /**
     * Line style<br/>
     * Get or sets generic style of line
     */
    public LineStyle getStyle() {
        return style;
    }
    /**
     * Line style<br/>
     * Get or sets generic style of line
     */
    public void setStyle(LineStyle value) {
        style = value;
    }
    /**
     * Line color
     */
    public Color getColor() {
        // Returns a new Color built from getRGB. new Color(int) ignores the alpha bits, so the
        // result is always opaque.
        return new Color(color.getRGB());
    }
    /**
     * Line color
     */
    public void setColor(Color value) {
        // Stores a copy, so later changes to the caller's reference do not reach this line. Alpha
        // is dropped, and null throws.
        color = new Color(value.getRGB());
    }
    /**
     * Line thickness
     */
    public Measure getWidth() {
        return width;
    }
    /**
     * Line thickness
     */
    public void setWidth(Measure value) {
        width = value;
    }
    /**
     * Line visible
     */
    public boolean isVisible() {
        return visible;
    }
    /**
     * Line visible
     */
    public void setVisible(boolean value) {
        visible = value;
    }

    /**
     * An invisible line counts as 0 pixels whatever its width. A visible line needs a width, since
     * getWidth is dereferenced.
     */
    int getThickness() {
        return (isVisible()) ? (getWidth().getRoundedPixels()) : (0);
    }

    /**
     * Width, style and color must all be non-null here, or hashing throws NullPointerException.
     */
    int computeHash() {
        int result = -897378922;
        result = result * -1521134295 + BooleanUtils.toInt32(isVisible());
        result = result * -1521134295 + getWidth().hashCode();
        result = result * -1521134295 + getStyle().hashCode();
        result = result * -1521134295 + getColor().hashCode();
        return result;
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}; {1}; {2}; Visible: {3}", getWidth(), TypeUtil.box(getStyle()), TypeUtil.box(getColor()), TypeUtil.box(isVisible()));
    }

}
