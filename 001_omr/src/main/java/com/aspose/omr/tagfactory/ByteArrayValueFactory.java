/*
 * Maps a tag number to a new ByteArrayValue for that tag; every call builds a separate object and
 * none is shared.
 */
package com.aspose.omr.tagfactory;

import com.aspose.omr.codecregistry.DecoderFactory;
import com.aspose.omr.tagvalue.ByteArrayValue;
import com.aspose.omr.tiff2.TiffDataType;

/**
 * Creates the ByteArrayValue of a tag.
 */
public class ByteArrayValueFactory implements DecoderFactory {
    @Override
    public TiffDataType createDecoder(int tag) {
        return new ByteArrayValue(tag);
    }
}
