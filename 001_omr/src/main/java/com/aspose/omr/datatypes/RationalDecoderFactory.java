/*
 * Builds a new RationalArrayValue for the given tag number on every createDecoder call, so no
 * decoder instance is shared between tags.
 */
package com.aspose.omr.datatypes;

import com.aspose.omr.codecregistry.DecoderFactory;
import com.aspose.omr.tagvalue.RationalArrayValue;
import com.aspose.omr.tiff2.TiffDataType;

/**
 * Creates the RationalArrayValue of a tag.
 */
public class RationalDecoderFactory implements DecoderFactory {
    @Override
    public TiffDataType createDecoder(int tag) {
        return new RationalArrayValue(tag);
    }
}
