/*
 * Reduces RGB to one luma byte per pixel using the same fixed-point table layout as
 * YCbCrConverter, and reports a grayscale pixel format. Only the three luma slots of the table are
 * read. Y is the sum of the red, green and blue lookups shifted right by 16.
 */
package com.aspose.omr.colorconv2;

import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.PixelFormat;

public class YCbCrFastConverter extends ColorConverter {
    private static final int Y_OFFSET = 16;
    private static final int CB_OFFSET = 1280;
    private static final int CR_OFFSET = 1792;
    private static final int CHANNEL_SHIFT_A = 512;
    private static final int ROUNDING_BIAS = 1 << 23;
    private static final int CHANNEL_SHIFT_B = 1024;
    private static final int CHANNEL_SHIFT_C = 1536;
    private static final int CHANNEL_STRIDE = 256;
    private static final int LUMA_HALF = 1 << 15;
    private static final int CHROMA_STEP = 768;
    private static final int ZERO = 0;
    private static final int CB_CR_OFFSET = 2048;
    /**
     * Filled once in the static block below; 2048 entries in eight slots of 256.
     */
    private static final int[] YCC_TABLE;

    // fixed-point lookup table of the RGB to YCbCr coefficients
    static {
        int[] table = new int[CB_CR_OFFSET];
        for (int i = 0; i <= 255; i++) {
            table[i + ZERO] = toFixed(0.299) * i;
            table[i + CHANNEL_STRIDE] = toFixed(0.587) * i;
            // LUMA_HALF in the blue slot makes the shifted sum round to nearest rather than
            // truncate.
            table[i + CHANNEL_SHIFT_A] = toFixed(0.114) * i + LUMA_HALF;
            table[i + CHROMA_STEP] = -toFixed(0.16874) * i;
            table[i + CHANNEL_SHIFT_B] = -toFixed(0.33126) * i;
            table[i + CB_OFFSET] = toFixed(0.5) * i + ROUNDING_BIAS + LUMA_HALF - 1;
            table[i + CHANNEL_SHIFT_C] = -toFixed(0.41869) * i;
            table[i + CR_OFFSET] = -toFixed(0.08131) * i;
        }
        YCC_TABLE = table;
    }

    public YCbCrFastConverter(ByteTransform target) {
        this.target = target;
        this.colorModel = PixelFormat.getGrayscale();
    }

    @Override
    protected void convertBytes(byte[] source, byte[] destination) {
        int ycc = 0;

        // Local copy of the static table reference for the loop.
        int[] ycc_lut = YCC_TABLE;
        // Three input bytes give one output byte, so destination needs at least a third of the
        // source's length.
        for (int inpIdx = 0; inpIdx < source.length; inpIdx += 3) {
            byte r = source[inpIdx];
            byte g = source[inpIdx + 1];
            byte b = source[inpIdx + 2];
            // White (255, 255, 255) sums to about 255 * 65536 plus a half, giving a Y of 255;
            // black gives 0.
            destination[ycc++] = (byte) ((ycc_lut[(r & 0xFF) + ZERO]
                    + ycc_lut[(g & 0xFF) + CHANNEL_STRIDE]
                    + ycc_lut[(b & 0xFF) + CHANNEL_SHIFT_A]) >> 16);
        }
    }

    @Override
    protected byte[] convertPixels(int[] values) {
        int ycc = 0;
        // One byte per input int; alpha is ignored.
        byte[] result = new byte[values.length];
        int[] ycc_lut = YCC_TABLE;
        for (int i = 0; i < values.length; i++) {
            int val = values[i];
            byte r = (byte) (val >> 16 & 0xFF);
            byte g = (byte) (val >> 8 & 0xFF);
            byte b = (byte) (val & 0xFF);

            result[ycc++] = (byte) ((ycc_lut[(r & 0xFF) + ZERO]
                    + ycc_lut[(g & 0xFF) + CHANNEL_STRIDE]
                    + ycc_lut[(b & 0xFF) + CHANNEL_SHIFT_A]) >> 16);
        }
        return result;
    }

    private static int toFixed(double value) {
        // 16.16 fixed point, the same scaling as YCbCrConverter.toFixed.
        return TypeUtil.toInt32(value * (1 << 16) + 0.5, 14);
    }
}
