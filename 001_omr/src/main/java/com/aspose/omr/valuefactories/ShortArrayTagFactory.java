/*
 * Builds a new ShortArrayTag for the requested tag number on each create call, as a RowFactory
 * implementation.
 */
package com.aspose.omr.valuefactories;

import com.aspose.omr.factories.RowFactory;
import com.aspose.omr.tiff.values.ShortArrayTag;
import com.aspose.omr.tiff6.TiffDataType;

/**
 * Represents the ShortArrayTag factory
 */
public class ShortArrayTagFactory implements RowFactory {

    @Override
    public final TiffDataType create(int tag) {
        return new ShortArrayTag(tag);
    }
}
