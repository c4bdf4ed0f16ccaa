/*
 * Writes a bKGD chunk for a palette image, whose payload is a single byte naming a palette entry.
 */
package com.aspose.omr.chunks2;

import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging.NumberBytes;

public class PaletteBackgroundChunk extends BackgroundChunk {
    private int paletteIndex;


    public PaletteBackgroundChunk() {
    }

    @Override
    protected byte[] toBytes() {
        // 5 bytes: the type code plus the index byte at offset 4, so the length field is 1.
        byte[] chunkData = new byte[0x05];
        NumberBytes.writeUnsigned32(PngChunkType.BKGD, chunkData, 0);
        chunkData[4] = TypeUtil.convertToByte(paletteIndex, 9);

        return chunkData;
    }

    public int getPaletteIndex() {
        return paletteIndex;
    }

    public void setPaletteIndex(int paletteIndex) {
        this.paletteIndex = paletteIndex;
    }
}
