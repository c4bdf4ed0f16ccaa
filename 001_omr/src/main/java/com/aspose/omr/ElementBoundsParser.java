/*
 * Reads element bounds from text made of key=value lines and stores them in left, top, height and
 * width. parseBounds strips tabs, splits the text on any line break, and in each row takes the
 * part before the first '=' as a case-insensitive key (x, y, height or width) and everything after
 * it as an integer value.
 */
package com.aspose.omr;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.IntParser;
import com.aspose.omr.flags.StringSwitchMap;

class ElementBoundsParser {
    /**
     * Each bound stays -1 until a row sets it, and a later row for the same key overwrites an
     * earlier one.
     */
    int left = -1;
    int top = -1;
    int height = -1;
    int width = -1;
    String label;

    private final static String keyX = "x";
    private final static String keyY = "y";
    private final static String keyHeight = "height";
    private final static String keyWidth = "width";
    private static final char separator = '=';

    private static final StringSwitchMap keyIndex = new StringSwitchMap(keyX, keyY, keyHeight, keyWidth);

    final void parseBounds(String pars) {
        pars = StringHelper.replace(pars, "\t", "");
        String[] rows = StringHelper.split(pars, new String[]{"\r\n", "\r", "\n"}, 1);

        for (int i = 0; i < rows.length; i++) {
            String row = rows[i];
            int index = StringHelper.indexOfChar(row, separator);

            // index > 0 skips rows with no '=' at all and rows with an empty key such as "=5".
            if (index > 0) {
                String field = StringHelper.substring(row, 0, index);
                String value = StringHelper.substring(row, index + 1, row.length() - index - 1);

                int resOut2[] = {-1};
                boolean b = !IntParser.tryParse(value, resOut2);
                int parsedValue = resOut2[0];

                // A value that does not parse as an integer skips the row and leaves the field
                // unchanged. Example: "X=10" then "width=abc" gives left 10, while width stays -1.
                if (b) {
                    continue;
                }

                // The key is lower-cased before lookup, so "X" matches "x". Any index other than 0
                // to 3 matches no case, so unknown keys are ignored.
                switch (keyIndex.of(StringHelper.toLower(field))) {
                    case 0:
                        this.left = parsedValue;
                        break;
                    case 1:
                        this.top = parsedValue;
                        break;
                    case 2:
                        this.height = parsedValue;
                        break;
                    case 3:
                        this.width = parsedValue;
                        break;
                }
            }
        }
    }
}
