/*
 * Converts RGB to three YCbCr bytes per pixel with integer arithmetic. A static table holds each
 * coefficient times 65536, pre-multiplied by every byte value, so each output channel is three
 * lookups, a sum and a shift by 16. The table is built once when the class loads and is protected,
 * so subclasses can read it.
 */
package com.aspose.omr.colorconv2;

import com.aspose.omr.errors2.ImageException;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.PixelFormat;

public class YCbCrConverter extends ColorConverter {
    private static final int SHIFT_BITS = 16;
    private static final int CB_OFFSET = 1280;
    private static final int CB_BLUE_OFFSET = 1792;
    private static final int CR_OFFSET = 512;
    private static final int ROUNDING_BIAS = 1 << 23;
    private static final int CG_OFFSET = 1024;
    private static final int CR_RED_OFFSET = 1536;
    private static final int Y_RED_OFFSET = 256;
    private static final int LUMA_HALF = 1 << 15;
    private static final int CR_GREEN_OFFSET = 768;
    private static final int CB_RED_OFFSET = 1280;
    private static final int ZERO = 0;
    private static final int CB_CR_OFFSET = 2048;
    /**
     * 2048 entries: eight slots of 256, one per coefficient, at the offsets the constants name.
     */
    protected static final int[] YCC_TABLE = buildTable();

    public YCbCrConverter(ByteTransform target) {
        this.target = target;
        this.colorModel = PixelFormat.getYCbCr();
    }

    // fixed-point lookup table of the RGB to YCbCr coefficients
    private static int[] buildTable() {
        int[] ycc = new int[CB_CR_OFFSET];
        for (int i = 0; i <= 255; i++) {
            ycc[i + 0] = toFixed(0.299) * i;
            ycc[i + Y_RED_OFFSET] = toFixed(0.587) * i;
            // The blue luma slot also carries LUMA_HALF, so the luma sum rounds to nearest after
            // the shift.
            ycc[i + CR_OFFSET] = toFixed(0.114) * i + LUMA_HALF;
            ycc[i + CR_GREEN_OFFSET] = -toFixed(0.16874) * i;
            ycc[i + CG_OFFSET] = -toFixed(0.33126) * i;
            // The 0.5 slot carries ROUNDING_BIAS, which is 128 after the shift and gives chroma
            // its midpoint, plus just under a half for rounding; Cb's blue term and Cr's red term
            // both read this slot.
            ycc[i + CB_RED_OFFSET] = toFixed(0.5) * i + ROUNDING_BIAS + LUMA_HALF - 1;
            ycc[i + CR_RED_OFFSET] = -toFixed(0.41869) * i;
            ycc[i + CB_BLUE_OFFSET] = -toFixed(0.08131) * i;
        }
        return ycc;
    }

    private static int toFixed(double value) {
        // Gives the value in 16.16 fixed point, so 0.5 becomes 32768.
        return TypeUtil.toInt32(value * (1 << SHIFT_BITS) + 0.5, 14);
    }

    @Override
    protected void convertBytes(byte[] source, byte[] destination) {
        // Output is the same size as the input: three bytes in, three bytes out.
        if (source.length != destination.length) {
            throw new com.aspose.omr.errors2.ImageException("Cannot convert colors.");
        }

        int ycc = 0;
        for (int inpIdx = 0; inpIdx < source.length; inpIdx += 3) {
            // extract unsigned byte value
            int r = source[inpIdx] & 0xFF;
            int g = source[inpIdx + 1] & 0xFF;
            int b = source[inpIdx + 2] & 0xFF;
            // convert
            destination[ycc++] = (byte) ((YCC_TABLE[r + ZERO]
                    + YCC_TABLE[g + Y_RED_OFFSET]
                    + YCC_TABLE[b + CR_OFFSET]) >> SHIFT_BITS);
            // For mid gray (128, 128, 128) the chroma weights cancel, because 0.16874 + 0.33126 =
            // 0.5, leaving Cb and Cr at about 128 while Y stays about 128.
            destination[ycc++] = (byte) ((YCC_TABLE[r + CR_GREEN_OFFSET]
                    + YCC_TABLE[g + CG_OFFSET]
                    + YCC_TABLE[b + CB_RED_OFFSET]) >> SHIFT_BITS);
            // Cr reads the 0.5 slot for red, where Cb above read it for blue.
            destination[ycc++] = (byte) ((YCC_TABLE[r + CB_RED_OFFSET]
                    + YCC_TABLE[g + CR_RED_OFFSET]
                    + YCC_TABLE[b + CB_BLUE_OFFSET]) >> SHIFT_BITS);
        }
    }

    @Override
    protected byte[] convertPixels(int[] values) {
        byte[] result = new byte[values.length * 3];
        int ycc = 0;
        for (int i = 0; i < values.length; i++) {
            int value = values[i];
            // The alpha byte at the top is not read.
            byte r = (byte) (value >> 16 & 0xFF);
            byte g = (byte) (value >> 8 & 0xFF);
            byte b = (byte) (value & 0xFF);

            result[ycc++] = (byte) ((YCC_TABLE[(r & 0xFF) + ZERO]
                    + YCC_TABLE[(g & 0xFF) + Y_RED_OFFSET]
                    + YCC_TABLE[(b & 0xFF) + CR_OFFSET]) >> SHIFT_BITS);
            result[ycc++] = (byte) ((YCC_TABLE[(r & 0xFF) + CR_GREEN_OFFSET]
                    + YCC_TABLE[(g & 0xFF) + CG_OFFSET]
                    + YCC_TABLE[(b & 0xFF) + CB_RED_OFFSET]) >> SHIFT_BITS);
            result[ycc++] = (byte) ((YCC_TABLE[(r & 0xFF) + CB_RED_OFFSET]
                    + YCC_TABLE[(g & 0xFF) + CR_RED_OFFSET]
                    + YCC_TABLE[(b & 0xFF) + CB_BLUE_OFFSET]) >> SHIFT_BITS);
        }
        return result;
    }
}
