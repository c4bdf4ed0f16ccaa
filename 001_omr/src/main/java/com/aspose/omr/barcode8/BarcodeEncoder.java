package com.aspose.omr.barcode8;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.StringHelper;

public class BarcodeEncoder {

  /**
   * DIGITS must stay declared before ALPHANUMERIC, because static fields are initialised in
   * textual order.
   */
  public static String DIGITS = "0123456789";

  public static String ALPHANUMERIC = DIGITS + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

  public static String START_GUARD = "101";

  public static String MIDDLE_GUARD = "01";

  public static String END_GUARD = "01010";

  /**
   * LEFT_ODD, LEFT_EVEN and RIGHT_CODES are indexed by digit value 0 to 9, and every entry is
   * seven characters.
   */
  public static String[] LEFT_ODD = {
      "0001101",
      "0011001",
      "0010011",
      "0111101",
      "0100011",
      "0110001",
      "0101111",
      "0111011",
      "0110111",
      "0001011"};

  public static String[] LEFT_EVEN = {
      "0100111",
      "0110011",
      "0011011",
      "0100001",
      "0011101",
      "0111001",
      "0000101",
      "0010001",
      "0001001",
      "0010111"};

  public static String[] RIGHT_CODES = {
      "1110010",
      "1100110",
      "1101100",
      "1000010",
      "1011100",
      "1001110",
      "1010000",
      "1000100",
      "1001000",
      "1110100"};

  /**
   * There is one five-character entry per checksum residue. In encodeFiveDigits, a '1' at position
   * k selects LEFT_ODD for digit k, otherwise LEFT_EVEN.
   */
  public static String[] PARITY_CODES = {
      "00111",
      "01011",
      "01101",
      "01110",
      "10011",
      "11001",
      "11100",
      "10101",
      "10110",
      "11010"};

  /**
   * Filters the characters in the input atext and returns the valid characters as a string.
   */
  public static String filterChars(String atext, String allowedChars) {
    msStringBuilder validatedDigits = new msStringBuilder();
    for (int i = 0; i < atext.length(); i++) {
      if (StringHelper.indexOf(allowedChars, atext.charAt(i)) >= 0) {
        validatedDigits.append(atext.charAt(i));
      }
    }
    return validatedDigits.toString();
  }

  /**
   * Filters the characters in the input atext, then truncates the result or pads it
   * with zeros to the given length.
   */
  public static String fitToWidth(String atext, String allowedChars, int length) {
    return fitToWidth(atext, allowedChars, length, false);
  }

  /**
   * Filters the characters in the input atext, then truncates the result or pads it
   * with zeros to the given length.
   *
   * @param fromLeft whether to pad on the left
   */
  public static String fitToWidth(String atext, String allowedChars, int length, boolean fromLeft) {
    // Null or blank input yields a string of length zeros.
    if (atext == null || "" .equals(StringHelper.trim(atext))) {
      atext = "";
    }
    String ntext = filterChars(atext, allowedChars);
    // Filtering comes before truncation, so length counts only allowed characters.
    if (ntext.length() > length) {
    //truncate to length
      ntext = StringHelper.remove(ntext, length, ntext.length() - length);
    }
    if (fromLeft) {
    //pad left with zeros
      return StringHelper.padLeft(ntext, length, '0');
    } else //pad right
    {
      return StringHelper.padRight(ntext, length, '0');
    }
  }

  /**
   * Returns the characters of atext whose code is not greater than maxchar.
   */
  public static String filterBelow(String atext, int maxchar) {
    msStringBuilder validatedDigits = new msStringBuilder();
    for (int k = 0; k < atext.length(); k++) {
      if (atext.charAt(k) <= maxchar) {
        validatedDigits.append(atext.charAt(k));
      }
    }
    return validatedDigits.toString();
  }

  /**
   * Encodes one or two digits as a two-digit pattern and three to five digits as a
   * five-digit pattern, padding with zeros; longer input uses its first five digits.
   */
  public static String encodeDigits(String digits) {
    int dlen = digits.length();
    String encoded = "";
    // Short input is padded with zeros: "7" is encoded as "70" and "123" as "12300".
    switch (dlen) {
      case 0:
        break;
      case 1:
        digits += '0';
        encoded = encodeTwoDigits(digits);
        break;
      case 2:
        encoded = encodeTwoDigits(digits);
        break;
      case 3:
        digits += "00";
        encoded = encodeFiveDigits(digits);
        break;
      case 4:
        digits += '0';
        encoded = encodeFiveDigits(digits);
        break;
      case 5:
        encoded = encodeFiveDigits(digits);
        break;
      default:
        if (dlen > 5) {
          encoded = encodeFiveDigits(StringHelper.substring(digits, 0, 5));
        }
        break;
    }
    return encoded;
  }

  /**
   * Returns the GTIN checksum of this String of digits.
   */
  public static char checkDigit(String text) {
    int sum = 0;
    int digLen = text.length();
    for (int k = 0; k < digLen; k++) {
      // Weights start at 3 on the rightmost digit and alternate with 1. For "12", 2*3 + 1 = 7, so
      // the check digit is 3. Characters are not checked to be digits.
      if (k % 2 == 0) {
        sum += (text.charAt(digLen - k - 1) - '0') * 3;
      } else {
        sum += (text.charAt(digLen - k - 1) - '0');
      }
    }
    int modv = sum % 10;
    if (modv != 0) {
      modv = 10 - modv;
    }
    return (char) ('0' + modv);
  }

  public static String encodeTwoDigits(String digits) {
    String pmode = "";
    int parity = 0;
    int lead1 = 0;
    int lead2 = 0;
    for (int k = 0; k < digits.length(); k++) {
      // The whole string is read as a number. For "12" the value is 12, 12 % 4 = 0, and both
      // digits use LEFT_ODD.
      parity = parity * 10 + digits.charAt(k) - '0';
    }
    switch (parity % 4) {
      case 0:
        lead1 = 1;
        lead2 = 1;
        break;
      case 1:
        lead1 = 1;
        lead2 = 0;
        break;
      case 2:
        lead1 = 0;
        lead2 = 1;
        break;
      case 3:
        lead1 = 0;
        lead2 = 0;
        break;
      default:
        break;
    }
    // The result is 3 + 7 + 2 + 7 = 19 characters. Only the first two digits are drawn.
    pmode += START_GUARD;
    pmode += (lead1 == 1
            ? LEFT_ODD[digits.charAt(0) - '0'] : LEFT_EVEN[digits.charAt(0) - '0']);
    pmode += MIDDLE_GUARD;
    pmode += (lead2 == 1
            ? LEFT_ODD[digits.charAt(1) - '0'] : LEFT_EVEN[digits.charAt(1) - '0']);
    return (pmode);
  }

  public static String encodeFiveDigits(String atext) {
    String pcode = "";
    // Weights are 3, 9, 3, 9, 3. For "12345", 3 + 18 + 9 + 36 + 15 = 81, which selects
    // PARITY_CODES[1].
    int chksum = 3 * (atext.charAt(0) - '0')
            + 9 * (atext.charAt(1) - '0');
    chksum += 3 * (atext.charAt(2) - '0')
            + 9 * (atext.charAt(3) - '0');
    chksum += 3 * (atext.charAt(4) - '0');
    String parity = PARITY_CODES[chksum % 10];
    // pcode is empty, so the pattern starts with "1011". The full result is 4 + 5*7 + 4*2 = 47
    // characters.
    String pmode = StringHelper.concat(new String[]{pcode, "1011"});
    for (int k = 0; k < 5; k++) {
      pmode = StringHelper.concat(new String[]{pmode,
          (parity.charAt(k) - '0' == 1 ? LEFT_ODD[atext.charAt(k) - '0'] : LEFT_EVEN[atext.charAt(k) - '0'])});
      if (k < 4) {
        pmode = StringHelper.concat(new String[]{pmode, "01"});
      }
    }
    return pmode;
  }

  /**
   * Converts a pattern of 'n' (narrow) and 'w' (wide) characters: odd positions become
   * '1' or '2', even positions become '0' or '*'.
   */
  public static String toBarString(String barcode) {
    msStringBuilder barString = new msStringBuilder();
    // Lowercasing lets 'N' and 'W' count as well.
    String bcode = StringHelper.toLower(barcode);
    for (int i = 0; i < bcode.length(); i++) {
      // Even indexes are the odd positions. Any other character is dropped but still shifts the
      // parity. For example, "nwnn" gives "1*10".
      if ((i + 1) % 2 != 0) {
        if (bcode.charAt(i) == 'n') {
          barString.append('1');
        } else if (bcode.charAt(i) == 'w') {
          barString.append('2');
        }
      } else if (bcode.charAt(i) == 'n') {
        barString.append('0');
      } else if (bcode.charAt(i) == 'w') {
        barString.append('*');
      }
    }
    return barString.toString();
  }

}
