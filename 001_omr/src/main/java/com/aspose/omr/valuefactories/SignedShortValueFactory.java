/*
 * Builds a new SignedShortValue for the requested tag number on each create call, as a RowFactory
 * implementation.
 */
package com.aspose.omr.valuefactories;

import com.aspose.omr.factories.RowFactory;
import com.aspose.omr.tiff.values.SignedShortValue;
import com.aspose.omr.tiff6.TiffDataType;

/**
 * Represents the SignedShortValue factory
 */
public class SignedShortValueFactory implements RowFactory {

    @Override
    public final TiffDataType create(int tag) {
        return new SignedShortValue(tag);
    }
}
