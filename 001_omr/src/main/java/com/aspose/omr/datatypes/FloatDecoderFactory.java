/*
 * Builds a new FloatArrayValue for the given tag number on every createDecoder call, so no decoder
 * instance is shared between tags.
 */
package com.aspose.omr.datatypes;

import com.aspose.omr.codecregistry.DecoderFactory;
import com.aspose.omr.tagvalue.FloatArrayValue;
import com.aspose.omr.tiff2.TiffDataType;

/**
 * Creates the FloatArrayValue of a tag.
 */
public class FloatDecoderFactory implements DecoderFactory {
    @Override
    public TiffDataType createDecoder(int tag) {
        return new FloatArrayValue(tag);
    }
}
