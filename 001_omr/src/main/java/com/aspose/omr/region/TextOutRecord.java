package com.aspose.omr.region;

import com.aspose.omr.bitmap2.BitmapData;
import com.aspose.omr.bitmap2.TextData;
import com.aspose.omr.records7.MetaRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;
import java.awt.Point;
import java.io.IOException;

/**
 * Text output record. The data is a length, the string bytes padded to an even count, and then a
 * reference point.
 */
public final class TextOutRecord extends MetaRecord {
    TextData text;

    /**
     * Constructor
     */
    public TextOutRecord() {
        super();
    }

    /**
     * Constructor
     *
     * @param tData TextData
     */
    public TextOutRecord(final TextData tData) {
        this.text = tData;
    }

    /**
     * Utility method to assign the information to the object
     *
     * @param docBuffer bytes read
     * @param loc       index from which to start reading the buffer
     * @param length    length of the buffer
     * @throws WmfException            If record data is not valid.
     * @throws java.io.IOException
     */
    @Override
    public void write(final byte[] docBuffer, int loc, final int length) throws WmfException, IOException {
        // The length is unsigned, 0 to 65535, and counts bytes, not characters.
        final int strLen = ByteUtils.readUnsignedShort(docBuffer, loc);
        loc += 2;
        // A BitmapData is stored in the TextData field, which the assignment requires to be a
        // subtype.
        this.text = new BitmapData();
        this.text.setSource(TextData.read(docBuffer, loc, strLen));
        // Skips the string padded to an even size: 5 bytes skip 6 and 4 bytes skip 4.
        loc += (strLen + 1) / 2 * 2;
        // The point is stored y first, then x at +2.
        final int refX = ByteUtils.readShort(docBuffer, loc + 2);
        final int refY = ByteUtils.readShort(docBuffer, loc);
        this.text.setPoint(new Point(refX, refY));
    }

    /**
     * Utility method to determine the sub type of the object
     *
     * @return type of the object
     */
    @Override
    public int getType() {
        return RECORD_TYPE_1313;
    }

    /**
     * Utility method to determine the size of the record data
     *
     * @return size of the record data in bytes
     */
    @Override
    public int getFlags() {
        // 2 length bytes plus 4 point bytes plus the padded string. A 5-byte string gives 6 + 6 =
        // 12.
        return 6 + (this.text.getData().length + 1) / 2 * 2;
    }

    /**
     * Utility method to write the object in the byte array
     *
     * @param docBuffer buffer in which the data of the object has to be written
     * @param loc       index of buffer from where to start writting data of the object
     * @return index of the byte array from where data for the next field of the object can be written
     */
    @Override
    public int serialize(final byte[] docBuffer, int loc) {
        // A length above 32767 turns negative in the short but reads back intact, because write
        // reads it unsigned.
        ByteUtils.writeShort(docBuffer, loc, (short) this.text.getData().length);
        loc += 2;
        System.arraycopy(this.text.getData(), 0, docBuffer, loc, this.text.getData().length);
        loc += this.text.getData().length;
        // Pads on the absolute offset, which equals padding on the string length only when the
        // string starts at an even offset. The skipped byte keeps whatever the buffer held.
        if ((loc & 0x1) != 0x0) {
            ++loc;
        }
        // Reference point goes last, taking 4 bytes.
        ByteUtils.writeShortPointReversed(docBuffer, loc, this.text.getPoint());
        loc += 4;
        return loc;
    }

    /**
     * Utility method to render the object
     *
     * @param render     renderer
     * @param objManager metafile
     * @param fetchedObj index of the object
     * @throws com.aspose.omr.wmf.error.WmfException
     */
    @Override
    public void play(final BaseRenderer render, final Metafile2 objManager, final int fetchedObj) throws WmfException {
        // The same drawText call BitmapRecord uses, with identical trailing arguments.
        render.drawText(objManager, this.text, 2, 0.0f, 0.0f);
        super.play(render, objManager, fetchedObj);
    }
}
