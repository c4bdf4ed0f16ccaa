/*
 * Record of type PIXELFORMAT that parses a small header into a GraphicsProperties object. write
 * reads version, flags, data size and a one-byte dataOffset, in that order. When rendered, the
 * record sets a pixel format on the metafile rather than on the sink. The format is one of two
 * fixed codes, chosen by whether dataOffset equals GraphicsProperties.ON or OFF.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.emfstruct.GraphicsProperties;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.util2.ByteUtils;

import java.io.IOException;

public class HeaderRecord extends Record {
    /**
     * Created once per record and refilled by each write call.
     */
    private GraphicsProperties header = new GraphicsProperties();  

    @Override
    public void write(byte[] data, int originOffset, int length) throws WmfException, IOException
    {
        int offset = originOffset;
        header.version = ByteUtils.readShort(data, offset); offset += 2;
        header.flags = ByteUtils.readShort(data, offset); offset += 2;
        header.dataSize = ByteUtils.readInt(data, offset); offset += 4;
        // Read as an unsigned byte, so the value lies in the range 0 to 255.
        header.dataOffset = ByteUtils.readUnsignedByte(data, offset); offset++;      
    }

    @Override
    public int getType()
    {
        return PIXELFORMAT;
    }

    @Override
    public int getFlags()
    {
        return 40;
    }

    @Override
    public int serialize(byte[] dest, int offset)
    {
        // The payload is not written; only the offset is advanced
        return offset + this.getFlags();
    }
    
    @Override
    public void renderRecord(RecordSink out, Metafile2 g, int recordIndex) throws WmfException
    {
        // Pick the pixel format code from the stored pixel type
        if (header.dataOffset == GraphicsProperties.ON)
        {
            g.setPixelFormat(198659);
        }
        else if (header.dataOffset == GraphicsProperties.OFF)
        {
            g.setPixelFormat(2498570);
        }
    }
}
