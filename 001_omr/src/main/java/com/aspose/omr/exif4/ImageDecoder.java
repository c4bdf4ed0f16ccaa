/*
 * Contract for one metadata-decoding strategy tried in turn by DecoderRegistry.
 */
package com.aspose.omr.exif4;

import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.tiff2.TiffDataType;

interface ImageDecoder {
    boolean decode(byte[] data, boolean useBigEndian, ObjectList<TiffDataType>[] headerData);
}
