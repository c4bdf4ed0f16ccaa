/*
 * Builds a new UndefinedValue for the requested tag number on each create call, as a RowFactory
 * implementation.
 */
package com.aspose.omr.valuefactories;

import com.aspose.omr.factories.RowFactory;
import com.aspose.omr.tiff.values.UndefinedValue;
import com.aspose.omr.tiff6.TiffDataType;

/**
 * Represents the UndefinedValue factory
 */
public class UndefinedValueFactory implements RowFactory {

    @Override
    public final TiffDataType create(int tag) {
        return new UndefinedValue(tag);
    }
}
