/*
 * Contract for building a TiffDataType entry from a tag number.
 */
package com.aspose.omr.factories;

import com.aspose.omr.tiff6.TiffDataType;

/**
 * Builds the IFD entry of one TIFF field type for a tag.
 */
public interface RowFactory {
    TiffDataType create(int tag);
}
