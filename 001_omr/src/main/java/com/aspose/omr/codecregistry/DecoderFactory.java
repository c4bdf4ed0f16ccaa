/*
 * Builds a TiffDataType for a samples-per-pixel count, as selected by CodecRegistry.
 */
package com.aspose.omr.codecregistry;

import com.aspose.omr.tiff2.TiffDataType;

public interface DecoderFactory
{
    TiffDataType createDecoder(int samplesPerPixel);
}
