package com.aspose.omr.barcode8;

import com.aspose.omr.System.Text.msStringBuilder;

/**
 * A value with a bit width and the text it was created from.
 */
class Token {

  public final int width;

  public final int value;

  public final String text;

  /**
   * Creates a token.
   *
   * @param value the value of the token
   * @param width number of bits of the value that the token represents
   * @param text  the text of the token
   */
  public Token(int value, int width, String text) {
    this.width = width;
    this.value = value;
    this.text = text;
  }

  @Override
  public String toString() {
    // Returns the source text, not the bit pattern.
    return this.text;
  }

  /**
   * Returns a String with the contents of the token as 1 and 0 chars.
   *
   * @return String of 1 and 0 chars
   */
  public String toBinaryString() {
    int mask = 1;
    msStringBuilder sb = new msStringBuilder();
    // Emits exactly width bits, most significant first, and drops any higher bits. For example,
    // value 5 with width 4 gives "0101".
    for (int i = width - 1; i >= 0; i--) {
      mask = 1 << i;
      sb.append((value & mask) == 0 ? '0' : '1');
    }
    return sb.toString();
  }

}
