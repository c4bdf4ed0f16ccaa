/*
 * Splits a string into typed segments, each a pair of a mode number and its text, using the
 * numbering declared in Mode. segmentText walks the string once. Runs of printable characters
 * become text segments, except that digit runs long enough are split out as numeric segments, and
 * every other run becomes a byte segment. mergeShortSegments then takes that list and folds short
 * text segments that touch byte segments into byte segments. When a text segment is followed by a
 * single one-character byte segment, it instead keeps the text and marks that character as a byte
 * shift. The count helpers return run lengths from a start index and drive both scans.
 */
package com.aspose.omr.pdf4172;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.isbn.Pair;

public class TextSegmenter {

    /**
     * A segment is a merge candidate when it is not the last one and either it is a byte segment,
     * or it is a text segment shorter than 5 characters followed by a byte segment. Because of the
     * first test, the final segment is always copied as it is.
     */
    static ObjectList<Pair<Integer, String>> mergeShortSegments(ObjectList<Pair<Integer, String>> segments) {
        ObjectList<Pair<Integer, String>> result = new ObjectList<>();
        int i = 0;
        while (i < segments.size()) {
            if (i != segments.size() - 1 && ((segments.getItem(i).second.length() < 5 && 3 == segments.getItem(i + 1).first.intValue() && 2 == segments.getItem(i).first.intValue()) || 3 == segments.getItem(i).first.intValue())) {
                int endIndex = i;
                // endIndex ends at the last segment before the first numeric segment, byte shift
                // segment, or text segment of 5 or more characters. The start segment itself
                // always qualifies, so endIndex is at least i.
                for (int j = i; j < segments.size(); j++) {
                    if (2 == segments.getItem(j).first.intValue() && 5 <= segments.getItem(j).second.length()) {
                        break;
                    }
                    if (1 == segments.getItem(j).first.intValue() || 4 == segments.getItem(j).first.intValue()) {
                        break;
                    }
                    endIndex = j;
                }
                // For example, with x non-printable, [text "ab", bytes "x", text "cdefgh"] stops
                // the scan at the long text with endIndex 1. "ab" stays text and "x" is re-marked
                // as mode 4, giving [2 "ab", 4 "x", 2 "cdefgh"].
                if (2 == segments.getItem(i).first.intValue() && 1 == endIndex - i && (3 == segments.getItem(endIndex).first.intValue() || 4 == segments.getItem(endIndex).first.intValue()) && 1 == segments.getItem(endIndex).second.length()) {
                    result.addItem(segments.getItem(i));
                    result.addItem(segments.getItem(i + 1));
                    result.getItem(result.size() - 1).first = 4;
                    i += 2;
                } else {
                    // Otherwise every segment from i to endIndex is concatenated into one byte
                    // segment. For example, [text "ab", bytes "xy", text "cd"] becomes the single
                    // segment [3 "abxycd"].
                    String merged = "";
                    for (int k = i; k <= endIndex; k++) {
                        merged = StringHelper.concat(merged, segments.getItem(k).second);
                    }
                    result.addItem(new Pair<>(3, merged));
                    i = endIndex + 1;
                }
            } else {
                result.addItem(segments.getItem(i));
                i++;
            }
        }
        return result;
    }

    /**
     * Non-printable characters, including every character above '~' other than tab, newline and
     * carriage return, are grouped into mode 3 segments. Printable runs are split into mode 2 text
     * and mode 1 numeric segments.
     */
    static ObjectList<Pair<Integer, String>> segmentText(String s) {
        ObjectList<Pair<Integer, String>> state = new ObjectList<>();
        int i = 0;
        while (i < s.length()) {
            int nPrintable = countPrintable(s, i);
            if (0 < nPrintable) {
                String printableString = StringHelper.substring(s, i, nPrintable);
                i += nPrintable;
                int j = 0;
                msStringBuilder textValue = new msStringBuilder();
                while (j < printableString.length()) {
                    // A digit run shorter than 13 adds only its first digit to the text here. The
                    // run is recounted from the next position, so all of its digits end up in the
                    // text.
                    if (isDigit(printableString.charAt(j))) {
                        int nNumeric = countDigits(printableString, j);
                        // Runs of 13 or more digits become their own numeric segment
                        if (13 <= nNumeric) {
                            // Pending text is flushed before the numeric segment so that segment
                            // order matches the input. For example, "ab" followed by 13 digits and
                            // "c" gives [2 "ab", 1 digits, 2 "c"].
                            if (0 < textValue.getLength()) {
                                state.addItem(new Pair<>(2, textValue.toString()));
                                textValue = new msStringBuilder();
                            }
                            String numericValue = StringHelper.substring(printableString, j, nNumeric);
                            j += nNumeric;
                            state.addItem(new Pair<>(1, numericValue));
                            continue;
                        }
                    }
                    textValue.append(printableString.charAt(j));
                    j++;
                }
                if (0 < textValue.getLength()) {
                    state.addItem(new Pair<>(2, textValue.toString()));
                }
            } else {
                int nInvalid = countNonPrintable(s, i);
                if (0 >= nInvalid) {
                    i++;
                } else {
                    String nonPrintableString = StringHelper.substring(s, i, nInvalid);
                    i += nInvalid;
                    state.addItem(new Pair<>(3, nonPrintableString));
                }
            }
        }
        return state;
    }

    /**
     * Returns the length of the run of ASCII digits starting at index, which is 0 when that
     * character is not a digit or index is at or past the end.
     */
    static int countDigits(String s, int index) {
        int count = 0;
        int i = index;
        while (i < s.length()) {
            if (isDigit(s.charAt(i))) {
                count++;
                i++;
            } else {
                return count;
            }
        }
        return count;
    }

    /**
     * Returns how many consecutive printable characters start at index, which is 0 when the first
     * character is not printable or index is at or past the end.
     */
    static int countPrintable(String s, int index) {
        int count = 0;
        int i = index;
        while (i < s.length()) {
            if (isPrintable(s.charAt(i))) {
                count++;
                i++;
            } else {
                return count;
            }
        }
        return count;
    }

    /**
     * Returns how many consecutive non-printable characters start at index, stopping at the first
     * printable one or at the end of the string.
     */
    static int countNonPrintable(String s, int index) {
        int count = 0;
        int i = index;
        while (i < s.length()) {
            if (isPrintable(s.charAt(i))) {
                return count;
            }
            count++;
            i++;
        }
        return count;
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * Printable means ASCII space through tilde plus tab, newline and carriage return.
     */
    public static boolean isPrintable(char c) {
        return (c >= ' ' && c <= '~') || c == '\t' || c == '\n' || c == '\r';
    }

    /**
     * Named values for the mode numbers that the segment pairs in this class carry as plain ints:
     * 1 numeric, 2 text, 3 bytes, 4 byte shift.
     */
    static final class Mode extends EnumBase {
        public static final int NONE = 0;
        public static final int NUMERIC = 1;
        public static final int TEXT = 2;
        public static final int BYTES = 3;
        public static final int BYTE_SHIFT = 4;

        private Mode() {
        }

        static {
            EnumBase.register(new EnumBase.EnumBuilder(TextSegmenter.Mode.class, Integer.class) {
                {
                    addValue("None", 0L);
                    addValue("Numeric", 1L);
                    addValue("Text", 2L);
                    addValue("Bytes", 3L);
                    addValue("ByteShift", 4L);
                }
            });
        }
    }
}
