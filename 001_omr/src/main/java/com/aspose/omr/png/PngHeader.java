/*
 * Holds the settings of one PNG image header: size, color type, bit depth, interlace flag,
 * palette, resolution, background and transparent colors, filter type and compression level. An
 * instance is filled either from PngOptions in one constructor or field by field through setters.
 * getChannelCount turns the color type into a channel count, and bytesForPixels and bytesPerPixel
 * multiply that count by the bit depth to size pixel data, so color type and bit depth must both
 * be set before either sizing method is called.
 */
package com.aspose.omr.png;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.tiff3.PngOptions;

/**
 * Represents the PNG header information.
 */
public class PngHeader {
    /**
     * Color values are stored apart from hasBackgroundColor and hasTransparentColor; none of the
     * setters changes the matching flag.
     */
    private int backgroundColor = 0;
    private byte bitDepth;
    private int colorType;
    private boolean hasBackgroundColor;
    private long height;
    private double horizontalResolution;
    private byte interlaceMethod;
    private ColorTable palette;
    private int transparentColor = 0;
    private double verticalResolution;
    private long width;
    private boolean resolutionSet;
    private boolean hasTransparentColor;
    private int filterType;
    private int compressionLevel;

    /**
     * Leaves every field at its Java default, so color type is 0 and bit depth is 0, and
     * bytesPerPixel returns 0 until a bit depth is set.
     */
    public PngHeader() {
        super();
    }

    public PngHeader(PngOptions options) {
        super();
        this.setColorType(options.getColorType());
        this.compressionLevel = options.getCompressionLevel();
        // resolutionSet is true only when the options supply a resolution.
        this.setResolutionSet(options.getResolution() != null);
        // Resolution values are copied only when the options supply them; otherwise they stay
        // 0.0 and setResolutionSet receives false.
        if (options.getResolution() != null) {
            this.verticalResolution = options.getResolution().getX();
            this.horizontalResolution = options.getResolution().getY();
        }

        // The interlace method is stored as the byte 1 for interlaced output and 0 otherwise.
        this.interlaceMethod = TypeUtil.toByte(Integer.valueOf(options.isInterlaced() ? 1 : 0), 9);
        this.palette = options.getPalette();
        this.filterType = options.getFilterType();
        this.setBitDepth(options.getBitDepth());
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setBackgroundColor(int value) {
        this.backgroundColor = value;
    }

    public byte getBitDepth() {
        return this.bitDepth;
    }

    public void setBitDepth(byte value) {
        this.bitDepth = value;
    }

    public int getColorType() {
        return this.colorType;
    }

    public void setColorType(int value) {
        this.colorType = value;
    }

    /**
     * Uses the PNG color type codes: 0 gray and 3 palette index each give 1 channel, 4 gray with
     * alpha gives 2, 2 RGB gives 3, and 6 RGBA gives 4.
     */
    public int getChannelCount() {
        /* Determines the channel count from the color type. */

        switch (this.getColorType()) {
        case 0:
            return 1;
        case 2:
            return 3;
        case 3:
            return 1;
        case 4:
            return 2;
        case 6:
            return 4;
        default:
            // Any other color type, such as 1 or 5, throws here, and the exception also leaves
            // both sizing methods.
            throw (new ArgumentOutOfRangeException());
        }
    }

    public boolean getHasBackgroundColor() {
        return this.hasBackgroundColor;
    }

    public void setHasBackgroundColor(boolean value) {
        this.hasBackgroundColor = value;
    }

    public long getHeight() {
        return this.height;
    }

    public void setHeight(long value) {
        this.height = value;
    }

    public double getHorizontalResolution() {
        return this.horizontalResolution;
    }

    public void setHorizontalResolution(double value) {
        this.horizontalResolution = value;
    }

    public byte getInterlaceMethod() {
        return this.interlaceMethod;
    }

    public void setInterlaceMethod(byte value) {
        this.interlaceMethod = value;
    }

    public ColorTable getPalette() {
        return this.palette;
    }

    public void setPalette(ColorTable value) {
        this.palette = value;
    }

    public int getCompressionLevel() {
        return this.compressionLevel;
    }

    public void setCompressionLevel(int value) {
        this.compressionLevel = value;
    }

    public int getTransparentColor() {
        return this.transparentColor;
    }

    public void setTransparentColor(int value) {
        this.transparentColor = value;
    }

    public double getVerticalResolution() {
        return this.verticalResolution;
    }

    public void setVerticalResolution(double value) {
        this.verticalResolution = value;
    }

    public long getWidth() {
        return this.width;
    }

    public void setWidth(long value) {
        this.width = value;
    }

    public boolean isResolutionSet() {
        return this.resolutionSet;
    }

    public void setResolutionSet(boolean value) {
        this.resolutionSet = value;
    }

    public boolean hasTransparentColor() {
        return this.hasTransparentColor;
    }

    public void setHasTransparentColor(boolean value) {
        this.hasTransparentColor = value;
    }

    public int getFilterType() {
        return this.filterType;
    }

    public void setFilterType(int value) {
        this.filterType = value;
    }

    public int bytesForPixels(int width) {
        /* Calculates the number of bytes needed for the given count of pixels. */
        double bits = TypeUtil.toInt32(Byte.valueOf(this.getBitDepth()), 6) * this.getChannelCount() * width;
        // Dividing by 8.0 and taking the ceiling counts a partial byte as a whole one; for
        // example, bit depth 1, color type 0 and width 10 give 10 bits, which rounds up to 2
        // bytes.
        return TypeUtil.toInt32(MathHelper.ceiling(bits / 8.0), 14);
    }

    /**
     * The right shift truncates instead of rounding up: bit depth 8 with color type 6 gives 32 >>
     * 3 = 4, but bit depth 4 with color type 0 gives 4 >> 3 = 0.
     */
    public int bytesPerPixel() {
        /*   Calculates the number of bytes per data unit. */
        return (TypeUtil.toInt32(this.getBitDepth(), 6) * this.getChannelCount()) >> 3;
    }
}
