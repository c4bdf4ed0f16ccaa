/*
 * Reads an int32 byte length and then a path chunk, rejecting the chunk when it consumed more
 * bytes than that length allowed.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.errors.RecordException;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.LengthPrefixed;

/**
 * The <c>LengthPrefixed</c> object reading method.
 */
class LengthPrefixedReader {
    /**
     * Reads LengthPrefixed instance.
     *
     * @param reader The reader.
     * @return The header.
     */
    public static LengthPrefixed read(BinaryReader reader) {
        LengthPrefixed header = new LengthPrefixed();

        header.setLength(reader.readInt32());
        long start = reader.getBaseStream().getPosition();
        header.setBody(EmfPlusPathReader.read(reader));

        int length = (int) (reader.getBaseStream().getPosition() - start);
        // Only overruns fail: a length of 40 with 44 bytes read throws, while 36 bytes read is
        // accepted and the stream is not moved on to the end of the declared length.
        if (length > header.getLength()) {
            throw new RecordException("Stream position is out of object bounds.");
        }

        return header;
    }
}
