package com.aspose.omr.region;

import com.aspose.omr.bitmap2.BitmapData;
import com.aspose.omr.records7.MetaRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.wmf.error.WmfException;
import java.io.IOException;

/**
 * Bitmap record whose size and bytes come entirely from BitmapData.
 */
public final class BitmapRecord extends MetaRecord {
    BitmapData bitmap;

    /**
     * Constructor
     */
    public BitmapRecord() {
        super();
    }

    /**
     * Utility method to assign the information to the object
     *
     * @param objectBuffer bytes read
     * @param loc          index from which to start reading the buffer
     * @param len          length of the buffer
     * @throws com.aspose.omr.wmf.error.WmfException
     * @throws java.io.IOException
     */
    @Override
    public void write(final byte[] objectBuffer, final int loc, final int len) throws WmfException, IOException {
        (this.bitmap = new BitmapData()).readBitmap(objectBuffer, loc, len);
    }

    /**
     * Utility method to determine the sub type of the object
     *
     * @return type of the object
     */
    @Override
    public int getType() {
        // Used as the record code for this bitmap type.
        return RECORD_TYPE_2610;
    }

    /**
     * Utility method to determine the size of the record data
     *
     * @return size of the record data in bytes
     */
    @Override
    public int getFlags() {
        // Needs write to have run first, since the no-argument constructor leaves bitmap null.
        // Everything past the header is the size BitmapData reports.
        return this.bitmap.getSize();
    }

    /**
     * Utility method to write the object in the byte array
     *
     * @param metaBuffer buffer in which the data of the object has to be written
     * @param loc        index of buffer from where to start writting data of the object
     * @return index of the byte array from where data for the next field of the object can be written
     */
    @Override
    public int serialize(final byte[] metaBuffer, final int loc) {
        // BitmapData decides the layout and returns the next free offset.
        return this.bitmap.write(metaBuffer, loc);
    }

    /**
     * Utility method to render the object
     *
     * @param featRnd     renderer
     * @param operDoc     metafile
     * @param subOperator index of the object
     * @throws com.aspose.omr.wmf.error.WmfException
     */
    @Override
    public void play(final BaseRenderer featRnd, final Metafile2 operDoc, final int subOperator) throws WmfException {
        // Rendered through the text path, relying on BitmapData being a TextData. The arguments
        // match TextOutRecord.
        featRnd.drawText(operDoc, this.bitmap, 2, 0.0f, 0.0f);
        super.play(featRnd, operDoc, subOperator);
    }
}
