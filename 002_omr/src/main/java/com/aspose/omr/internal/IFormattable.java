/*
 * Declares formatting of the implementing value by format string and provider.
 */
package com.aspose.omr.internal;

public interface IFormattable
{
    String format(String format, IFormatProvider formatProvider);
}
