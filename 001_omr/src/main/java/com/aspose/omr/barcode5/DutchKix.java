/*
 * Turns a codetext into four-state bar symbols: A, D and T, 1 for a full bar and 0 for a gap. The
 * text is wrapped in parentheses. When the configured source is not DutchKIX, a check character
 * from computeCheckChars is added together with start and stop bars. For DutchKIX only the bars of
 * the characters are emitted, and an empty result throws.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.options2.BaseOptions;

public class DutchKix extends BarcodeEncoder {
    private static final String codeAlphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * For the character at index i of codeAlphabet, weightTable gives i / 6 + 1 and positionTable
     * gives i % 6 + 1, each taken mod 6: its row and column in a six by six grid.
     */
    private static final int[] weightTable = {1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 4, 5, 5, 5, 5, 5, 5, 0, 0, 0, 0, 0, 0};
    private static final int[] positionTable = {1, 2, 3, 4, 5, 0, 1, 2, 3, 4, 5, 0, 1, 2, 3, 4, 5, 0, 1, 2, 3, 4, 5, 0, 1, 2, 3, 4, 5, 0, 1, 2, 3, 4, 5, 0};
    /**
     * Rows of that grid, used to turn a row and a column back into a check character.
     */
    private static final String[] groupChars = {"012345", "6789AB", "CDEFGH", "IJKLMN", "OPQRST", "UVWXYZ"};
    // Bars of each character of codeAlphabet: T tracker, D descender, A ascender, F full, each
    // followed by a B gap (Royal Mail 4-State Customer Code table, which KIX uses as well).
    private static final String[] groupValues = {
            "TBTBFBFB", "TBDBABFB", "TBDBFBAB", "DBTBABFB", "DBTBFBAB", "DBDBABAB",
            "TBABDBFB", "TBFBTBFB", "TBFBDBAB", "DBABTBFB", "DBABDBAB", "DBFBTBAB",
            "TBABFBDB", "TBFBABDB", "TBFBFBTB", "DBABABDB", "DBABFBTB", "DBFBABTB",
            "ABTBDBFB", "ABDBTBFB", "ABDBDBAB", "FBTBTBFB", "FBTBDBAB", "FBDBTBAB",
            "ABTBFBDB", "ABDBABDB", "ABDBFBTB", "FBTBABDB", "FBTBFBTB", "FBDBABTB",
            "ABABDBDB", "ABFBTBDB", "ABFBDBTB", "FBABTBDB", "FBABDBTB", "FBFBTBTB"};

    public DutchKix(BaseOptions baseOptions) {
        super(baseOptions);
    }

    @Override
    public String format(String str) {
        boolean equals = getParameters().getSource().equals(BarcodeTypes.DutchKIX);
        if (str == null) {
            return "";
        }
        String checkChars = "";
        msStringBuilder builder = new msStringBuilder();
        String text = "";
        boolean empty = false;
        try {
            String pattern = "";
            // Only one opening bracket is added; the loop below skips the first and the last
            // character of text, which are taken as the brackets.
            if (StringHelper.startsWith(str, "(")) {
                text = StringHelper.concatAll(new String[]{"", str});
            } else {
                text = StringHelper.concatAll(new String[]{"(", str});
            }
            // A codetext already ending in ')' gets no check character and no closing bracket, so
            // bracketed text is encoded as given.
            if (!StringHelper.endsWith(str, ")")) {
                if (!equals) {
                    checkChars = computeCheckChars(str);
                }
                text = StringHelper.concatAll(new String[]{text, checkChars, ")"});
            }
            if (!equals) {
                // RM4SCC start bar: an ascender
                builder.append("AB");
            }
            // Characters outside codeAlphabet, lower-case letters included, add no bars.
            for (int i = 1; i < text.length() - 1; i++) {
                int index = StringHelper.indexOf(codeAlphabet, text.charAt(i));
                if (index >= 0) {
                    pattern = groupValues[index];
                    builder.append(pattern);
                }
            }
            // For DutchKIX the trailing gap of the last character is removed; if no character was
            // encodable, the exception below is raised.
            if (equals) {
                if (builder.getLength() == 0) {
                    empty = true;
                } else {
                    builder.remove(builder.getLength() - 1, 1);
                }
            } else {
                // RM4SCC stop bar: a full bar
                builder.append("F");
            }
        } catch (OmrException e) {
            return "";
        }
        if (empty) {
            throw new OmrException(StringHelper.concatAll(new String[]{"Unavaliable DutchKIX codetext. Allowed symbols: ", codeAlphabet}));
        }
        String encoded = builder.toString();
        msStringBuilder result = new msStringBuilder();
        // F becomes 1 and B becomes 0, while A, D and T pass through unchanged.
        for (int i2 = 0; i2 < encoded.length(); i2++) {
            char charAt = encoded.charAt(i2);
            if (charAt == 'A') {
                result.append('A');
            } else if (charAt == 'D') {
                result.append('D');
            } else if (charAt == 'T') {
                result.append('T');
            } else if (charAt == 'F') {
                result.append('1');
            } else if (charAt == 'B') {
                result.append('0');
            }
        }
        setInputText(str);
        return result.toString();
    }

    private String computeCheckChars(String codetext) {
        int weightSum = 0;
        int positionSum = 0;
        for (int i = 0; i < codetext.length(); i++) {
            int index = StringHelper.indexOf(codeAlphabet, codetext.charAt(i));
            if (index >= 0) {
                weightSum += weightTable[index];
                positionSum += positionTable[index];
            }
        }
        // A zero remainder selects the sixth row or column; for example "AB" sums weights 2+2 = 4
        // and positions 5+0 = 5, which selects row IJKLMN, fifth character, M.
        int row = weightSum % 6;
        int column = positionSum % 6;
        char checkChar = groupChars[row == 0 ? 5 : row - 1].charAt(column == 0 ? 5 : column - 1);
        return StringHelper.concatObjects(new Object[]{"", TypeUtil.charToString(checkChar)});
    }
}
