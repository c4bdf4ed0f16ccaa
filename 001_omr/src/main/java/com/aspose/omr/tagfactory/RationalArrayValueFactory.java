/*
 * Maps a tag number to a new RationalArrayValue for it, returned through the DecoderFactory
 * interface; no instance is cached.
 */
package com.aspose.omr.tagfactory;

import com.aspose.omr.codecregistry.DecoderFactory;
import com.aspose.omr.tagvalue.RationalArrayValue;
import com.aspose.omr.tiff2.TiffDataType;

/**
 * Creates the RationalArrayValue of a tag.
 */
public class RationalArrayValueFactory implements DecoderFactory {
    @Override
    public TiffDataType createDecoder(int tag) {
        return new RationalArrayValue(tag);
    }
}
