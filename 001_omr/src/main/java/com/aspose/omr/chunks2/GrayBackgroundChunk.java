/*
 * Writes a bKGD chunk for a gray image: the type code, then the gray level as one 16-bit value.
 */
package com.aspose.omr.chunks2;

import com.aspose.omr.imaging.NumberBytes;

public class GrayBackgroundChunk extends BackgroundChunk {
    private int gray;


    public GrayBackgroundChunk() {
    }

    @Override
    protected byte[] toBytes() {
        // 6 bytes give a length field of 2, with the gray sample at offset 4.
        byte[] chunkData = new byte[6];
        NumberBytes.writeUnsigned32(PngChunkType.BKGD, chunkData, 0);

        NumberBytes.writeUnsigned16(gray, chunkData, 4);

        return chunkData;
    }

    public int getGray() {
        return gray;
    }

    public void setGray(int gray) {
        this.gray = gray;
    }
}
