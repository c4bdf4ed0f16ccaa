/*
 * Shared base for records that hold a handle, a reserved word and a BmpImage whose header and bits
 * sit in separate blocks. write reads the two fixed words and four offset and size fields, then
 * passes the located blocks to BmpImage. serialize writes the same fields and then copies the
 * bitmap. Rendering emits the bitmap's image as a ShapeRef under the handle. Subclasses supply
 * only the record type.
 */
package com.aspose.omr.records;

import com.aspose.omr.bitmap2.BmpImage;
import com.aspose.omr.bitmap2.ShapeRef;
import com.aspose.omr.emf.records.Record;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.util2.ByteUtils;

import java.io.IOException;
import java.util.Arrays;

/**
 * Subclass of {@link Record}, parent class for {@link EllipseRecord} and {@link RoundRectRecord}.
 */
public abstract class BoundedRecord extends Record
{
    int				handle;
    int				reserved;
    BmpImage		bounds;

//
// ========== Methods
//
    @Override
    public void setValues(int[] handles)
    {
        handle					= mapIndex(handles, handle);
    }

    @Override
    public void write(byte[] buffer, int offset, int size)
        throws WmfException, IOException
    {
        // The stored header and bits offsets count from eight bytes before the body offset, so
        // that base is added back; e.g. with the body at 108 and offHeader 40, the header is read
        // from 140.
        final int recordStart =	offset - 8;

        handle					= ByteUtils.readInt(buffer, offset);	offset	+= 4;
        reserved				= ByteUtils.readInt(buffer, offset);	offset	+= 4;

        int offHeader			= ByteUtils.readInt(buffer, offset);	offset	+= 4;
        int cbHeader			= ByteUtils.readInt(buffer, offset);	offset	+= 4;
        int offBits				= ByteUtils.readInt(buffer, offset);	offset	+= 4;
        int cbBits				= ByteUtils.readInt(buffer, offset);	offset	+= 4;

        bounds							= new BmpImage();
        bounds.readDibBlock(
            buffer,
            recordStart	+ offHeader, cbHeader,
            recordStart	+ offBits,   cbBits );
    }

    public BmpImage getBounds()
    {
        return bounds;
    }
    
//
// ========== Implementation
//
    @Override
    public int getFlags() { return 6*4 + bounds.getSize(); }

    @Override
    public int serialize(byte[] toBuffer, int offset)
    {
        final int recordStart	= offset - 8;
        final int maskCbOffset	= 32;
        int cAfter, cbHeader;

        ByteUtils.writeInt(toBuffer, offset, handle);	offset	+= 4;
        ByteUtils.writeInt(toBuffer, offset, reserved);	offset	+= 4;

        if (bounds == null)		// corresponding coord values must be zeros
        {
            // With no bitmap, the four offset and size fields are written as zeros and nothing
            // follows them.
            Arrays.fill(toBuffer, offset, offset+4*4, (byte)0);
            return offset+4*4;
        }

        cbHeader	= bounds.getHeaderSize();
        cAfter		= bounds.getPixelDataSize();

        ByteUtils.writeInt(toBuffer, offset, maskCbOffset   - recordStart);
                                                    offset	+= 4;
        ByteUtils.writeInt(toBuffer, offset, cbHeader     );
                                                    offset	+= 4;

        // The bits offset is the header offset plus cbHeader, which places the bits directly after
        // the header.
        ByteUtils.writeInt(toBuffer, offset, maskCbOffset+cbHeader    - recordStart);
                                                    offset	+= 4;
        ByteUtils.writeInt(toBuffer, offset, cAfter       );
                                                    offset	+= 4;

        // The value copyTo returns is passed back as the end offset of the record.
        return bounds.copyTo(toBuffer, offset);
    }

//
// ========== Render
//
    @Override
    public void renderRecord(RecordSink sink, Metafile2 wo, int infoFlags)
        throws WmfException
    {
        final ShapeRef shape	= new ShapeRef(bounds.getImage());
        sink.	emit(handle, shape);
    }
}
