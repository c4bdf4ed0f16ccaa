/*
 * Produces the two Code 93 check values. One weighted mod 47 pass runs over the data, and a second
 * runs over the data with the first result appended; the two results are returned joined. Digits,
 * uppercase letters and the symbols "-. $/+%" parse to values 0 to 42, and the bracketed sequences
 * "($)", "(%)", "(/)" and "(+)" parse to 43 to 46. Any other character raises ArgumentException.
 * The same bracketed sequences are written back when a check value is 43 or more, so each check
 * part can be one or three characters long.
 */
package com.aspose.omr.checksum;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.util.SpecialCharLookup;

/**
 * Calculates a modulus 47 checksum.
 */
class Code93Checksum implements ChecksumCalculator {
    private final String data;
    /**
     * The position of a sequence in this lookup, from 0 to 3, decides which code from 43 to 46 it
     * parses to.
     */
    private static final SpecialCharLookup specialCharMap = new SpecialCharLookup("($)", "(%)", "(/)", "(+)");


    public Code93Checksum(String data) {
        this.data = data;
    }

    /**
     * @see ChecksumCalculator#calculate
     */
    @Override
    public String calculate() {
        if (null == data || ("".equals(StringHelper.trim(data)))) {
            return null;
        }

        String checksumChar1 = computeCode93(data, true);
        // The second pass runs over the data plus the first check string. When the first check is
        // a sequence such as "($)", this pass parses it back as a single value 43.
        String checksumChar2 = computeCode93(StringHelper.concat(new String[]{(data), checksumChar1}), false);
        String complete = StringHelper.concat(new String[]{(checksumChar1), (checksumChar2)});

        return complete;
    }

    private String computeCode93(String input, boolean isCheckC) {
        // Set up the Encoding Table
        String NUMBERS = "0123456789";
        String LETTERS1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String SYMBOLS = "-. $/+%";
        String CONTROLS1 = "($)";
        String CONTROLS2 = "(%)";
        String CONTROLS3 = "(/)";
        String CONTROLS4 = "(+)";

        int NUMBERS_code = 43;
        int LETTERS1_code = 44;
        int LETTERS2_code = 45;
        int SYMBOLS_code = 46;

        // For the first check, weights restart after 20; for the second, they restart after 15.
        int weight = isCheckC ? 20 : 15;

        // The resulting list of values derived from the input characters.
        // The checksum is derived from these.
        ObjectList values = new ObjectList();

        String tempChar = "";
        // Each step consumes one character, or three for a bracketed sequence, until the input is
        // used up. Lowercase letters reach the final else and throw.
        while (input.length() > 0) {
            char currentChar = input.charAt(0);

            //0 thru 9
            if (StringHelper.indexOfString(NUMBERS, CharHelper.toString(currentChar), (short) 4) > -1) {
                int numberCode = StringHelper.indexOf(NUMBERS, currentChar);
                values.add(Integer.valueOf(numberCode));
                input = StringHelper.remove(input, 0, 1);
            } else if (StringHelper.indexOfString(LETTERS1, CharHelper.toString(currentChar), (short) 4) > -1) {
                //A thru Z
                char letter1Code = (char) ((int) currentChar - 65 + NUMBERS.length());
                values.add(Integer.valueOf(letter1Code));
                input = StringHelper.remove(input, 0, 1);
            } else if (StringHelper.indexOfString(SYMBOLS, CharHelper.toString(currentChar), (short) 4) > -1) {
                //- . $ / + %
                int symbolCode = StringHelper.indexOf(SYMBOLS, currentChar) + 36;
                values.add(Integer.valueOf(symbolCode));
                input = StringHelper.remove(input, 0, 1);
            } else if (currentChar == 40) {
                //possible control character
                tempChar = StringHelper.substring(input, 0, 3);
                // After a '(', any text other than the four mapped sequences throws
                // ArgumentException.
                switch (specialCharMap.indexOf(tempChar)) {
                    case 0:
                        values.add(Integer.valueOf(NUMBERS_code));
                        break; //($)
                    case 1:
                        values.add(Integer.valueOf(LETTERS1_code));
                        break; //(%)
                    case 2:
                        values.add(Integer.valueOf(LETTERS2_code));
                        break; //(/)
                    case 3:
                        values.add(Integer.valueOf(SYMBOLS_code));
                        break; //(+)
                    default: {
                        throw new ArgumentException("Code93 - incorrect character in checksum calculation.");
                    }
                }
                input = StringHelper.remove(input, 0, 3);
            } else {
                throw new ArgumentException("Code93 - incorrect character in checksum calculation.");
            }
        }

        // The weights start at 1 for the rightmost value and increase by 1 to the left.
        // When a weight exceeds 20 (first check character) or 15 (second check character),
        // it restarts at 1.
        int digitWeight;
        int[] weights = new int[values.size()];
        for (int i = weights.length - 1; i >= 0; i--) {
            // Weights count from the right, so the rightmost value gets 1. For example, with 22
            // values and a maximum of 20, the leftmost weight is 22, which the loop below reduces
            // to 2.
            digitWeight = (weights.length - i);

            if (digitWeight == 0) {
                digitWeight = weight;
            }

            // Reset the weight on the successive weights if we exceed the weight
            while (digitWeight > weight) digitWeight -= weight;

            weights[i] = digitWeight;
        }

        int sum = 0;
        for (int i = 0; i < weights.length; i++) {
            sum += ((Integer) values.get(i)).intValue() * weights[i];
        }

        // Example first check for "AB": 'A' (10) × 2 + 'B' (11) × 1 = 31, and 31 mod 47 is 31,
        // which is written as 'V'.
        sum = sum % 47;

        // Write out the correct representation of that sum
        tempChar = "";
        // Sums below 43 become one character by reversing the input table, and 43 to 46 become the
        // bracketed sequences. The values are non-negative and the modulus is 47, so the default
        // case is not reached.
        if (sum < 10) {
            char sumChar = (char) (sum + 48);
            tempChar = CharHelper.toString(sumChar);
        } else if (sum < 36) {
            char sumChar = (char) (sum + 65 - 10);
            tempChar = CharHelper.toString(sumChar);
        } else if (sum < 43) {
            tempChar = CharHelper.toString(SYMBOLS.charAt(sum - 36));
        } else {
            switch (sum) {
                case 43:
                    tempChar = CONTROLS1;
                    break; //($)
                case 44:
                    tempChar = CONTROLS2;
                    break; //(%)
                case 45:
                    tempChar = CONTROLS3;
                    break; //(/)
                case 46:
                    tempChar = CONTROLS4;
                    break; //(+)
                default: {
                    throw new ArgumentException("Code93 - incorrect character in checksum calculation.");
                }
            }
        }
        return tempChar;
    }
}
