/*
 * Builds a new ShortArrayValue for the given tag number on every createDecoder call, so no decoder
 * instance is shared between tags.
 */
package com.aspose.omr.datatypes;

import com.aspose.omr.codecregistry.DecoderFactory;
import com.aspose.omr.tagvalue.ShortArrayValue;
import com.aspose.omr.tiff2.TiffDataType;

/**
 * Creates the ShortArrayValue of a tag.
 */
public class SShortDecoderFactory implements DecoderFactory {
    @Override
    public TiffDataType createDecoder(int tag) {
        return new ShortArrayValue(tag);
    }
}
