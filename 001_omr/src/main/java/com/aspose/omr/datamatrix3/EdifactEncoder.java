/*
 * Packs text four characters at a time into three codewords, keeping the low six bits of each
 * character. After each group it can ask selectEncodation whether to leave, writing an unlatch
 * and, for modes other than ASCII, that mode's latch codeword. Any remainder goes through
 * AsciiEncoder.encodeAsciiRange, and when the size is being calculated the unlatch before it is
 * written only if it is needed.
 */
package com.aspose.omr.datamatrix3;

import com.aspose.omr.barcode4.EncodationMode;
import com.aspose.omr.symbolcapacity.CodewordCapacities;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.symbology.EncodingModes;

public class EdifactEncoder extends EncoderBase {
  /**
   * Written shifted left by two, so it fills the high six bits of a single codeword.
   */
  private byte edifactUnlatch = (byte)'_';

  @Override
  public EncodationMode encode(String text, int[] symbolIndex, int[] index, ObjectList<Byte> codewords,
      boolean searchLatchAfter, boolean calculateSymbolSize) {
    // The loop runs only while at least four characters remain.
    while (index[0] < text.length() - 3) {
      byte v1 = (byte)(text.charAt(index[0]) & 0x3f);
      byte v2 = (byte)(text.charAt(index[0] + 1) & 0x3f);
      byte v3 = (byte)(text.charAt(index[0] + 2) & 0x3f);
      byte v4 = (byte)(text.charAt(index[0] + 3) & 0x3f);

      // Four 6-bit values make 24 bits, which fill three bytes. For example, 1, 2, 3, 4 become 4,
      // 32 and 196.
      byte value = (byte)((v1 << 2 | (v2 >> 4)));
      codewords.addItem(value);
      value = (byte)((v2 << 4 | (v3 >> 2)));
      codewords.addItem(value);
      value = (byte)((v3 << 6 | v4));
      codewords.addItem(value);
      index[0] += 4;
      if (!searchLatchAfter)
        continue;

      EncodationMode mode = selectEncodation(text, index[0], EncodationMode.EDIFACT);
      // The loop stops at the end of the text, or when ASCII is chosen with fewer than four
      // characters left, so the tail below handles those characters.
      if (index[0] == text.length() || ((mode == EncodationMode.ASCII) && (text.length() - index[0] < 4)))
        break;
      if (mode != EncodationMode.EDIFACT) {

        codewords.addItem((byte)(edifactUnlatch << 2));
        if (mode != EncodationMode.ASCII)
          codewords.addItem((byte)EncodingModes.latchFor(mode));
        return mode;
      }
    }

    int rest = text.length() - index[0];
    ObjectList tail = new ObjectList();

    new AsciiEncoder().encodeAsciiRange(text, index, rest, tail);

    if (calculateSymbolSize) {
      int len = tail.size();
      // A tail longer than two codewords also counts the unlatch written before it.
      if (len > 2)
        ++len;
      if (symbolIndex[0] == -1)
        symbolIndex[0] = findSymbolIndex(codewords.size() + len);
      // A tail of at most two codewords is written without an unlatch when the chosen symbol's
      // capacity is no more than codewords.size() + 2.
      if (len > 2 || CodewordCapacities.dataCodewords[symbolIndex[0]] > codewords.size() + 2)
        codewords.addItem((byte)(edifactUnlatch << 2));
    }
    else {
      codewords.addItem((byte)(edifactUnlatch << 2));
    }

    codewords.addRange(tail);
    return EncodationMode.ASCII;
  }

}
