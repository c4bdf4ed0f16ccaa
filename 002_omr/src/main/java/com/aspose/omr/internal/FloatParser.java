/*
 * Parses the string to a double with NumberParser.parseDouble and narrows it to float; the second
 * overload does the same with the fixed style 231. A finite result above Float.MAX_VALUE by more
 * than overflowLimit throws OverflowException.
 */
package com.aspose.omr.internal;

public final class FloatParser {

  public static float parseFloat(final String value, final int style, final IFormatProvider provider) {
    final double num = NumberParser.parseDouble(value, style, provider);

    // Positive infinity passes through unchanged. NaN and negative values make this test false and
    // go straight to the cast.
    if (num - Float.MAX_VALUE > FloatParser.overflowLimit) {
      if (Double.isInfinite(num)) {
        return (float) num;
      }

      throw new OverflowException();
    }

    return (float) num;
  }

  public static float parseFloat(final String value, final IFormatProvider provider) {
    final double num = NumberParser.parseDouble(value, 231, provider);

    if (num - Float.MAX_VALUE > FloatParser.overflowLimit) {
      if (Double.isInfinite(num)) {
        return (float) num;
      }

      throw new OverflowException();
    }

    return (float) num;
  }

  private static double overflowLimit = 3.6147112457961776E29;
}
