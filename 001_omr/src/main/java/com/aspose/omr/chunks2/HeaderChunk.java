/*
 * Holds the fields of an IHDR chunk and packs them into 17 bytes for writeTo. The values come
 * either from a PngHeader through the first constructor or from the setters after the empty
 * constructor, which leaves every field zero. toBytes reads each field through its getter, so the
 * bytes always match the chunk's current state, including any setter calls made after
 * construction.
 */
package com.aspose.omr.chunks2;

import com.aspose.omr.imaging.NumberBytes;
import com.aspose.omr.png.PngHeader;

public class HeaderChunk extends Chunk {

    private byte bitDepth;
    private int colorType;
    private byte compressionMethod;
    private byte filterMethod;
    private long height;
    private byte interlaceMethod;
    private long width;

    /**
     * Compression and filter are fixed at 0; the other fields come from the header.
     */
    public HeaderChunk(PngHeader header) {
        this.bitDepth = header.getBitDepth();
        this.colorType = header.getColorType();
        this.compressionMethod = 0;
        this.filterMethod = 0;
        this.height = header.getHeight();
        this.width = header.getWidth();
        this.interlaceMethod = header.getInterlaceMethod();
    }

    public HeaderChunk() {
    }

    public byte getBitDepth() {
        return bitDepth;
    }

    public void setBitDepth(byte bitDepth) {
        this.bitDepth = bitDepth;
    }

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    public byte getCompressionMethod() {
        return compressionMethod;
    }

    public void setCompressionMethod(byte compressionMethod) {
        this.compressionMethod = compressionMethod;
    }

    public byte getFilterMethod() {
        return filterMethod;
    }

    public void setFilterMethod(byte filterMethod) {
        this.filterMethod = filterMethod;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public byte getInterlaceMethod() {
        return interlaceMethod;
    }

    public void setInterlaceMethod(byte interlaceMethod) {
        this.interlaceMethod = interlaceMethod;
    }

    public long getWidth() {
        return width;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    @Override
    protected byte[] toBytes() {
        // 17 bytes: 4 for the type, 4 for the width, 4 for the height and five one-byte fields, so
        // writeTo writes a length of 13.
        byte[] chunkData = new byte[0x11];
        NumberBytes.writeUnsigned32(PngChunkType.IHDR, chunkData, 0);

        NumberBytes.writeUnsigned32(getWidth(), chunkData, 4);
        NumberBytes.writeUnsigned32(getHeight(), chunkData, 8);
        // Offsets 12 to 16 hold bit depth, color type, compression, filter and interlace in this
        // fixed order; reordering these lines changes the written layout.
        chunkData[12] = getBitDepth();
        // colorType is an int and the cast keeps only its low 8 bits, so 0x106 would be written as
        // 6.
        chunkData[13] = (byte)getColorType();
        chunkData[14] = getCompressionMethod();
        chunkData[15] = getFilterMethod();
        chunkData[16] = getInterlaceMethod();

        return chunkData;
    }
}
