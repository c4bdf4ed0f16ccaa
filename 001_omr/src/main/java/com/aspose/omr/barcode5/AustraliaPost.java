/*
 * Encodes a digit string as a 65-bar four-state pattern. format hands the text to encodeCodetext.
 * That method packs 20 main digits and an optional 5-, 9- or 11-digit extra group into a
 * 13-element big-endian number and takes an 11-bit CRC of it. It then splits the number by
 * repeated division into ten character values. Each value picks a 13-bit pattern from tables built
 * by fillTable, the CRC may invert that pattern, and fixed index tables pick one bit per bar for
 * its upper and lower half. The helpers work in place on the codewords and codewordValues fields,
 * so every call rewrites that shared state.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.LongHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.file.IoException;
import com.aspose.omr.options2.BaseOptions;
import com.aspose.omr.text.CharFilter;

public class AustraliaPost extends BarcodeEncoder {
    public static String invalidCodetextMessage = "Invalid codetext was specified. Expected codetext is 20, 25, 29 or 31 digits.";
    /**
     * Ten rows of {divisor, value}: column 0 holds the divisor for that character, and column 1
     * holds the remainder that computeRowValues stores and encodeCodetext later adjusts.
     */
    private final double[][] codewordValues;
    /**
     * Binary form of the codetext: 13 elements read as one big-endian number with element 12 least
     * significant; the arithmetic helpers and the division rewrite it in place.
     */
    private int[] codewords;
    /**
     * One row per character; column 1 holds the 13-bit pattern from which the bars are taken.
     */
    private double[][] barTable;
    /**
     * Per bar, 1 when the upper half of that bar is drawn; bottomBits does the same for the lower
     * half.
     */
    private final int[] topBits = new int[65];
    private final int[] bottomBits = new int[65];
    // Bar-to-character mapping of USPS-B-3200 (Intelligent Mail barcode), Appendix D: for each of
    // the 65 bars, the character (A..J as 0..9) and bit that set its ascender and its descender.
    private static final int[] ascenderIndexes = {4, 0, 2, 6, 3, 5, 1, 9, 8, 7, 1, 2, 0, 6, 4, 8, 2, 9, 5, 3, 0, 1, 3, 7, 4, 6, 8, 9, 2, 0, 5, 1, 9, 4, 3, 8, 6, 7, 1, 2, 4, 3, 9, 5, 7, 8, 3, 0, 2, 1, 4, 0, 9, 1, 7, 0, 2, 4, 6, 3, 7, 1, 9, 5, 8};
    private static final int[] ascenderShifts = {3, 0, 8, 11, 1, 12, 8, 11, 10, 6, 4, 12, 2, 7, 9, 6, 7, 9, 2, 8, 4, 0, 12, 7, 10, 9, 0, 7, 10, 5, 7, 9, 6, 8, 2, 12, 1, 4, 2, 0, 1, 5, 4, 6, 12, 1, 0, 9, 4, 7, 5, 10, 2, 6, 9, 11, 2, 12, 6, 7, 5, 11, 0, 3, 2};
    private static final int[] descenderIndexes = {7, 1, 9, 5, 8, 0, 2, 4, 6, 3, 5, 8, 9, 7, 3, 0, 6, 1, 7, 4, 6, 8, 9, 2, 5, 1, 7, 5, 4, 3, 8, 7, 6, 0, 2, 5, 4, 9, 3, 0, 1, 6, 8, 2, 0, 4, 5, 9, 6, 7, 5, 2, 6, 3, 8, 5, 1, 9, 8, 7, 4, 0, 2, 6, 3};
    private static final int[] descenderShifts = {2, 10, 12, 5, 9, 1, 5, 4, 3, 9, 11, 5, 10, 1, 6, 3, 4, 1, 10, 0, 2, 11, 8, 6, 1, 12, 3, 8, 6, 4, 4, 11, 0, 6, 1, 9, 11, 5, 3, 7, 3, 10, 7, 11, 8, 2, 10, 3, 5, 8, 0, 3, 12, 11, 8, 4, 5, 1, 3, 0, 7, 12, 9, 8, 10};

    public AustraliaPost(BaseOptions parameters) {
        super(parameters);
        this.codewordValues = new double[10][];
        for (int i = 0; i < 10; i++) {
            this.codewordValues[i] = new double[2];
        }
    }

    @Override
    public String format(String codetext) {
        return encodeCodetext(codetext);
    }

    private String encodeCodetext(String codetext) {
        this.barTable = new double[10][];
        for (int i = 0; i < 10; i++) {
            this.barTable[i] = new double[2];
        }
        // 1287 is the number of 13-bit values with exactly five set bits and 78 the number with
        // exactly two, so together they cover the 1365 values a character can take.
        int[] twoBitTable = new int[78];
        int[] fiveBitTable = new int[1287];
        fillTable(fiveBitTable, 5, 1287);
        fillTable(twoBitTable, 2, 78);
        try {
            long extraValue;
            // Every non-digit is dropped before the length checks, so separators in the input are
            // ignored.
            String digits = CharFilter.filterChars(codetext, CharFilter.DIGITS);
            String mainDigits;
            String extraDigits;
            // Fewer than 20 digits is rejected; the first 20 form the main part and anything after
            // them is the extra group.
            if (digits.length() < 20) {
                throw new OmrException(invalidCodetextMessage);
            }
            mainDigits = StringHelper.substring(digits, 0, 20);
            extraDigits = StringHelper.substringFrom(digits, 20);
            // The second digit is later folded in by multiplying by 5 and adding, so a digit above
            // 4 would collide with the next value of the first digit.
            if (IntHelper.parse(StringHelper.substring(mainDigits, 1, 1)) > 4) {
                throw new OmrException(invalidCodetextMessage);
            } else {
                extraValue = 0;
                // The offsets keep the lengths apart: no extra digits give 0, five give 1..100000,
                // nine give 100001..1000100000, and eleven start at 1000100001; for example
                // "12345" becomes 12346.
                if (extraDigits.length() == 5) {
                    extraValue = LongHelper.parse(extraDigits) + 1;
                } else if (extraDigits.length() == 9) {
                    extraValue = LongHelper.parse(extraDigits) + 100000 + 1;
                } else if (extraDigits.length() == 11) {
                    extraValue = LongHelper.parse(extraDigits) + 1000000000 + 100000 + 1;
                } else if (extraDigits.length() > 0) {
                    throw new OmrException(invalidCodetextMessage);
                }
            }
            // Elements 8 to 12 receive the low five bytes of extraValue, which hold every value
            // above because all stay below 2^40; the other elements start at zero.
            this.codewords = new int[13];
            this.codewords[12] = (int) (extraValue & 255);
            this.codewords[11] = (int) ((extraValue >> 8) & 255);
            this.codewords[10] = (int) ((extraValue >> 16) & 255);
            this.codewords[9] = (int) ((extraValue >> 24) & 255);
            this.codewords[8] = (int) ((extraValue >> 32) & 255);
            // Main digits are folded in as a mixed-radix number: times 10 plus the first digit,
            // times 5 plus the second, then times 10 plus each of the other eighteen; with no
            // extra group and main digits starting 1, 2, the running value is 1*5+2 = 7 before the
            // rest follow.
            multiplyCodeword(this.codewords, 10);
            addToCodeword(this.codewords, IntHelper.parse(StringHelper.substring(mainDigits, 0, 1)));
            multiplyCodeword(this.codewords, 5);
            addToCodeword(this.codewords, IntHelper.parse(StringHelper.substring(mainDigits, 1, 1)));
            for (int i2 = 2; i2 < 20; i2++) {
                multiplyCodeword(this.codewords, 10);
                addToCodeword(this.codewords, IntHelper.parse(StringHelper.substring(mainDigits, i2, 1)));
            }
            // The CRC is taken before computeRowValues runs, because the division overwrites
            // codewords.
            int crc = computeCrc11(this.codewords);
            // Column 0 gets the divisors: 1365 for characters 1 to 8, 659 for character 0 and 636
            // for character 9.
            for (int i3 = 0; i3 < 10; i3++) {
                this.codewordValues[i3][0] = 1365L;
                this.codewordValues[i3][1] = 0L;
            }
            this.codewordValues[0][0] = 659L;
            this.codewordValues[9][0] = 636L;
            // Division runs from character 9 down to 0, so character 9 takes the remainder mod
            // 636, characters 8 to 1 the following remainders mod 1365, and character 0 the
            // remainder mod 659; false means a division refused its input.
            if (!computeRowValues()) {
                throw new OmrException(invalidCodetextMessage);
            } else if (this.codewordValues[0][1] >= 659) {
                throw new OmrException(invalidCodetextMessage);
            } else if (this.codewordValues[9][1] >= 636) {
                throw new OmrException(invalidCodetextMessage);
            } else {
                // Character 9 is doubled, and character 0 moves into 659..1317 when CRC bit 10 is
                // set, so this bit is carried by the value itself.
                this.codewordValues[9][1] = this.codewordValues[9][1] * 2;
                if ((crc & 1024) != 0) {
                    this.codewordValues[0][1] = this.codewordValues[0][1] + 659;
                }
                // Values below 1287 index the five-bit table and 1287..1364 the two-bit table, so
                // value 0 maps to pattern 31 and 1287 to pattern 3.
                for (int i4 = 0; i4 < 10; i4++) {
                    if (this.codewordValues[i4][1] >= 1365) {
                        throw new OmrException(invalidCodetextMessage);
                    } else if (this.codewordValues[i4][1] >= 1287) {
                        this.barTable[i4][0] = 8192;
                        this.barTable[i4][1] = twoBitTable[(int) (this.codewordValues[i4][1] - 1287)];
                    } else {
                        this.barTable[i4][0] = 8192;
                        this.barTable[i4][1] = fiveBitTable[(int) this.codewordValues[i4][1]];
                    }
                }
                // CRC bits 0 to 9 each select one character whose 13-bit pattern is complemented,
                // which places the rest of the checksum into the bars.
                for (int i5 = 0; i5 < 10; i5++) {
                    if ((crc & (1 << i5)) != 0) {
                        this.barTable[i5][1] = (0x1FFF & (~((int) this.barTable[i5][1])));
                    }
                }
                // Each bar takes its upper half from bit ascenderShifts[i] of the character named
                // by ascenderIndexes[i], and its lower half in the same way from the descender
                // tables.
                for (int i6 = 0; i6 < 65; i6++) {
                    this.topBits[i6] = ((int) this.barTable[ascenderIndexes[i6]][1] >> ascenderShifts[i6]) & 1;
                    this.bottomBits[i6] = ((int) this.barTable[descenderIndexes[i6]][1] >> descenderShifts[i6]) & 1;
                }
                // Bars become symbols: T for neither half, A upper only, D lower only, 1 both; a 0
                // separates consecutive bars, giving 65 symbols, 64 gaps and 129 characters in
                // all.
                msStringBuilder msstringbuilder = new msStringBuilder();
                for (int i7 = 0; i7 < 65; i7++) {
                    if (this.topBits[i7] == 0) {
                        msstringbuilder.append(this.bottomBits[i7] == 0 ? 'T' : 'D');
                    } else if (this.bottomBits[i7] == 0) {
                        msstringbuilder.append('A');
                    } else {
                        msstringbuilder.append('1');
                    }
                    if (i7 < 64) {
                        msstringbuilder.append('0');
                    }
                }
                // The readable text gets spaces inserted from right to left, so earlier positions
                // stay valid; 20 main digits come out in groups of 2, 3, 6 and 9, and an extra
                // group adds groups of 5, of 5 and 4, or of 5, 4 and 2.
                setInputText(mainDigits);
                if (extraDigits.length() > 1) {
                    setInputText(getText() + extraDigits);
                }
                if (extraDigits.length() == 11) {
                    setInputText(StringHelper.concatAll(new String[]{StringHelper.substring(getText(), 0, 29), " ", StringHelper.substringFrom(getText(), 29)}));
                }
                if (extraDigits.length() >= 9) {
                    setInputText(StringHelper.concatAll(new String[]{StringHelper.substring(getText(), 0, 25), " ", StringHelper.substringFrom(getText(), 25)}));
                }
                if (extraDigits.length() >= 5) {
                    setInputText(StringHelper.concatAll(new String[]{StringHelper.substring(getText(), 0, 20), " ", StringHelper.substringFrom(getText(), 20)}));
                }
                setInputText(StringHelper.concatAll(new String[]{StringHelper.substring(getText(), 0, 11), " ", StringHelper.substringFrom(getText(), 11)}));
                setInputText(StringHelper.concatAll(new String[]{StringHelper.substring(getText(), 0, 5), " ", StringHelper.substringFrom(getText(), 5)}));
                setInputText(StringHelper.concatAll(new String[]{StringHelper.substring(getText(), 0, 2), " ", StringHelper.substringFrom(getText(), 2)}));
                return msstringbuilder.toString();
            }
        } catch (IoException e) {
            // An IoException from any step yields an empty pattern instead of propagating.
            return "";
        }
    }

    // Collects the 13-bit patterns with the given number of set bits: pairs of a pattern
    // and its mirror image from the start, self-mirrored patterns from the end.
    private static void fillTable(int[] table, int bitCount, int length) {
        // Non-mirrored patterns fill pairwise from index 0 and palindromes fill downward from
        // length - 1; for five set bits the first pair stored is 31 and its mirror 7936.
        int lowIndex = 0;
        int highIndex = length - 1;
        for (int i5 = 0; i5 < 8192; i5++) {
            int i6 = 0;
            for (int i7 = 0; i7 < 13; i7++) {
                i6 = (i5 & (1 << i7)) != 0 ? i6 + 1 : i6;
            }
            if (i6 == bitCount) {
                // Reversing 16 bits and dropping the three low bits mirrors the 13-bit value,
                // since its bits 13 to 15 are zero.
                int reversed = reverseBits16(i5) >> 3;
                int symmetric = i5 == reversed ? 1 : 0;
                // Only the smaller member of a mirror pair triggers a store, so each pattern is
                // written once.
                if (reversed >= i5) {
                    if (symmetric != 0) {
                        table[highIndex] = i5;
                        highIndex--;
                    } else {
                        table[lowIndex] = i5;
                        lowIndex++;
                        table[lowIndex] = reversed;
                        lowIndex++;
                    }
                }
            }
        }
    }

    /**
     * Returns the low 16 bits of x in reverse order, for example 1 becomes 32768; higher bits of x
     * are ignored.
     */
    private static int reverseBits16(int x) {
        int y = 0;
        for (int i = 0; i < 16; i++) {
            y = (y << 1) | (x & 1);
            x >>= 1;
        }
        return y;
    }

    /**
     * Divides the 13-element number by each character's divisor in turn, from character 9 to 0,
     * and stores each remainder in column 1; the quotient left in codewords feeds the next
     * division.
     */
    private boolean computeRowValues() {
        int i = 13;
        int i2 = 10;
        for (int i3 = 9; i3 >= 0; i3--) {
            short divideByRemainder = divideByRemainder(i, (int) this.codewordValues[i3][0]);
            if (divideByRemainder < 0) {
                return false;
            }
            this.codewordValues[i3][1] = (double) divideByRemainder;
        }
        return true;
    }

    // Divides the big-endian byte number in codewords by divisor in place and returns the remainder.
    private short divideByRemainder(int length, int divisor) {
        int i;
        int index;
        int value;
        int i2 = 0;
        // Returns -1 for a null array, a length below 2 or a zero divisor; computeRowValues treats
        // any negative result as failure.
        if (this.codewords == null) {
            return (short) -1;
        }
        if (length < 2) {
            return (short) -1;
        }
        if (divisor == 0) {
            return (short) -1;
        }
        // With an odd length, 13 here, the leading element is divided alone so the rest pair up as
        // 16-bit digits; each pair is prefixed by the running remainder shifted 16 bits, which
        // keeps its quotient below 65536.
        if (length % 2 == 1) {
            int i3 = this.codewords[0];
            i = i3 % divisor;
            i2 = i3 / divisor;
            this.codewords[0] = ((byte) i2) & 255;
            index = 1;
        } else {
            i = 0;
            index = 0;
        }
        while (index < length) {
            value = (i << 16) | (this.codewords[index] << 8) | this.codewords[index + 1];
            i = value % divisor;
            i2 = value / divisor;
            this.codewords[index] = i2 >> 8;
            this.codewords[index + 1] = i2;
            index += 2;
        }
        return (short) i;
    }

    /**
     * Computes an 11-bit CRC, most significant bit first, with generator 3893 and an all-ones
     * start, over 102 bits: the low six bits of element 0 and all eight bits of elements 1 to 12.
     */
    public static int computeCrc11(int[] codewords) {
        int remainder = 2047;
        int polynomial = 3893;
        // Shifting by 5 lines bit 5 of element 0 up with bit 10 of the remainder, and the six
        // steps consume bits 5 down to 0.
        int v = codewords[0] << 5;
        for (int i = 2; i < 8; i++) {
            remainder = (((remainder ^ v) & 1024) != 0 ? (remainder << 1) ^ polynomial : remainder << 1) & 2047;
            v <<= 1;
        }
        for (int i2 = 1; i2 < 13; i2++) {
            // Shifting by 3 lines bit 7 of each later element up with bit 10.
            v = codewords[i2] << 3;
            for (int i3 = 0; i3 < 8; i3++) {
                remainder = (((remainder ^ v) & 1024) != 0 ? (remainder << 1) ^ polynomial : remainder << 1) & 2047;
                v <<= 1;
            }
        }
        return remainder;
    }

    /**
     * Adds value to the low 16 bits in elements 11 and 12, then carries into higher elements while
     * the carry is 1; callers pass one digit, so the carry out of the low word is at most 1.
     */
    private static void addToCodeword(int[] codeword, int value) {
        int i = 13;
        if (codeword == null) {
            return;
        }
        int ww = (((codeword[12] | (codeword[11] << 8)) + value));
        codeword[12] = ww & 255;
        codeword[11] = (ww >> 8) & 255;
        int i2 = 12 - 2;
        ww >>= 16;
        while (true) {
            if ((ww == 1 ? 1 : 0) != 0 && i2 > 0) {
                ww += codeword[i2];
                codeword[i2] = ww & 255;
                ww >>= 8;
                i2--;
            } else {
                return;
            }
        }
    }

    /**
     * Multiplies the big-endian number by factor one 16-bit pair at a time, from elements 12/11 up
     * to 2/1, carrying the high part; element 0 is scaled last and cut to eight bits, so overflow
     * past 13 elements is dropped.
     */
    private static void multiplyCodeword(int[] codeword, int factor) {
        int i = 13;
        if (codeword == null) {
            return;
        }
        int i2 = 12;
        int temp = 0;
        while (i2 > 0) {
            temp += (codeword[i2] | (codeword[i2 - 1] << 8)) * factor;
            codeword[i2] = temp & 255;
            codeword[i2 - 1] = (temp >> 8) & 255;
            temp >>= 16;
            i2 -= 2;
        }
        if (i2 == 0) {
            codeword[0] = ((codeword[0] * factor) + temp) & 255;
        }
    }
}
