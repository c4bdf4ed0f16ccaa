/*
 * Reads, sizes, writes and renders text records in four variants picked by two flags: wide selects
 * 2-byte UTF-16LE characters over single bytes, and multiple adds an item count in front of
 * several text structures. write turns each structure into a TextLayout, taking its string and
 * optional advances from offsets counted from the record start. getFlags and serialize lay the
 * same data out again, all structures first and then each item's padded string and advances, and
 * renderRecord hands every item to the sink in one call.
 */
package com.aspose.omr.emf.records;

import com.aspose.omr.bitmap2.TextLayout;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.util2.ByteUtils;

import java.awt.Rectangle;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Ancestor for the text records: bounds, graphics mode, the two extent scales, the item count
 * (only in the records with several items) and one text structure per item. The text structure
 * holds the reference point, the character count, the string offset, the options, the rectangle
 * (absent with ETO_NO_RECT) and the advances offset; both offsets count from the record start.
 */
public abstract class TextOutRecord extends Record {
    /**
     * NO_RECT drops the 16-byte rectangle from a structure; PDY makes advances come in pairs, two
     * values per character.
     */
    static final int NO_RECT = 0x0100;
    static final int PDY = 0x2000;

    protected Rectangle bounds = new Rectangle();
    /**
     * Kept until write reads the stored mode.
     */
    protected int graphicsMode = 1;
    protected float scaleX;
    protected float scaleY;
    protected TextLayout[] items;
    private final boolean wide;
    private final boolean multiple;

    protected TextOutRecord(boolean wide, boolean multiple) {
        this.wide = wide;
        this.multiple = multiple;
        // Starts empty so getFlags and serialize also work on a record that was never read.
        this.items = new TextLayout[0];
    }

    @Override
    public void write(final byte[] buffer, int offset, final int size)
        throws WmfException, IOException {

        // offset arrives just past the 8-byte record header, so the record start is 8 bytes
        // earlier; string and advance offsets are relative to it.
        final int recordStart = offset - 8;
        bounds = ByteUtils.readRectangle(buffer, offset);
        offset += 16;
        graphicsMode = ByteUtils.readInt(buffer, offset);
        offset += 4;
        // Each scale is stored as the raw bits of a float inside an int.
        scaleX = Float.intBitsToFloat(ByteUtils.readInt(buffer, offset));
        offset += 4;
        scaleY = Float.intBitsToFloat(ByteUtils.readInt(buffer, offset));
        offset += 4;
        int count = 1;
        if (multiple) {
            count = ByteUtils.readInt(buffer, offset);
            offset += 4;
            // A structure takes at least 24 bytes, so more items than the remaining bytes divided
            // by 24 cannot fit; dividing keeps the check free of overflow.
            if (count < 0 || count > (buffer.length - offset) / 24) {
                throw new WmfException("Invalid text count: " + count);
            }
        }
        items = new TextLayout[count];
        for (int i = 0; i < count; i++) {
            TextLayout item = new TextLayout();
            item.setPosition(ByteUtils.readPoint(buffer, offset));
            offset += 8;
            int chars = ByteUtils.readInt(buffer, offset);
            offset += 4;
            int stringOffset = ByteUtils.readInt(buffer, offset);
            offset += 4;
            int options = ByteUtils.readInt(buffer, offset);
            offset += 4;
            item.setFlags(options);
            // Only without NO_RECT is the 16-byte rectangle present, which moves every later field
            // of the structure.
            if ((options & NO_RECT) == 0) {
                item.setBounds(ByteUtils.readRectangle(buffer, offset));
                offset += 16;
            }
            int dxOffset = ByteUtils.readInt(buffer, offset);
            offset += 4;

            // Example: 5 wide characters take 10 bytes, 5 single-byte characters take 5.
            int length = chars * (wide ? 2 : 1);
            int start = recordStart + stringOffset;
            // The string has to lie wholly inside the buffer; a negative character count or start
            // throws WmfException.
            if (chars < 0 || start < 0 || start + length > buffer.length) {
                throw new WmfException("Invalid text position");
            }
            byte[] bytes = new byte[length];
            System.arraycopy(buffer, start, bytes, 0, length);
            // Raw bytes are kept for every item; only wide text also gets a decoded string here.
            item.setSource(bytes);
            if (wide) {
                item.setText(new String(bytes, StandardCharsets.UTF_16LE));
            }

            // A zero advances offset means no advances; advances that do not fit in the buffer are
            // skipped without an error.
            if (dxOffset != 0) {
                // With PDY each character has an x and a y advance, so 3 characters give 6 ints.
                int widths = chars * ((options & PDY) != 0 ? 2 : 1);
                int dx = recordStart + dxOffset;
                if (dx >= 0 && dx + widths * 4 <= buffer.length) {
                    int[] values = new int[widths];
                    for (int k = 0; k < widths; k++) {
                        values[k] = ByteUtils.readInt(buffer, dx + k * 4);
                    }
                    item.setCharWidths(values);
                }
            }
            items[i] = item;
        }
    }

    private byte[] bytesOf(TextLayout item) {
        // Stored bytes come first; only an item with no bytes but a text is encoded, in UTF-16LE
        // or windows-1252 depending on wide.
        if (item.getData().length > 0 || item.getText() == null) {
            return item.getData();
        }
        Charset charset = wide ? StandardCharsets.UTF_16LE : Charset.forName("windows-1252");
        return item.getText().getBytes(charset);
    }

    private int structSize(TextLayout item) {
        // 40 is 8 for the point, 4 each for count, string offset, options and advances offset,
        // plus 16 for the rectangle; 24 without the rectangle.
        return (item.getFlags() & NO_RECT) != 0 ? 24 : 40;
    }

    @Override
    public int getFlags() {
        // 28 is 16 for bounds, 4 for the mode and 4 for each scale; records with several items add
        // 4 for the count.
        int size = 28 + (multiple ? 4 : 0);
        for (int i = 0; i < items.length; i++) {
            size += structSize(items[i]);
        }
        for (int i = 0; i < items.length; i++) {
            int[] widths = items[i].getCharWidths();
            // Strings are padded to 4 bytes and every advance takes 4. Example: one NO_RECT item
            // with 3 single-byte characters and 3 advances needs 28 + 24 + 4 + 12 = 68.
            size += ByteUtils.alignTo4(bytesOf(items[i]).length) + (widths != null ? widths.length * 4 : 0);
        }
        return size;
    }

    @Override
    public int serialize(final byte[] dest, int offset) {
        // Same record-start rule as write, so the offsets written here are the ones write expects
        // when reading back.
        final int recordStart = offset - 8;
        ByteUtils.writeRectangle(dest, offset, bounds);
        offset += 16;
        ByteUtils.writeInt(dest, offset, graphicsMode);
        offset += 4;
        ByteUtils.writeInt(dest, offset, Float.floatToIntBits(scaleX));
        offset += 4;
        ByteUtils.writeInt(dest, offset, Float.floatToIntBits(scaleY));
        offset += 4;
        if (multiple) {
            ByteUtils.writeInt(dest, offset, items.length);
            offset += 4;
        }
        // strings and advances follow all the text structures
        int dataOffset = offset;
        // dataOffset first skips over every structure, so the first string starts right after the
        // last structure.
        for (int i = 0; i < items.length; i++) {
            dataOffset += structSize(items[i]);
        }
        for (int i = 0; i < items.length; i++) {
            TextLayout item = items[i];
            byte[] bytes = bytesOf(item);
            int[] widths = item.getCharWidths();
            ByteUtils.writePoint(dest, offset, item.getPosition());
            offset += 8;
            // The character count comes from the byte length: 10 wide bytes make 5 characters.
            ByteUtils.writeInt(dest, offset, bytes.length / (wide ? 2 : 1));
            offset += 4;
            // Stored relative to the record start, as write reads it.
            ByteUtils.writeInt(dest, offset, dataOffset - recordStart);
            offset += 4;
            ByteUtils.writeInt(dest, offset, item.getFlags());
            offset += 4;
            if ((item.getFlags() & NO_RECT) == 0) {
                ByteUtils.writeRectangle(dest, offset, item.getBounds() != null ? item.getBounds() : new Rectangle());
                offset += 16;
            }
            // The string goes to the data area while offset keeps filling the structure; the two
            // cursors move independently.
            System.arraycopy(bytes, 0, dest, dataOffset, bytes.length);
            dataOffset += ByteUtils.alignTo4(bytes.length);
            // Written only after dataOffset has moved past the padded string, so it points at the
            // advances written next; 0 marks an item without advances.
            ByteUtils.writeInt(dest, offset, widths != null ? dataOffset - recordStart : 0);
            offset += 4;
            if (widths != null) {
                for (int k = 0; k < widths.length; k++, dataOffset += 4) {
                    ByteUtils.writeInt(dest, dataOffset, widths[k]);
                }
            }
        }
        // dataOffset ends past the last advances, which is the end of the record.
        return dataOffset;
    }

    @Override
    protected void renderRecord(final RecordSink sink, final Metafile2 file, final int index)
        throws WmfException {

        // All items are drawn in a single call with the record's graphics mode and both scales.
        sink.drawText(file, items, graphicsMode, scaleX, scaleY);
    }
}
