/*
 * Builds a new UIntArrayValue for the given tag number on every createDecoder call, so no decoder
 * instance is shared between tags.
 */
package com.aspose.omr.datatypes;

import com.aspose.omr.codecregistry.DecoderFactory;
import com.aspose.omr.tagvalue.UIntArrayValue;
import com.aspose.omr.tiff2.TiffDataType;

/**
 * Creates the UIntArrayValue of a tag.
 */
public class LongDecoderFactory implements DecoderFactory {
    @Override
    public TiffDataType createDecoder(int tag) {
        return new UIntArrayValue(tag);
    }
}
