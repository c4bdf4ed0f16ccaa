/*
 * Skips 12 bytes when the whole buffer, decoded as UTF-8, equals the header literal, and otherwise
 * reads from byte 0. It then parses metadata entries in the caller's byte order.
 */
package com.aspose.omr.exif4;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.binary.BigEndianStream;
import com.aspose.omr.binary.LittleEndianStream;
import com.aspose.omr.tiff2.TiffDataType;
import com.aspose.omr.imageio.TiffReader;

class TextHeaderDecoder implements ImageDecoder {
    @Override
    public boolean decode(byte[] data, boolean useBigEndian, ObjectList<TiffDataType>[] resultDataCollection) {
        try {
            String headerString = Encoding.getUtf8().getString(data, 0, data.length);
            int offset = 0;
            // Compares through StringHelper.equals rather than String.equals; when the text
            // differs, offset stays 0.
            if (StringHelper.equals(headerString, "")) {
                offset = 12;
            }
            // Parse errors surface as RuntimeException and become a false result.
            resultDataCollection[0].addRange(ArrayBase.asList(useBigEndian ? TiffReader.readEntries(new BigEndianStream(new ByteBuffer2(data, offset, data.length - offset))) : TiffReader.readEntries(new LittleEndianStream(new ByteBuffer2(data, offset, data.length - offset)))));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
