/*
 * Wraps an IDAT chunk whose payload is a byte array set by setData; toBytes writes the type code
 * and then copies the array after it. Size, position and encoder are only held for callers and
 * play no part in the written bytes.
 */
package com.aspose.omr.chunks2;

import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging.NumberBytes;

public class DataChunk extends Chunk {

    private byte[] data;
    private int size;
    private long position;
    private ByteStream encoder;

    public DataChunk() {
    }

    @Override
    protected byte[] toBytes() {
        byte[] chunkData = new byte[0x04];
        NumberBytes.writeUnsigned32(PngChunkType.IDAT, chunkData, 0x00);

        ByteBuffer2 byteBuffer = new ByteBuffer2();
        byteBuffer.write(chunkData, 0, chunkData.length);
        // setData must run first because data starts null; 100 payload bytes give a 104-byte
        // buffer and a length field of 100.
        byteBuffer.write(data, 0, data.length);

        return byteBuffer.toArray();
    }

    public void setData(byte[] data) {
        // Keeps the caller's array itself, so later edits to that array show up in the next write.
        this.data = data;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public ByteStream getEncoder() {
        return encoder;
    }

    public void setEncoder(ByteStream encoder) {
        this.encoder = encoder;
    }
}
