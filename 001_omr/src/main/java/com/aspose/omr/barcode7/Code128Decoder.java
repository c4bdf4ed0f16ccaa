/*
 * Turns a sequence of Code 128 symbol values into text. decode runs decodeBody, which renders the
 * values as a string and either checks the check character through matchCheckDigit or simply drops
 * the last symbol. decodeBody then passes the rest to decodeString. decodeString reads the first
 * character to pick the starting set, then walks each symbol and tracks the current set, a
 * one-symbol shift and two offset flags held in a CodeSetState. Function symbols become marker
 * characters, which replaceFnc finally removes or spells out as tags.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.NumberHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.ToggleState;

class Code128Decoder extends BarcodeStep {
   protected final static int SET_A = 1;
   protected final static int SET_B = 2;
   protected final static int SET_C = 3;

   /**
    * These marker characters are put into the decoded text for function symbols, and replaceFnc
    * later removes them or replaces them with tags.
    */
   protected final static char FNC1 = (char) 207;
   protected final static char FNC2 = (char) 202;
   protected final static char FNC3 = (char) 201;

   /**
    * These are the symbol values, held as chars, that decodeString maps to the markers above.
    */
   protected final static char FNC1_CODE = 'f';
   protected final static char FNC2_CODE = 'a';
   protected final static char FNC3_CODE = '`';

   private final static char SHIFT_UPPER = 'e';
   private final static char SHIFT_LOWER = 'd';

   @Override
   public BarcodeStep copy() {
      return new Code128Decoder();
   }

   @Override
   public ScanOptions decode(Integer[] values, BarcodeType decodeTypes, ScanConfig config) {
      ScanOptions result = new ScanOptions(BarcodeType2.CODE128, values);
      DecodeResult info = decodeBody(values, config);
      if (null == info)
         return null;

      result.suffix = info.checkChar;
      result.minCount = info.length;

      String text = info.text;

      // In strict mode the markers are dropped. Otherwise each one becomes a visible tag such as
      // <FNC1>.
      result.prefix = replaceFnc(config.strict, text);
      return result;
   }

   public boolean isValid(Integer[] values) {
      // Sequences shorter than three values are rejected before any text is built, since they have
      // no room for a start symbol, data and a check character.
      if (values.length < 3)
         return false;
      String str = IntegerArrays.toText(values, values.length - 1);
      if (StringHelper.isNullOrEmpty(str))
         return false;
      return null != matchCheckDigit(str, BarcodeType2.CODE128, SET_A);
   }

   protected DecodeResult decodeBody(Integer[] values, ScanConfig config) {
      DecodeResult result = new DecodeResult();

      String raw = IntegerArrays.toText(values, values.length - 1);
      if (StringHelper.isNullOrEmpty(raw))
         return null;

      String body;
      // When check mode is on, a failed check returns null. On success the check character is kept
      // for the result and length is set to 3, which decode copies into minCount.
      if (ToggleState.OFF != config.mode) {
         DecodeResult item = matchCheckDigit(raw, BarcodeType2.CODE128, SET_A);
         if (null == item)
            return null;

         result.checkChar = item.checkChar;
         body = item.text;

         result.length = 3;
      } else
         // without check digit validation only the last symbol is dropped
         body = StringHelper.remove(raw, raw.length() - 1, 1);

      // A body that decodes to empty or null text counts as a failure of the whole decode.
      String str = decodeString(body);
      if (StringHelper.isNullOrEmpty(str))
         return null;

      result.text = str;

      return result;
   }

   protected static String replaceFnc(boolean strict, String text) {
      return strict
          ? text.replace(CharHelper.asString(FNC3), "").replace(CharHelper.asString(FNC2), "").replace(CharHelper.asString(FNC1), "")
          : text.replace(CharHelper.asString(FNC3), "<FNC3>").replace(CharHelper.asString(FNC2), "<FNC2>").replace(CharHelper.asString(FNC1), "<FNC1>");
   }

   protected static String decodeString(String text) {
      if (StringHelper.isNullOrEmpty(text))
         return null;

      // The first character is the start symbol and fixes the first set: 'g' gives SET_A, 'h'
      // gives SET_B and 'i' gives SET_C. Any other character makes the decode return null.
      char id = text.charAt(0);
      char[] entries = StringHelper.substring(text, 1, text.length() - 1).toCharArray();

      StringBuilder sb = new StringBuilder();
      CodeSetState info = new CodeSetState();

      switch (id) {
         case 'g':
            info.setCount(SET_A);
            break;
         case 'h':
            info.setCount(SET_B);
            break;
         case 'i':
            info.setCount(SET_C);
            break;
         default:
            return null;
      }

      char entry;
      int i;
      boolean shiftSwitch = false;
      // Each symbol is handled by the branch of the set that was active before it, so a set change
      // takes effect from the next symbol.
      for (i = 0; i < entries.length; i++) {
         entry = entries[i];

         switch (info.getCount()) {
            case SET_A: {
               // Values below 96 are data. Higher values are control symbols that only change
               // state or append markers.
               if (entry < 96)
                  sb.append(decodeChar(entry, info));

               // A pending shift is undone right after the shifted symbol is decoded. For example,
               // after 'b' in SET_B, the next symbol is read in SET_A and then SET_B is restored.
               if (shiftSwitch) {
                  info.setCount(SET_B);
                  shiftSwitch = false;
               }

               if (entry == FNC1_CODE) {
                  sb.append(FNC1);
               }

               if (entry == FNC2_CODE) {
                  sb.append(FNC2);
               }

               if (entry == FNC3_CODE) {
                  sb.append(FNC3);
               }

               // A single occurrence arms verbose, so only the next data character gets the 128
               // offset. Two in a row flip enabled instead, which offsets every following
               // character until it is flipped back. While enabled is on, a single occurrence
               // removes the offset for one character.
               if (entry == SHIFT_UPPER) {
                  if (info.isVerbose())
                     info.setEnabled(!info.isEnabled());
                  info.setVerbose(!info.isVerbose());
               }

               if ('c' == entry)
                  info.setCount(SET_C);

               if (SHIFT_LOWER == entry)
                  info.setCount(SET_B);

               // 'b' is a one-symbol shift to SET_B, and shiftSwitch remembers that it is pending.
               if ('b' == entry) {
                  info.setCount(SET_B);
                  shiftSwitch = true;
               }
               break;
            }
            case SET_B: {
               if (entry < 96)
                  sb.append(decodeChar(entry, info));

               if (shiftSwitch) {
                  info.setCount(SET_A);
                  shiftSwitch = false;
               }

               if (entry == FNC1_CODE) {
                  sb.append(FNC1);
               }

               if (entry == FNC2_CODE) {
                  sb.append(FNC2);
               }

               if (entry == FNC3_CODE) {
                  sb.append(FNC3);
               }

               // This branch mirrors SET_A with the roles of the two shift symbols swapped.
               if (entry == SHIFT_LOWER) {
                  if (info.isVerbose())
                     info.setEnabled(!info.isEnabled());
                  info.setVerbose(!info.isVerbose());
               }

               if ('c' == entry)
                  info.setCount(SET_C);

               if (SHIFT_UPPER == entry)
                  info.setCount(SET_A);

               if ('b' == entry) {
                  info.setCount(SET_A);
                  shiftSwitch = true;
               }
               break;
            }
            case SET_C: {
               // In SET_C every value below 100 is a digit pair. FNC1 is the only function marker
               // recognised here, and there is no one-symbol shift.
               if (entry < 100)
                  sb.append(decodeChar(entry, info));
               if (SHIFT_LOWER == entry)
                  info.setCount(SET_B);
               if (SHIFT_UPPER == entry)
                  info.setCount(SET_A);
               if (entry == FNC1_CODE) {
                  sb.append(FNC1);
               }
               break;
            }

            default:
               return null;
         }
      }

      return sb.toString();
   }

   private static String decodeChar(char entry, CodeSetState info) {
      int count = info.getCount();
      int offset = 0;
      // The offset is 128 when exactly one of verbose and enabled is set. Verbose is then cleared,
      // so it affects a single character.
      offset = (info.isVerbose() ^ info.isEnabled()) ? 128 : 0;
      info.setVerbose(false);

      switch (count) {
         case SET_A: {
            // SET_A maps values 0 to 63 to codes 32 to 95, and values 64 to 95 to codes 0 to 31.
            // For example, value 33 gives 'A' (65) and value 65 gives code 1.
            if (entry <= 63)
               return CharHelper.asString((char) (entry + 32 + offset));
            else
               return CharHelper.asString((char) (entry - 64 + offset));
         }
         case SET_B: {
            // SET_B is a straight shift by 32, so for example value 65 gives 'a' (97).
            return CharHelper.asString((char) (entry + 32 + offset));
         }
         case SET_C: {
            // Values under 10 are zero-padded to two digits, so 7 gives 07.
            if (entry < 10)
               return "0" + (int) entry;
            else
               return NumberHelper.format(entry);
         }
         default: {
            return "";
         }
      }
   }
}
