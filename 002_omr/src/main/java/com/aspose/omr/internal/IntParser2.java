package com.aspose.omr.internal;

public final class IntParser2 {

  public static int parseInt(final String value, final int style, final IFormatProvider provider) {
    final long num = LongTryParser.parse(value, style, provider);

    // Only values above 0xffff throw; no lower limit is checked.
    if (num > 0xffff) {
      throw new OverflowException("Value too large.");
    }

    return (int) num;
  }
}
