/*
 * Works like SwitchHeaderDecoder but uses shorter skips: 6 bytes for match result 0 and 10 for
 * result 1. It then reads metadata entries from that offset.
 */
package com.aspose.omr.exif4;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.binary.BigEndianStream;
import com.aspose.omr.binary.LittleEndianStream;
import com.aspose.omr.tiff2.TiffDataType;
import com.aspose.omr.imageio.TiffReader;
import com.aspose.omr.flags.SignatureMatcher;

class SwitchShortHeaderDecoder implements ImageDecoder {
    /**
     * Shared by all calls; its result selects the case in decode.
     */
    private static final SignatureMatcher headerMatcher = new SignatureMatcher("", "");

    @Override
    public boolean decode(byte[] data, boolean useBigEndian, ObjectList<TiffDataType>[] headerData) {
        try {
            String headerString = Encoding.getUtf8().getString(data, 0, data.length);
            int offset = 0;
            // Example: result 0 gives offset 6. Result 1 gives offset 10 only if the first 8 bytes
            // match as ASCII, otherwise 0. Any other result returns false.
            switch (headerMatcher.match(headerString)) {
                case 0: {
                    offset = 6;
                    break;
                }
                case 1: {
                    // Buffers shorter than 8 bytes throw here and the catch returns false.
                    String bytesAsAscii = Encoding.getAscii().getString(data, 0, 8);
                    if ("".equals(bytesAsAscii)) {
                        offset = 10;
                    }
                    break;
                }
                default: {
                    return false;
                }
            }
            // Reads in the requested byte order from offset to the end of the buffer.
            headerData[0].addRange(ArrayBase.asList(useBigEndian ? TiffReader.readEntries(new BigEndianStream(new ByteBuffer2(data, offset, data.length - offset))) : TiffReader.readEntries(new LittleEndianStream(new ByteBuffer2(data, offset, data.length - offset)))));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
