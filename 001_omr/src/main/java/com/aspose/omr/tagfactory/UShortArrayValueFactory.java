/*
 * Maps a tag number to a new UShortArrayValue for that tag; every call builds a separate object
 * and none is shared.
 */
package com.aspose.omr.tagfactory;

import com.aspose.omr.codecregistry.DecoderFactory;
import com.aspose.omr.tagvalue.UShortArrayValue;
import com.aspose.omr.tiff2.TiffDataType;

/**
 * Creates the UShortArrayValue of a tag.
 */
public class UShortArrayValueFactory implements DecoderFactory {
    @Override
    public TiffDataType createDecoder(int tag) {
        return new UShortArrayValue(tag);
    }
}
