/*
 * Writes a bKGD chunk for an RGB image from a packed int color, with red in bits 16 to 23, green
 * in bits 8 to 15 and blue in bits 0 to 7.
 */
package com.aspose.omr.chunks2;

import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging.NumberBytes;

public class RgbBackgroundChunk extends BackgroundChunk {
    private int color;


    public RgbBackgroundChunk() {
    }

    @Override
    protected byte[] toBytes() {
        byte[] chunkData = new byte[0x0A];
        NumberBytes.writeUnsigned32(PngChunkType.BKGD, chunkData, 0);

        int color = getColor();
        int red = TypeUtil.convertToInt((color >> 16) & 0xFF, 9);
        int green = TypeUtil.convertToInt((color >> 8) & 0xFF, 9);
        int blue = TypeUtil.convertToInt((color) & 0xFF, 9);

        // Each sample is 16 bits wide, but only its low byte is set; the high byte stays 0 from
        // array creation, so 0x123456 gives 00 12 00 34 00 56 at offsets 4 to 9.
        chunkData[5] = TypeUtil.convertToByte(red, 8);
        chunkData[7] = TypeUtil.convertToByte(green, 8);
        chunkData[9] = TypeUtil.convertToByte(blue, 8);

        return chunkData;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
