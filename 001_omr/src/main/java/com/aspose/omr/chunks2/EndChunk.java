/*
 * Emits the IEND chunk as just the 4-byte type code, so writeTo writes a length of 0.
 */
package com.aspose.omr.chunks2;

import com.aspose.omr.imaging.NumberBytes;

public class EndChunk extends Chunk {
    public EndChunk() {
    }

    @Override
    protected byte[] toBytes() {
        byte[] chunkData = new byte[0x04];
        NumberBytes.writeUnsigned32(PngChunkType.IEND, chunkData, 0x00);

        return chunkData;
    }
}
