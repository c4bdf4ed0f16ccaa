/*
 * Parses the string to a long with LongTryParser.parse and narrows it to int, throwing
 * OverflowException when the value falls outside the int range.
 */
package com.aspose.omr.internal;

public final class IntParser2 {

  public static int parseInt(final String value, final int style, final IFormatProvider provider) {
    final long num = LongTryParser.parse(value, style, provider);

    // Values outside the int range throw.
    if (num > Integer.MAX_VALUE || num < Integer.MIN_VALUE) {
      throw new OverflowException("Value too large.");
    }

    return (int) num;
  }
}
