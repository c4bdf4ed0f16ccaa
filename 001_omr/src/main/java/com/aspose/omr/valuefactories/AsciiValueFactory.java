/*
 * Builds a new AsciiValue for the requested tag number on each create call, as a RowFactory.
 */
package com.aspose.omr.valuefactories;

import com.aspose.omr.factories.RowFactory;
import com.aspose.omr.tiff.values.AsciiValue;
import com.aspose.omr.tiff6.TiffDataType;

/**
 * Represents the AsciiValue factory
 */
public class AsciiValueFactory implements RowFactory {

    @Override
    public final TiffDataType create(int tag) {
        return new AsciiValue(tag);
    }
}
