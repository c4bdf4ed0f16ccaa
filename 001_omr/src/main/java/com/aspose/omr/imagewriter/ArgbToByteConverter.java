/*
 * Unpacks each int pixel into four bytes, highest byte first, as the row-packing step of the
 * ImageWriter2 base. The constructor stores the target renderer and pixel format in inherited
 * fields.
 */
package com.aspose.omr.imagewriter;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.jpeg.ImageWriter2;
import com.aspose.omr.palette.ByteRenderer;

class ArgbToByteConverter extends ImageWriter2 {
    public ArgbToByteConverter(ByteRenderer sink, PixelFormat format) {
        this.sink = sink;
        this.buffer = format;
    }

    @Override
    protected void packRows(int[] in, byte[] out) {
        int outOffset = 0;
        for (int inOffset = 0; inOffset < in.length; inOffset++) {
            int pixel = in[inOffset];
            byte a = (byte) ((pixel >> 24) & 0xFF);
            byte r = (byte) ((pixel >> 16) & 0xFF);
            byte g = (byte) ((pixel >> 8) & 0xFF);
            byte b = (byte) (pixel & 0xFF);
            out[outOffset++] = a;
            out[outOffset++] = r;
            out[outOffset++] = g;
            out[outOffset++] = b;
        }
    }
}
