/*
 * Builds a new RationalValue for the requested tag number on each create call, as a RowFactory
 * implementation.
 */
package com.aspose.omr.valuefactories;

import com.aspose.omr.factories.RowFactory;
import com.aspose.omr.tiff.values.RationalValue;
import com.aspose.omr.tiff6.TiffDataType;

/**
 * Represents the RationalValue factory
 */
public class RationalValueFactory implements RowFactory {

    @Override
    public final TiffDataType create(int tag) {
        return new RationalValue(tag);
    }
}
