package com.aspose.omr.win32resources;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.collections2.ICollection;
import com.aspose.omr.collections2.PageLayoutList;
import com.aspose.omr.file.ByteStream;

import java.io.ByteArrayOutputStream;

/**
 * Reads a Win32 resource file.
 */
class ResourceReader {

    /**
     * The input stream.
     */
    private final ByteStream stream;

    public ResourceReader(ByteStream stream) {
        this.stream = stream;
    }

    /**
     * Reads a little-endian 16-bit word.
     *
     * @return the word, or -1 at the end of the stream.
     */
    private int readWord() {
        // readByte gives -1 at end of stream, which is passed on so callers can stop.
        final int b1 = stream.readByte();
        if (b1 == -1) return -1;
        final int b2 = stream.readByte();
        if (b2 == -1) return -1;
        // Low byte first: bytes 0x34, 0x12 give 0x1234.
        return b1 | (b2 << 8);
    }

    /**
     * Reads a little-endian 32-bit double word.
     *
     * @return the double word, or -1 at the end of the stream.
     */
    private int readDWord() {
        final int w1 = readWord();
        if (w1 == -1) return -1;
        final int w2 = readWord();
        if (w2 == -1) return -1;
        // Low word first: words 0x5678, 0x1234 give 0x12345678.
        return w1 | (w2 << 16);
    }

    /**
     * Reads the given number of bytes in chunks, so the buffer grows only
     * with the data actually present in the stream.
     *
     * @param count the number of bytes to read.
     * @return the bytes, or null if the count is negative or the stream ends early.
     */
    private byte[] readData(int count) {
        // Same chunked reading as IconReader, but a failure returns null so readResources can stop
        // without throwing.
        if (count < 0) return null;
        final byte[] chunk = new byte[8192];
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(count, chunk.length));
        int remaining = count;
        while (remaining > 0) {
            final int n = stream.read(chunk, 0, Math.min(remaining, chunk.length));
            if (n <= 0) return null;
            buffer.write(chunk, 0, n);
            remaining -= n;
        }
        return buffer.toByteArray();
    }

    /**
     * Skips words until the stream position is on a double word boundary.
     *
     * @return false if the end of the stream was reached.
     */
    private boolean alignToDword() {
        // Skipping one word at a time assumes the position is even, which holds while every field
        // read is a word or double word.
        while (stream.getPosition() % 4 != 0) {
            final int align = readWord();
            if (align == -1) return false;
        }
        return true;
    }

    /**
     * Reads a resource type or name, either a numeric id or a string.
     *
     * @return resource ID.
     */
    private ResourceId readName() {
        final int ff = readWord();
        // A first word of 0xFFFF means a numeric id follows; otherwise it is the first character of
        // a zero-terminated string of 16-bit characters.
        if ((ff & 0xFFFF) == 0xFFFF) {
            final int id = readWord();
            return new ResourceId(id);
        } else {
            byte[] chars = new byte[16];
            int length = 0;
            int ch = ff;
            while (true) {
                if (ch == 0 || ch == -1) break;
                if (length == chars.length) {
                    final byte[] dst = new byte[chars.length * 2];
                    ArrayBase.copyRange(chars, 0, dst, 0, chars.length);
                    chars = dst;
                }
                // Each character is stored high byte first so the buffer decodes as big-endian
                // UTF-16; the buffer doubles from 16 bytes as needed.
                chars[length] = (byte) (ch >> 8);
                chars[length + 1] = (byte) (ch & 0xFF);
                length += 2;
                ch = readWord();
            }
            return new ResourceId(StringHelper.newString(Encoding.getBigEndianUnicode().getChars(chars, 0, length)));
        }
    }

    /**
     * Reads all of the resources.
     *
     * @return The resource.
     */
    public ICollection readResources() {
        final PageLayoutList list = new PageLayoutList();
        // Every header field is read even when unused, to keep the stream in step with the next
        // entry.
        while (alignToDword()) {
            int resSize = readDWord();
            if (resSize == -1) break;
            int headerSize = readDWord();
            ResourceId type = readName();
            ResourceId name = readName();
            if (!alignToDword()) break;
            int version = readDWord();
            int memFlags = readWord();
            int lang = readWord();
            int resVersion = readDWord();
            int characteristics = readDWord();
            // Entries with zero data size are skipped and not added.
            if (resSize == 0) continue;
            final byte[] data = readData(resSize);
            // Truncated data ends the scan; resources read so far are still returned.
            if (data == null) break;
            final RawResource resource = new RawResource(type, name, lang, data);
            list.add(resource);
        }
        return list;
    }
}
