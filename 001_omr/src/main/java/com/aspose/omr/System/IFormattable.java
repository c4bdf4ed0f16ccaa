package com.aspose.omr.System;

/**
 * A value that can be written as text in a given format and culture.
 */
public interface IFormattable {

    /** The value in the format (empty for the general one) of the provider's culture. */
    String toString(String format, FormatProvider provider);
}
