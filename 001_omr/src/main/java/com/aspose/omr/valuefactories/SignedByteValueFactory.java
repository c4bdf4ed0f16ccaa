/*
 * Builds a new SignedByteValue for the requested tag number on each create call, as a RowFactory
 * implementation.
 */
package com.aspose.omr.valuefactories;

import com.aspose.omr.factories.RowFactory;
import com.aspose.omr.tiff.values.SignedByteValue;
import com.aspose.omr.tiff6.TiffDataType;

/**
 * Represents the SignedByteValue factory
 */
public class SignedByteValueFactory implements RowFactory {

    @Override
    public final TiffDataType create(int tag) {
        return new SignedByteValue(tag);
    }
}
