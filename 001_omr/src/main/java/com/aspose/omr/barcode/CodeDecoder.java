/*
 * Decodes a code string written in the letters F, A, D and T into text. decode can reverse the
 * string first, then reads a 12-letter check field near the end into rawData and verifies it
 * against the body when the toggle mode is not OFF. It picks a frame length from the string
 * length, turns the frame into digits 0..3 and splits it into id2, id1 and routing fields. The id
 * fields become decimal digits through digitPairs, and routing is added only for two id2 values,
 * through a listener or a table-specific decoder.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.System.NumberHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode5.Codewords;
import com.aspose.omr.barcode6.TableKind;
import com.aspose.omr.barcode6.ToggleState;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.codewords.CodewordBuffer;

public class CodeDecoder {
    /**
     * A pair's position in this array is the digit it yields, e.g. "12" decodes to 5 and "30" to
     * 9; pairs not listed yield nothing.
     */
    public static String[] digitPairs;
    /**
     * Maps a triple of digits 0..3 to one character; decodeTriples skips any triple not found
     * here.
     */
    private static final ByteKeyedMap<String, Character> charMap;

    static {
        digitPairs = new String[]{"00", "01", "02",
                "10", "11", "12",
                "20", "21", "22",
                "30"};

        charMap = new ByteKeyedMap<String, Character>();
        charMap.set("000", 'A');
        charMap.set("001", 'B');
        charMap.set("002", 'C');
        charMap.set("010", 'D');
        charMap.set("011", 'E');
        charMap.set("012", 'F');
        charMap.set("020", 'G');
        charMap.set("021", 'H');
        charMap.set("022", 'I');
        charMap.set("100", 'J');
        charMap.set("101", 'K');
        charMap.set("102", 'L');
        charMap.set("110", 'M');
        charMap.set("111", 'N');
        charMap.set("112", 'O');
        charMap.set("120", 'P');
        charMap.set("121", 'Q');
        charMap.set("122", 'R');
        charMap.set("200", 'S');
        charMap.set("201", 'T');
        charMap.set("202", 'U');
        charMap.set("210", 'V');
        charMap.set("211", 'W');
        charMap.set("212", 'X');
        charMap.set("220", 'Y');
        charMap.set("221", 'Z');
        charMap.set("222", '0');
        charMap.set("300", '1');
        charMap.set("301", '2');
        charMap.set("302", '3');
        charMap.set("310", '4');
        charMap.set("311", '5');
        charMap.set("312", '6');
        charMap.set("320", '7');
        charMap.set("321", '8');
        charMap.set("322", '9');
        charMap.set("003", ' ');
        charMap.set("013", '#');
        charMap.set("023", 'a');
        charMap.set("030", 'b');
        charMap.set("031", 'c');
        charMap.set("032", 'd');
        charMap.set("033", 'e');
        charMap.set("103", 'f');
        charMap.set("113", 'g');
        charMap.set("123", 'h');
        charMap.set("130", 'i');
        charMap.set("131", 'j');
        charMap.set("132", 'k');
        charMap.set("133", 'l');
        charMap.set("203", 'm');
        charMap.set("213", 'n');
        charMap.set("223", 'o');
        charMap.set("230", 'p');
        charMap.set("231", 'q');
        charMap.set("232", 'r');
        charMap.set("233", 's');
        charMap.set("303", 't');
        charMap.set("313", 'u');
        charMap.set("323", 'v');
        charMap.set("330", 'w');
        charMap.set("331", 'x');
        charMap.set("332", 'y');
        charMap.set("333", 'z');
    }

    public static String decode(String input, boolean reverse, RenderState state, String[] rawData) {
        // Cleared first, so every early null return leaves an empty check text.
        rawData[0] = "";
        String codes = input;
        String id1 = "";
        String id2 = "";
        String routing = "";
        String crcText = "";

        if (reverse) {
            msStringBuilder reversed = new msStringBuilder();
            for (int i = codes.length() - 1; i >= 0; i--) {
                reversed.append(codes.charAt(i));
            }
            codes = reversed.toString();
        }

        int strlen = codes.length();
        // 37 letters, the 12-letter check field plus 25, is the shortest code accepted.
        if (strlen < 12 + 25) {
            return null;
        }

        // StringHelper.substring takes a start and a length here, as the 4-letter id2 check below
        // relies on; this takes the 12 letters that end 2 before the end, e.g. positions 23..34 of
        // a 37-letter code.
        String crc_str = StringHelper.substring(codes, strlen - 12 - 2, 12);

        CodewordBuffer crc = Codewords.parse(toDigits(crc_str));

        for (int i = 0; i < crc.size(); i++) {
            crcText = StringHelper.concat(crcText, " " + crc.get(i));
        }
        // Each parsed check value is appended with a leading space, so the text starts with a
        // space whenever any value exists.
        rawData[0] = crcText;

        // The checked body starts at index 2 and runs for strlen - 16 letters, ending just before
        // the check field. Only the first 4 values are compared, and any mismatch rejects the
        // code.
        if (state.mode != ToggleState.OFF) {
            int crcOffset = strlen - 12 - 4;
            String calculatedCrcStr = StringHelper.substring(codes, 2, crcOffset);

            int[] calculatedCrcValues = Codewords.toValues(Codewords.parse(toDigits(calculatedCrcStr)));

            for (int i = 0; i < 4; i++)
                if (crc.get(i).intValue() != calculatedCrcValues[i])
                    return null;
        }

        // The length picks the frame: 37..51 letters use the first 37, 52..66 the first 52, and 67
        // or more the first 67; letters past the frame are ignored.
        if (strlen >= 12 + 25 && strlen < 12 + 25 + 15) {
            String truncated = codes.substring(0, 12 + 25);

            // A frame bounded by DT on both sides has A and D swapped through X as a temporary,
            // which turns it into the AT form handled next.
            if (truncated.startsWith("DT") && truncated.endsWith("DT")) {
                truncated = truncated.replace('A', 'X').replace('D', 'A').replace('X', 'D');
            }

            // Only AT-bounded frames yield fields. F, A, D and T become 0..3, id2 is 4 digits from
            // index 2 and id1 is 16 digits from index 6.
            if (truncated.startsWith("AT") && truncated.endsWith("AT")) {
                truncated = truncated.replace('F', '0').replace('A', '1')
                        .replace('D', '2').replace('T', '3');
                id2 = StringHelper.substring(truncated, 2, 4);
                id1 = StringHelper.substring(truncated, 6, 16);
            }

        } else if (strlen >= 12 + 25 + 15 && strlen < 12 + 25 + 30) {
            String truncated = codes.substring(0, 12 + 25 + 15);

            if (truncated.startsWith("DT") && truncated.endsWith("DT")) {
                truncated = truncated.replace('A', 'X').replace('D', 'A').replace('X', 'D');
            }

            if (truncated.startsWith("AT") && truncated.endsWith("AT")) {
                truncated = truncated.replace('F', '0').replace('A', '1')
                        .replace('D', '2').replace('T', '3');
                id2 = StringHelper.substring(truncated, 2, 4);
                id1 = StringHelper.substring(truncated, 6, 16);
                // The middle frame adds 16 routing digits from index 22; the longest frame takes
                // 31.
                routing = StringHelper.substring(truncated, 22, 16);
            }

        } else if (strlen >= 12 + 25 + 30) {
            String truncated = codes.substring(0, 12 + 25 + 30);

            if (truncated.startsWith("DT") && truncated.endsWith("DT")) {
                truncated = truncated.replace('A', 'X').replace('D', 'A').replace('X', 'D');
            }

            if (truncated.startsWith("AT") && truncated.endsWith("AT")) {
                truncated = truncated.replace('F', '0').replace('A', '1')
                        .replace('D', '2').replace('T', '3');
                id2 = StringHelper.substring(truncated, 2, 4);
                id1 = StringHelper.substring(truncated, 6, 16);
                routing = StringHelper.substring(truncated, 22, 31);
            }
        }

        // id2 stays empty unless an AT-bounded frame was found, so its length decides between
        // building a result and returning null.
        if (id2.length() == 4) {
            msStringBuilder builder = new msStringBuilder();
            // The 4 id2 digits give 2 decimal digits and the 16 id1 digits give up to 8, e.g. id2
            // "1230" gives "59" and "2002" gives "62".
            builder.append(decodePairs(id2));
            builder.append(decodePairs(id1));

            // Routing is appended only for these two id2 values; for any other id2 the result
            // holds only the decoded id digits.
            if (StringHelper.equals(id2, "1230") || StringHelper.equals(id2, "2002")) {
                String routingType = routing;
                // A listener takes priority over table decoding, and if its transform throws, the
                // raw routing digits are used. With no listener and neither table kind, the raw
                // digits are appended as they are.
                if (null != state.matrix.getListener()) {
                    try {
                        routingType = state.matrix.getListener().transform(routing);
                    } catch (Exception e) {
                        // a failing decoder leaves the raw routing value
                    }
                } else {
                    if (state.matrix.getType() == TableKind.N_TABLE) {
                        routingType = decodePairs(routing);
                    }

                    // Triples become characters through charMap, and when the matrix is enabled,
                    // 'z' characters are trimmed from the result.
                    if (state.matrix.getType() == TableKind.C_TABLE) {
                        routingType = decodeTriples(routing);
                        if (state.matrix.isEnabled())
                            routingType = StringHelper.trim(routingType, new char[]{'z'});
                    }
                }
                builder.append(routingType);
            }
            return builder.toString();
        }
        return null;
    }

    // Maps the bar letters F, A, D, T to the digits 0..3
    private static String toDigits(String input) {
        return input.replace('F', '0').replace('A', '1')
                .replace('D', '2').replace('T', '3');
    }

    /**
     * Reads two letters at a time and emits the matching index; an odd trailing letter or an
     * unlisted pair such as "33" is skipped without error.
     */
    private static String decodePairs(String str) {
        msStringBuilder result = new msStringBuilder();
        int i = 0;

        for (i = 0; i < str.length(); i += 2) {
            if (i + 2 <= str.length()) {
                String pair = StringHelper.substring(str, i, 2);
                for (int j = 0; j < digitPairs.length; j++) {
                    if (StringHelper.equals(digitPairs[j], pair)) {
                        result.append(j);
                        break;
                    }
                }
            }
        }
        return result.toString();
    }

    /**
     * Steps through the input three letters at a time and looks each triple up in charMap;
     * unmatched or incomplete triples are skipped.
     */
    private static String decodeTriples(String input) {
        msStringBuilder result = new msStringBuilder();
        for (int i = 0; i < input.length(); i += 3) {
            if (i + 3 <= input.length()) {
                String triple = StringHelper.substring(input, i, 3);
                if (charMap.containsKey(triple)) {
                    result.append(charMap.get(triple));
                }
            }
        }
        return result.toString();
    }

    /**
     * Reads each triple as a base-4 number and appends its decimal value, e.g. "213" gives 2*16 +
     * 1*4 + 3 = 39; an incomplete trailing group is skipped.
     */
    private static String decodeDigits(String input) {
        msStringBuilder result = new msStringBuilder();
        for (int i = 0; i < input.length(); i += 3) {
            if (i + 3 <= input.length()) {
                String triple = StringHelper.substring(input, i, 3);
                result.append(NumberHelper.parseDigit(StringHelper.substring(triple, 0, 1)) * 16 +
                        NumberHelper.parseDigit(StringHelper.substring(triple, 1, 1)) * 4 +
                        NumberHelper.parseDigit(StringHelper.substring(triple, 2, 1)));
            }
        }
        return result.toString();
    }

    /**
     * True only for non-null codes longer than 4 characters whose first two characters are ASCII
     * digits 0..9.
     */
    public static boolean isValid(String code) {
        boolean result = code != null && code.length() > 4;
        if (result) result = result && isDigit(code.charAt(0));
        if (result) result = result && isDigit(code.charAt(1));
        return result;
    }

    private static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }
}
