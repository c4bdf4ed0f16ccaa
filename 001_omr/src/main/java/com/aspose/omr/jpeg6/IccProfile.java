/*
 * Splits an ICC profile into APP2 segments (0xFF 0xE2) when writing, and reassembles one from such
 * segments when reading. Each segment carries the "ICC_PROFILE" null-terminated tag, a 1-based
 * chunk number, the chunk count and a slice of profile data. readProfile appends each accepted
 * chunk's data to the shared buffer. Calling it once per segment, in stream order, therefore
 * builds the whole profile.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.jpeg5.IntMath;
import com.aspose.omr.xmp.XmpArgumentException;
import com.aspose.omr.xmp.XmpBaseException;

/**
 * ICC profile markers.
 */
public class IccProfile {

    /**
     * The payload cap keeps a full chunk within the 16-bit length field. 65515 data bytes + 14
     * tag/number bytes + 2 length bytes = 65531.
     */
    private static final int MAX_CHUNK_DATA = 65535 - 20;

    private final ByteBuffer2 buffer;

    public IccProfile() {
        this.buffer = new ByteBuffer2();
    }

    public final ByteBuffer2 getBuffer() {
        return buffer;
    }

    /**
     * Writes the chunks.
     * @param profile The profile.
     * @param stream The destination stream.
     */
    public static void writeChunks(ByteStream profile, ByteStream stream) {
        // The profile is read from its start whatever its current position. An empty profile
        // yields zero chunks and writes nothing.
        profile.seek(0L, 0);

        // Chunk count is the ceiling of size over the cap. For example, 100000 bytes gives 2
        // chunks, of 65515 and 34485 bytes.
        long length = IntMath.divideCeil((int) profile.getLength(), MAX_CHUNK_DATA);

        for (int i = 1; i <= length; i++) {
            stream.writeByte((byte) 255);
            stream.writeByte((byte) 226);

            ByteBuffer2 buffer = new ByteBuffer2();
            try {
                byte[] data = new byte[MAX_CHUNK_DATA];
                int dataLen = profile.read(data, 0, data.length);

                byte[] iccProfile = new byte[] { 'I', 'C', 'C', '_', 'P', 'R', 'O', 'F', 'I', 'L', 'E', 0 };
                buffer.write(iccProfile, 0, iccProfile.length);
                buffer.writeByte((byte) i);
                buffer.writeByte((byte) length);
                buffer.write(data, 0, dataLen);

                // The segment length includes its own 2 bytes, hence the +2.
                int dataPlusSize = (int) buffer.getLength() + 2;
                stream.writeByte((byte) ((dataPlusSize >> 8) & 0xFF));
                stream.writeByte((byte) (dataPlusSize & 0xFF));
                stream.write(buffer.toArray(), 0, (int) buffer.getLength());
            } finally {
                if (buffer != null)
                    buffer.dispose();
            }
        }
    }

    /**
     * Reads the profile.
     * @param reader JPEG stream reader.
     */
    public final void readProfile(BitReader reader) {
        int length;

        int[] lengthValue = {0};
        reader.readUInt16(lengthValue);
        length = lengthValue[0];
        // The length field counts itself, so 2 is removed to get the body size.
        length -= 2;

        ByteBuffer2 data = new ByteBuffer2();
        // Reads may return fewer bytes than asked, so this loops until the body is consumed. It
        // throws once the reader reports no more data.
        while (length > 0) {
            byte[] currentRead = new byte[length];
            int readCount;
            if (reader.hasMoreData()) {
                readCount = reader.read(currentRead, 0, length);
            } else {
                throw new XmpBaseException("Cannot parse file.", new XmpArgumentException("Not enough data in stream."));
            }

            data.write(currentRead, 0, readCount);
            length -= readCount;
        }

        data.seek(0L, 0);

        byte[] header = new byte[12];
        data.read(header, 0, header.length);

        // Only the first 11 bytes are compared; the 12th is the null terminator. Segments without
        // the tag are consumed but add nothing to the buffer.
        if (StringHelper.areEqual(Encoding.getAscii().getString(header, 0, header.length - 1), "ICC_PROFILE")) {
            // skip the chunk number and the chunk count
            data.readByte();
            data.readByte();
            buffer.write(data.getBuffer(), (int) data.getPosition(), (int) (data.getLength() - data.getPosition()));
        }
    }
}
