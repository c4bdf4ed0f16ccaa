/*
 * Writes a pHYs chunk from two pixel densities and a unit code, each kept as an int until toBytes
 * converts it.
 */
package com.aspose.omr.chunks2;

import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging.NumberBytes;

public class PhysChunk extends Chunk {
    private int pixelsPerUnitX;
    private int pixelsPerUnitY;
    private int unitSpecifier;

    @Override
    protected byte[] toBytes() {
        // 13 bytes: the type code, the X density at 4, the Y density at 8 and the unit byte at 12,
        // so the length field is 9.
        byte[] chunkData = new byte[0x0D];
        NumberBytes.writeUnsigned32(PngChunkType.PHYS, chunkData, 0x00);

        NumberBytes.writeUnsigned32(TypeUtil.convertToLong(pixelsPerUnitX, 9), chunkData, 0x04);
        NumberBytes.writeUnsigned32(TypeUtil.convertToLong(pixelsPerUnitY, 9), chunkData, 0x08);
        // The unit is narrowed to one byte, while each density takes four bytes.
        chunkData[0x0C] = TypeUtil.convertToByte(unitSpecifier, 9);

        return chunkData;
    }

    public int getPixelsPerUnitX() {
        return pixelsPerUnitX;
    }

    public void setPixelsPerUnitX(int pixelsPerUnitX) {
        this.pixelsPerUnitX = pixelsPerUnitX;
    }

    public int getPixelsPerUnitY() {
        return pixelsPerUnitY;
    }

    public void setPixelsPerUnitY(int pixelsPerUnitY) {
        this.pixelsPerUnitY = pixelsPerUnitY;
    }

    public int getUnitSpecifier() {
        return unitSpecifier;
    }

    public void setUnitSpecifier(int unitSpecifier) {
        this.unitSpecifier = unitSpecifier;
    }
}
