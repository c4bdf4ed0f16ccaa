/*
 * A reader either calls convert with a target type or calls one typed method. toSByte gives a
 * signed byte, while toUnsignedInt and toUnsignedLong return unsigned values in the bits of int
 * and long.
 */
package com.aspose.omr.serialization;

import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.Decimal;
import com.aspose.omr.System.NetType;

/**
 * Converts stored serialization values to the type a reader asks for.
 */
public interface FormatterConverter
{
    Object convert(Object value, NetType type);

    boolean toBoolean(Object value);

    byte toByte(Object value);

    char toChar(Object value);

    DateTimeTicks toDateTime(Object value);

    Decimal toDecimal(Object value);

    double toDouble(Object value);

    short toShort(Object value);

    int toInt(Object value);

    long toLong(Object value);

    byte toSByte(Object value);

    float toFloat(Object value);

    String toStringValue(Object value);

    int toUnsignedInt(Object value);

    long toUnsignedLong(Object value);

    long toLongUnchecked(Object value);
}
