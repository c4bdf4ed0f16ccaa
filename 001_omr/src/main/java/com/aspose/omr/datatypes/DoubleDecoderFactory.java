/*
 * Builds a new DoubleArrayValue for the given tag number on every createDecoder call, so no
 * decoder instance is shared between tags.
 */
package com.aspose.omr.datatypes;

import com.aspose.omr.codecregistry.DecoderFactory;
import com.aspose.omr.tagvalue.DoubleArrayValue;
import com.aspose.omr.tiff2.TiffDataType;

/**
 * Creates the DoubleArrayValue of a tag.
 */
public class DoubleDecoderFactory implements DecoderFactory {
    @Override
    public TiffDataType createDecoder(int tag) {
        return new DoubleArrayValue(tag);
    }
}
