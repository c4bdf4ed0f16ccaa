package com.aspose.omr.emf;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.emf.records.Record;
import com.aspose.omr.util2.ByteUtils;

import java.awt.Color;
import java.io.IOException;

/**
 * Contains palette array
 * 
 */
public final class PaletteRecord extends Record {
    /**
     * Null until write finds a nonzero trailing size field and a positive count. getFlags and
     * serialize then treat the palette as empty.
     */
    Color[] palette;

    @Override
    public void write(final byte[] buffer, int offset, final int recSize)
        throws WmfException, IOException {

        // nothing to read if the trailing size field is zero
        if (ByteUtils.readInt(buffer, offset + recSize - 4) == 0) {
            return;
        }

        int palCount = ByteUtils.readInt(buffer, offset);
        offset += 4;
        int palOffs = ByteUtils.readInt(buffer, offset);
        offset += 4;

        if (palCount > 0) {
            // Entries are 4 bytes each. They must start no earlier than the current offset and end
            // before the trailing 4-byte size field. Long math keeps a huge count from wrapping.
            // palOffs counts from the record start, 8 bytes before the count field.
            long palStart = (long) offset - 16 + palOffs;
            if (palStart < offset
                || palStart + (long) palCount * 4 > (long) offset + recSize - 12) {
                throw new IOException("Error reading palette");
            }
            palOffs = (int) palStart;

            palette = new Color[palCount];
            for (int i = 0; i < palCount; i++) {
                palette[i] = ByteUtils.readColor(buffer, palOffs);
                palOffs += 4;
            }
        }
    }

    @Override
    public int getType() {
        // PaletteRecord reports the same code as Record.EOF.
        return 14;
    }

    @Override
    public int getFlags() {
        // Count, offset field, one 4-byte entry per color and the trailing size field, so 2 colors
        // give 20.
        return (3 + (palette != null ? palette.length : 0)) * 4;
    }

    @Override
    public int serialize(final byte[] buffer, int offset) {
        int start = offset - 8;
        int count = (palette != null ? palette.length : 0);

        ByteUtils.writeInt(buffer, offset, count);
        offset += 4;

        // Offset of the first entry from record start: 8-byte header plus count and offset fields
        // give 16. It is zero when there are no entries.
        ByteUtils.writeInt(buffer, offset, (count > 0 ? offset - start + 4 : 0));
        offset += 4;

        for (int i = 0; i < count; i++) {
            ByteUtils.writeColor(buffer, offset, palette[i]);
            offset += 4;
        }

        // The trailing field holds the full record size. With 2 colors that is 28, matching
        // getSize.
        ByteUtils.writeInt(buffer, offset, offset - start + 4);
        offset += 4;

        return offset;
    }
}
