/*
 * Builds a new SIntArrayValue for the given tag number on every createDecoder call, so no decoder
 * instance is shared between tags.
 */
package com.aspose.omr.datatypes;

import com.aspose.omr.codecregistry.DecoderFactory;
import com.aspose.omr.tagvalue.SIntArrayValue;
import com.aspose.omr.tiff2.TiffDataType;

/**
 * Creates the SIntArrayValue of a tag.
 */
public class SLongDecoderFactory implements DecoderFactory {
    @Override
    public TiffDataType createDecoder(int tag) {
        return new SIntArrayValue(tag);
    }
}
