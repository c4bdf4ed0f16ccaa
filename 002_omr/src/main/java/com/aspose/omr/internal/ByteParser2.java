/*
 * Parses the string to an int with NumberParser.parseInt32 and narrows it to a byte. The accepted
 * range is 0..255 when style has bit 0x200 set and -128..127 otherwise.
 */
package com.aspose.omr.internal;

public final class ByteParser2 {

  public static byte parseByte(final String value, final int style, final IFormatProvider provider) {
    final int num = NumberParser.parseInt32(value, style, provider);

    if ((style & 0x200) != 0) {
      if (num >= 0 && num <= 0xff) {
        return (byte) num;
      }
    } else {
      if (num <= 0x7f && num >= (byte) 0x80) {
        return (byte) num;
      }
    }

    throw new OverflowException("Value too large or too small.");
  }
}
