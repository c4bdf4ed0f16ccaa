/*
 * Serializes a gAMA chunk holding one integer, which setGamma stores and toBytes writes unchanged
 * as an unsigned 32-bit value after the type code.
 */
package com.aspose.omr.chunks2;

import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging.NumberBytes;

public class GammaChunk extends Chunk{
    private int gamma;


    public GammaChunk() {
    }

    public int getGamma() {
        return gamma;
    }

    public void setGamma(int gamma) {
        this.gamma = gamma;
    }

    @Override
    protected byte[] toBytes() {
        // 8 bytes: the type code at 0 and gamma at 4, giving a length field of 4.
        byte[] chunkData = new byte[0x08];
        NumberBytes.writeUnsigned32(PngChunkType.GAMA, chunkData, 0);

        NumberBytes.writeUnsigned32(TypeUtil.convertToLong(gamma, 9), chunkData, 4);

        return chunkData;
    }
}
