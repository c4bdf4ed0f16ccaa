/*
 * Builds a new SRationalArrayTag for the requested tag number on each create call, as a RowFactory
 * implementation.
 */
package com.aspose.omr.valuefactories;

import com.aspose.omr.factories.RowFactory;
import com.aspose.omr.tiff.values.SRationalArrayTag;
import com.aspose.omr.tiff6.TiffDataType;

/**
 * Represents the SRationalArrayTag factory.
 */
public class SRationalArrayTagFactory implements RowFactory {

    @Override
    public final TiffDataType create(int tag) {
        return new SRationalArrayTag(tag);
    }
}
