/*
 * Writes a PNG-style chunk: subclasses supply the type code and payload through toBytes, and
 * writeTo frames them with a length before and a CRC after.
 */
package com.aspose.omr.chunks2;

import com.aspose.omr.codec2.Crc32;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.png.PngDataStream;

public abstract class Chunk {
    public void writeTo(PngDataStream dataStream) {
        ByteBuffer2 data = new ByteBuffer2(toBytes());
        Crc32 crc = new Crc32();
        // the length field does not count the 4-byte chunk type
        long dataSize = data.getLength() - 4;
        // The CRC runs over the whole toBytes buffer, so it covers the type code as well as the
        // payload.
        int crcVal = crc.computeCrc(data);

        // The stream receives the length, then the type plus payload, then the CRC; an EndChunk's
        // 4 bytes give a length of 0.
        dataStream.writeInt32(TypeUtil.convertToLong(dataSize, 11));
        dataStream.write(data.toArray(), 0, TypeUtil.convertLongToInt(data.getLength(), 11));
        dataStream.writeInt32(TypeUtil.convertToLong(crcVal, 9));
    }

    protected abstract byte[] toBytes();
}
