/*
 * Builds a new ByteValue for the requested tag number on each create call, as a RowFactory.
 */
package com.aspose.omr.valuefactories;

import com.aspose.omr.factories.RowFactory;
import com.aspose.omr.tiff.values.ByteValue;
import com.aspose.omr.tiff6.TiffDataType;

/**
 * Represents the ByteValue factory
 */
public class ByteValueFactory implements RowFactory {

    @Override
    public final TiffDataType create(int tag) {
        return new ByteValue(tag);
    }
}
