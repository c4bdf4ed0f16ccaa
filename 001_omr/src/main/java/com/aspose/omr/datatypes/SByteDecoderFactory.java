/*
 * Builds a new SByteArrayValue for the given tag number on every createDecoder call, so no decoder
 * instance is shared between tags.
 */
package com.aspose.omr.datatypes;

import com.aspose.omr.codecregistry.DecoderFactory;
import com.aspose.omr.tagvalue.SByteArrayValue;
import com.aspose.omr.tiff2.TiffDataType;

/**
 * Creates the SByteArrayValue of a tag.
 */
public class SByteDecoderFactory implements DecoderFactory {
    @Override
    public TiffDataType createDecoder(int tag) {
        return new SByteArrayValue(tag);
    }
}
