/*
 * Turns a 22- or 26-character four-state codetext into a string of bar symbols. format picks the
 * variant from the length, parseFields cuts the text into numeric fields, packValue folds them
 * into one BigInteger, and splitDigits16/splitDigits19 break that number into base-30 and base-32
 * columns. FourStateTables supplies the check columns, the interleave methods map every column to
 * a bar value and put them in a fixed order, and toCharacters expands each value into three bars.
 * The variant field is set at the start of format and read by the helpers, so they depend on
 * format having run first in the same call.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.IntParser;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.fourstate.FourStateTables;
import com.aspose.omr.options2.BaseOptions;

import java.math.BigInteger;

public class FourStateDecoder extends BarcodeEncoder {

    /**
     * 0 for the 22-character layout, 1 for the 26-character layout; it decides field widths,
     * multipliers, column counts and interleave order.
     */
    private int variant;
    
    public FourStateDecoder(BaseOptions options) {
        super(options);
    }

    @Override
    public String format(String text) {
        // Only the length is checked here; the content is validated later by the parsers, the
        // postcode pattern check and the range check in packValue.
        if (text.length() == 22) { // 22 characters
            variant = 0;
        } else if (text.length() == 26) { // 26 characters
            variant = 1;
        } else { // incorrect length
            throw new OmrException("Incorrect codetext!");
        }

        BigInteger data = packValue(parseFields(text));
        
        // The long variant yields 19 data columns and the short one 16; the check columns are
        // derived from these data columns.
        int[] columns2 = variant == 1 ? splitDigits19(data) : splitDigits16(data);
        int[] columns1 = variant == 1 ? FourStateTables.checkColumnsLong(columns2) : FourStateTables.checkColumnsShort(columns2);
        // FROM columns TO bars
        String bars = toCharacters(variant == 1 ? interleaveLong(columns2, columns1) : interleaveShort(columns2, columns1));

        // Each bar becomes two characters: A, D and T are kept, F is written as '1', and a '0'
        // delimiter follows every bar. The short variant has 22 columns × 3 = 66 bars, giving 132
        // characters; the long variant has 26 × 3 = 78 bars, giving 156 characters.
        msStringBuilder image = new msStringBuilder();
        
        for (int i = 0; i < bars.length(); i++) {
            char ch = bars.charAt(i);
            if (ch == 'A') image.append('A');
            else if (ch == 'D') image.append('D');
            else if (ch == 'T') image.append('T');
            else if (ch == 'F') image.append('1');
            image.append('0'); // add delimiters
        }
        setInputText(text);
        return image.toString();
    }

    /**
     * Layout for 22 characters: [0] format, [1] tracker, [2] key, [3–4] customer code, [5–12]
     * information, [13–21] postcode. For 26 characters the customer code takes [3–8], the
     * information [9–16] and the postcode [17–25].
     */
    private FourStateTables.CodetextFields parseFields(String text) {
        FourStateTables.CodetextFields fields = new FourStateTables.CodetextFields();

        fields.setFormatCode(IntParser.parse(StringHelper.substring(text, 0, 1)));                 // Format Code
        // The digit is stored minus one, so '1' gives 0; '0' gives −1, which can drive the packed
        // value below zero and be rejected in packValue.
        fields.setTrackerCode(IntParser.parse(StringHelper.substring(text, 1, 1)) - 1);            // Tracker Code
        // The key code is a single hexadecimal character, so 0–9 and A–F (10–15) are accepted.
        fields.setKeyCode(Integer.parseInt(StringHelper.substring(text, 2, 1), 16));     // Key Code
        fields.setCustomerCode(0);                   // Customer Code
        fields.setCustomerInfo(0);                 // Customer's Information
        fields.setPostcode(BigInteger.ZERO); // Destination Post Code plus DPS

        if (variant == 0) {                 // 22 characters
            fields.setCustomerCode(IntParser.parse(StringHelper.substring(text, 3, 2)));                  // Customer Code
            fields.setCustomerInfo(IntParser.parse(StringHelper.substring(text, 5, 8)));                  // Customer's Information
            fields.setPostcode(postcodeValue(StringHelper.substring(text, 13, 9)));      // Destination Post Code plus DPS
        }
        if (variant == 1) {                 // 26 characters
            fields.setCustomerCode(IntParser.parse(StringHelper.substring(text, 3, 6)));                  // Customer Code
            fields.setCustomerInfo(IntParser.parse(StringHelper.substring(text, 9, 8)));                  // Customer's Information
            fields.setPostcode(postcodeValue(StringHelper.substring(text, 17, 9)));      // Destination Post Code plus DPS
        }

        return fields;
    }

    /**
     * Mixed-radix packing with the postcode as the most significant part. Example for variant 0,
     * with postcode 0, information 0, customer code 5, key 3, format 1 and tracker digit 2 (stored
     * as 1): 0 → 0 → 0·100 + 5 = 5 → 5·15 + 3 = 78 → 78·5 + 1 = 391 → 391·4 + 1 = 1565.
     */
    private BigInteger packValue(FourStateTables.CodetextFields fields) {
        BigInteger value = BigInteger.valueOf(0);
        value = value.add(fields.getPostcode());                  // Destination Post Code plus DPS
        value = value.multiply(BigInteger.valueOf(100000000)).add(BigInteger.valueOf(fields.getCustomerInfo()));  // Customer's Information
        value = value.multiply(BigInteger.valueOf(variant == 0 ? 100 : 1000000)).add(BigInteger.valueOf(fields.getCustomerCode()));			// Customer Code
        value = value.multiply(BigInteger.valueOf(15)).add(BigInteger.valueOf(fields.getKeyCode()));             // Key Code
        value = value.multiply(BigInteger.valueOf(5)).add(BigInteger.valueOf(fields.getFormatCode()));              // Format Code
        value = value.multiply(BigInteger.valueOf(4)).add(BigInteger.valueOf(fields.getTrackerCode()));              // Tracker Code

        // Rejects negative results and anything above the fixed upper bound, so the later column
        // split works on a bounded non-negative number.
        if (0 > value.compareTo(BigInteger.ZERO) || value.compareTo(new BigInteger("6233760000029999999999999999")) > 0)
        {
            throw new OmrException("Incorrect codetext!");
        }
        
        return value;
    }

    /**
     * Maps the 9-character postcode to a number: a character-class pattern is built, checked
     * against VALID_PATTERNS, and each accepted pattern owns a block of values that starts after
     * the blocks of the patterns tested before it.
     */
    private BigInteger postcodeValue(String postcode) {
        // This exact text short-circuits to 0; every other valid postcode yields at least 1
        // because value starts at ONE.
        if ("XY11     ".equals(postcode)) {
            return BigInteger.ZERO;
        }

        // Build the character-class pattern of the postcode (S marks a space)
        String pattern = "";
        // The checks run in order, so later ones win: a space beats N, and N beats L. L applies
        // from index 4 on, or at index 3 after "FNN", and F is the fallback.
        for (int i = 0; i < postcode.length(); i++) {
            char c = postcode.charAt(i);
            String letter = "F";
            if (StringHelper.indexOf(FourStateTables.CHARACTER_SETS.get('L'), c) != -1 && (i > 3 || (i == 3 && "FNN".equals(pattern)))) {
                letter = "L";
            }
            if (StringHelper.indexOf(FourStateTables.CHARACTER_SETS.get('N'), c) != -1) {
                letter = "N";
            }
            if (c == ' ') {
                letter = "S";
            }
            pattern = StringHelper.concat(pattern, letter);
        }

        if (!FourStateTables.VALID_PATTERNS.contains(pattern)) {
            throw new OmrException("Wrong format of 'Destination Post Code plus DPS'.");
        }

        BigInteger value = BigInteger.ONE; // shift

        if ("FNFNLLNLS".equals(pattern)) {
            return value.add(postcodeOffset(postcode, pattern));
        }
        // The running base grows by each skipped pattern's range, so the order of these tests
        // fixes where each pattern's block starts; reordering them would change the encoded
        // numbers.
        value = value.add(FourStateTables.EIGHT_CHAR_RANGE);

        if ("FFNNLLNLS".equals(pattern)) {
            return value.add(postcodeOffset(postcode, pattern));
        }
        value = value.add(FourStateTables.EIGHT_CHAR_RANGE);

        if ("FFNNNLLNL".equals(pattern)) {
            return value.add(postcodeOffset(postcode, pattern));
        }
        value = value.add(FourStateTables.NINE_CHAR_NUMERIC_RANGE);

        if ("FFNFNLLNL".equals(pattern)) {
            return value.add(postcodeOffset(postcode, pattern));
        }
        value = value.add(FourStateTables.NINE_CHAR_ALPHA_RANGE);

        if ("FNNLLNLSS".equals(pattern)) {
            return value.add(postcodeOffset(postcode, pattern));
        }
        value = value.add(FourStateTables.SEVEN_CHAR_RANGE);

        if ("FNNNLLNLS".equals(pattern)) {
            return value.add(postcodeOffset(postcode, pattern));
        }

        // Reached by a pattern that is in VALID_PATTERNS but is none of the six handled above.
        throw new OmrException("Wrong format of 'Destination Post Code plus DPS'.");
    }

    /**
     * Reads the characters as mixed-radix digits: each digit is the character's index in its class
     * set, and the radix is that set's size. For two characters the result is index0 · size1 +
     * index1.
     */
    private BigInteger postcodeOffset(String postcode, String pattern) {
        BigInteger result = BigInteger.ZERO;
        // Stops at the first space class, so trailing spaces add nothing to the offset.
        for (int i = 0; i < postcode.length() && pattern.charAt(i) != 'S'; i++) {
            result = result.multiply(BigInteger.valueOf(FourStateTables.CHARACTER_SETS.get(pattern.charAt(i)).length()));
            result = result.add(BigInteger.valueOf(StringHelper.indexOf(FourStateTables.CHARACTER_SETS.get(pattern.charAt(i)), postcode.charAt(i))));
        }
        return result;
    }

    /**
     * Peels off eight base-32 digits into columns 18..11, then ten base-30 digits into columns
     * 10..1. Column 0 takes whatever quotient is left, passed through TypeUtil.toInt.
     */
    private int[] splitDigits19(BigInteger value) {
        int[] columns = new int[19];
        columns[18] = value.mod(BigInteger.valueOf(32)).intValue(); value = value.divide(BigInteger.valueOf(32));
        columns[17] = value.mod(BigInteger.valueOf(32)).intValue(); value = value.divide(BigInteger.valueOf(32));
        columns[16] = value.mod(BigInteger.valueOf(32)).intValue(); value = value.divide(BigInteger.valueOf(32));
        columns[15] = value.mod(BigInteger.valueOf(32)).intValue(); value = value.divide(BigInteger.valueOf(32));
        columns[14] = value.mod(BigInteger.valueOf(32)).intValue(); value = value.divide(BigInteger.valueOf(32));
        columns[13] = value.mod(BigInteger.valueOf(32)).intValue(); value = value.divide(BigInteger.valueOf(32));
        columns[12] = value.mod(BigInteger.valueOf(32)).intValue(); value = value.divide(BigInteger.valueOf(32));
        columns[11] = value.mod(BigInteger.valueOf(32)).intValue(); value = value.divide(BigInteger.valueOf(32));
        columns[10] = value.mod(BigInteger.valueOf(30)).intValue(); value = value.divide(BigInteger.valueOf(30));
        columns[9] = value.mod(BigInteger.valueOf(30)).intValue(); value = value.divide(BigInteger.valueOf(30));
        columns[8] = value.mod(BigInteger.valueOf(30)).intValue(); value = value.divide(BigInteger.valueOf(30));
        columns[7] = value.mod(BigInteger.valueOf(30)).intValue(); value = value.divide(BigInteger.valueOf(30));
        columns[6] = value.mod(BigInteger.valueOf(30)).intValue(); value = value.divide(BigInteger.valueOf(30));
        columns[5] = value.mod(BigInteger.valueOf(30)).intValue(); value = value.divide(BigInteger.valueOf(30));
        columns[4] = value.mod(BigInteger.valueOf(30)).intValue(); value = value.divide(BigInteger.valueOf(30));
        columns[3] = value.mod(BigInteger.valueOf(30)).intValue(); value = value.divide(BigInteger.valueOf(30));
        columns[2] = value.mod(BigInteger.valueOf(30)).intValue(); value = value.divide(BigInteger.valueOf(30));
        columns[1] = value.mod(BigInteger.valueOf(30)).intValue();
        columns[0] = TypeUtil.toInt(value.divide(BigInteger.valueOf(30)).longValue(), 10);
        return columns;
    }

    /**
     * Same scheme with seven base-32 columns (15..9) and eight base-30 columns (8..1). For 1565:
     * 1565 mod 32 = 29 goes to column 15, 48 mod 32 = 16 to column 14, 1 to column 13, and all
     * other columns are 0.
     */
    private int[] splitDigits16(BigInteger value) {
        int[] columns = new int[16];
        columns[15] = value.mod(BigInteger.valueOf(32)).intValue(); value = value.divide(BigInteger.valueOf(32));
        columns[14] = value.mod(BigInteger.valueOf(32)).intValue(); value = value.divide(BigInteger.valueOf(32));
        columns[13] = value.mod(BigInteger.valueOf(32)).intValue(); value = value.divide(BigInteger.valueOf(32));
        columns[12] = value.mod(BigInteger.valueOf(32)).intValue(); value = value.divide(BigInteger.valueOf(32));
        columns[11] = value.mod(BigInteger.valueOf(32)).intValue(); value = value.divide(BigInteger.valueOf(32));
        columns[10] = value.mod(BigInteger.valueOf(32)).intValue(); value = value.divide(BigInteger.valueOf(32));
        columns[9] = value.mod(BigInteger.valueOf(32)).intValue(); value = value.divide(BigInteger.valueOf(32));
        columns[8] = value.mod(BigInteger.valueOf(30)).intValue(); value = value.divide(BigInteger.valueOf(30));
        columns[7] = value.mod(BigInteger.valueOf(30)).intValue(); value = value.divide(BigInteger.valueOf(30));
        columns[6] = value.mod(BigInteger.valueOf(30)).intValue(); value = value.divide(BigInteger.valueOf(30));
        columns[5] = value.mod(BigInteger.valueOf(30)).intValue(); value = value.divide(BigInteger.valueOf(30));
        columns[4] = value.mod(BigInteger.valueOf(30)).intValue(); value = value.divide(BigInteger.valueOf(30));
        columns[3] = value.mod(BigInteger.valueOf(30)).intValue(); value = value.divide(BigInteger.valueOf(30));
        columns[2] = value.mod(BigInteger.valueOf(30)).intValue(); value = value.divide(BigInteger.valueOf(30));
        columns[1] = value.mod(BigInteger.valueOf(30)).intValue();
        columns[0] = TypeUtil.toInt(value.divide(BigInteger.valueOf(30)).longValue(), 10);
        return columns;
    }

    /**
     * The first 11 data columns go through TABLE2_BARS; the remaining data columns and all check
     * columns go through INVERTED_BARS. Check columns are stored from index 19 on.
     */
    private int[] interleaveLong(int[] columns2, int[] columns1) {
        int[] columns = new int[columns2.length + columns1.length];

        for (int i = 0; i < 11; i++) // interleave first 11 table 2 columns
        {
            columns[i] = FourStateTables.TABLE2_BARS.lookup(columns2[i]);
        }

        for(int i = 11; i < columns2.length; i++)          // append the last n-11 table 2 columns inverted
        {
            columns[i] = FourStateTables.INVERTED_BARS.lookup(columns2[i]);
        }

        for(int i = 0; i < columns1.length; i++) // append the n table 1 columns inverted
        {
            columns[columns2.length + i] = FourStateTables.INVERTED_BARS.lookup(columns1[i]);
        }

        // A fixed permutation of indices 0–25 that spreads the check columns (19–25) and the
        // inverted data columns (11–18) among the first eleven, producing exactly 26 columns.
        return new int[] {columns[11], columns[12], columns[0], columns[13], columns[14], columns[1], columns[15], columns[2], columns[3], columns[16], columns[17],
        columns[18], columns[19], columns[4], columns[5], columns[6], columns[7], columns[20], columns[21], columns[22], columns[23], columns[8],
        columns[9], columns[10], columns[24], columns[25]};
    }

    /**
     * Same scheme as interleaveLong with a split after 9 data columns; check columns are stored
     * from index 16 on.
     */
    private int[] interleaveShort(int[] columns2, int[] columns1) {
        int[] columns = new int[columns2.length + columns1.length];

        for(int i = 0; i < 9; i++) // interleave first 9 table 2 columns
        {
            columns[i] = FourStateTables.TABLE2_BARS.lookup(columns2[i]);
        }

        for(int i = 9; i < columns2.length; i++) // append the last n-9 table 2 columns inverted
        {
            columns[i] = FourStateTables.INVERTED_BARS.lookup(columns2[i]);
        }

        for(int i = 0; i < columns1.length; i++) // append the n table 1 columns inverted
        {
            columns[columns2.length + i] = FourStateTables.INVERTED_BARS.lookup(columns1[i]);
        }

        // A fixed permutation of indices 0–21, producing exactly 22 columns.
        return new int[] {columns[9], columns[10], columns[11], columns[0], columns[12], columns[1], columns[13],
			columns[2], columns[14], columns[15], columns[16], columns[3], columns[17], columns[4], columns[5],
			columns[18], columns[6], columns[7], columns[19], columns[8], columns[20], columns[21]};

    }

    /**
     * Each value holds two 3-bit groups: bits 3–5 for the tracker and bits 0–2 for the descender.
     * Bits are read from high to low, and each pair makes one bar: both set gives F, only the
     * second gives D, only the first gives A, neither gives T.
     */
    private String toCharacters(int[] columns1) {
        msStringBuilder bars = new msStringBuilder();

        for (int i = 0; i < columns1.length; i++) {
            byte tracker = (byte)(columns1[i] >> 3);
            byte descender = (byte)(columns1[i] & 0x07);

            for (int j = 2; j >= 0; j--) {
                boolean bar1, bar2;
                // Odd columns swap which group counts as the first bar. For 43 (tracker 101,
                // descender 011), an even column gives "ADF" and an odd column gives "DAF".
                if (i % 2 != 0) {
                    bar1 = bitSet(descender, j);
                    bar2 = bitSet(tracker, j);
                } else {
                    bar1 = bitSet(tracker, j);
                    bar2 = bitSet(descender, j);
                }

                if (bar1 && bar2) {
                    bars.append("F"); // Full
                } else if (!bar1 && bar2) {
                    bars.append("D"); // Descender
                } else if (bar1 && !bar2) {
                    bars.append("A"); // Ascender
                } else if (!bar1 && !bar2) {
                    bars.append("T"); // Tracker
                }
            }
        }

        return bars.toString();
    }
    
    /**
     * The byte is masked to its unsigned value before the bit at position pos is tested.
     */
    private boolean bitSet(byte b, int pos) {
        return ((b & 0xFF) & (0x01 << pos)) != 0;
    }

}
