/*
 * Reads and extracts archives in the layout PakWriter produces: the ASCII magic, an 8-byte
 * timestamp and a 4-byte entry count, then for each entry a 4-byte name length, the UTF-8 name, a
 * 4-byte data length and that many bytes of deflated data. readEntries, readEntriesIntoMap and
 * findEntry each parse this header and walk the entries in order from the stream's current
 * position, so the stream must sit at the magic when they are called. Entry bytes go through
 * readEntryData, which copies the stored block into memory and, unless told otherwise, inflates
 * it. extractAll then writes entry contents to files beneath a directory.
 */
package com.aspose.omr.core.resources;

import com.aspose.omr.System.BitConverter;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.compression.DeflateStream;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.FileHelper;
import com.aspose.omr.file.FileStream;
import com.aspose.omr.file.PathUtil;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PakArchive {

    /**
     * Entries are written in list order, so a rejected name stops the loop after the earlier files
     * already exist. Each content stream is expected at its start, as readEntries leaves it,
     * because copyRemaining copies the stream's full length.
     */
    public static void extractAll(List<ResourceEntry> entries, String parentDirectory) {
        for (ResourceEntry entry : entries) {
            String destPath = PathUtil.combine(parentDirectory, entry.getName());
            // The check runs before the file is opened, so no file is created for a rejected name.
            if (!isInsideDirectory(parentDirectory, destPath)) {
                throw new IllegalArgumentException("entry name is outside of the target directory: " + entry.getName());
            }
            FileStream destFile = FileHelper.openOrCreate(destPath);
            // The finally block closes the file even when the copy throws, for example when the
            // content holds fewer bytes than its reported length.
            try {
                PakArchive.copyRemaining(entry.getContent(), destFile);
                destFile.flush();
            } finally {
                destFile.close();
            }
        }
    }

    /**
     * Both paths are made absolute against the working directory and normalized, so a combined
     * path such as /out/../x becomes /x and fails for base /out. Path.startsWith compares whole
     * name elements, so /out2/x is rejected as well. A null parent means the working directory,
     * and a target equal to the base (an empty name) returns false.
     */
    private static boolean isInsideDirectory(String parentDirectory, String path) {
        Path base = Paths.get(parentDirectory == null ? "" : parentDirectory).toAbsolutePath().normalize();
        Path target = Paths.get(path).toAbsolutePath().normalize();
        return target.startsWith(base) && !target.equals(base);
    }

    /**
     * Builds the whole list in memory, with each entry's data inflated into its own rewound
     * buffer. Entry order and duplicate names are kept as stored, and a stream that ends early
     * throws IllegalArgumentException from copyExactly.
     */
    public static List<ResourceEntry> readEntries(ByteStream in) {
        byte[] magic = new byte[PakWriter.MAGIC.length()];
        in.read(magic, 0, PakWriter.MAGIC.length());
        if (!StringHelper.equals(PakWriter.MAGIC, Encoding.ascii().getString(magic))) {
            throw new IllegalArgumentException("unknown format");
        }

        byte[] tmp = new byte[8];
        in.read(tmp, 0, tmp.length);
        // Consumes the 8-byte creation time written by PakWriter, which moves the stream on to the
        // entry count.
        long timestamp = BitConverter.readLong(tmp, 0);

        List<ResourceEntry> entries = new ArrayList<ResourceEntry>();
        tmp = new byte[4];
        in.read(tmp, 0, tmp.length);
        int count = BitConverter.readInt32(tmp, 0);
        for (int i = 0; i < count; i++) {
            tmp = new byte[4];
            in.read(tmp, 0, tmp.length);
            int nameLen = BitConverter.readInt32(tmp, 0);
            tmp = new byte[nameLen];
            in.read(tmp, 0, nameLen);
            String name = Encoding.utf8().getString(tmp);

            tmp = new byte[4];
            in.read(tmp, 0, tmp.length);
            int contentLen = BitConverter.readInt32(tmp, 0);
            ByteBuffer2 entry = readEntryData(in, contentLen);
            entries.add(new ResourceEntry(name, entry));
        }

        return entries;
    }

    /**
     * Same as the three-argument overload with compressed set to true, so entry data is inflated.
     */
    public static void readEntriesIntoMap(ByteStream in, Map<String, ResourceEntry> map) {
        readEntriesIntoMap(in, map, true);
    }

    /**
     * Parses the same layout as readEntries but stores each entry under its lower-cased name.
     * Names that differ only in case therefore share one key, and Map.put lets a later entry
     * replace an earlier one. With compressed false the stored bytes are returned as read, without
     * inflating.
     */
    public static void readEntriesIntoMap(ByteStream in, Map<String, ResourceEntry> map, boolean compressed) {
        byte[] magic = new byte[PakWriter.MAGIC.length()];
        in.read(magic, 0, PakWriter.MAGIC.length());
        if (!StringHelper.equals(PakWriter.MAGIC, Encoding.ascii().getString(magic))) {
            throw new IllegalArgumentException("unknown format");
        }

        byte[] tmp = new byte[8];
        in.read(tmp, 0, tmp.length);
        long timestamp = BitConverter.readLong(tmp, 0);

        tmp = new byte[4];
        in.read(tmp, 0, tmp.length);
        int count = BitConverter.readInt32(tmp, 0);
        for (int i = 0; i < count; i++) {
            tmp = new byte[4];
            in.read(tmp, 0, tmp.length);
            int nameLen = BitConverter.readInt32(tmp, 0);
            tmp = new byte[nameLen];
            in.read(tmp, 0, nameLen);
            String name = Encoding.utf8().getString(tmp);

            tmp = new byte[4];
            in.read(tmp, 0, tmp.length);
            int contentLen = BitConverter.readInt32(tmp, 0);
            ByteBuffer2 entry = readEntryData(in, contentLen, compressed);
            ResourceEntry fileEntry = new ResourceEntry(name, entry);
            map.put(name.toLowerCase(), fileEntry);
        }
    }

    /**
     * Scans the entries in order and returns the first whose name matches entryName by
     * StringHelper.equals, inflating only that entry. Other entries' data is skipped by a relative
     * seek rather than read. The method returns null when nothing matches; on a match it leaves
     * the stream just past that entry's data.
     */
    public static ResourceEntry findEntry(ByteStream in, String entryName) {
        byte[] tmp = new byte[PakWriter.MAGIC.length()];
        in.read(tmp, 0, PakWriter.MAGIC.length());
        if (!StringHelper.equals(PakWriter.MAGIC, Encoding.ascii().getString(tmp))) {
            throw new IllegalArgumentException("unknown format");
        }
        tmp = new byte[8];
        in.read(tmp, 0, 8);
        long timestamp = BitConverter.readLong(tmp, 0);
        tmp = new byte[4];
        in.read(tmp, 0, 4);
        int count = BitConverter.readInt32(tmp, 0);

        for (int i = 0; i < count; i++) {
            tmp = new byte[4];
            in.read(tmp, 0, 4);
            int nameLen = BitConverter.readInt32(tmp, 0);
            tmp = new byte[nameLen];
            in.read(tmp, 0, nameLen);
            String name = Encoding.utf8().getString(tmp);
            tmp = new byte[4];
            in.read(tmp, 0, 4);
            int contentLen = BitConverter.readInt32(tmp, 0);
            if (StringHelper.equals(entryName, name)) {
                ByteBuffer2 entry = readEntryData(in, contentLen);
                return new ResourceEntry(name, entry);
            }
            skipBytes(in, contentLen);
        }

        return null;
    }

    private static ByteBuffer2 readEntryData(ByteStream in, int contentLen) {
        return readEntryData(in, contentLen, true);
    }

    /**
     * The stored block is first copied into a buffer of exactly contentLen bytes, so the inflater
     * cannot read into the next entry's header. Both buffers are rewound so callers read from
     * offset 0, and the compressed buffer is closed in finally once it has been inflated.
     */
    private static ByteBuffer2 readEntryData(ByteStream in, int contentLen, boolean compressed) {
        ByteBuffer2 entry = new ByteBuffer2(contentLen);
        PakArchive.copyExactly(in, entry, contentLen);
        entry.rewind(0L);
        if (!compressed) {
            return entry;
        }
        ByteBuffer2 uncompressed = new ByteBuffer2(contentLen);
        try {
            copyInflated(entry, uncompressed);
        } finally {
            entry.close();
        }
        uncompressed.rewind(0L);
        return uncompressed;
    }

    private static void skipBytes(ByteStream in, int count) {
        // origin 1: relative to the current position
        in.seek(count, 1);
    }

    /**
     * Reads the inflated output in 64 KB chunks until read returns zero or less, writing each
     * chunk to out. The DeflateStream is closed in finally even if inflating fails.
     */
    private static void copyInflated(ByteStream in, ByteStream out) {
        // mode 0: decompress
        ByteStream fromReader = new DeflateStream(in, 0, true);
        try {
            byte[] buffer = new byte[64 * 1024];
            int bytesRead;
            while ((bytesRead = fromReader.read(buffer, 0, buffer.length)) > 0) {
                out.write(buffer, 0, bytesRead);
            }
        } finally {
            fromReader.close();
        }
    }

    /**
     * Takes the stream's total length as the byte count but reads from the current position, so
     * the stream must be at its start; writeEntry rewinds its buffer for this reason. Each read
     * asks only for the bytes still missing, and an input with fewer bytes than its length throws
     * IllegalArgumentException.
     */
    static void copyRemaining(ByteStream in, ByteStream out) {
        int count = (int) in.getLength();
        byte[] buffer = new byte[count];
        int bytesRead;
        while ((bytesRead = in.read(buffer, 0, count)) > 0) {
            out.write(buffer, 0, bytesRead);
            count -= bytesRead;
            if (count <= 0) {
                break;
            }
        }
        if (count > 0) {
            throw new IllegalArgumentException("input stream length less then Count");
        }
    }

    /**
     * Copies exactly len bytes. With len 10, a read of 6 leaves 4, the next read requests only 4,
     * and len reaching 0 ends the loop without touching the following bytes. If the input ends
     * after the 6 bytes, len stays at 4 and the method throws.
     */
    static void copyExactly(ByteStream in, ByteStream out, int len) {
        byte[] buffer = new byte[len];
        int bytesRead;
        while ((bytesRead = in.read(buffer, 0, len)) > 0) {
            out.write(buffer, 0, bytesRead);
            len -= bytesRead;
            if (len <= 0) {
                break;
            }
        }
        if (len > 0) {
            throw new IllegalArgumentException("input stream length less then Count");
        }
    }

}
