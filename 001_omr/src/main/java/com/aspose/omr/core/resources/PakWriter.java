/*
 * Builds archives in the layout PakArchive reads. writeEntries writes the header, using the
 * current time in milliseconds and the entry count, then each entry's name and deflated data;
 * createArchive feeds it files opened from disk. Each entry is compressed into a memory buffer
 * first because its length prefix must come before the data.
 */
package com.aspose.omr.core.resources;

import com.aspose.omr.System.BitConverter;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.compression.DeflateStream;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.FileHelper;
import com.aspose.omr.file.FileStream;
import com.aspose.omr.file.PathUtil;

import java.util.ArrayList;
import java.util.List;

public class PakWriter {

    public static final String MAGIC = "PAK";

    /**
     * Entries are named by file name alone, so files with the same name in different folders
     * produce duplicate entry names. The finally block closes every stream opened so far,
     * including when a later open or the write fails.
     */
    public static void createArchive(String[] files, ByteStream out) {
        List<ResourceEntry> entries = new ArrayList<ResourceEntry>();
        try {
            for (String file : files) {
                FileStream fis = FileHelper.openRead(file);
                entries.add(new ResourceEntry(PathUtil.getFileName(file), fis));
            }
            writeEntries(entries, out);
            out.flush();
        } finally {
            for (ResourceEntry entry : entries) {
                entry.getContent().close();
            }
        }
    }

    public static void writeEntries(List<ResourceEntry> entries, ByteStream out) {
        out.write(Encoding.ascii().getBytes(MAGIC), 0, MAGIC.length());
        out.write(BitConverter.getBytesInt64(System.currentTimeMillis()), 0, 8);
        out.write(BitConverter.getBytesInt32(entries.size()), 0, 4);
        for (ResourceEntry entry : entries) {
            byte[] nameBytes = Encoding.utf8().getBytes(entry.getName());
            out.write(BitConverter.getBytesInt32(nameBytes.length), 0, 4);
            out.write(nameBytes, 0, nameBytes.length);
            writeEntry(entry.getContent(), out);
        }
        out.flush();
    }

    /**
     * The content must be positioned at its start, since copyRemaining copies the stream's full
     * length.
     */
    private static void writeEntry(ByteStream in, ByteStream out) {
        ByteBuffer2 tmp = new ByteBuffer2();
        try {
            writeCompressed(in, tmp);
            tmp.rewind(0L);
            out.write(BitConverter.getBytesInt32((int) tmp.getLength()), 0, 4);
            PakArchive.copyRemaining(tmp, out);
        } finally {
            tmp.close();
        }
    }

    /**
     * The deflater is closed here, before writeEntry rewinds and measures tmp, so the length
     * prefix also covers the output the deflater emits when it closes.
     */
    private static void writeCompressed(ByteStream in, ByteStream out) {
        // mode 1: compress, level 9
        ByteStream deflateStream = new DeflateStream(out, 1, 9, true);
        try {
            PakArchive.copyRemaining(in, deflateStream);
        } finally {
            deflateStream.close();
        }
    }
}
