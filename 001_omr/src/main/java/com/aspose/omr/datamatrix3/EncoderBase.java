package com.aspose.omr.datamatrix3;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.EncodationMode;
import com.aspose.omr.symbolcapacity.CodewordCapacities;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.exceptions3.OmrArgumentException;

/**
 * Shared entry points and mode look-ahead for all encoders.
 */
public abstract class EncoderBase {

  /**
   * Encodes line using specified mode.
   * 
   * @param text Text to encode.
   * @param symbolIndex One-element array to symbol index.
   * @param index One-element array to index to start encode.
   * @param codewords Resulting codewords.
   * @return Encodation mode.
   */
  public EncodationMode encode(String text, int[] symbolIndex, int[] index, ObjectList<Byte> codewords) {
    // Both latch search and symbol sizing default to on.
    return encode(text, symbolIndex, index, codewords, true, true);
  }

  /**
   * Encodes line using specified mode.
   * 
   * @param text Text to encode.
   * @param symbolIndex One-element array to symbol index.
   * @param index One-element array to index to start encode.
   * @param codewords Resulting codewords.
   * @param searchLatchAfter Specifies whether it is necessary to perform
   * analysis about latch mode.
   * @return Encodation mode.
   */
  public EncodationMode encode(String text, int[] symbolIndex, int[] index, ObjectList<Byte> codewords, boolean searchLatchAfter) {
    return encode(text, symbolIndex, index, codewords, searchLatchAfter, true);
  }

  /**
   * Encodes line using specified mode.
   * 
   * @param text Text to encode.
   * @param symbolIndex One-element array to symbol index.
   * @param index One-element array to index to start encode.
   * @param codewords Resulting codewords.
   * @param searchLatchAfter Specifies whether it is necessary to perform
   * analysis about latch mode.
   * @param calculateSymbolSize Indicates whether symbol size is to be calculated.
   * @return Encodation mode.
   */
  public abstract EncodationMode encode(String text, int[] symbolIndex, int[] index, ObjectList<Byte> codewords,
      boolean searchLatchAfter, boolean calculateSymbolSize);

  /**
   * Determines encodation mode for the defined part of the specified text line.
   * 
   * @param text Text to encode.
   * @param startIndex Index to start the analysis from.
   * @param mode Current mode.
   * @return Encodation mode for the further processing of the specified text line.
   */
  public EncodationMode selectEncodation(String text, int startIndex, EncodationMode mode) {
    // Costs are in codewords. A mode other than the current one starts with one extra codeword for
    // the latch; the current mode starts at 0.
    double asciiCost = 1.0;
    double c40Cost = 2.0;
    double textCost = 2.0;
    double x12Cost = 2.0;
    double edifactCost = 2.0;
    double base256Cost = 2.25;

    switch (mode) {
      case ASCII:
        asciiCost = 0;
        c40Cost = 1;
        textCost = 1;
        x12Cost = 1;
        edifactCost = 1;
        base256Cost = 1.25;
        break;
      case C40:
        c40Cost = 0;
        break;
      case TEXT:
        textCost = 0;
        break;
      case ANSIX12:
        x12Cost = 0;
        break;
      case EDIFACT:
        edifactCost = 0;
        break;
      case BASE_256:
        base256Cost = 0;
        break;
    }

    int index = startIndex;
    while (true) {
      // A 0x100 at the start forces ASCII, since only the ASCII encoder writes ECI. A 0x100 later
      // only ends the look-ahead.
      if (index < text.length() && startIndex == index && text.charAt(index) == '\u0100')
        return EncodationMode.ASCII;
      if (index == text.length() || text.charAt(index) == '\u0100')
        break;

      // Digits cost half a codeword because pairs pack. Other chars first round up, e.g. starting
      // at 1, "1A" gives 1.5, then 2 + 1 = 3.
      if (text.charAt(index) >= '0' && text.charAt(index) <= '9') {
        asciiCost += 0.5;
      }
      else if (text.charAt(index) > 127) {
        asciiCost = MathHelper.ceiling(asciiCost) + 2;
      }
      else {
        asciiCost = MathHelper.ceiling(asciiCost) + 1;
      }

      if (text.charAt(index) >= '0' && text.charAt(index) <= '9'
          || text.charAt(index) >= 'A' && text.charAt(index) <= 'Z'
          || text.charAt(index) == ' ') {
        // Three values fit in two codewords, so a basic char costs 2/3, a shifted one 4/3, and one
        // above 127 costs 8/3.
        c40Cost += 2.0 / 3.0;
      }
      else if (text.charAt(index) > 127) {
        c40Cost += 8.0 / 3.0;
      }
      else {
        c40Cost += 4.0 / 3.0;
      }

      if (text.charAt(index) >= '0' && text.charAt(index) <= '9'
          || text.charAt(index) >= 'a' && text.charAt(index) <= 'z'
          || text.charAt(index) == ' ') {
        textCost += 2.0 / 3.0;
      }
      else if (text.charAt(index) > 127) {
        textCost += 8.0 / 3.0;
      }
      else {
        textCost += 4.0 / 3.0;
      }

      // Only digits, capitals, space, '\r', '*' and '>' fit X12. Any other char among the first
      // four positions adds 2000 to rule X12 out.
      if (text.charAt(index) >= '0' && text.charAt(index) <= '9'
          || text.charAt(index) >= 'A' && text.charAt(index) <= 'Z'
          || text.charAt(index) == ' ' || text.charAt(index) == '\r'
          || text.charAt(index) == '*' || text.charAt(index) == '>') {
        x12Cost += 2.0 / 3.0;
      }
      else if (index - startIndex <= 3) {
        x12Cost += 2000;
      }
      else if (text.charAt(index) > 127) {
        x12Cost += 26.0 / 6;
      }
      else {
        x12Cost += 20.0 / 6;
      }

      // EDIFACT covers ' ' to '^'; a char outside that range in the first five positions rules it
      // out.
      if (text.charAt(index) >= ' ' && text.charAt(index) <= '^')
      {
        edifactCost += 0.75;
      }
      else if (index - startIndex <= 4)
      {
        edifactCost += 2000;
      }
      else if (text.charAt(index) > 127)
      {
        edifactCost += 17.0 / 4;
      }
      else
      {
        edifactCost += 13.0 / 4;
      }

      // Chars 0xe8 and 0xea count 4 codewords; every other char counts 1.
      if (text.charAt(index) == (char)0xe8 || text.charAt(index) == (char)0xea) {
        base256Cost += 4;
      }
      else {
        base256Cost += 1;
      }

      ++index;
      // After four chars a mode wins early only when it leads every other by one codeword. ASCII
      // wins ties at that margin, while the others need a strict lead.
      if ((index - startIndex) >= 4) {
        if (asciiCost + 1 <= c40Cost && asciiCost + 1 <= textCost && asciiCost + 1 <= x12Cost
            && asciiCost + 1 <= edifactCost && asciiCost + 1 <= base256Cost) {
          return EncodationMode.ASCII;
        }
        else if (base256Cost + 1 <= asciiCost
            || (base256Cost + 1 < c40Cost && base256Cost + 1 < textCost && base256Cost + 1 < x12Cost
            && base256Cost + 1 < edifactCost)) {
          return EncodationMode.BASE_256;
        }
        else if (edifactCost + 1 < c40Cost && edifactCost + 1 < textCost
            && edifactCost + 1 < x12Cost && edifactCost + 1 < asciiCost
            && edifactCost + 1 < base256Cost) {
          return EncodationMode.EDIFACT;
        }
        else if (textCost + 1 < c40Cost && textCost + 1 < asciiCost && textCost + 1 < x12Cost
            && textCost + 1 < edifactCost && textCost + 1 < base256Cost) {
          return EncodationMode.TEXT;
        }
        else if (x12Cost + 1 < c40Cost && x12Cost + 1 < textCost && x12Cost + 1 < asciiCost
            && x12Cost + 1 < edifactCost && x12Cost + 1 < base256Cost) {
          return EncodationMode.ANSIX12;
        }
        else if (c40Cost + 1 < asciiCost && c40Cost + 1 < base256Cost && c40Cost + 1 < edifactCost
            && c40Cost + 1 < textCost) {
          // If c40Cost exceeds x12Cost nothing is returned here and the scan continues.
          if (c40Cost < x12Cost) {
            return EncodationMode.C40;
          }
          else if (c40Cost == x12Cost) {
            // curr holds the latest '\r' or '*' (or the first '>' if none came before); curr2
            // holds the first char outside the X12 set. X12 wins only when both exist and curr
            // comes first.
            int curr = -1;
            int curr2 = -1;

            for (int i = startIndex; i < index; ++i) {
              if (text.charAt(i) == '\r' || text.charAt(i) == '*'
                  || (text.charAt(i) == '>' && curr == -1))
                curr = i;
              if (text.charAt(i) != '\r' && text.charAt(i) != '*'
                  && text.charAt(i) != '>' && text.charAt(i) != ' '
                  && (text.charAt(i) > '9' || text.charAt(i) < '0')
                  && (text.charAt(i) > 'Z' || text.charAt(i) < 'A'))
                if (curr2 == -1)
                  curr2 = i;
            }
            if (curr != -1 && curr2 != -1) {
              if (curr < curr2)
                return EncodationMode.ANSIX12;
            }

            return EncodationMode.C40;
          }
        }
      }
    }

    // At the end of the text or at a 0x100, costs round up to whole codewords. ASCII wins ties,
    // and C40 is the fallback when no mode strictly leads.
    asciiCost = MathHelper.ceiling(asciiCost);
    c40Cost = MathHelper.ceiling(c40Cost);
    textCost = MathHelper.ceiling(textCost);
    x12Cost = MathHelper.ceiling(x12Cost);
    edifactCost = MathHelper.ceiling(edifactCost);
    base256Cost = MathHelper.ceiling(base256Cost);

    if (asciiCost <= c40Cost && asciiCost <= textCost && asciiCost <= x12Cost
        && asciiCost <= edifactCost && asciiCost <= base256Cost) {
      return EncodationMode.ASCII;
    }
    else if (base256Cost < c40Cost && base256Cost < textCost && base256Cost < x12Cost
        && base256Cost < edifactCost && base256Cost < asciiCost) {
      return EncodationMode.BASE_256;
    }
    else if (edifactCost < c40Cost && edifactCost < textCost && edifactCost < x12Cost
        && edifactCost < asciiCost && edifactCost < base256Cost) {
      return EncodationMode.EDIFACT;
    }
    else if (textCost < c40Cost && textCost < asciiCost && textCost < x12Cost
        && textCost < edifactCost && textCost < base256Cost) {
      return EncodationMode.TEXT;
    }
    else if (x12Cost < c40Cost && x12Cost < asciiCost && x12Cost < textCost && x12Cost < edifactCost
        && x12Cost < base256Cost) {
      return EncodationMode.ANSIX12;
    }
    else {
      return EncodationMode.C40;
    }
  }

  /**
   * Return symbols index for specified data size.
   * 
   * @param minSize Minimal needed symbol data size.
   * @return Symbol index.
   */
  protected int findSymbolIndex(int minSize) {
    // Returns the first index whose capacity is at least minSize.
    int i = 0;

    while (i < CodewordCapacities.dataCodewords.length && CodewordCapacities.dataCodewords[i] < minSize) {
      i++;
    }

    // No entry was large enough for the data.
    if (i == CodewordCapacities.dataCodewords.length) {
      throw new OmrArgumentException(StringHelper.format("The codetext is too big.", new Object[0]));
    }

    return i;
  }
}
