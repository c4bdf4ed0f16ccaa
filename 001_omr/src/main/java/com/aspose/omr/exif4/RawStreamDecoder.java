/*
 * Reads metadata entries from the whole buffer starting at byte 0, with no header skipped.
 */
package com.aspose.omr.exif4;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.binary.BigEndianStream;
import com.aspose.omr.binary.LittleEndianStream;
import com.aspose.omr.tiff2.TiffDataType;
import com.aspose.omr.imageio.TiffReader;

class RawStreamDecoder implements ImageDecoder
{
    @Override
    public boolean decode(final byte[] data, final boolean useBigEndian, final ObjectList<TiffDataType>[] headerData) {
        try {
            // Endianness comes from the caller. Any RuntimeException from parsing is reported as
            // false so the registry can try the next decoder.
            headerData[0].addRange(ArrayBase.asList(useBigEndian ? TiffReader.readEntries(new BigEndianStream(new ByteBuffer2(data))) : TiffReader.readEntries(new LittleEndianStream(new ByteBuffer2(data)))));
            return true;
        }
        catch (RuntimeException ex) {
            return false;
        }
    }
}
