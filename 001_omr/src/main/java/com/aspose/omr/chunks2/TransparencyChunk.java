package com.aspose.omr.chunks2;

import com.aspose.omr.imaging.NumberBytes;

/**
 * tRNS chunk whose data bytes are copied unchanged after the type code.
 */
public class TransparencyChunk extends Chunk{
    private byte[] data;

    @Override
    protected byte[] toBytes() {
        // data must be set before writing; a null array fails here.
        byte[] chunkData = new byte[0x04 + data.length];
        NumberBytes.writeUnsigned32(PngChunkType.TRNS, chunkData, 0x00);

        System.arraycopy(data, 0, chunkData, 0x04, data.length);

        return chunkData;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
