/*
 * Reads metadata entries after an optional 12-byte header, always as little-endian. The
 * useBigEndian argument is ignored.
 */
package com.aspose.omr.exif4;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.binary.LittleEndianStream;
import com.aspose.omr.tiff2.TiffDataType;
import com.aspose.omr.imageio.TiffReader;

class TwelveByteHeaderDecoder implements ImageDecoder {
    @Override
    public boolean decode(byte[] data, boolean useBigEndian, ObjectList<TiffDataType>[] headerData) {
        try {
            String headerString = Encoding.getUtf8().getString(data, 0, data.length);
            int offset = 0;
            if ("".equals(headerString)) {
                offset = 12;
            }
            // Only LittleEndianStream is used here, so a big-endian request still parses
            // little-endian.
            headerData[0].addRange(ArrayBase.asList(TiffReader.readEntries(new LittleEndianStream(new ByteBuffer2(data, offset, data.length - offset)))));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
