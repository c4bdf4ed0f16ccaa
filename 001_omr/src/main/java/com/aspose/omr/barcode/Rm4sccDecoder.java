/*
 * Reads a bar string four bars at a time. Each bar adds one bit to an ascender half and one bit to
 * a descender half. Each half is looked up in HALVES, and the two indexes pick a character from
 * the 6 x 6 table. checkCharacter computes the check character separately; decode keeps it as the
 * last output character and does not test it.
 */
package com.aspose.omr.barcode;

/**
 * Decodes RM4SCC and KIX bar sequences written with F (full), A (ascender), D (descender) and
 * T (tracker). A character is four bars: its row in the 6 x 6 character table gives the two bars
 * with an ascender and its column the two bars with a descender. RM4SCC adds a start bar (A) and a
 * stop bar (F) and ends with a check character; KIX has neither.
 */
public class Rm4sccDecoder
{
    private static final String CHARACTERS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /** The six two-of-four bar choices, first bar as the highest bit, in table order. */
    private static final int[] HALVES = { 0x3, 0x5, 0x6, 0x9, 0xA, 0xC };

    public static String decode(String pattern, boolean isDutchKix)
    {
        return decode(pattern, isDutchKix, false);
    }

    /**
     * @param reversed read the bars from the last one (a symbol turned by 180 degrees, together
     *            with A and D swapped by the caller)
     * @return the characters, or null when the bars do not form a symbol
     */
    public static String decode(String pattern, boolean isDutchKix, boolean reversed)
    {
        if (pattern == null)
        {
            return null;
        }
        // Reversal comes before the start and stop test, so those bars are looked for at the ends
        // of the reversed string.
        String bars = reversed ? new StringBuilder(pattern).reverse().toString() : pattern;
        if (!isDutchKix)
        {
            if (bars.length() < 2 || bars.charAt(0) != 'A' || bars.charAt(bars.length() - 1) != 'F')
            {
                return null;
            }
            // Only the start and stop bars are stripped; e.g. "AF" alone leaves nothing and is
            // rejected below.
            bars = bars.substring(1, bars.length() - 1);
        }
        if (bars.length() == 0 || bars.length() % 4 != 0)
        {
            return null;
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < bars.length(); i += 4)
        {
            int top = 0;
            int bottom = 0;
            for (int j = 0; j < 4; j++)
            {
                char bar = bars.charAt(i + j);
                // F counts in both halves, A only in the ascender half and D only in the descender
                // half. T, and any other letter, counts in neither.
                top = (top << 1) | (bar == 'F' || bar == 'A' ? 1 : 0);
                bottom = (bottom << 1) | (bar == 'F' || bar == 'D' ? 1 : 0);
            }
            int row = indexOf(top);
            int column = indexOf(bottom);
            if (row < 0 || column < 0)
            {
                return null;
            }
            // E.g. DDAA gives ascender 0x3 (row 0) and descender 0xC (column 5), so '5'; FFTT
            // gives row 5 and column 5, so 'Z'.
            result.append(CHARACTERS.charAt(row * 6 + column));
        }
        return result.toString();
    }

    private static int indexOf(int half)
    {
        for (int i = 0; i < HALVES.length; i++)
        {
            if (HALVES[i] == half)
            {
                return i;
            }
        }
        return -1;
    }

    public static boolean isValid(String decoded)
    {
        // Tests only that something was decoded; the check character is not checked here.
        return decoded != null && decoded.length() > 0;
    }

    /**
     * The RM4SCC check character: the row is the sum of the rows (1 to 6) of all characters modulo
     * 6, the column likewise, a remainder of 0 standing for 6. Returns '\0' for a character
     * outside the table.
     */
    public static char checkCharacter(String data)
    {
        int rows = 0;
        int columns = 0;
        for (int i = 0; i < data.length(); i++)
        {
            // Letters are upper-cased first, so lowercase input is accepted.
            int index = CHARACTERS.indexOf(Character.toUpperCase(data.charAt(i)));
            if (index < 0)
            {
                return '\0';
            }
            rows += index / 6 + 1;
            columns += index % 6 + 1;
        }
        // E.g. "AB" sums rows 2 + 2 = 4 and columns 5 + 6 = 11, giving row 3 and column 4, which
        // is 'M'; an empty string gives 'Z'.
        int row = (rows % 6 == 0 ? 6 : rows % 6) - 1;
        int column = (columns % 6 == 0 ? 6 : columns % 6) - 1;
        return CHARACTERS.charAt(row * 6 + column);
    }
}
