/*
 * Blurs a bitmap with a separable weighted average whose integer weights rise quadratically toward
 * the centre. buildTables precomputes the weights, their total, and weight-times-value products
 * for every byte value, and it runs again whenever the radius is set. apply locks the source and a
 * blank bitmap of the same size in two buffers and splits the pixels into per-channel arrays. It
 * then runs a horizontal pass, a vertical pass or both, according to mode; in both mode the
 * vertical pass reads the horizontal results. The output is written into the destination buffer's
 * locked memory and returned.
 */
package com.aspose.omr.blur;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.bitmap.BaseImage;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.flags.TypeUtil;

/**
 <p>
 This class implements a filter that smooths and blurs the image by a weighted average of neighbouring pixels.
 The weights and their products with all byte values are cached in lookup tables that are rebuilt whenever
 the radius of the convolution matrix changes.
 </p>
 */
public class MeanFilter {
    /**
     * Half-width of the kernel, which has radius * 2 + 1 taps.
     */
    private float radius;
    private int mode;
    private int[] weights;
    /**
     * lookupTable[tap][value] holds weights[tap] * value, so the inner loops add without
     * multiplying.
     */
    private int[][] lookupTable;
    /**
     * Sum of all weights, used as the integer divisor of each weighted total.
     */
    private int weightSum;

    public MeanFilter(float radius, int mode) {
        this.radius = radius;
        this.mode = mode;
        // apply depends on the tables, so they are built here and again after every radius change.
        buildTables();
    }

    public MeanFilter(int radius) {
        this(radius, Direction.BOTH);
    }

    public MeanFilter() {
        this(1, Direction.BOTH);
    }

    private void buildTables() {
        int size = TypeUtil.convert(radius * 2 + 1, 13);
        weights = new int[size];
        lookupTable = new int[size][256];
        weightSum = 0;

        // Fills taps symmetrically from the outside in: taps radius - i and radius + i both get
        // (radius - i + 1) squared. Radius 1 gives weights 1, 4, 1 with sum 6; radius 2 gives 1,
        // 4, 9, 4, 1 with sum 19.
        for (int i = 1; i <= radius; i++) {
            int i1 = TypeUtil.convert(radius - i, 13);
            int i2 = TypeUtil.convert(radius + i, 13);
            int pow = (i1 + 1) * (i1 + 1);
            weights[i1] = pow;
            weights[i2] = pow;
            weightSum += weights[i2] + weights[i1];
            for (int j = 0; j < 256; j++) {
                lookupTable[i1][j] = weights[i2] * j;
                lookupTable[i2][j] = lookupTable[i1][j];
            }
        }
        // The centre tap is set separately to (radius + 1) squared, because the loop starts at i =
        // 1.
        weights[TypeUtil.convert(radius, 13)] = TypeUtil.convert((radius + 1) * (radius + 1), 13);
        weightSum += weights[TypeUtil.convert(radius, 13)];
        for (int i = 0; i < 256; i++) {
            lookupTable[TypeUtil.convert(radius, 13)][i] = weights[TypeUtil.convert(radius, 13)] * i;
        }
    }

    /**
     * Gets or sets direction for convolution to occur in this filter.
     *
     * [Default: Direction.Both]
     */
    public final int getMode() {
        return mode;
    }
    /**
     * Changing mode needs no rebuild, because the tables depend only on the radius.
     */
    public final void setMode(int value) {
        mode = value;
    }

    /**
     * Gets or sets the radius of pixels to use during the pixel convolution operation.
     *
     * [Default: 1]
     */
    public final int getRadius() {
        return TypeUtil.convert(radius, 13);
    }
    public final void setRadius(int value) {
        radius = value;
        buildTables();
    }

    /**
     * Process the filter on the given image.
     *
     * @param source The image to process
     *
     * @return A <see langword="Bitmap"/> object representing the filtered image.
     */
    public final Bitmap apply(BaseImage source) {
        ImageBuffer srcBuffer = new ImageBuffer(new Bitmap(source));
        try {
            ImageBuffer destBuffer = new ImageBuffer(new Bitmap(source.getWidth(), source.getHeight()));
            try {
                // Counts pixels, not bytes; the read loop advances four bytes per pixel.
                int byteCount = srcBuffer.getWidth() * srcBuffer.getHeight();
                int[] r = new int[byteCount];
                int[] g = new int[byteCount];
                int[] b = new int[byteCount];
                int[] a = new int[byteCount];
                int[] newr = new int[byteCount];
                int[] newg = new int[byteCount];
                int[] newb = new int[byteCount];
                int[] newa = new int[byteCount];
                int bufferPtr = 0;
                // The four bytes of each pixel are unpacked into r, g, b and a in buffer order and
                // written back in that same order, so the channel order is preserved.
                for (int I = 0; I < byteCount; I++) {
                    // we will grab the color at i but bring it in range 0..255 instead of store its signed value
                    r[I] = srcBuffer.getPixels()[bufferPtr] & 0xFF;
                    g[I] = srcBuffer.getPixels()[++bufferPtr] & 0xFF;
                    b[I] = srcBuffer.getPixels()[++bufferPtr] & 0xFF;
                    a[I] = srcBuffer.getPixels()[++bufferPtr] & 0xFF;
                    ++bufferPtr;
                }
                // br is the flat index of the first pixel in the current row and is used to clamp
                // horizontal samples to that row.
                int br = 0;
                int k;
                int i;
                int j;
                int ptr = 0;
                if (mode != Direction.VERTICAL_ONLY) {
                    for (i = 0; i < byteCount; i++) {
                        int tb = 0;
                        int tg = 0;
                        int tr = 0;
                        int ta = 0;

                        // The window starts radius pixels left of i. Samples before the row start
                        // or past its end reuse the row's first or last pixel, so edges are
                        // extended instead of reading into the neighbouring row. With radius 1 at
                        // the first pixel of a row, the taps read row pixels 0, 0 and 1.
                        k = i - TypeUtil.convert(radius, 13);
                        for (j = 0; j < weights.length; j++) {
                            int sampleIndex = 0;
                            if (k < br) {
                                sampleIndex = br;
                            }
                            else if (k > br + srcBuffer.getWidth() - 1) {
                                sampleIndex = br + srcBuffer.getWidth() - 1;
                            }
                            else {
                                sampleIndex = k;
                            }
                            tb += lookupTable[j][b[sampleIndex]];
                            tg += lookupTable[j][g[sampleIndex]];
                            tr += lookupTable[j][r[sampleIndex]];
                            ta += lookupTable[j][a[sampleIndex]];
                            ++k;
                        }
                        // Integer division truncates. The horizontal results are kept in the new
                        // arrays for the vertical pass.
                        newr[i] = tr / weightSum;
                        newg[i] = tg / weightSum;
                        newb[i] = tb / weightSum;
                        newa[i] = ta / weightSum;
                        // Output is written here only in horizontal-only mode, including the
                        // averaged alpha, and apply then returns at once.
                        if (mode == Direction.HORIZONTAL_ONLY) {
                            destBuffer.getPixels()[ptr] = (byte) (tr / weightSum);
                            destBuffer.getPixels()[++ptr] = (byte) (tg / weightSum);
                            destBuffer.getPixels()[++ptr] = (byte) (tb / weightSum);
                            destBuffer.getPixels()[++ptr] = (byte) (ta / weightSum);
                            ++ptr;
                        }

                        // br advances by width after the last index of each row.
                        if ((i + 1) % srcBuffer.getWidth() == 0) {
                            br += srcBuffer.getWidth();
                        }
                    }
                }
                if (mode == Direction.HORIZONTAL_ONLY) {
                    return destBuffer.toImage();
                }

                ptr = 0;

                // process vertical additions
                for (i = 0; i < srcBuffer.getHeight(); i++) {
                    // k is the first source row of the window for output row i, and br is its flat
                    // index, which is negative near the top. z tracks the row so that out-of-range
                    // rows can be replaced.
                    k = i - TypeUtil.convert(radius, 13);
                    br = k * srcBuffer.getWidth();
                    for (j = 0; j < srcBuffer.getWidth(); j++) {
                        int tr = 0;
                        int tg = 0;
                        int tb = 0;
                        int ta = 0;
                        int sampleIndex = br + j;
                        int z = k;
                        for (int l = 0; l < weights.length; l++) {
                            int p = 0;
                            // Vertical-only mode reads the unpacked source channels; in both mode
                            // the horizontal results are read instead.
                            if (mode == Direction.VERTICAL_ONLY) {
                                // Rows above the image clamp to row 0 at column j. Rows below
                                // clamp to the last row, whose pixel at column j has index
                                // byteCount - (width - j).
                                if (z < 0) {
                                    p = j;
                                }
                                else if (z > srcBuffer.getHeight() - 1) {
                                    p = byteCount - (srcBuffer.getWidth() - j);
                                }
                                else {
                                    p = sampleIndex;
                                }
                                tb += lookupTable[l][b[p]];
                                tg += lookupTable[l][g[p]];
                                tr += lookupTable[l][r[p]];
                                ta += lookupTable[l][a[p]];
                            }
                            else {
                                if (z < 0) {
                                    p = j;
                                }
                                else if (z > srcBuffer.getHeight() - 1) {
                                    p = byteCount - (srcBuffer.getWidth() - j);
                                }
                                else {
                                    p = sampleIndex;
                                }
                                tb += lookupTable[l][newb[p]];
                                tg += lookupTable[l][newg[p]];
                                tr += lookupTable[l][newr[p]];
                                ta += lookupTable[l][newa[p]];
                            }
                            // Moves the sample one row down.
                            sampleIndex += srcBuffer.getWidth();
                            z++;
                        }
                        destBuffer.getPixels()[ptr] = (byte) (tr / weightSum);
                        ++ptr;
                        destBuffer.getPixels()[ptr] = (byte) (tg / weightSum);
                        ++ptr;
                        destBuffer.getPixels()[ptr] = (byte) (tb / weightSum);
                        ++ptr;
                        // the fourth byte is always written fully opaque
                        destBuffer.getPixels()[ptr] = -1;
                        ++ptr;
                    }
                }

                // The return expression copies the pixels into the destination's locked memory
                // before the finally blocks unlock both buffers.
                return destBuffer.toImage();
            } finally {
                if( destBuffer != null ) {
                    destBuffer.dispose();
                }
            }
        } finally {
            if( srcBuffer != null ) {
                srcBuffer.dispose();
            }
        }
    }

    /**
     * Defines direction for convolution to occur in.
     */
    public static final class Direction extends EnumBase {
        /**
         * Constant that represents horizontal convolution followed directly by vertical convolution.
         */
        public static final int BOTH = 0;

        /**
         * Constant that represents horizontal convolution only.
         */
        public static final int HORIZONTAL_ONLY = 1;

        /**
         * Constant that represents vertical convolution only.
         */
        public static final int VERTICAL_ONLY = 2;

        static {
            // Registers the three constants with their display names in EnumBase.
            register(new EnumBuilder(Direction.class, Integer.class) {{
                addValue("Both", 0L);
                addValue("HorizontalOnly", 1L);
                addValue("VerticalOnly", 2L);
            }});
        }

        private Direction() {}
    }
}
