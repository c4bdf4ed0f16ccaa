/*
 * Builds a new UShortArrayValue for the given tag number on every createDecoder call, so no
 * decoder instance is shared between tags.
 */
package com.aspose.omr.datatypes;

import com.aspose.omr.codecregistry.DecoderFactory;
import com.aspose.omr.tagvalue.UShortArrayValue;
import com.aspose.omr.tiff2.TiffDataType;

/**
 * Creates the UShortArrayValue of a tag.
 */
public class ShortDecoderFactory implements DecoderFactory {
    @Override
    public TiffDataType createDecoder(int tag) {
        return new UShortArrayValue(tag);
    }
}
