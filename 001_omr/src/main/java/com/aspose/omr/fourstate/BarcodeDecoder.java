/*
 * Decodes a four-state bar string, one character per bar, into a text code. The string is cut into
 * three-character symbols that toBarValues turns into numbers; a fixed permutation splits them
 * into data and check symbols, which are mapped to table indices and compared with a CodeTables
 * checksum. After a passing check the data symbols are combined into one BigInteger, peeled into
 * fields by mixed-radix division, and printed with a trailing alphanumeric part from encodeSubset.
 * The length picks the layout: 78 characters use the A-variant methods and 66 the B-variant ones,
 * and CRCsuccess is a caller-supplied one-element array that receives whether the check passed.
 */
package com.aspose.omr.fourstate;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.numbers.NumberFormatter;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode6.OmrException;
import com.aspose.omr.fourstatecodes.CodeTables;
import com.aspose.omr.fourstatecodes.CodeTables.CodeFields;

import java.math.BigInteger;

public class BarcodeDecoder {
    /**
     * Returns null for any other length or a failed check; an OmrException from the field split
     * can still follow after CRCsuccess[0] has been set to true.
     */
    public static String decode(String raw, boolean[] CRCsuccess) {
        byte barcodeLen;
        if (raw.length() == 66) {
            barcodeLen = 0;
        } else {
            if (raw.length() != 78) {
                CRCsuccess[0] = false;
                return null;
            }

            barcodeLen = 1;
        }

        // This gives 78 / 3 = 26 values for form 1 and 66 / 3 = 22 for form 0.
        int[] fullValues = toBarValues(raw);
        int[] trackValues = null;
        int[] checkValues = null;
        if (barcodeLen == 1) {
            // Single-element arrays act as out parameters for the arrays the split method
            // allocates.
            int[][] trackValuesRef = new int[][]{trackValues};
            int[][] checkValuesRef = new int[][]{checkValues};
            splitFieldsA(fullValues, trackValuesRef, checkValuesRef);
            trackValues = trackValuesRef[0];
            checkValues = checkValuesRef[0];
        } else {
            int[][] trackValuesRef = new int[][]{trackValues};
            int[][] checkValuesRef = new int[][]{checkValues};
            splitFieldsB(fullValues, trackValuesRef, checkValuesRef);
            trackValues = trackValuesRef[0];
            checkValues = checkValuesRef[0];
        }

        if (!verifyChecksum(trackValues, checkValues, barcodeLen)) {
            CRCsuccess[0] = false;
            return null;
        } else {
            CRCsuccess[0] = true;
            BigInteger codeTerminal = barcodeLen == 1 ? toBigIntegerA(trackValues) : toBigIntegerB(trackValues);
            CodeFields result = barcodeLen == 1 ? toFieldsTypeA(codeTerminal) : toFieldsTypeB(codeTerminal);
            return formatText(result, barcodeLen);
        }
    }

    private static boolean verifyChecksum(int[] trackValues, int[] checkValues, int form) {
        for(int value : trackValues) {
            // A -1 means indexOf did not find the symbol value in its table, so the decode fails
            // before any checksum is computed.
            if (value == -1) {
                return false;
            }
        }

        for(int value : checkValues) {
            if (value == -1) {
                return false;
            }
        }

        int[] computedChecksum = form == 1 ? CodeTables.checksumLong(trackValues) : CodeTables.checksumShort(trackValues);
        // Form 1 reads 7 check symbols and form 0 reads 6, and a length mismatch fails the check.
        if (checkValues.length != computedChecksum.length) {
            return false;
        } else {
            for(int i = 0; i < checkValues.length; ++i) {
                if (checkValues[i] != computedChecksum[i]) {
                    return false;
                }
            }

            return true;
        }
    }

    private static String formatText(CodeFields data, int typeGroupA) {
        msStringBuilder barcodeText = new msStringBuilder();
        // The second field is always 0 here, since the field splitters throw otherwise, so it
        // prints as 1; the third field lies in 0 to 14 and is printed as hex.
        barcodeText.append(NumberFormatter.format(data.getFirst(), "D1"));
        barcodeText.append(NumberFormatter.format(data.getSecond() + 1, "D1"));
        barcodeText.append(NumberFormatter.format(data.getThird(), "X1"));
        // The digit counts in D6, D2 and D8 match the moduli 10^6, 10^2 and 10^8 the splitters use
        // for the fourth and fifth fields.
        if (typeGroupA == 1) {
            barcodeText.append(NumberFormatter.format(data.getFourth(), "D6"));
        } else {
            barcodeText.append(NumberFormatter.format(data.getFourth(), "D2"));
        }

        barcodeText.append(NumberFormatter.format(data.getFifth(), "D8"));
        // encodeSubset yields 8 or 9 characters, so the tail always fills 9 after padding.
        barcodeText.append(StringHelper.padRight(encodeSubset(data.getRest()), 9, ' '));
        return barcodeText.toString();
    }

    /**
     * Peels fields from the least significant end with radixes 4, 5, 15, 10^6 and 10^8, leaving
     * the rest. Example: 1236 gives 1236 mod 4 = 0, then 309 mod 5 = 4 (first), 61 mod 15 = 1
     * (third), fourth 4, fifth 0 and rest 0.
     */
    private static CodeFields toFieldsTypeA(BigInteger code) {
        CodeFields result = new CodeFields();
        result.setSecond(code.mod(BigInteger.valueOf(4L)).intValue());
        code = code.divide(BigInteger.valueOf(4L));
        // A nonzero lowest field is rejected; for example 1234 mod 4 = 2 throws.
        if (result.getSecond() != 0) {
            throw new OmrException("Incorrect codetext!");
        } else {
            result.setFirst(code.mod(BigInteger.valueOf(5L)).intValue());
            code = code.divide(BigInteger.valueOf(5L));
            result.setThird(code.mod(BigInteger.valueOf(15L)).intValue());
            code = code.divide(BigInteger.valueOf(15L));
            result.setFourth(code.mod(BigInteger.valueOf(1000000L)).intValue());
            code = code.divide(BigInteger.valueOf(1000000L));
            result.setFifth(code.mod(BigInteger.valueOf(100000000L)).intValue());
            code = code.divide(BigInteger.valueOf(100000000L));
            result.setRest(code);
            return result;
        }
    }

    /**
     * Same peeling as toFieldsTypeA except that the fourth field has radix 100 instead of 10^6.
     */
    private static CodeFields toFieldsTypeB(BigInteger code) {
        CodeFields result = new CodeFields();
        result.setSecond(code.mod(BigInteger.valueOf(4L)).intValue());
        code = code.divide(BigInteger.valueOf(4L));
        if (result.getSecond() != 0) {
            throw new OmrException("Incorrect codetext!");
        } else {
            result.setFirst(code.mod(BigInteger.valueOf(5L)).intValue());
            code = code.divide(BigInteger.valueOf(5L));
            result.setThird(code.mod(BigInteger.valueOf(15L)).intValue());
            code = code.divide(BigInteger.valueOf(15L));
            result.setFourth(code.mod(BigInteger.valueOf(100L)).intValue());
            code = code.divide(BigInteger.valueOf(100L));
            result.setFifth(code.mod(BigInteger.valueOf(100000000L)).intValue());
            code = code.divide(BigInteger.valueOf(100000000L));
            result.setRest(code);
            return result;
        }
    }

    // Each successive value range is rendered with its own character pattern.
    private static String encodeSubset(BigInteger rest) {
        // Zero maps to a fixed nine-character string; otherwise the value 1 becomes index 0 of the
        // first range.
        if (rest.compareTo(BigInteger.ONE) < 0) {
            return "XY11     ";
        } else {
            rest = rest.subtract(BigInteger.ONE);
            // Ranges follow one another with sizes COUNT_A, COUNT_A, COUNT_B, COUNT_C, COUNT_D and
            // then an open-ended last range. Each subtraction turns the value into an index within
            // the next range, so rest = 1 + COUNT_A becomes index 0 of the second range.
            if (rest.compareTo(CodeTables.COUNT_A) < 0) {
                return convertBase(rest, "FNFNLLNL");
            } else {
                rest = rest.subtract(CodeTables.COUNT_A);
                if (rest.compareTo(CodeTables.COUNT_A) < 0) {
                    return convertBase(rest, "FFNNLLNL");
                } else {
                    rest = rest.subtract(CodeTables.COUNT_A);
                    if (rest.compareTo(CodeTables.COUNT_B) < 0) {
                        return convertBase(rest, "FFNNNLLNL");
                    } else {
                        rest = rest.subtract(CodeTables.COUNT_B);
                        if (rest.compareTo(CodeTables.COUNT_C) < 0) {
                            return convertBase(rest, "FFNFNLLNL");
                        } else {
                            rest = rest.subtract(CodeTables.COUNT_C);
                            return rest.compareTo(CodeTables.COUNT_D) < 0 ? convertBase(rest, "FNNLLNLSS") : convertBase(rest.subtract(CodeTables.COUNT_D), "FNNNLLNL");
                        }
                    }
                }
            }
        }
    }

    // Mixed-radix conversion: each pattern letter selects the character set for its position.
    private static String convertBase(BigInteger number, String pattern) {
        msStringBuilder retStr = new msStringBuilder();

        // Digits are produced right to left, so the output has exactly one character per pattern
        // letter. Example: if the last letter's set had 5 characters, 7 would give remainder 2,
        // pick that set's character at index 2, and pass quotient 1 to the letter on its left.
        for(int index = pattern.length() - 1; index >= 0; --index) {
            int remainder1 = number.mod(BigInteger.valueOf((long)CodeTables.CHAR_SETS.get(Character.valueOf(pattern.charAt(index))).length())).intValue();
            number = number.divide(BigInteger.valueOf((long)CodeTables.CHAR_SETS.get(Character.valueOf(pattern.charAt(index))).length()));
            retStr.insert(0, CharHelper.charOf(CodeTables.CHAR_SETS.get(Character.valueOf(pattern.charAt(index))).charAt(remainder1)));
        }

        return retStr.toString();
    }

    /**
     * Horner evaluation in which values 0 to 10 are base-30 digits and values 11 to 18 base-32
     * digits, matching the TABLE_A and TABLE_B positions splitFieldsA fills. Example: leading
     * values 2 and 5 give 2·30 + 5 = 65 before the next digit.
     */
    private static BigInteger toBigIntegerA(int[] trackValues) {
        BigInteger R = BigInteger.valueOf((long)trackValues[0]);

        int i;
        for(i = 1; i <= 10; ++i) {
            R = R.multiply(BigInteger.valueOf(30L)).add(BigInteger.valueOf((long)trackValues[i]));
        }

        for(i = 11; i < trackValues.length; ++i) {
            R = R.multiply(BigInteger.valueOf(32L)).add(BigInteger.valueOf((long)trackValues[i]));
        }

        return R;
    }

    /**
     * Same as toBigIntegerA, with 9 base-30 digits (values 0 to 8) followed by base-32 digits from
     * value 9 on.
     */
    private static BigInteger toBigIntegerB(int[] trackValues) {
        BigInteger R = BigInteger.valueOf((long)trackValues[0]);

        int i;
        for(i = 1; i <= 8; ++i) {
            R = R.multiply(BigInteger.valueOf(30L)).add(BigInteger.valueOf((long)trackValues[i]));
        }

        for(i = 9; i < trackValues.length; ++i) {
            R = R.multiply(BigInteger.valueOf(32L)).add(BigInteger.valueOf((long)trackValues[i]));
        }

        return R;
    }

    private static void splitFieldsA(int[] fullValues, int[][] trackValues, int[][] checkValues) {
        // The 19 data positions and 7 check positions together use each of the 26 values exactly
        // once.
        int[] loosedOrder = new int[]{fullValues[2], fullValues[5], fullValues[7], fullValues[8], fullValues[13], fullValues[14], fullValues[15], fullValues[16], fullValues[21], fullValues[22], fullValues[23], fullValues[0], fullValues[1], fullValues[3], fullValues[4], fullValues[6], fullValues[9], fullValues[10], fullValues[11]};
        int[] loosedCRCOrder = new int[]{fullValues[12], fullValues[17], fullValues[18], fullValues[19], fullValues[20], fullValues[24], fullValues[25]};
        trackValues[0] = new int[19];

        int i;
        // The first 11 data symbols are looked up in TABLE_A and all other symbols in TABLE_B; a
        // value absent from its table yields -1 for verifyChecksum to catch.
        for(i = 0; i < 11; ++i) {
            trackValues[0][i] = CodeTables.TABLE_A.indexOf(loosedOrder[i]);
        }

        for(i = 11; i < loosedOrder.length; ++i) {
            trackValues[0][i] = CodeTables.TABLE_B.indexOf(loosedOrder[i]);
        }

        checkValues[0] = new int[7];

        for(i = 0; i < loosedCRCOrder.length; ++i) {
            checkValues[0][i] = CodeTables.TABLE_B.indexOf(loosedCRCOrder[i]);
        }

    }

    private static void splitFieldsB(int[] fullValues, int[][] trackValues, int[][] checkValues) {
        // The 16 data positions and 6 check positions together use each of the 22 values exactly
        // once; the first 9 data symbols go through TABLE_A.
        int[] loosedOrder = new int[]{fullValues[3], fullValues[5], fullValues[7], fullValues[11], fullValues[13], fullValues[14], fullValues[16], fullValues[17], fullValues[19], fullValues[0], fullValues[1], fullValues[2], fullValues[4], fullValues[6], fullValues[8], fullValues[9]};
        int[] loosedCRCOrder = new int[]{fullValues[10], fullValues[12], fullValues[15], fullValues[18], fullValues[20], fullValues[21]};
        trackValues[0] = new int[16];

        int i;
        for(i = 0; i < 9; ++i) {
            trackValues[0][i] = CodeTables.TABLE_A.indexOf(loosedOrder[i]);
        }

        for(i = 9; i < loosedOrder.length; ++i) {
            trackValues[0][i] = CodeTables.TABLE_B.indexOf(loosedOrder[i]);
        }

        checkValues[0] = new int[6];

        for(i = 0; i < loosedCRCOrder.length; ++i) {
            checkValues[0][i] = CodeTables.TABLE_B.indexOf(loosedCRCOrder[i]);
        }

    }

    // Every three bar characters form one value; odd positions swap the weights of 'A' and 'D'.
    private static int[] toBarValues(String fullData) {
        // Within a symbol, bar j weighs 32>>j for one letter (32, 16, 8) and 4>>j for the other
        // (4, 2, 1), while 'F' adds both (36, 18, 9) and any other character adds 0. Example:
        // "AFD" at an even position gives 32 + 18 + 1 = 51, and at an odd position 4 + 18 + 8 =
        // 30.
        int[] result = new int[fullData.length() / 3];

        for(int i = 0; i < fullData.length(); i += 3) {
            int dataPosition = i / 3;
            boolean r = dataPosition % 2 != 0;
            result[dataPosition] = 0;

            for(int j = 0; j < 3; ++j) {
                if (r) {
                    switch(fullData.charAt(i + j)) {
                        case 'A':
                            result[dataPosition] += 4 >> j;
                            break;
                        case 'D':
                            result[dataPosition] += 32 >> j;
                            break;
                        case 'F':
                            result[dataPosition] += 36 >> j;
                    }
                } else {
                    switch(fullData.charAt(i + j)) {
                        case 'A':
                            result[dataPosition] += 32 >> j;
                            break;
                        case 'D':
                            result[dataPosition] += 4 >> j;
                            break;
                        case 'F':
                            result[dataPosition] += 36 >> j;
                    }
                }
            }
        }

        return result;
    }
}
