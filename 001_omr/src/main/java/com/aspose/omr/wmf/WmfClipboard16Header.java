package com.aspose.omr.wmf;

import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;

/**
 * A clipboard metaheader with 16-bit fields.
 */
public final class WmfClipboard16Header extends WmfMetaheader
{

    /**
     * Reads the metaheader from the buffer at the given index.
     * 
     * @param buffer the buffer where the record data is read from.
     * @param start the index in the buffer where the record data starts.
     * @return the byte size which has been read.
     * @throws WmfException
     */
    @Override
    public int read(byte[] buffer, final int start) throws WmfException
    {
        int ind = start;
        
        this.version = ByteUtils.readShort(buffer, ind);
        ind += 2;

        // Versions outside 1 to 8 stop reading before any later field is trusted; fields already
        // set stay assigned.
        if (this.version < 1 || this.version > 8)
        {
            throw new WmfException("Error reading WMFClipboard16Metaheader.");
        }

        this.size = ByteUtils.readShort(buffer, ind);
        ind += 2;

        // A size or record count below 1 is rejected the same way.
        if (this.size < 1)
        {
            throw new WmfException("Error reading WMFClipboard16Metaheader.");
        }

        this.recordCount = ByteUtils.readShort(buffer, ind);
        ind += 2;

        if (this.recordCount < 1)
        {
            throw new WmfException("Error reading WMFClipboard16Metaheader.");
        }

        this.flags = ByteUtils.readShort(buffer, ind);
        ind += 2;

        // Fixed length: four 16-bit fields, 4 × 2 = 8 bytes, whatever start is.
        return 8;
    }
}
