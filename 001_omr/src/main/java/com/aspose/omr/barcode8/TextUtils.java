package com.aspose.omr.barcode8;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.CharHelper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.runtime.Debug;

public class TextUtils {

  public static final String EMPTY = "";

  /**
   * Returns whether the given character is digit.
   */
  public static boolean isDigit(char c) {
    return '0' <= c && c <= '9';
  }

  /**
   * Returns whether the given character is letter.
   */
  public static boolean isLetter(char c) {
    return 'A' <= c && c <= 'Z' || 'a' <= c && c <= 'z';
  }

  /**
   * Returns whether the given character is a letter of the given case.
   */
  public static boolean isLetterCase(char c, boolean upper) {
    if (upper) {
      return 'A' <= c && c <= 'Z';
    } else {
      return 'a' <= c && c <= 'z';
    }
  }

  /**
   * Returns String with non-digits erased.
   * User this method to remove non-digits of existed digit-string.
   */
  public static String digitsOnly(String atext) {
    if (TextUtils.isNullOrEmpty(atext)) {
      return EMPTY;
    }
    // All-digit input is returned as the same instance, without rebuilding.
    if (TextUtils.isAllDigits(atext)) {
      return atext;
    }
    String digits = EMPTY;
    for (char c : StringHelper.toCharArray(atext)) {
      if (TextUtils.isDigit(c)) {
        digits += c;
      }
    }
    return digits;
  }

  /**
   * Returns String with non-digits erased.
   * User this method to remove non-digits of existed digit-string.
   *
   * @param excludeList not used
   */
  public static String digitsOnly(String atext, char[] excludeList) {
    if (TextUtils.isNullOrEmpty(atext)) {
      return EMPTY;
    }
    if (TextUtils.isAllDigits(atext)) {
      return atext;
    }
    String digits = EMPTY;
    for (char c : StringHelper.toCharArray(atext)) {
      if (TextUtils.isDigit(c)) {
        digits += c;
      }
    }
    return digits;
  }

  /**
   * Returns whether the string is null or empty.
   */
  public static boolean isNullOrEmpty(String atext) {
    return atext == null || "".equals(atext);
  }

  /**
   * Returns whether the string is non-empty and contains only digits.
   */
  public static boolean isAllDigits(String atext) {
    if (isNullOrEmpty(atext)) {
      return false;
    }
    for (int i = 0; i < atext.length(); i++) {
      if (!isDigit(atext.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns whether the array of characters contains only digits.
   */
  public static boolean isAllDigits(char[] achars) {
    // An empty array gives false. A null array throws on length.
    if (achars.length == 0) {
      return false;
    }
    for (int i = 0; i < achars.length; i++) {
      char c = achars[i];
      if (c < '0' || c > '9') {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns whether the string is non-empty and contains only letters.
   */
  public static boolean isAllLetters(String atext) {
    if (isNullOrEmpty(atext)) {
      return false;
    }
    for (int i = 0; i < atext.length(); i++) {
      if (!isLetter(atext.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns whether the string is non-empty and contains only letters of the given case.
   */
  public static boolean isAllLetterCase(String atext, boolean upper) {
    if (isNullOrEmpty(atext)) {
      return false;
    }
    for (int i = 0; i < atext.length(); i++) {
      if (!isLetterCase(atext.charAt(i), upper)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Checks that every character is a digit or an uppercase letter or, when isDPC is false,
   * one of the symbols space, $, %, *, +, -, ., / and :.
   */
  public static boolean isValidCharset(String atext, boolean isDPC) {
    // An empty string passes, because the loop never runs.
    for (char c : StringHelper.toCharArray(atext)) {
      boolean bcolor1 = (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
      // With isDPC, only digits and uppercase letters are accepted.
      if (isDPC && !bcolor1) {
        return false;
      }
      boolean bcolor2 = bcolor1 || c == ' ' || c == '$' || c == '%' || c == '*';
      bcolor2 = bcolor2 || c == '+' || c == '-' || c == '.' || c == '/';
      bcolor2 = bcolor2 || c == ':';
      if (!isDPC && !bcolor2) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns the lowest size bits of value as '0' and '1' characters, most significant first.
   */
  public static char[] toBinaryChars(long value, int size) {
    Debug.assertTrue(size > 0);
    char[] buff = new char[size];
    // Fills from the right so the most significant bit comes first. Value 6 with size 4 gives
    // "0110".
    while (size-- > 0) {
      buff[size] = (char) ('0' + (value & 1));
      value >>= 1;
    }
    return buff;
  }

  public static String unescapeText(String input) {
    String outstr = "";
    // 92 is the code of the backslash.
    int m = 92;
    for (int i = 0; i < input.length(); i++) {
      // A trailing backslash is copied as is.
      if (input.charAt(i) == m && i < input.length() - 1) {
        // An uppercase letter after the backslash gives test 1 to 26, with 'A' as 1.
        int test = input.charAt(i + 1) - 64;
        if (test > 0 && test < 27) {
          // Only "\CR" becomes a carriage return. Otherwise nothing is appended here, so the
          // backslash is dropped and the 'C' is copied on the next pass.
          if (test == 3 && i < input.length() - 2) {
            if (input.charAt(i + 2) == 'R') {
              outstr += '\r';
              i += 2;
            }
          } else {
            outstr += TypeUtil.charToString((char) TypeUtil.convertTo(test, 9));
            i++;
          }
        } else if (input.length() - i > 3 && CharHelper.isDigit(input.charAt(i + 1)) &&
                CharHelper.isDigit(input.charAt(i + 2)) &&
                CharHelper.isDigit(input.charAt(i + 3))) {
          // Three digits are read as decimal, so "\065" gives 65.
          int dvalue = 100 * (input.charAt(i + 1) - '0') +
                  10 * (input.charAt(i + 2) - '0') +
                  (input.charAt(i + 3) - '0');
          // At 256 or more, only the first digit is appended here. The other two are copied on
          // later passes, so "\300" becomes "300".
          if (dvalue < 256) {
            outstr += TypeUtil.charToString((char) TypeUtil.convertTo(dvalue, 9));
            i += 3;
          } else {
            outstr += input.charAt(i + 1);
            i++;
          }
        } else if (input.charAt(i + 1) == '1') {
          // A '1' not followed by two more digits becomes U+00C8.
          outstr += '\u00C8';
          i++;
        } else if (input.charAt(i + 1) == m) {
          outstr += (char) m;
          i++;
        } else {
          // The backslash is kept, and the next character is handled on the next pass.
          outstr += (char) m;
        }
      } else {
        outstr += input.charAt(i);
      }
    }
    return (outstr);
  }

}
