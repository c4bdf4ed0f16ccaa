/*
 * Declares conversion of a value to boolean, char, integral, floating-point and Decimal forms,
 * each taking an IFormatProvider.
 */
package com.aspose.omr.internal;

public interface IConvertible
{
    boolean toBoolean(IFormatProvider provider);

    byte toByte(IFormatProvider provider);

    char toChar(IFormatProvider provider);

    Decimal toDecimal(IFormatProvider provider);

    double toDouble(IFormatProvider provider);

    short toInt16(IFormatProvider provider);

    int toInt32(IFormatProvider provider);

    long toInt64(IFormatProvider provider);

    float toSingle(IFormatProvider provider);
}
