/*
 * Mutable bag of values that ShapeRenderer returns from getBox and takes in draw: a PixelFormat, a
 * ColorTable, an int mode, a RowFilter, a RowTransformer, and a width and height.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.palette.RowFilter;
import com.aspose.omr.palette.RowTransformer;

public class ResizeSettings {

    private PixelFormat processor;
    private ColorTable output;
    private int mode;
    private RowFilter options;
    private RowTransformer filter;
    private int width;
    private int height;


    public PixelFormat getProcessor()
    {
        return this.processor;
    }

    public void setProcessor(PixelFormat value)
    {
        // This is the only setter that rejects null. The getter still returns null until a value
        // has been set.
        if (value == null)
            throw new ArgumentNullException("value");
        this.processor = value;
    }

    public ColorTable getOutput() {
        return output;
    }

    public void setOutput(ColorTable value) {
        output = value;
    }


    public int getMode() {
        return mode;
    }

    public void setMode(int value) {
        mode = value;
    }

    public RowFilter getOptions() {
        return options;
    }

    public void setOptions(RowFilter value) {
        options = value;
    }

    public RowTransformer getFilter() {
        return filter;
    }

    public void setFilter(RowTransformer value) {
        filter = value;
    }

    public int getWidth() {
        return width;
    }

    /**
     * No range check is done on width or height; zero or negative sizes are stored as given.
     */
    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }
}
