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

    /**
     * The transparent gray sample of a gray image.
     */
    public int getGray() {
        return (data[0] & 0xFF) << 8 | data[1] & 0xFF;
    }

    /**
     * The transparent red, green and blue samples of an RGB image.
     */
    public int[] getRgb() {
        int[] rgb = new int[3];
        for (int i = 0; i < 3; i++)
            rgb[i] = (data[2 * i] & 0xFF) << 8 | data[2 * i + 1] & 0xFF;
        return rgb;
    }

    /**
     * The alpha of each palette entry, in palette order; entries past the list are opaque.
     */
    public int[] getPaletteAlpha() {
        int[] alphas = new int[data.length];
        for (int i = 0; i < data.length; i++)
            alphas[i] = data[i] & 0xFF;
        return alphas;
    }
}
