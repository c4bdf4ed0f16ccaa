/*
 * Writes a tIME chunk from a DateTimeTicks that is created with the chunk and never replaced,
 * since no setter exists.
 */
package com.aspose.omr.chunks2;

import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging.NumberBytes;

public class TimeChunk extends Chunk {

    private DateTimeTicks timer = new DateTimeTicks();

    public TimeChunk() {
    }

    @Override
    protected byte[] toBytes() {
        // 11 bytes: the type code, a 16-bit year at 4, then month, day, hour, minute and second as
        // one byte each at 6 to 10; the length field is 7.
        byte[] chunkData = new byte[0x0B];
        NumberBytes.writeUnsigned32(PngChunkType.TIME, chunkData, 0);

        NumberBytes.writeUnsigned16(TypeUtil.convertToInt(timer.getYear(), 9), chunkData, 0x04);
        chunkData[0x06] = TypeUtil.convertToByte(timer.getMonth(), 9);
        chunkData[0x07] = TypeUtil.convertToByte(timer.getDay(), 9);
        chunkData[0x08] = TypeUtil.convertToByte(timer.getHour(), 9);
        chunkData[0x09] = TypeUtil.convertToByte(timer.getMinute(), 9);
        chunkData[0x0A] = TypeUtil.convertToByte(timer.getSecond(), 9);

        return chunkData;
    }

}
