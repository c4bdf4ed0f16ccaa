/*
 * Builds a new SignedLongArrayTag for the requested tag number on each create call, serving as a
 * RowFactory implementation.
 */
package com.aspose.omr.valuefactories;

import com.aspose.omr.factories.RowFactory;
import com.aspose.omr.tiff.values.SignedLongArrayTag;
import com.aspose.omr.tiff6.TiffDataType;

/**
 * Represents the SignedLongArrayTag factory
 */
public class SignedLongArrayTagFactory implements RowFactory {

    @Override
    public final TiffDataType create(int tag) {
        return new SignedLongArrayTag(tag);
    }
}
