/*
 * Encodes a six-digit value as a four-state bar string. normalize reduces the text to six digits.
 * format expands each digit through CharPatternTable into four symbols '0'–'3', and
 * CheckCalculator computes a check character from the same patterns, which is expanded the same
 * way. Every symbol is then renamed through barPairs, the result is wrapped in top and bottom
 * delimiters, and a '0' is placed after every symbol but the last. The stored input text is the
 * digits followed by the check character.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.ConvertExtensions;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.codewords.CodewordBuffer;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.CodewordSequence;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.barcode8.TextUtils;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.flags.AbstractWrapper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.options2.BaseOptions;

import java.util.Iterator;

public class SingaporePostBarcode extends BarcodeEncoder
{
    /**
     * Digit count of the data part. CheckCalculator returns "" for any other length.
     */
    private static final int ENCODED_LENGTH = 6;
    private static final String ONE_BIT = "1";
    private static final String ZERO_BIT = "0";
    /**
     * Used by normalize when no digits remain after filtering.
     */
    private static final String DEFAULT_VALUE = "123456";

    // ------------------------------------------------------------------------

    public SingaporePostBarcode(BaseOptions options)
    {
        super(options);
        // barPairs is filled here and format iterates it, so it must be set before format is
        // called.
        initBarPairs();
    }

    // ------------------------------------------------------------------------

    private static class BarPair extends AbstractWrapper
    {
        /**
         * In format's renaming pass, top is the symbol searched for and bottom is its replacement.
         */
        public final char top;
        public final char bottom;

        public BarPair()
        {
            top = '\0';
            bottom = '\0';
        }

        public BarPair(char top, char bottom)
        {
            this.top = top;
            this.bottom = bottom;
        }

        public static boolean isSame(BarPair a, BarPair b)
        {
            return a.top == b.top && a.bottom == b.bottom;
        }

        public static boolean isDifferent(BarPair a, BarPair b)
        {
            return a.top != b.top || a.bottom != b.bottom;
        }

        @Override
        public boolean equals(Object o)
        {
            if (!TypeUtil.isInstanceOf(o, BarPair.class))
            {
                return false;
            }
            return isSame((BarPair) o, this);
        }

        @Override
        public int hashCode()
        {
            // Equal pairs have equal fields, so this XOR hash is consistent with equals.
            return (int) top ^ (int) bottom;
        }

        public void copyTo(BarPair target)
        {
            // the fields are final, nothing to copy
        }

        public BarPair copy()
        {
            BarPair result = new BarPair();
            copyTo(result);
            return result;
        }

        @Override
        public Object clone()
        {
            return copy();
        }

        public static boolean matches(BarPair a, BarPair b)
        {
            return a.equals(b);
        }

        @Override
        public Object Clone()
        {
            return copy();
        }

        @Override
        public void CloneTo(Object target)
        {
            copyTo((BarPair) target);
        }
    }

    // ------------------------------------------------------------------------

    private ObjectList<BarPair> barPairs;

    /**
     * Order matters because the replacements run in sequence. '0' is renamed to '1' only after '1'
     * has become 'A', so the new '1's stay as they are; e.g. "3210" becomes "TDA1".
     */
    private void initBarPairs()
    {
        barPairs = new ObjectList<BarPair>();
        barPairs.addItem(new BarPair('3', 'T'));
        barPairs.addItem(new BarPair('2', 'D'));
        barPairs.addItem(new BarPair('1', 'A'));
        barPairs.addItem(new BarPair('0', '1'));
    }

    // ------------------------------------------------------------------------

    private static class CheckCalculator
    {
        private static final int BAR_PAIR_SIZE = 4;
        private final static int ROWS = 6;
        private final static int COLUMNS = 6;
        private final static int MODULO = 6;

        /**
         * A 6x6 grid filled row by row with '0'–'9' and then 'A'–'Z', giving 36 possible check
         * characters. Each of them has a pattern in CharPatternTable.
         */
        private static final char[][] CHECK_TABLE = new char[ROWS][COLUMNS];

        static
        {
            CHECK_TABLE[0][0] = '0';
            CHECK_TABLE[0][1] = '1';
            CHECK_TABLE[0][2] = '2';
            CHECK_TABLE[0][3] = '3';
            CHECK_TABLE[0][4] = '4';
            CHECK_TABLE[0][5] = '5';
            CHECK_TABLE[1][0] = '6';
            CHECK_TABLE[1][1] = '7';
            CHECK_TABLE[1][2] = '8';
            CHECK_TABLE[1][3] = '9';
            CHECK_TABLE[1][4] = 'A';
            CHECK_TABLE[1][5] = 'B';
            CHECK_TABLE[2][0] = 'C';
            CHECK_TABLE[2][1] = 'D';
            CHECK_TABLE[2][2] = 'E';
            CHECK_TABLE[2][3] = 'F';
            CHECK_TABLE[2][4] = 'G';
            CHECK_TABLE[2][5] = 'H';
            CHECK_TABLE[3][0] = 'I';
            CHECK_TABLE[3][1] = 'J';
            CHECK_TABLE[3][2] = 'K';
            CHECK_TABLE[3][3] = 'L';
            CHECK_TABLE[3][4] = 'M';
            CHECK_TABLE[3][5] = 'N';
            CHECK_TABLE[4][0] = 'O';
            CHECK_TABLE[4][1] = 'P';
            CHECK_TABLE[4][2] = 'Q';
            CHECK_TABLE[4][3] = 'R';
            CHECK_TABLE[4][4] = 'S';
            CHECK_TABLE[4][5] = 'T';
            CHECK_TABLE[5][0] = 'U';
            CHECK_TABLE[5][1] = 'V';
            CHECK_TABLE[5][2] = 'W';
            CHECK_TABLE[5][3] = 'X';
            CHECK_TABLE[5][4] = 'Y';
            CHECK_TABLE[5][5] = 'Z';
        }

        /**
         * Returns "" unless digits is exactly six decimal digits. Each digit's four-symbol pattern
         * is split into a top and a bottom bit list, and each list is weighted and summed. The six
         * top values and the six bottom values are then totalled, and their remainders mod 6 pick
         * the check character.
         */
        public static String calculate(String digits, CharPatternTable customerTable)
        {
            if (TextUtils.isNullOrEmpty(digits))
            {
                return "";
            }
            if (digits.length() != ENCODED_LENGTH)
            {
                return "";
            }
            if (!TextUtils.isAllDigits(digits))
            {
                return "";
            }

            // Table that hold weight values for each character
            CodewordBuffer topWeight = new CodewordBuffer();
            CodewordBuffer bottomWeight = new CodewordBuffer();

            for (char c : StringHelper.toCharArray(digits))
            {
                CodewordSequence<Character> pattern = customerTable.getPattern(c);

                if (pattern != null)
                {
                    // determining top value
                    CodewordBuffer top = new CodewordBuffer();
                    CodewordBuffer bot = new CodewordBuffer();

                    for (char barChar : pattern)
                    {
                        top.addItem(patternBit(barChar, true));
                        // determining bottom value
                        bot.addItem(patternBit(barChar, false));
                    }

                    // sum up the bars values
                    // multiply the digits with weight values and sum up
                    int topValue = 0;
                    for (int i = 0; i < top.size(); i++)
                    {
                        // The weight is 4 >> i, i.e. 4, 2, 1 and 0 for the four bars. For digit
                        // '1' (pattern "3210"), the top bits 0,0,1,1 give 1 and the bottom bits
                        // 0,1,0,1 give 2.
                        topValue += ((int) MathHelper.pow(2.0, 2.0) >> i) * top.getItem(i);
                    }

                    // A sum can be at most 4+2+1 = 7, so only 6 and 7 are folded to 0.
                    if (topValue >= MODULO)
                    {
                        topValue = 0;
                    }
                    topWeight.addItem(topValue);

                    int bottomValue = 0;
                    for (int i = 0; i < bot.size(); i++)
                    {
                        bottomValue += ((int) MathHelper.pow(2.0, 2.0) >> i) * bot.getItem(i);
                    }

                    if (bottomValue >= MODULO)
                    {
                        bottomValue = 0;
                    }
                    bottomWeight.addItem(bottomValue);
                }
            }

            // adding weight values for the check character
            int totalTop = 0;
            for (Integer value : topWeight)
            {
                totalTop += value;
            }

            int totalBottom = 0;
            for (Integer value : bottomWeight)
            {
                totalBottom += value;
            }

            // The totals are non-negative, so both remainders fall in 0..5, within the table
            // bounds.
            int topReminder = totalTop % MODULO;
            int bottomReminder = totalBottom % MODULO;

            // Any exception from the lookup yields "", which format then expands to no bars.
            try
            {
                // evaluating check characters
                char checkDigit = checkSymbol(topReminder, bottomReminder);
                return CharHelper.charToString(checkDigit);
            }
            catch (RuntimeException ex)
            {
                return "";
            }
        }

        /**
         * '3' gives 0 on both rows and '0' gives 1 on both. '1' sets only the top bit and '2' only
         * the bottom bit; any other symbol gives 0.
         */
        private static int patternBit(char bar, boolean top)
        {
            // convert bar char to binary
            if (bar == '3')
                return 0;
            if (bar == '0')
                return 1;
            if (top)
                return bar == '1' ? 1 : 0;
            return bar == '2' ? 1 : 0;
        }

        /**
         * A remainder of 0 maps to the last row or column, and any remainder r maps to index r-1.
         * For example, remainders 1 and 2 give row 0, column 1, which is '1', while 0 and 0 give
         * 'Z'.
         */
        private static char checkSymbol(int x, int y)
        {
            // find symbol on intersection of x and y
            if (x < 0 || y < 0 || x >= ROWS || y >= COLUMNS)
            {
                throw new ArgumentException("GetSymbolFromCheckTable - invalid row or column index");
            }

            int row = (x == 0) ? 5 : x - 1;
            int col = (y == 0) ? 5 : y - 1;

            return CHECK_TABLE[row][col];
        }
    }

    // ------------------------------------------------------------------------

    private static class CharPatternTable
    {
        /**
         * Holds the four-symbol pattern for each digit and uppercase letter, keyed by the
         * uppercased character.
         */
        private static final int PATTERN_LENGTH = 4;

        private final ByteKeyedMap<Character, char[]> patterns = new ByteKeyedMap<Character, char[]>();

        private CharPatternTable()
        {
            populate();
        }

        public static CharPatternTable create()
        {
        	return new CharPatternTable();
        }

        /**
         * Patterns that are not exactly four digits long are skipped without error, as are keys
         * that are not a letter or digit after uppercasing.
         */
        private void addPattern(char character, char[] barSymbols)
        {
            if (barSymbols != null && barSymbols.length == PATTERN_LENGTH)
            {
                String pattern = "";
                for (char bar : barSymbols)
                {
                    pattern = StringHelper.concat(pattern, TypeUtil.valueOf(bar));
                }

                // check pattern correctness
                if (TextUtils.isAllDigits(pattern))
                {
                    char ch = ConvertExtensions.toUpperInvariantChar(character);
                    if (TextUtils.isLetter(ch) || TextUtils.isDigit(ch))
                    {
                        patterns.addEntry(ch, barSymbols);
                    }
                }
            }
        }

        private void populate()
        {
            addPattern('A', StringHelper.toCharArray("2121"));
            addPattern('B', StringHelper.toCharArray("2031"));
            addPattern('C', StringHelper.toCharArray("3102"));
            addPattern('D', StringHelper.toCharArray("3012"));
            addPattern('E', StringHelper.toCharArray("3003"));
            addPattern('F', StringHelper.toCharArray("2112"));
            addPattern('G', StringHelper.toCharArray("2103"));
            addPattern('H', StringHelper.toCharArray("2013"));
            addPattern('I', StringHelper.toCharArray("1320"));
            addPattern('J', StringHelper.toCharArray("1230"));
            addPattern('K', StringHelper.toCharArray("1221"));
            addPattern('L', StringHelper.toCharArray("0330"));
            addPattern('M', StringHelper.toCharArray("0321"));
            addPattern('N', StringHelper.toCharArray("0231"));
            addPattern('O', StringHelper.toCharArray("1302"));
            addPattern('P', StringHelper.toCharArray("1212"));
            addPattern('Q', StringHelper.toCharArray("1203"));
            addPattern('R', StringHelper.toCharArray("0312"));
            addPattern('S', StringHelper.toCharArray("0303"));
            addPattern('T', StringHelper.toCharArray("0213"));
            addPattern('U', StringHelper.toCharArray("1122"));
            addPattern('V', StringHelper.toCharArray("1032"));
            addPattern('W', StringHelper.toCharArray("1023"));
            addPattern('X', StringHelper.toCharArray("0132"));
            addPattern('Y', StringHelper.toCharArray("0123"));
            addPattern('Z', StringHelper.toCharArray("0033"));
            addPattern('0', StringHelper.toCharArray("3300"));
            addPattern('1', StringHelper.toCharArray("3210"));
            addPattern('2', StringHelper.toCharArray("3201"));
            addPattern('3', StringHelper.toCharArray("2310"));
            addPattern('4', StringHelper.toCharArray("2301"));
            addPattern('5', StringHelper.toCharArray("2211"));
            addPattern('6', StringHelper.toCharArray("3120"));
            addPattern('7', StringHelper.toCharArray("3030"));
            addPattern('8', StringHelper.toCharArray("3021"));
            addPattern('9', StringHelper.toCharArray("2130"));
        }

        /**
         * Returns null for characters with no pattern. Otherwise it returns a new list of the four
         * stored symbols.
         */
        public CodewordSequence<Character> getPattern(char ch)
        {
            if (!containsChar(ch))
            {
                return null;
            }
            ObjectList<Character> result = new ObjectList<Character>();
            for (char c : patterns.getValue(ch))
            {
                result.add(c);
            }
            return result;
        }

        /**
         * The key is uppercased before lookup, so letter case does not affect the presence check.
         */
        private boolean containsChar(char ch)
        {
            char upperChar = ConvertExtensions.toUpperInvariantChar(ch);
            return patterns.containsKey(upperChar);
        }
    }

    // ------------------------------------------------------------------------

    private final CharPatternTable charTable = CharPatternTable.create();

    @Override
    protected String normalize(String text)
    {
        // Filtered against DIGITS, and an empty result falls back to DEFAULT_VALUE before the text
        // is fitted to six digits.
        String normalized = com.aspose.omr.barcode8.BarcodeEncoder.filterChars(text, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS);
        if (TextUtils.isNullOrEmpty(normalized))
        {
            // use example value
            normalized = DEFAULT_VALUE;
        }
        // The comparison is with the original text, so changes made by filtering, by the default
        // fallback or by fitting all count as invalid under getThrowOnInvalidText.
        normalized = com.aspose.omr.barcode8.BarcodeEncoder.fitToWidth(normalized, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS, ENCODED_LENGTH, true);
        if (!StringHelper.areEqual(normalized, text))
        {
            if (getParameters().getThrowOnInvalidText())
            {
                throw new OmrException(buildCodeTextError());
            }
        }
        return normalized;
    }

    @Override
    public String format(String text)
    {
        String normalized = normalize(text);

        // Each character expands to four symbols, so six digits give 24 symbols, a multiple of 3
        // that passes the length check below.
        String value = expandToBars(normalized);

        if (TextUtils.isNullOrEmpty(value))
        {
            throw new OmrException("Singapore Post Encode Error - nothing to encode.");
        }

        if (value.length() % 3 != 0)
        {
            throw new OmrException("Singapore Post Encode Error - abnormal length of encoded value.");
        }

        // Set delimiters 1 and 0
        String topDelimiter = ONE_BIT;
        String bottomDelimiter = ZERO_BIT;

        // encode check data
        String check = CheckCalculator.calculate(normalized, charTable);
        // check is "" when the calculation fails, and expandToBars then adds nothing for it.
        String checkExpanded = expandToBars(check);

        // Every symbol in the data, the check and the delimiters is renamed the same way, so the
        // delimiters "1" and "0" end up as "A" and "1".
        Iterator iterator = barPairs.getIterator();
        while (iterator.hasNext())
        {
            BarPair pair = (BarPair) iterator.next();
            value = StringHelper.replace(value, pair.top, pair.bottom);
            topDelimiter = StringHelper.replace(topDelimiter, pair.top, pair.bottom);
            bottomDelimiter = StringHelper.replace(bottomDelimiter, pair.top, pair.bottom);
            checkExpanded = StringHelper.replace(checkExpanded, pair.top, pair.bottom);
        }

        String concatenated = StringHelper.concat(new String[] { topDelimiter, value, checkExpanded, bottomDelimiter });
        String outputText = "";
        // Appends "0" after each symbol. With 24 data symbols, 4 check symbols and 2 delimiters,
        // that is 30 symbols and 60 characters, or 59 after the trim.
        for (char bar : StringHelper.toCharArray(concatenated))
        {
            outputText = StringHelper.concat(outputText, StringHelper.concat(new Object[] { TypeUtil.valueOf(bar), "0" }));
        }

        // remove last zero bit
        if (outputText.length() > 0)
        {
            outputText = StringHelper.remove(outputText, outputText.length() - 1, 1);
        }

        // The stored text is the six digits plus the check character, or just the digits if the
        // check came back empty.
        setInputText(StringHelper.concat(new String[] { normalized, check }));
        return outputText;
    }

    /**
     * Characters with no pattern contribute nothing, so the result is four symbols for each mapped
     * character.
     */
    private String expandToBars(String value)
    {
        msStringBuilder sb = new msStringBuilder();
        for (char ch : StringHelper.toCharArray(value))
        {
            CodewordSequence<Character> pattern = charTable.getPattern(ch);
            if (pattern != null)
            {
                String barPattern = "";
                for (char bit : pattern)
                {
                    barPattern = StringHelper.concat(barPattern, TypeUtil.valueOf(bit));
                }

                if (!TextUtils.isNullOrEmpty(barPattern))
                {
                    sb.append(barPattern);
                }
            }
        }
        return sb.toString();
    }
}
