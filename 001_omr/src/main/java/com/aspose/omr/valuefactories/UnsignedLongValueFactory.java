/*
 * Builds a new UnsignedLongValue for the requested tag number on each create call, as a RowFactory
 * implementation.
 */
package com.aspose.omr.valuefactories;

import com.aspose.omr.factories.RowFactory;
import com.aspose.omr.tiff.values.UnsignedLongValue;
import com.aspose.omr.tiff6.TiffDataType;

/**
 * Represents the UnsignedLongValue factory
 */
public class UnsignedLongValueFactory implements RowFactory {

    @Override
    public final TiffDataType create(int tag) {
        return new UnsignedLongValue(tag);
    }
}
