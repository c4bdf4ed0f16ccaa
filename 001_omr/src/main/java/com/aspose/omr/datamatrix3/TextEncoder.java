/*
 * Reuses the C40 encoder with its own unlatch codeword, shift values and three character sets, and
 * reports TEXT as its mode.
 */
package com.aspose.omr.datamatrix3;

import com.aspose.omr.barcode4.EncodationMode;

public class TextEncoder extends C40Encoder {

  public TextEncoder() {
    super();

    this.unlatchCodeword = '\u00fe';

    this.shift1Value = 0;
    this.shift2Value = 1;
    this.shift3Value = 2;
    this.upperShiftValue = 30;

    this.basicSet = "*** 0123456789abcdefghijklmnopqrstuvwxyz";
    this.shift2Set = "!\"#$%&'()*+,-./:;<=>?@[\\]^_";
    this.shift3Set = "`ABCDEFGHIJKLMNOPQRSTUVWXYZ{|}~\u007f";

    this.mode = EncodationMode.TEXT;
  }
}
