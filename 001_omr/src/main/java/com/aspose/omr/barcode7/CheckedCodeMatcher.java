/*
 * Recognizes Swiss Post parcel texts on top of the Code 128 decoding inherited from
 * Code128Decoder. decode runs decodeBody, then keeps the text only when it fits one of several
 * fixed shapes. The 13-character shape is also checked by checkCheckDigit, which strips the text
 * to its digits and compares the last one with a ChecksumFactory calculator. isAllDigits,
 * keepAlphanumeric and hasKnownPrefix are the string tests these checks share.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeTypes;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.StringHelper;
import java.util.Iterator;

class CheckedCodeMatcher extends Code128Decoder {
  @Override
  public BarcodeStep copy() {
    return new CheckedCodeMatcher();
  }

  @Override
  public ScanOptions decode(Integer[] sequence, BarcodeType hint, ScanConfig context) {
    ScanOptions options = new ScanOptions(BarcodeType2.SWISS_POST_PARCEL, sequence);
    DecodeResult decoded = decodeBody(sequence, context);
    if (null == decoded) {
      return null;
    }
    options.suffix = decoded.checkChar;
    options.minCount = decoded.length;
    options.prefix = decoded.text;
    String text = options.prefix;
    boolean countOk = text.length() == 4;
    boolean numericOk = isAllDigits(text);
    boolean prefixOk = hasKnownPrefix(text);
    boolean matchedA = countOk && numericOk && prefixOk;
    boolean countMatch = text.length() == 18;
    boolean numericMatch = isAllDigits(text);
    boolean prefixMatch = StringHelper.startsWith(text, "98");
    boolean matchedB = countMatch && numericMatch && prefixMatch;
    countMatch = text.length() == 18;
    numericMatch = isAllDigits(text);
    boolean matchedC = countMatch && numericMatch;
    if (!matchedA && !matchedB) {
      boolean lengthOk = text.length() == 13;
      boolean prefixOk2 = StringHelper.startsWith(text, "R");
      boolean prefixCode = StringHelper.endsWith(text, "CH");
      boolean matchedD = lengthOk && prefixOk2 && prefixCode;
      if (matchedD) {
        // On success the suffix and prefix are replaced by the checksum result, while minCount
        // keeps the value from decodeBody.
        DecodeResult fallback = checkCheckDigit(text);
        if (null != fallback) {
          options.suffix = fallback.checkChar;
          options.prefix = fallback.text;
          return options;
        }
      }
      if (matchedC && !hint.isCompatibleWith(BarcodeType2.CODE128)) {
        return options;
      }
      return null;
    }
    return options;
  }

  protected DecodeResult checkCheckDigit(String text) {
    DecodeResult result = new DecodeResult();
    String clean = keepAlphanumeric(text);
    // For a 13-character text of R, ten digits and CH, clean holds the ten digits: the first nine
    // are the checksum body and the tenth is the expected check character.
    String checkChar = StringHelper.substring(clean, clean.length() - 1, 1);
    String body = StringHelper.substring(clean, 0, clean.length() - 1);
    ChecksumFactory factory = new ChecksumFactory();
    ChecksumCalculator calculator = factory.createCalculator(BarcodeType2.SWISS_POST_PARCEL, body);
    String actualCheck = null;
    if (calculator != null) {
      String calculated = calculator.calculate();
      if (null != calculated) {
        actualCheck = calculated;
      }
    }
    boolean matches = null != actualCheck && StringHelper.areEqual(actualCheck, checkChar);
    if (matches) {
      result.checkChar = actualCheck;
      // The original text, letters included, is returned rather than the digit-only form.
      result.text = text;
      return result;
    }
    return null;
  }

  /**
   * An empty string passes, because the loop never runs.
   */
  protected boolean isAllDigits(String value) {
    char[] chars = StringHelper.toCharArray(value);
    for (char entry : chars) {
      if (!CharHelper.isDigit(entry)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Keeps only characters that CharHelper.isDigit accepts, so letters such as the leading R and
   * trailing CH are dropped.
   */
  protected String keepAlphanumeric(String value) {
    String output = "";
    char[] chars = StringHelper.toCharArray(value);
    for (char entry : chars) {
      if (CharHelper.isDigit(entry)) {
        output = StringHelper.concat(output, CharHelper.toText(entry));
      }
    }
    return output;
  }

  /**
   * Compares the whole value for equality against the ten fixed codes below; a longer text that
   * merely starts with one of them does not match.
   */
  protected boolean hasKnownPrefix(String value) {
    ObjectList<String> prefixes = new ObjectList<String>();
    prefixes.addItem("0327");
    prefixes.addItem("0322");
    prefixes.addItem("0340");
    prefixes.addItem("0341");
    prefixes.addItem("0610");
    prefixes.addItem("1007");
    prefixes.addItem("2512");
    prefixes.addItem("0328");
    prefixes.addItem("0470");
    prefixes.addItem("0203");
    Iterator<String> iterator = prefixes.getIterator();
    while (iterator.hasNext()) {
      String prefix = iterator.next();
      boolean isMatch = StringHelper.areEqual(prefix, value);
      if (isMatch) {
        return true;
      }
    }
    return false;
  }
}
