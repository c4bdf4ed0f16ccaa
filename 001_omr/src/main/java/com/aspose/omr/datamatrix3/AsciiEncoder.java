package com.aspose.omr.datamatrix3;

import com.aspose.omr.barcode4.EncodationMode;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.symbology.EncodingModes;

/**
 * Encodes in ASCII mode and can hand over to another mode when a latch pays off.
 */
public class AsciiEncoder extends EncoderBase {

  /**
   * Encodes ASCII data from specified text.
   * 
   * @param text Text to encode.
   * @param symbolIndex One-element array to symbol index.
   * @param index One-element array to index to start encode.
   * @param codewords Resulting codewords.
   * @param searchLatchAfter Specifies whether it is necessary to perform analysis about latch mode.
   * @param calculateSymbolSize Indicates whether symbol size is to be calculated.
   * @return Encodation mode.
   */
  @Override
  public EncodationMode encode(String text, int[] symbolIndex, int[] index, ObjectList<Byte> codewords, 
      boolean searchLatchAfter, boolean calculateSymbolSize) {
    while (index[0] < text.length()) {
      int value = text.charAt(index[0]);
      // Two consecutive digits pack into one codeword 130 + 10 * d1 + d2, e.g. "42" gives 172; the
      // range is 130 to 229.
      if ((text.charAt(index[0]) >= '0')
          && (text.charAt(index[0]) <= '9')
          && (index[0] + 1 < text.length())
          && (text.charAt(index[0] + 1) >= '0') && (text.charAt(index[0] + 1) <= '9')) {
        value = (byte)(text.charAt(index[0]) - '0');
        value *= 10;
        value += (byte)(text.charAt(index[0] + 1) - '0');
        value += 130;
        // Values above 127 are stored as negative bytes with the same bit pattern.
        codewords.addItem((byte)value);
        index[0] += 2;
      }
      else {
        // Digit pairs never trigger a mode change. On a switch, the latch codeword is written and
        // index stays on this char for the next encoder.
        if (searchLatchAfter) {
          EncodationMode mode = selectEncodation(text, index[0], EncodationMode.ASCII);
          if (mode != EncodationMode.ASCII) {
            codewords.addItem((byte)EncodingModes.latchFor(mode));
            return mode;
          }
        }

        // Char 0x100 starts an ECI sequence; 0x101 becomes codeword 0xe8.
        if (text.charAt(index[0]) == 0x100) {
          codewords.addRange(encodeEci(text, index));
        }

        else if (text.charAt(index[0]) == 0x101) {
          codewords.addItem((byte)0xe8);
          index[0]++;
        }

        else if (text.charAt(index[0]) >= 0x80) {
          // Upper-shift codeword 0xeb, then the char minus 127, e.g. 0xC4 (196) gives 69.
          codewords.addItem((byte)0xeb);
          value -= 128;
          ++value;
          codewords.addItem((byte)value);
          index[0]++;
        }
        else {
          // Plain ASCII codeword is the char plus 1, e.g. 'A' (65) gives 66.
          codewords.addItem((byte)(text.charAt(index[0]) + 1));
          index[0]++;
        }
      }
    }

    if (calculateSymbolSize) {
      // A size is chosen only when the caller has not fixed one.
      if (symbolIndex[0] == -1) {
        symbolIndex[0] = findSymbolIndex(codewords.size());
      }
    }

    return EncodationMode.ASCII;
  }

  /**
   * Encodes `length` chars from index with no latch or ECI handling. A digit pair is not bounded
   * by the range, so index can end one past initialIndex + length.
   */
  public EncodationMode encodeAsciiRange(String text, int[] index, int length, ObjectList<Byte> codewords) {
    int initialIndex = index[0];
    while (index[0] < initialIndex + length)
    {
      int value = text.charAt(index[0]);
      if ((text.charAt(index[0]) >= '0')
          && (text.charAt(index[0]) <= '9')
          && (index[0] + 1 < text.length())
          && (text.charAt(index[0] + 1) >= '0') && (text.charAt(index[0] + 1) <= '9'))
      {
        value = (byte)(text.charAt(index[0]) - '0');
        value *= 10;
        value += (byte)(text.charAt(index[0] + 1) - '0');
        value += 130;
        codewords.addItem((byte)value);
        index[0] += 2;
      }
      else {
        if (text.charAt(index[0]) >= 0x80)
        {
          codewords.addItem((byte)0xeb);
          value -= 128;
          ++value;
          codewords.addItem((byte)value);
          index[0]++;
        }
        else if (text.charAt(index[0]) == (char)0xe8)
        {
          // written as is, without the ASCII offset
          codewords.addItem((byte)text.charAt(index[0]));
          index[0]++;
        }
        else
        {
          codewords.addItem((byte)(text.charAt(index[0]) + 1));
          index[0]++;
        }
      }
    }

    return EncodationMode.ASCII;
  }

  /**
   * Encodes extended channel interpretation.
   * 
   * @param text Text to encode.
   * @param index One-element array to index to start encode.
   * @return Bytes of encoded ECI.
   */
  private ObjectList<Byte> encodeEci(String text, int[] index) {
    // Starts with codeword 0xf1; a char must follow the marker or charAt throws.
    ObjectList bytes = new ObjectList();
    bytes.addItem((byte)0xf1);

    // The thresholds 127 and 16383 decide whether the value takes 1, 2 or 3 codewords.
    if (text.charAt(index[0] + 1) < 127) {
      bytes.addItem((byte)text.charAt(index[0] + 1));
      index[0] += 2;
    }
    else if (text.charAt(index[0] + 1) < 16383) {
      int eci = text.charAt(index[0] + 1) - 127;
      bytes.addItem((byte)(eci / 254 + 128));
      bytes.addItem((byte)(eci % 254 + 1));
      index[0] += 2;
    }
    else {
      int eci = text.charAt(index[0] + 1) - 16383;
      bytes.addItem((byte)(eci / 64516 + 192));
      bytes.addItem((byte)((eci / 254) % 254 + 1));
      bytes.addItem((byte)(eci % 254 + 1));
      index[0] += 2;
    }
    return bytes;
  }
}
