/*
 * Builds a new SRationalArrayValue for the given tag number on every createDecoder call, so no
 * decoder instance is shared between tags.
 */
package com.aspose.omr.datatypes;

import com.aspose.omr.codecregistry.DecoderFactory;
import com.aspose.omr.tagvalue.SRationalArrayValue;
import com.aspose.omr.tiff2.TiffDataType;

/**
 * Creates the SRationalArrayValue of a tag.
 */
public class SRationalDecoderFactory implements DecoderFactory {
    @Override
    public TiffDataType createDecoder(int tag) {
        return new SRationalArrayValue(tag);
    }
}
