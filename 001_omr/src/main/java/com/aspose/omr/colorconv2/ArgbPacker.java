/*
 * Unpacks 32-bit pixel ints into four bytes each, alpha first, for the downstream target; the
 * pixel format comes from the caller, and convertBytes writes nothing to the buffer it is given.
 */
package com.aspose.omr.colorconv2;

import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.imaging4.PixelFormat;

public class ArgbPacker extends ColorConverter {
    public ArgbPacker(ByteTransform target, PixelFormat colorModel) {
        this.target = target;
        this.colorModel = colorModel;
    }

    @Override
    protected void convertBytes(byte[] source, byte[] destination) {
        // Byte input is left unconverted
    }

    @Override
    protected byte[] convertPixels(int[] values) {
        // Four output bytes per pixel, so 0x80FF0000 becomes 0x80, 0xFF, 0x00, 0x00.
        byte[] result = new byte[values.length * 4];
        int jx = 0;
        for (int i = 0; i < values.length; i++) {
            int value = values[i];
            byte a = (byte) (value >> 24 & 0xFF);
            byte r = (byte) (value >> 16 & 0xFF);
            byte g = (byte) (value >> 8 & 0xFF);
            byte b = (byte) (value & 0xFF);

            result[jx++] = a;
            result[jx++] = r;
            result[jx++] = g;
            result[jx++] = b;
        }
        return result;
    }
}
