/*
 * Declares formatting of an argument from a format string and provider.
 */
package com.aspose.omr.internal;

public interface ICustomFormatter
{
    String format(String format, Object arg, IFormatProvider formatProvider);
}
