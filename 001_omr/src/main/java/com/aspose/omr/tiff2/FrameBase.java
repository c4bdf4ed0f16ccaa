/*
 * Holds a TIFF frame's options and pixel size for its codecs, and works out the strip layout from
 * them. Compression, fill order and samples per pixel are read from the options on each call. The
 * width and height are fixed at construction. getStripHeight caps TiffLayout's rows per strip by
 * the frame height.
 */
package com.aspose.omr.tiff2;

import com.aspose.omr.tiff3.TiffOptions;

/**
 * The options and size of a TIFF frame that its codecs decode.
 */
public abstract class FrameBase {
    private final TiffOptions options;
    private final int width;
    private final int height;

    protected FrameBase(TiffOptions options, int width, int height) {
        this.options = options;
        this.width = width;
        this.height = height;
    }

    public TiffOptions getOptions() {
        return options;
    }

    public int getWidth() {
        return width;
    }

    public int getImageWidth() {
        return width;
    }

    /**
     * The pixels of a row that the codecs code.
     */
    public int getColumns() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getCompression() {
        return options.getCompression();
    }

    public int getFillOrder() {
        return options.getFillOrder();
    }

    public int getSamplesPerPixel() {
        return options.getSamplesPerPixel();
    }

    /**
     * The rows of a strip, at most the frame height.
     */
    public int getStripHeight() {
        // The long from TiffLayout is capped by the int height, so the cast never truncates; for
        // example, RowsPerStrip 0xFFFFFFFF on a 500-row frame gives 500.
        return (int) Math.min(TiffLayout.getRowsPerStrip(options), height);
    }

    public int getRowsPerStrip() {
        return getStripHeight();
    }
}
