/*
 * Decodes UPC-A from an id sequence: splitDigits must yield exactly twelve single digits that form
 * a non-empty text. decode verifies the check digit only when context.mode is not OFF, and in that
 * case sets suffix and a minCount of 2; accepts always verifies it.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeTypes;
import com.aspose.omr.barcode6.ToggleState;

class TwelveDigitMatcher extends DigitSequenceBase {
  @Override
  public BarcodeStep copy() {
    return new TwelveDigitMatcher();
  }

  @Override
  public ScanOptions decode(Integer[] sequence, BarcodeType hint, ScanConfig context) {
    Integer[] split = splitDigits(sequence);
    if (split.length != 12) {
      return null;
    }
    ScanOptions options = new ScanOptions(BarcodeType2.UPCA, split);
    if (hasMultiDigit(split)) {
      return null;
    }
    String text = toDigitString(split);
    if (StringHelper.isNullOrEmpty(text)) {
      return null;
    }
    // With the mode OFF the twelve digits are returned unchecked, and minCount is not set here.
    if (ToggleState.OFF != context.mode) {
      DecodeResult decoded = matchCheckDigit(text, BarcodeType2.UPCA, 1);
      if (null == decoded) {
        return null;
      }
      options.suffix = decoded.checkChar;
      text = decoded.text;
      options.minCount = 2;
    }
    options.prefix = text;
    return options;
  }

  public boolean accepts(Integer[] sequence) {
    Integer[] split = splitDigits(sequence);
    if (split.length != 12) {
      return false;
    }
    if (hasMultiDigit(split)) {
      return false;
    }
    String text = toDigitString(split);
    if (StringHelper.isNullOrEmpty(text)) {
      return false;
    }
    DecodeResult decoded = matchCheckDigit(text, BarcodeType2.UPCA, 1);
    return null != decoded;
  }
}
