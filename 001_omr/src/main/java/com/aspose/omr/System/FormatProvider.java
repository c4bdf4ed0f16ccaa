package com.aspose.omr.System;

/**
 * Supplies an object that controls formatting, such as a culture's number or date format.
 */
public interface FormatProvider {

    /**
     * The format object of the given type, or null when this provider has none.
     */
    Object getFormat(NetType formatType);
}
