/*
 * Builds a new ByteArrayValue2 for the given tag number on every createDecoder call, so no decoder
 * instance is shared between tags.
 */
package com.aspose.omr.datatypes;

import com.aspose.omr.codecregistry.DecoderFactory;
import com.aspose.omr.tagvalue.ByteArrayValue2;
import com.aspose.omr.tiff2.TiffDataType;

/**
 * Creates the ByteArrayValue2 of a tag.
 */
public class ByteDecoderFactory implements DecoderFactory {
    @Override
    public TiffDataType createDecoder(int tag) {
        return new ByteArrayValue2(tag);
    }
}
