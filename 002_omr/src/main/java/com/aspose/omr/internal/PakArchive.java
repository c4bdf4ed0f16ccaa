/*
 * Finds one named entry in a PAK container read from a CodecFactory stream. The header is the
 * ASCII text PAK, an 8-byte value that is read and not used, and a 4-byte entry count. Each entry
 * then has a length-prefixed UTF-8 name and a 4-byte content size ahead of its content. Entries
 * are scanned in order, skipping content by seeking; the first name match has its content copied
 * into memory, passed through StreamWrapper and returned in a CodecInfo, and with no match the
 * result is null.
 */
package com.aspose.omr.internal;

import com.aspose.omr.System.Text.Encoding;

public class PakArchive {
    public static CodecInfo findEntry(CodecFactory stream, String name) {
        byte[] format = new byte["PAK".length()];
        stream.read(format, 0, format.length);
        // Any other signature stops the lookup with IllegalArgumentException.
        if (!StringUtils.equals("PAK", Encoding.getAscii().getString(format))) {
            throw new IllegalArgumentException("unknown format");
        }
        byte[] revisionArr = new byte[8];
        stream.read(revisionArr, 0, revisionArr.length);
        // The value is discarded, but reading it moves the stream past its 8 bytes to the entry
        // count.
        ByteReader.readLong(revisionArr, 0);
        byte[] entrysCountArr = new byte[4];
        stream.read(entrysCountArr, 0, entrysCountArr.length);
        int entrysCount = ByteReader.readInt(entrysCountArr, 0);
        for (int i = 0; i < entrysCount; i++) {
            byte[] descriptionLengthArr = new byte[4];
            stream.read(descriptionLengthArr, 0, descriptionLengthArr.length);
            int descriptionLength = ByteReader.readInt(descriptionLengthArr, 0);
            byte[] descriptionArr = new byte[descriptionLength];
            stream.read(descriptionArr, 0, descriptionArr.length);
            String descriptionStr = Encoding.getUtf8().getString(descriptionArr);
            byte[] contentSizeArr = new byte[4];
            stream.read(contentSizeArr, 0, contentSizeArr.length);
            int contentSize = ByteReader.readInt(contentSizeArr, 0);
            // Only the first entry with an equal name is returned; later duplicates are never
            // read.
            if (StringUtils.equals(name, descriptionStr)) {
                MemoryStream entryStream = readEntry(stream, contentSize);
                return new CodecInfo(descriptionStr, entryStream);
            }
            // No match, so move past this entry's content to leave the stream at the next entry's
            // name length.
            skipEntry(stream, contentSize);
        }
        return null;
    }

    /**
     * Copies contentSize raw bytes into tmp, then reads tmp through StreamWrapper into result.
     * result is rewound to 0 so callers read it from the start, and tmp is closed even if copying
     * fails.
     */
    private static MemoryStream readEntry(CodecFactory stream, int contentSize) {
        MemoryStream tmp = new MemoryStream(contentSize);
        copyBytes(stream, tmp, contentSize);
        tmp.seek(0L);
        MemoryStream result = new MemoryStream(contentSize);
        try {
            copyStream(tmp, result);
        } finally {
            tmp.close();
        }
        result.seek(0L);
        return result;
    }

    private static void skipEntry(CodecFactory stream, int contentSize) {
        stream.seek(contentSize, 1);
    }

    private static void copyStream(CodecFactory source, CodecFactory destination) {
        int read;
        // Reads in 64 KB blocks until read returns 0 or less; the wrapper is closed in finally
        // whatever happens.
        CodecFactory deflateStream = new StreamWrapper(source, 1, true);
        try {
            byte[] buffer = new byte[65536];
            do {
                read = deflateStream.read(buffer, 0, buffer.length);
                if (read > 0) {
                    destination.write(buffer, 0, read);
                }
            } while (read > 0);
        } finally {
            deflateStream.close();
        }
    }

    /**
     * Copies exactly Count bytes, looping because one read may return fewer, and throws if the
     * source ends first. For example, Count 10 with reads of 6 and 4 writes twice and returns.
     */
    static void copyBytes(CodecFactory source, CodecFactory destination, int Count) {
        byte[] buffer = new byte[Count];
        while (true) {
            int read = source.read(buffer, 0, Count);
            if (read <= 0) {
                if (Count > 0) {
                    throw new IllegalArgumentException("input stream length less then Count");
                }
                return;
            }
            destination.write(buffer, 0, read);
            Count -= read;
            if (Count <= 0) {
                return;
            }
        }
    }
}
