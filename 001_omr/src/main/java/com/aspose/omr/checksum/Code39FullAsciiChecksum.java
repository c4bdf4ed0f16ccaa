/*
 * Computes a single mod 43 check character for data that may contain lowercase letters. Each
 * lowercase letter is first rewritten as '+' followed by its uppercase form, and the table values
 * of the resulting characters are then summed. The data is kept from the constructor and only
 * processed when calculate() is called; null or blank data gives null.
 */
package com.aspose.omr.checksum;

/**
 * Calculates a modulus 43 checksum for full ASCII mode
 */
public class Code39FullAsciiChecksum implements ChecksumCalculator {
    private final String data;

    public Code39FullAsciiChecksum(String data) {
        this.data = data;
    }

    /**
     * @see ChecksumCalculator#calculate
     */
    @Override
    public String calculate() {
        if (null == data || data.trim().isEmpty()) {
            return null;
        }

        return computeMod43Extended(data);
    }

    private String computeMod43Extended(String input) {
        String dataToEncode = input;
        //Lowercase letters are replaced by '+' followed by the uppercase letter
        for (int i = 0; i < dataToEncode.length(); i++) {
            char c = dataToEncode.charAt(i);
            if (Character.isLowerCase(c)) {
                // replace rewrites every occurrence of the letter at once and lengthens the
                // string, and the loop keeps scanning the longer string. For example, "ab" becomes
                // "+Ab" and then "+A+B".
                dataToEncode = dataToEncode.replace(new String(new char[]{c}), "+" + new String(new char[]{c}).toUpperCase());
            }
        }

        String numbers = "0123456789";
        String letters1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String letters2 = "abcdefghijklmnopqrstuvwxyz";
        String symbols = "-. $/+%";

        int sum = 0;
        for (int i = 0; i < dataToEncode.length(); i++) {
            char c = dataToEncode.charAt(i);
            //0 thru 9
            if (numbers.indexOf(c) > -1) {
                sum += numbers.indexOf(c);
            } else if (letters1.indexOf(c) > -1) {
                //A thru Z
                sum += ((int) c - 65) + numbers.length();
            } else if (letters2.indexOf(c) > -1) {
                //a thru z
                sum += ((int) c - 32 - 65) + numbers.length();
            } else if (symbols.indexOf(c) > -1) {
                //- . $ / + %
                sum += symbols.indexOf(c) + 36;
            }
        }

        // Characters that are in none of the tables add nothing to the sum. Example: "+A" sums 41
        // (for '+') and 10 (for 'A') to 51, the remainder is 8, and the result is '8'.
        int remainder = sum % 43;
        if (remainder < 10) {
            return String.valueOf((char) (remainder + 48));
        } else if (remainder < 36) {
            return String.valueOf((char) (remainder + 65 - 10));
        } else {
            // Remainders 36 to 42 map back to the symbol string in the same order used for
            // summing.
            return String.valueOf(symbols.charAt(remainder - 36));
        }
    }
}
