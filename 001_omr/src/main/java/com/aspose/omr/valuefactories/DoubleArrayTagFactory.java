/*
 * Builds a new DoubleArrayTag for the requested tag number on each create call, as a RowFactory
 * implementation.
 */
package com.aspose.omr.valuefactories;

import com.aspose.omr.factories.RowFactory;
import com.aspose.omr.tiff.values.DoubleArrayTag;
import com.aspose.omr.tiff6.TiffDataType;

/**
 * Represents the DoubleArrayTag factory
 */
public class DoubleArrayTagFactory implements RowFactory {

    @Override
    public final TiffDataType create(int tag) {
        return new DoubleArrayTag(tag);
    }
}
