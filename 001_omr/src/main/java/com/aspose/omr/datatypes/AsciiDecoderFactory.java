/*
 * Builds a new AsciiValue for the given tag number on every createDecoder call, so no decoder
 * instance is shared between tags.
 */
package com.aspose.omr.datatypes;

import com.aspose.omr.codecregistry.DecoderFactory;
import com.aspose.omr.tagvalue.AsciiValue;
import com.aspose.omr.tiff2.TiffDataType;

/**
 * Creates the AsciiValue of a tag.
 */
public class AsciiDecoderFactory implements DecoderFactory {
    @Override
    public TiffDataType createDecoder(int tag) {
        return new AsciiValue(tag);
    }
}
