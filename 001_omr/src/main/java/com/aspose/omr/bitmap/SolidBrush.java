package com.aspose.omr.bitmap;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.StringHelper;

/**
 * Defines a brush of a single color. Brushes are used to fill graphics shapes,
 * such as rectangles, ellipses, pies, polygons, and paths.
 *
 */
public final class SolidBrush extends Brush {

    /**
     * Once false, setBrushColor and setModified(true) throw. Brushes made by copy and deepClone
     * start out modifiable again.
     */
    boolean modifiable = true;
    private final BrushColor brushColor;

    @Override
    public java.awt.Paint getPaint() {
        return brushColor.toPaint();
    }

    @Override
    public int getTransparency() {
        // A disposed brush reports 1, java.awt.Transparency.OPAQUE, without building a Paint.
        return isDisposed() ? 1 : getPaint().getTransparency();
    }

    public SolidBrush(BrushColor brushColor) {
        // The argument is read, not kept, so later changes to the caller's BrushColor do not reach
        // this brush.
        this.brushColor = new BrushColor();
        brushColor.copyTo(this.brushColor);
    }

    /**
     * Gets a {@link BrushColor} structure that represents the color of this
     * brush.
     *
     * @return
     */
    public BrushColor getBrushColor() {
        // Returns the brush's own instance, so changes made through it alter this brush.
        return brushColor;
    }

    /**
     * Sets a {@link BrushColor} structure that represents the color of this
     * brush.
     *
     * @param brushColor
     */
    public void setBrushColor(BrushColor brushColor) {
        if (modifiable) {
            brushColor.copyTo(this.brushColor);
        } else {
            throw new ArgumentException("This SolidBrush object can't be modified.");
        }
    }

    /**
     * Creates an exact copy of this SolidBrush .
     *
     * @return The SolidBrush this method creates, cast as an object.
     */
    @Override
    public Object deepClone() {
        if (isDisposed()) {
            throw new ArgumentException("Parameter is invalid.");
        }
        BrushColor bColor = brushColor.copy();
        // Unlike copy, the clone's color is named by its ARGB value in hex.
        bColor.name = StringHelper.format("{0:x}", new Object[]{bColor.toArgb()});
        return new SolidBrush(bColor);
    }
    
    public SolidBrush copy() {
        if (isDisposed()) {
            throw new ArgumentException("Parameter is invalid.");
        }
        BrushColor bColor = brushColor.copy();

        return new SolidBrush(bColor);
    }

    @Override
    protected void setModified(boolean value) {
        if (!modifiable && value) {
            throw new ArgumentException("This SolidBrush object can't be modified.");
        }
        onModified();
    }
}
