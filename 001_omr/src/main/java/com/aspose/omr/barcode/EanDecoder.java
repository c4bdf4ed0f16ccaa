/*
 * Turns a string of H and L symbols into digits by reading it in five-symbol groups against fixed
 * lookup tables, and checks digit strings against a trailing check digit. decodeDigits looks the
 * groups up in rightPatterns, and isValidCode compares the last character with the value
 * computeCheckDigit gives for the rest.
 */
package com.aspose.omr.barcode;

public class EanDecoder {
    /**
     * Filled once in the static initializer. Each key is a five-character H/L group and each value
     * is its digit. Both tables are public and mutable, so a change is seen by every caller.
     */
    public static com.aspose.omr.collections5.ByteKeyedMap<String, Character> leftPatterns;
    public static com.aspose.omr.collections5.ByteKeyedMap<String, Character> rightPatterns;

    static {
        {
            leftPatterns = new com.aspose.omr.collections5.ByteKeyedMap<String, Character>();
            leftPatterns.addEntry("LLHHH", '0');
            leftPatterns.addEntry("HHHLL", '1');
            leftPatterns.addEntry("HHLHL", '2');
            leftPatterns.addEntry("HHLLH", '3');
            leftPatterns.addEntry("HLHHL", '4');
            leftPatterns.addEntry("HLHLH", '5');
            leftPatterns.addEntry("HLLHH", '6');
            leftPatterns.addEntry("LHHHL", '7');
            leftPatterns.addEntry("LHHLH", '8');
            leftPatterns.addEntry("LHLHH", '9');
        }
        {
            rightPatterns = new com.aspose.omr.collections5.ByteKeyedMap<String, Character>();
            rightPatterns.addEntry("HHLLL", '0');
            rightPatterns.addEntry("LLLHH", '1');
            rightPatterns.addEntry("LLHLH", '2');
            rightPatterns.addEntry("LLHHL", '3');
            rightPatterns.addEntry("LHLLH", '4');
            rightPatterns.addEntry("LHLHL", '5');
            rightPatterns.addEntry("LHHLL", '6');
            rightPatterns.addEntry("HLLLH", '7');
            rightPatterns.addEntry("HLLHL", '8');
            rightPatterns.addEntry("HLHLL", '9');
        }
    }

    /**
     * When invert is set, the pattern is reversed before it is read. An empty pattern makes
     * charAt(0) throw instead of returning null.
     */
    public static String decodeDigits(String pattern, boolean invert) {
        if (invert) {
            com.aspose.omr.System.Text.msStringBuilder builder = new com.aspose.omr.System.Text.msStringBuilder();
            for (int i = pattern.length() - 1; i >= 0; i--) {
                builder.append(pattern.charAt(i));
            }
            pattern = builder.toString();
        }
        if (pattern.charAt(0) != 'H') {
            return null;
        }
        int thickWhite = 0;
        // Tries each length of the leading H run in turn and stops as soon as one works. For
        // example, with "HHHLLLH" and one leading H, the group "HHLLL" is read as '0', reading
        // stops at index 6 on an 'H', and the method returns "0".
        while (pattern.charAt(thickWhite) == 'H') {
            thickWhite++;

            com.aspose.omr.System.Text.msStringBuilder builder = new com.aspose.omr.System.Text.msStringBuilder();
            int i = thickWhite;
            for (i = thickWhite; (i <= (pattern.length() - 5))
                    && rightPatterns.hasKey(com.aspose.omr.System.StringHelper.substring(
                    pattern.toString(), i, 5)); i += 5) {
                builder.append(rightPatterns.getValue(com.aspose.omr.System.StringHelper
                        .substring(pattern.toString(), i, 5)));

            }
            // Succeeds only if group reading stopped inside the last five symbols and on an 'H'.
            if ((i >= (pattern.length() - 5)) && (i < pattern.length())
                    && pattern.charAt(i) == 'H') {
                return builder.toString();
            }
        }

        return null;
    }

    /**
     * Adds the digit values without weights and returns the amount needed to reach the next
     * multiple of ten. "123" sums to 6 and gives 4, while a sum of 10 gives 0.
     */
    public static int computeCheckDigit(String code) {
        int check = 0;
        for (int i = 0; i < code.length(); i++) {
            check = check + (code.charAt(i) - '0');
        }
        check = (10 - check % 10) % 10;
        return check;
    }

    /**
     * Null, blank and shorter-than-five strings give false. "12340" passes because "1234" sums to
     * 10 and gives 0, while "12344" fails.
     */
    public static boolean isValidCode(String barcode) {
        if (barcode == null
                || ("".equals(com.aspose.omr.System.StringHelper.trim(barcode)))) {
            return false;
        }
        if (barcode.length() >= 5) {
            String numbers = (barcode.length() > 1) ? com.aspose.omr.System.StringHelper
                    .substring(barcode, 0, barcode.length() - 1) : barcode;
            String checkSumString = (barcode.length() > 1)
                    ? com.aspose.omr.System.CharHelper
                    .charToString(barcode.charAt(barcode.length() - 1))
                    : null;
            int checkSum = computeCheckDigit(numbers);
            if (checkSumString != null && checkSumString.length() == 1
                    && checkSumString.charAt(0) - '0' == checkSum) {
                return true;
            }
        }
        return false;
    }

}
