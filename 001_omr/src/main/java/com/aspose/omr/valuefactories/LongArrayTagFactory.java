/*
 * Builds a new LongArrayTag for the requested tag number on each create call, as a RowFactory
 * implementation.
 */
package com.aspose.omr.valuefactories;

import com.aspose.omr.factories.RowFactory;
import com.aspose.omr.tiff.values.LongArrayTag;
import com.aspose.omr.tiff6.TiffDataType;

/**
 * Represents the LongArrayTag factory
 */
public class LongArrayTagFactory implements RowFactory {

    @Override
    public final TiffDataType create(int tag) {
        return new LongArrayTag(tag);
    }
}
