/*
 * Passes RGB through as three bytes per pixel: byte input is copied unchanged, and packed ints
 * lose their alpha byte.
 */
package com.aspose.omr.colorconv2;

import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.imaging4.PixelFormat;

public class RgbPacker extends ColorConverter {
    public RgbPacker(ByteTransform target) {
        this.target = target;
        this.colorModel = PixelFormat.getRgb24BppDefault();
    }

    @Override
    protected void convertBytes(byte[] source, byte[] destination) {
        // destination must be at least as long as source.
        System.arraycopy(source, 0, destination, 0, source.length);
    }

    @Override
    protected byte[] convertPixels(int[] values) {
        // Three bytes per int in red, green, blue order, so 0x80FF8000 becomes 0xFF, 0x80, 0x00.
        byte[] result = new byte[values.length * 3];
        int k = 0;
        for (int i = 0; i < values.length; i++) {
            int value = values[i];
            byte r = (byte) (value >> 16 & 0xFF);
            byte g = (byte) (value >> 8 & 0xFF);
            byte b = (byte) (value & 0xFF);

            result[k++] = r;
            result[k++] = g;
            result[k++] = b;
        }
        return result;
    }
}
