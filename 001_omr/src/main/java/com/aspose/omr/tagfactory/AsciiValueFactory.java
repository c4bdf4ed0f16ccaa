/*
 * Maps a tag number to a new AsciiValue for that tag, so each call yields a separate entry with no
 * text yet.
 */
package com.aspose.omr.tagfactory;

import com.aspose.omr.codecregistry.DecoderFactory;
import com.aspose.omr.tagvalue.AsciiValue;
import com.aspose.omr.tiff2.TiffDataType;

/**
 * Creates the AsciiValue of a tag.
 */
public class AsciiValueFactory implements DecoderFactory {
    @Override
    public TiffDataType createDecoder(int tag) {
        return new AsciiValue(tag);
    }
}
