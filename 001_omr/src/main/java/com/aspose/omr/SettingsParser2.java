/*
 * Reads key=value settings, one per line, into package fields that are read after parse. Tabs are
 * removed, lines are split on any newline style, and the trimmed key left of the first '=' is
 * looked up in a fixed table. Unknown keys are ignored, and answers_list is handled outside the
 * table.
 */
package com.aspose.omr;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.flags.StringSwitchMap;
import com.aspose.omr.collections5.ObjectList;

class SettingsParser2 {

    private final static char KEY_VALUE_SEPARATOR = '=';
    private final static String ELEMENTS_COUNT_KEY = "elements_count";
    private final static String COLUMNS_COUNT_KEY = "columns_count";
    private final static String ANSWERS_COUNT_KEY = "answers_count";
    private final static String ANSWERS_LIST_KEY = "answers_list";
    private final static String START_ID_KEY = "start_id";
    /**
     * Positions 0 to 4 here are the case labels in parse, so reordering these names changes which
     * field each key sets.
     */
    private final static StringSwitchMap KEYS = new StringSwitchMap(ELEMENTS_COUNT_KEY, COLUMNS_COUNT_KEY, ANSWERS_COUNT_KEY, START_ID_KEY, "bubble_size");

    /**
     * Each numeric field keeps its default unless IntegerHelper.tryParse accepts the value on its
     * key's line. A later line for the same key overrides an earlier one.
     */
    int elementsCount = 0;
    int columnsCount = 4;
    int answersCount = 4;
    String[] answers;
    String defaultText = StringHelper.EMPTY;
    int startId = -1;
    /**
     * Stays null until bubble_size appears, and is set back to null when a value matches no
     * constant.
     */
    BubbleSize bubbleSize;

    public final void parse(String text) {
        text = StringHelper.replace(text, "\t", "");

        String[] lines = StringHelper.split(text, new String[]{"\r\n", "\r", "\n"},
                1);

        for (String line : lines) {
            // Lines with no '=' or with '=' first are skipped. Later '=' signs stay in the value,
            // so a=b=c gives key a and value b=c.
            int index = StringHelper.indexOf(line, KEY_VALUE_SEPARATOR);
            if (index > 0) {
                String key = StringHelper.substring(line, 0, index);
                String value = StringHelper.substring(line, index + 1, line.length() - index - 1);

                switch (KEYS.indexOf(StringHelper.trim(key))) {
                    case 0: {
                        // This one-element array serves as tryParse's out parameter.
                        int[] r = new int[]{0};
                        boolean failed = !IntegerHelper.tryParse(value, r);
                        if ((!failed)) {
                            elementsCount = r[0];
                        }
                        break;
                    }
                    case 1: {
                        int[] r = new int[]{0};
                        boolean failed = !IntegerHelper.tryParse(value, r);
                        if ((!failed)) {
                            columnsCount = r[0];
                        }
                        break;
                    }
                    case 2: {
                        int[] r = new int[]{0};
                        boolean failed = !IntegerHelper.tryParse(value, r);
                        if ((!failed)) {
                            answersCount = r[0];
                        }
                        break;
                    }
                    case 3: {
                        int[] r = new int[]{0};
                        boolean failed = !IntegerHelper.tryParse(value, r);
                        if ((!failed)) {
                            startId = r[0];
                        }
                        break;
                    }
                    case 4: {
                        bubbleSize = parseBubbleSize(value);
                        break;
                    }
                    default:
                        if (StringHelper.areEqual(StringHelper.trim(key), ANSWERS_LIST_KEY)) {
                            // Splits on both parenthesis characters and keeps only non-empty
                            // pieces. Each answers_list line replaces the whole answers array
                            // rather than appending to it.
                            String[] items = StringHelper.splitByChars(value, '(', ')');
                            ObjectList<String> list = new ObjectList<String>();
                            for (int i = 0; i < items.length; i++) {
                                if (!StringHelper.isNullOrEmpty(items[i])) {
                                    list.addItem(items[i]);
                                }
                            }

                            answers = list.toArray(new String[0]);
                        }
                        break;
                }
            }
        }
    }

    private BubbleSize parseBubbleSize(String value) {
        BubbleSize[] all = BubbleSize.values();
        for (int i = 0; i < all.length; i++) {
            // Compares case-insensitively with each constant's toString. The value is not trimmed
            // here, so a space after '=' prevents any match and yields null.
            if (value.toLowerCase().equals(all[i].toString().toLowerCase())) {
                return all[i];
            }
        }
        return null;
    }
}
