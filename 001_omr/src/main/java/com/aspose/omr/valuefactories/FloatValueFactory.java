/*
 * Builds a new FloatValue for the requested tag number on each create call, as a RowFactory.
 */
package com.aspose.omr.valuefactories;

import com.aspose.omr.factories.RowFactory;
import com.aspose.omr.tiff.values.FloatValue;
import com.aspose.omr.tiff6.TiffDataType;

/**
 * Represents the FloatValue factory
 */
public class FloatValueFactory implements RowFactory {

    @Override
    public final TiffDataType create(int tag) {
        return new FloatValue(tag);
    }
}
