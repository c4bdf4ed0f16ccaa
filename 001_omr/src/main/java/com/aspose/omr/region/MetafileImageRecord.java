package com.aspose.omr.region;

import com.aspose.omr.header.Region;
import com.aspose.omr.records7.MetaRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;
import java.io.IOException;

/**
 * Record naming a region by handle, with a horizontal offset applied while that region is used.
 */
public final class MetafileImageRecord extends MetaRecord {
    short imageHandle;
    short xOffset;

    /**
     * Constructor
     */
    public MetafileImageRecord() {
        super();
    }

    /**
     * Constructor
     *
     * @param tempHandle Handle to the image object
     * @param tempOffset Image offset
     */
    public MetafileImageRecord(final int tempHandle, final int tempOffset) {
        // Both values are narrowed to 16 bits and truncated outside the short range.
        this.imageHandle = (short) tempHandle;
        this.xOffset = (short) tempOffset;
    }

    /**
     * Utility method to assign the information the object
     *
     * @param dataBuffer bytes read
     * @param loc        index from which to start reading the buffer
     * @param length     length of the buffer
     * @throws com.aspose.omr.wmf.error.WmfException
     * @throws java.io.IOException
     */
    @Override
    public void write(final byte[] dataBuffer, int loc, final int length) throws WmfException, IOException {
        // The offset comes first in the data and the handle second.
        this.xOffset = ByteUtils.readShort(dataBuffer, loc);
        loc += 2;
        this.imageHandle = ByteUtils.readShort(dataBuffer, loc);
        loc += 2;
    }

    /**
     * Utility method to determine the sub type of the object
     *
     * @return type of the object
     */
    @Override
    public int getType() {
        return RECORD_TYPE_552;
    }

    /**
     * Utility method to determine the size of the record data
     *
     * @return size of the record data in bytes
     */
    @Override
    public int getFlags() {
        // Two shorts, 4 bytes.
        return 4;
    }

    /**
     * Utility method to write the object in the byte array
     *
     * @param dataBuffer buffer in which the data of the object has to be written
     * @param loc        index of buffer from where to start writting data of the object
     * @return index of the byte array from where data for the next field of the object can be written
     */
    @Override
    public int serialize(final byte[] dataBuffer, int loc) {
        // Same order as write: offset, then handle.
        ByteUtils.writeShort(dataBuffer, loc, this.xOffset);
        loc += 2;
        ByteUtils.writeShort(dataBuffer, loc, this.imageHandle);
        loc += 2;
        return loc;
    }

    /**
     * Utility method to render the object
     *
     * @param objRenderer Renderer
     * @param metafile    Metafile
     * @param optID       Index of the object
     * @throws com.aspose.omr.wmf.error.WmfException
     */
    @Override
    public void play(final BaseRenderer objRenderer, final Metafile2 metafile, final int optID) throws WmfException {
        // An unknown handle aborts playback with an exception rather than being skipped.
        final Region rgn = objRenderer.getRegion(this.imageHandle);
        if (rgn == null) {
            throw new WmfException("MetafileImage broken.");
        }
        // The brush is selected before the region is filled, both between saveState and
        // restoreState(-1).
        objRenderer.saveState();
        objRenderer.selectObject(this.xOffset);
        objRenderer.fillShape(rgn);
        objRenderer.restoreState(-1);
        super.play(objRenderer, metafile, optID);
    }
}
