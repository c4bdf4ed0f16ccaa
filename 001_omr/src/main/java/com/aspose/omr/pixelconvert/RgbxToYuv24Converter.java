package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

/**
 * The RGB to YCbCr converter for 32 bit RGBX pixels
 *
 */
public class RgbxToYuv24Converter extends PixelConverter {
    // [Y ]   [ 0.299     0.587     0.114   ] [R]
    // [Cb] = [-0.168736 -0.331264  0.5     ] [G] + [0.5 * 2^8]
    // [Cr]   [ 0.5      -0.418688 -0.081312] [B]

    /**
     * Fixed point arithmetics shift bits
     */
    private final static int	shiftBits	= 16;

    /**
     * blue offset to U
     */
    private final static int	uBlueOffset	= 5 << 8;
    /**
     * blue offset to V
     */
    private final static int	vBlueOffset	= 7 << 8;
    /**
     * blue offset to Y
     */
    private final static int	yBlueOffset	= 2 << 8;

    /**
     * Chroma offset of 128 in fixed point
     */
    private final static int	roundingOffset	= 128 << shiftBits;

    /**
     * green offset to U
     */
    private final static int	uGreenOffset	= 4 << 8;
    /**
     * green offset to V
     */
    private final static int	vGreenOffset	= 6 << 8;
    /**
     * green offset to Y
     */
    private final static int	yGreenOffset	= 1 << 8;

    /**
     * Half-rounding offset
     */
    private final static int	halfRounding	= 1 << (shiftBits - 1);

    /**
     * red offset to U
     */
    private final static int	uRedOffset	= 3 << 8;
    /**
     * red offset to V
     */
    private final static int	vRedOffset	= 5 << 8;
    /**
     * red offset to Y
     */
    private final static int	yRedOffset	= 0 << 8;

    /**
     * Lookup table length
     */
    private final static int	tableLength	= 2048;	//use a lookup table for fixed point arithmetics

    /**
     * Products are stored in 256-entry slices at multiples of 256. The length 2048 covers offsets
     * up to 7 << 8 plus 255.
     */
    private final int[]	fixedPointTable;

    private int pixelStride = 4;

    /**
     * Initializes converted
     *
     * @param x X coordinate of upper left corner
     * @param y Y coordinate of upper left corner
     * @param width Width of converted region
     * @param pixelScrFormat Source pixel format
     * @param colorSpace Source pixel color space
     * @param pixelDestFormat Target pixel format
     * @param destBitsPerPixel Target bits-per-pixel count
     */
    public RgbxToYuv24Converter(int x, int y, int width, PixelFormat pixelScrFormat, Rectangle2 colorSpace, PixelFormat pixelDestFormat, int destBitsPerPixel) {
        // The base class receives the component count of colorSpace, not the colorSpace object.
        super(x, y, width, pixelScrFormat, colorSpace, pixelDestFormat, destBitsPerPixel);

        this.fixedPointTable = new int[tableLength];

        // Each entry holds coefficient * channel value in 16.16 fixed point, so per pixel only
        // lookups, adds and a shift remain.
        for (int i = 0; i <= 255; i++) {
            this.fixedPointTable[i + yRedOffset] = toFixedPoint(0.299) * i;
            this.fixedPointTable[i + yGreenOffset] = toFixedPoint(0.587) * i;
            // Half a unit enters once through the blue slice, so the right shift by 16 rounds Y to
            // the nearest value.
            this.fixedPointTable[i + yBlueOffset] = toFixedPoint(0.114) * i + halfRounding;
            this.fixedPointTable[i + uRedOffset] = -toFixedPoint(0.16874) * i;
            this.fixedPointTable[i + uGreenOffset] = -toFixedPoint(0.33126) * i;
            // The 128 << 16 term centres Cb on 128. The - 1 keeps the largest sum at 0xFFFFFF
            // (blue 255, others 0), which shifts to 255 rather than wrapping through 256.
            this.fixedPointTable[i + uBlueOffset] = toFixedPoint(0.5) * i + roundingOffset + halfRounding - 1;
            this.fixedPointTable[i + vGreenOffset] = -toFixedPoint(0.41869) * i;
            this.fixedPointTable[i + vBlueOffset] = -toFixedPoint(0.08131) * i;
        }
    }

    /**
     * Converts 32 bit RGBX pixels to YCbCr
     *
     * @param src Source data
     * @param ofs Source offset
     * @param x X coordinate of upper left corner of pixel block
     * @param countToConvert Pixel count per row to convert
     * @param rows Number of rows to convert
     * @param dst Destination data
     * @param dstOfs Destination offset
     * @param dstStride Destination stride
     */
    @Override
    protected void convertRow(byte[] src, int ofs, int x, int countToConvert, int rows, byte[] dst, int dstOfs, int dstStride) {
        for (int row = 0; row < rows; row++){

            // Rows start at their own offsets: srcLineSize bytes apart in the source and dstStride
            // bytes apart in the destination.
            int srcLineStart = ofs + this.srcLineSize * row;
            int dstLineStart = row * dstStride + dstOfs;
            int srcPos = srcLineStart;

            for (int col = 0; col < countToConvert; col++) {
                // Unlike the BGR variants, red is the first byte here.
                byte red = src [ srcPos++];
                byte green = src [ srcPos++];
                byte blue = src [ srcPos++];
                srcPos++; // skip the unused fourth byte

                // White input sums to (19595 + 38470 + 7471) * 255 + 32768 = 16744448, which
                // shifts to Y = 255. Three output bytes are written per pixel.
                dst [ dstLineStart++] = (byte) ((this.fixedPointTable[(red & 0xFF) + yRedOffset] + this.fixedPointTable[(green & 0xFF) + yGreenOffset] + this.fixedPointTable[(blue & 0xFF) + yBlueOffset]) >> shiftBits);
                dst [ dstLineStart++] = (byte) ((this.fixedPointTable[(red & 0xFF) + uRedOffset] + this.fixedPointTable[(green & 0xFF) + uGreenOffset] + this.fixedPointTable[(blue & 0xFF) + uBlueOffset]) >> shiftBits);
                dst [ dstLineStart++] = (byte) ((this.fixedPointTable[(red & 0xFF) + vRedOffset] + this.fixedPointTable[(green & 0xFF) + vGreenOffset] + this.fixedPointTable[(blue & 0xFF) + vBlueOffset]) >> shiftBits);
            }
        }
    }

    /**
     * Rounds to nearest for non-negative d. For example, 0.114 becomes 7471.
     */
    private static int toFixedPoint(double d) {
        return (int)(d * (1 << shiftBits) + 0.5);
    }


}
