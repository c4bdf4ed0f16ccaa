/*
 * Encodes text into a bar string framed by '*' start and stop characters. format first stores the
 * raw input, then filters it through normalize to 43 allowed characters. It wraps the result in
 * '*', inserts an optional checksum just before the closing '*', and passes the whole string to
 * encodeBars. encodeBars maps each character through charIndex into the 44-entry patterns table
 * and expands each 10-bit pattern into ten output characters.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.TriStateOption;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.options2.BaseOptions;
import com.aspose.omr.text.CharFilter;

public class Code39 extends BarcodeEncoder {
    /**
     * There are 44 ten-bit values, indexed 0 to 43 by charIndex. In encodeBars the upper five bits
     * choose the '1'/'2' characters and the lower five bits choose the '0'/'*' characters.
     */
    protected static final int[] patterns = {IntegerHelper.parseInt("0011001000", 2),
            IntegerHelper.parseInt("1000101000", 2), IntegerHelper.parseInt("0100101000", 2), IntegerHelper.parseInt("1100001000", 2),
            IntegerHelper.parseInt("0010101000", 2), IntegerHelper.parseInt("1010001000", 2), IntegerHelper.parseInt("0110001000", 2),
            IntegerHelper.parseInt("0001101000", 2), IntegerHelper.parseInt("1001001000", 2), IntegerHelper.parseInt("0101001000", 2),
            IntegerHelper.parseInt("1000100100", 2), IntegerHelper.parseInt("0100100100", 2), IntegerHelper.parseInt("1100000100", 2),
            IntegerHelper.parseInt("0010100100", 2), IntegerHelper.parseInt("1010000100", 2), IntegerHelper.parseInt("0110000100", 2),
            IntegerHelper.parseInt("0001100100", 2), IntegerHelper.parseInt("1001000100", 2), IntegerHelper.parseInt("0101000100", 2),
            IntegerHelper.parseInt("0011000100", 2), IntegerHelper.parseInt("1000100010", 2), IntegerHelper.parseInt("0100100010", 2),
            IntegerHelper.parseInt("1100000010", 2), IntegerHelper.parseInt("0010100010", 2), IntegerHelper.parseInt("1010000010", 2),
            IntegerHelper.parseInt("0110000010", 2), IntegerHelper.parseInt("0001100010", 2), IntegerHelper.parseInt("1001000010", 2),
            IntegerHelper.parseInt("0101000010", 2), IntegerHelper.parseInt("0011000010", 2), IntegerHelper.parseInt("1000110000", 2),
            IntegerHelper.parseInt("0100110000", 2), IntegerHelper.parseInt("1100010000", 2), IntegerHelper.parseInt("0010110000", 2),
            IntegerHelper.parseInt("1010010000", 2), IntegerHelper.parseInt("0110010000", 2), IntegerHelper.parseInt("0001110000", 2),
            IntegerHelper.parseInt("0000001110", 2), IntegerHelper.parseInt("0000011100", 2), IntegerHelper.parseInt("0011010000", 2),
            IntegerHelper.parseInt("1001010000", 2), IntegerHelper.parseInt("0000010110", 2), IntegerHelper.parseInt("0101010000", 2),
            IntegerHelper.parseInt("0000011010", 2)};
    /**
     * bitMasks[k] selects bit 9-k. Entries 0-4 walk the upper half of a pattern from the top down,
     * and entries 5-9 walk the lower half.
     */
    protected final int[] bitMasks = {512, 256, 128, 64, 32, 16, 8, 4, 2, 1};
    protected static final String startChar = "*";
    protected static final String stopChar = "*";

    public Code39(BaseOptions baseOptions) {
        super(baseOptions);
    }

    /**
     * Maps a character to its row in patterns: digits go to 0-9, letters go to 10-35 with
     * lowercase folded to uppercase by subtracting 32, and the listed punctuation goes to 36-43.
     * For example, 'c' is 99, folds to 67, and gives 67-65+10 = 12. Any other character yields -1,
     * which throws when used as an index in encodeBars, so callers must pass filtered text or '*'.
     */
    protected static int charIndex(char ch) {
        short unicode = (short) ch;
        int i = -1;
        if (CharHelper.isDigit(ch)) {
            i = unicode - 48;
        } else if (CharHelper.isLetter(ch)) {
            short c = (short) ch;
            if (CharHelper.isLower(ch)) {
                c = (short) (unicode - 32);
            }
            i = (c - 65) + 10;
        } else {
            switch (ch) {
                case ' ':
                    i = 42;
                    break;
                case '$':
                    i = 38;
                    break;
                case '%':
                    i = 37;
                    break;
                case '*':
                    i = 39;
                    break;
                case '+':
                    i = 41;
                    break;
                case '-':
                    i = 36;
                    break;
                case '.':
                    i = 40;
                    break;
                case '/':
                    i = 43;
                    break;
            }
        }
        return i;
    }

    /**
     * For each character this emits five pairs: bit 9-i gives '1' when clear or '2' when set, then
     * bit 4-i gives '0' when clear or '*' when set. Every character therefore adds ten output
     * characters. For example, '0' uses 0011001000; its upper bits 0,0,1,1,0 and lower bits
     * 0,1,0,0,0 produce "101*202010".
     */
    protected String encodeBars(String codetext) {
        String res = "";
        for (char c : codetext.toCharArray()) {
            int patternTmp = patterns[charIndex(c)];
            for (int i = 0; i < 5; i++) {
                // Masking with bitMasks[i] and then shifting right by 9-i leaves a single 0 or 1.
                switch ((patternTmp & this.bitMasks[i]) >> (9 - i)) {
                    case 0:
                    case 2:
                        res = res + '1';
                        break;
                    case 1:
                    case 3:
                        res = res + '2';
                        break;
                }
                switch ((patternTmp & this.bitMasks[i + 5]) >> (4 - i)) {
                    case 0:
                    case 2:
                        res = res + '0';
                        break;
                    case 1:
                    case 3:
                        res = res + '*';
                        break;
                }
            }
        }
        return res;
    }

    @Override // com.aspose.omr.barcode5.BarcodeEncoder
    protected String normalize(String codetext) {
        // The allowed set has 43 characters and does not include '*', so '*' reaches encodeBars
        // only as the start and stop characters that format adds.
        String filtered = CharFilter.filterChars(codetext, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%");
        // Throws only when filtering changed the text and getThrowOnInvalidText() is true. Otherwise the
        // filtered text is used silently.
        if (!StringHelper.areEqual(filtered, codetext) && getParameters().getThrowOnInvalidText()) {
            throw new OmrException(buildCodeTextError());
        }
        return filtered;
    }

    @Override
    public String format(String codetext) {
        // getText reports this raw, unfiltered text, not the filtered one.
        setInputText(codetext);
        codetext = normalize(codetext);
        String result = StringHelper.concatAll(new String[]{startChar, codetext});
        // A checksum is added only on an explicit YES; DEFAULT and NO both leave it out. Linear26
        // and Code32 sources never get one here. The calculator is chosen by the configured
        // source, not fixed to this class.
        if (getChecksumOption() == TriStateOption.YES && !getParameters().getSource().equals(BarcodeTypes.Linear26) && !getParameters().getSource().equals(BarcodeTypes.Code32)) {
            ChecksumFactory cFac = new ChecksumFactory();
            ChecksumCalculator cRes = cFac.createCalculator(getParameters().getSource(), codetext);
            // If no calculator or no checksum comes back, the text is encoded without a checksum
            // and the stored checksum text keeps its earlier value.
            if (cRes != null) {
                codetext = cRes.calculate();
                if (codetext != null) {
                    setChecksumText(codetext);
                    result = StringHelper.concat(result, codetext);
                }
            }
        }
        // For example, "AB" without a checksum becomes "*AB*": four characters, or 40 output
        // characters.
        return encodeBars(StringHelper.concat(result, stopChar));
    }
}
