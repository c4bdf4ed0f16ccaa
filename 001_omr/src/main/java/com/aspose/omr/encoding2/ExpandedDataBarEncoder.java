/*
 * Turns a GS1 element string into the bit string of a DataBar Expanded symbol, returned as text of
 * '0' and '1' characters. encodeWithLength checks the characters, parses the text into Element2
 * items, picks a method prefix from their AIs and values, and passes both to buildBitString. That
 * method calls one field encoder. The variable-length encoders pass leftover text to compactData,
 * which walks it with a Numeric, AlphaNumeric or ISO646 handler; each handler appends bits and
 * returns the next mode through a shared mutable Pair of remaining text and bits. buildBitString
 * then appends padBits filler chosen by the final mode, and encodeWithLength rejects results that
 * are shorter than 36 bits, not a multiple of 12, or longer than 252 bits.
 */
package com.aspose.omr.encoding2;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.gs1.Element2;
import com.aspose.omr.gs1.ElementStringParser;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.barcode8.TextUtils;
import com.aspose.omr.exceptions3.OmrException;

import java.util.List;

/**
 * Builds the binary data string for a DataBar Expanded symbol: linkage flag bit, method bits,
 * optional segment flags, compressed fields, compacted text and padding.
 */
public class ExpandedDataBarEncoder {
    // Marks the end of a variable-length element (FNC1)
    protected static final char FNC1_CHAR = '\u00cf';

    /**
     * Character-set state of compactData. Each handler appends bits for what it consumes and
     * returns the mode for the next character, and it writes a latch pattern before switching to
     * another mode.
     */
    protected enum CompactionMode {
        Numeric, AlphaNumeric, ISO646
    }

    /**
     * Lets the data pick its own size: dataLength -1 makes buildBitString treat the text as the
     * last element, and padBits then pads only to the next multiple of 12 bits, or up to 36 bits.
     */
    public static String encode(String value, boolean linkageFlag, boolean exceptionOnBadFormat) {
        return ExpandedDataBarEncoder.encodeWithLength(value, linkageFlag, exceptionOnBadFormat, -1);
    }

    /**
     * A dataLength above zero fixes the target at that many 12-bit segments, so 4 means padBits
     * fills to 48 bits; zero or below lets the data decide.
     */
    public static String encodeWithLength(String codetext, boolean linkageFlag, boolean exceptionOnBadFormat, int dataLength) {
        int i;
        // Empty text is refused here, before any parsing.
        if (codetext.length() <= 0) {
            throw new OmrException("Codetext cannot be empty.");
        }
        // The first character that fails isValidIso646 is reported with its index. FNC1 is not
        // checked here because encodeElement and the amount encoders add it later.
        for (i = 0; i < codetext.length(); ++i) {
            if (ExpandedDataBarEncoder.isValidIso646(codetext.charAt(i))) continue;
            throw new OmrException("Incorrect char:\"" + codetext.charAt(i) + "\" in position:" + i);
        }
        // Parsing comes first, then method selection from the elements, then building.
        // buildBitString needs the method string both to choose the field encoder and to count
        // header bits.
        List<Element2> elements = ExpandedDataBarEncoder.parseElements(codetext, exceptionOnBadFormat);
        String method = ExpandedDataBarEncoder.selectMethod(elements);
        String bits = ExpandedDataBarEncoder.buildBitString(method, elements, linkageFlag, dataLength);
        // Checks on the finished string: at least three 12-bit segments, whole segments only, and
        // at most 252 bits, which is 21 segments.
        if (bits.length() < 36 || 0 != bits.length() % 12) {
            throw new OmrException("Error in binary data encoding. Binary data length:" + bits.length());
        }
        if (252 < bits.length()) {
            throw new OmrException("Data string exeeds allowed 252 data bits. Binary data length:" + bits.length());
        }
        return bits;
    }

    /**
     * Assembles the linkage bit, the method prefix, the two optional segment bits, the encoded
     * data and the padding. lastElement is false when dataLength is positive, which lets
     * encodeNumeric count 12 more bits of room for a trailing single digit.
     */
    protected static String buildBitString(String method, List<Element2> elements, boolean linkageFlag, int dataLength) {
        String padding = "";
        Pair<CompactionMode, String> codedTextPair = null;
        boolean lastElement = true;
        if (0 < dataLength) {
            lastElement = false;
        }
        String linkageBit = linkageFlag ? "1" : "0";
        // All eight 0111xxx prefixes from selectMethod go to the same weight-and-date encoder;
        // only the prefix bits written below tell them apart.
        boolean gtinWeightDate = method.equals("0111000") || method.equals("0111001") || method.equals("0111010") || method.equals("0111011") || method.equals("0111100") || method.equals("0111101") || method.equals("0111110") || method.equals("0111111");
        if (gtinWeightDate) {
            codedTextPair = ExpandedDataBarEncoder.encodeGtinWeightDate(elements);
        }
        // Exactly one of these branches matches for any string selectMethod returns, so
        // codedTextPair is set before it is used below.
        if (method.equals("0100")) {
            codedTextPair = ExpandedDataBarEncoder.encodeNumericWeight(elements);
        }
        if (method.equals("0101")) {
            codedTextPair = ExpandedDataBarEncoder.encodeSmallMeasure(elements);
        }
        if (method.equals("01100")) {
            codedTextPair = ExpandedDataBarEncoder.encodeGtinAmount(elements, lastElement);
        }
        if (method.equals("01101")) {
            codedTextPair = ExpandedDataBarEncoder.encodeGtinAmountCurrency(elements, lastElement);
        }
        if (method.equals("1")) {
            codedTextPair = ExpandedDataBarEncoder.encodeGtinCompressed(elements, lastElement);
        }
        if (method.equals("00")) {
            codedTextPair = ExpandedDataBarEncoder.encodeGeneralFields(elements, lastElement);
        }
        // Variable-length methods carry the segment count parity and size group bits
        if (method.equals("1") || method.equals("00") || method.equals("01100") || method.equals("01101")) {
            // Three segments is the floor used when the header and data are short.
            int dataSegments = 3;
            if (dataLength <= 0) {
                // infoSize includes the 2 segment bits themselves. Example: 1 linkage bit + 2
                // method bits + 40 data bits + 2 = 45, and 45 / 12 rounds up to 4 segments.
                int infoSize = linkageBit.length() + method.length() + codedTextPair.second.length() + 2;
                if (36 <= infoSize) {
                    dataSegments = infoSize / 12;
                    if (0 != infoSize % 12) {
                        ++dataSegments;
                    }
                }
            } else {
                dataSegments = dataLength;
            }
            // The count is raised by one before both tests, so 4 becomes 5, giving parity bit 1
            // (odd) and size bit 0 (5 <= 14). A count of 14 or more before the increment sets the
            // size bit.
            ++dataSegments;
            padding = padding + (dataSegments % 2 == 0 ? "0" : "1");
            padding = padding + (dataSegments <= 14 ? "0" : "1");
        }
        // linkageBit is reused to hold the header plus data. padding is then replaced by the
        // filler that brings the result up to the segment target.
        linkageBit = linkageBit + method + padding + codedTextPair.second;
        // The final compaction mode matters: a Numeric end gets up to four zero bits before the
        // 00100 filler.
        padding = ExpandedDataBarEncoder.padBits(linkageBit.length(), codedTextPair.first, dataLength);
        return linkageBit + padding;
    }

    /**
     * Method 00 path: every element is written as AI + value, with FNC1 after variable-length ones
     * except the last. The whole text is compacted from bit 5 (1 linkage + 2 method + 2 segment
     * bits).
     */
    protected static Pair<CompactionMode, String> encodeGeneralFields(List<Element2> elements, boolean lastElement) {
        String codeText = "";
        for (int i = 0; i < elements.size(); ++i) {
            // Only the last element is passed isLastElement true, so no FNC1 follows it.
            codeText = elements.size() - 1 == i ? (codeText += ExpandedDataBarEncoder.encodeElement(elements.get(i), true)) : (codeText += ExpandedDataBarEncoder.encodeElement(elements.get(i), false));
        }
        Pair<CompactionMode, String> bitString = ExpandedDataBarEncoder.compactData(codeText, 5, lastElement);
        return new Pair<ExpandedDataBarEncoder.CompactionMode, String>(bitString.first, bitString.second);
    }

    /**
     * Method 1 path: the GTIN digits go in fixed-width binary, and any further elements are
     * compacted after them.
     */
    protected static Pair<CompactionMode, String> encodeGtinCompressed(List<Element2> elements, boolean lastElement) {
        String binaryData = "";
        String key = elements.get(0).getValue();
        // A 14-character value loses its character at index 13, leaving 13 digits. Once the
        // leading digit is taken below, 12 remain for four 3-digit groups.
        if (key.length() == 14) {
            key = StringHelper.remove(key, 13, 1);
        }
        // The first digit is written alone in 4 bits, so '5' becomes 0101.
        String tmp = IntegerHelper.toRadixString(key.charAt(0) - 48, 2);
        key = StringHelper.remove(key, 0, 1);
        tmp = StringHelper.padLeft(tmp, 4, '0');
        binaryData = binaryData + tmp;
        // Each 3-digit group becomes 10 bits, and 999 fits because 2^10 is 1024; for example, 123
        // becomes 0001111011. The remaining key must be a multiple of three characters long, or
        // substring throws.
        while (key.length() > 0) {
            String group = key.substring(0, 3);
            key = StringHelper.remove(key, 0, 3);
            tmp = IntegerHelper.toRadixString(IntegerHelper.parseInt(group), 2);
            group = StringHelper.padLeft(tmp, 10, '0');
            binaryData = binaryData + group;
        }
        String codeText = "";
        if (1 < elements.size()) {
            for (int i = 1; i < elements.size(); ++i) {
                codeText = elements.size() - 1 == i ? (codeText += ExpandedDataBarEncoder.encodeElement(elements.get(i), true)) : (codeText += ExpandedDataBarEncoder.encodeElement(elements.get(i), false));
            }
        }
        // startPosition is the bit offset of the compacted part: 4 header bits (1 linkage + 1
        // method + 2 segment) plus the fixed GTIN bits, 44 for a 13-digit key, giving 48.
        Pair<CompactionMode, String> bitString = ExpandedDataBarEncoder.compactData(codeText, 4 + binaryData.length(), lastElement);
        return new Pair<ExpandedDataBarEncoder.CompactionMode, String>(bitString.first, binaryData + bitString.second);
    }

    /**
     * Method 01100 path: 40 GTIN bits from encodeElementDigits, 2 bits from the fourth AI
     * character, then the second element's whole value compacted as text.
     */
    protected static Pair<CompactionMode, String> encodeGtinAmount(List<Element2> elements, boolean lastElement) {
        int symbol;
        String binaryData = "";
        String codeText = ExpandedDataBarEncoder.encodeElementDigits(elements.get(0));
        binaryData = binaryData + codeText;
        // The AI's fourth character must be 0 to 3 to fit in 2 bits, so '2' gives 10. Any other
        // character falls through to the exception.
        if (0 <= (symbol = elements.get(1).getAi().charAt(3) - 48) && 3 >= symbol) {
            String tmp = IntegerHelper.toRadixString(symbol, 2);
            tmp = StringHelper.padLeft(tmp, 2, '0');
            binaryData = binaryData + tmp;
            codeText = elements.get(1).getValue();
            // When more elements follow, FNC1 separates the variable amount value from the next
            // AI.
            if (2 < elements.size()) {
                codeText = codeText + '\u00cf';
                for (int i = 2; i < elements.size(); ++i) {
                    codeText = elements.size() - 1 == i ? (codeText += ExpandedDataBarEncoder.encodeElement(elements.get(i), true)) : (codeText += ExpandedDataBarEncoder.encodeElement(elements.get(i), false));
                }
            }
            // Compaction starts after 8 header bits (1 linkage + 5 method + 2 segment) plus the
            // fixed bits, so 8 + 42 = 50 for 40 GTIN bits and 2 AI bits.
            Pair<CompactionMode, String> compactionBitString = ExpandedDataBarEncoder.compactData(codeText, 8 + binaryData.length(), lastElement);
            return new Pair<ExpandedDataBarEncoder.CompactionMode, String>(compactionBitString.first, binaryData + compactionBitString.second);
        }
        throw new OmrException("Encodng method 01101, last digit must be between 0 and 3.");
    }

    /**
     * Method 01101 path: like 01100, but the first three characters of the value (or fewer, if the
     * value is shorter) are packed as a 10-bit number, and only the rest is compacted.
     */
    protected static Pair<CompactionMode, String> encodeGtinAmountCurrency(List<Element2> elements, boolean lastElement) {
        String binaryData = "";
        String codeText = ExpandedDataBarEncoder.encodeElementDigits(elements.get(0));
        binaryData = binaryData + codeText;
        int symbol = elements.get(1).getAi().charAt(3) - 48;
        if (0 <= symbol && 3 >= symbol) {
            String tmp = IntegerHelper.toRadixString(symbol, 2);
            tmp = StringHelper.padLeft(tmp, 2, '0');
            binaryData = binaryData + tmp;
            codeText = elements.get(1).getValue();
            // A value shorter than three characters uses what exists. An empty value becomes 0, so
            // 0000000000 is written.
            int len = Math.min(codeText.length(), 3);
            String amount = codeText.substring(0, len);
            if (StringHelper.isEmpty(amount)) {
                amount = "0";
            }
            // A value starting with 123 writes 0001111011, and compaction then receives the value
            // from its fourth character on.
            tmp = IntegerHelper.toRadixString(IntegerHelper.parseInt(amount), 2);
            tmp = StringHelper.padLeft(tmp, 10, '0');
            binaryData = binaryData + tmp;
            // The value is read again and its first len characters are removed, leaving the part
            // that is compacted.
            codeText = elements.get(1).getValue();
            len = Math.min(codeText.length(), 3);
            codeText = StringHelper.remove(codeText, 0, len);
            if (2 < elements.size()) {
                codeText = codeText + '\u00cf';
                for (int i = 2; i < elements.size(); ++i) {
                    codeText = elements.size() - 1 == i ? (codeText += ExpandedDataBarEncoder.encodeElement(elements.get(i), true)) : (codeText += ExpandedDataBarEncoder.encodeElement(elements.get(i), false));
                }
            }
            Pair<CompactionMode, String> compactionBitString = ExpandedDataBarEncoder.compactData(codeText, 8 + binaryData.length(), lastElement);
            return new Pair<ExpandedDataBarEncoder.CompactionMode, String>(compactionBitString.first, binaryData + compactionBitString.second);
        }
        throw new OmrException("Encodng method 01101, last digit must be between 0 and 3.");
    }

    /**
     * Method 0100 path: 40 GTIN bits plus the weight as a 15-bit number, where 32767 is the
     * largest value 15 bits hold. No compacted text follows, so Numeric is reported to padBits.
     */
    protected static Pair<CompactionMode, String> encodeNumericWeight(List<Element2> elements) {
        String binaryData = "";
        String codeText = ExpandedDataBarEncoder.encodeElementDigits(elements.get(0));
        binaryData = binaryData + codeText;
        int value = IntegerHelper.parseInt(elements.get(1).getValue());
        if (value > 32767) {
            throw new OmrException("Value of the (3103) AI cannot be greater than 032767");
        }
        String tmp = IntegerHelper.toRadixString(value, 2);
        tmp = StringHelper.padLeft(tmp, 15, '0');
        binaryData = binaryData + tmp;
        return new Pair<CompactionMode, String>(CompactionMode.Numeric, binaryData);
    }

    protected static Pair<CompactionMode, String> encodeSmallMeasure(List<Element2> elements) {
        String binaryData = "";
        String codeText = ExpandedDataBarEncoder.encodeElementDigits(elements.get(0));
        binaryData = binaryData + codeText;
        int value = IntegerHelper.parseInt(elements.get(1).getValue());
        // AI 3202 values go in unchanged, up to 9999.
        if (elements.get(1).getAi().equals("3202") && value > 9999) {
            throw new OmrException("Value of the (3202) AI cannot be greater than 009999");
        }
        // AI 3203 values are shifted by 10000 so they sit above every 3202 value; for example, 500
        // becomes 10500. The 22767 limit keeps the sum at or below 32767, within 15 bits.
        if (elements.get(1).getAi().equals("3203")) {
            if (value > 22767) {
                throw new OmrException("Value of the (3203) AI cannot be greater than 022767");
            }
            value += 10000;
        }
        String tmp = IntegerHelper.toRadixString(value, 2);
        tmp = StringHelper.padLeft(tmp, 15, '0');
        binaryData = binaryData + tmp;
        return new Pair<CompactionMode, String>(CompactionMode.Numeric, binaryData);
    }

    /**
     * 0111xxx path: 40 GTIN bits, a 20-bit number built from the weight AI and its value, then a
     * 16-bit date code.
     */
    protected static Pair<CompactionMode, String> encodeGtinWeightDate(List<Element2> elements) {
        String binaryData = "";
        String codeText = ExpandedDataBarEncoder.encodeElementDigits(elements.get(0));
        binaryData = binaryData + codeText;
        String value = elements.get(1).getValue();
        // The 20-bit number joins the AI's fourth character with the value minus its first
        // character. AI 3103 with value 001250 gives 3 + 01250 = 301250, and six digits stay below
        // 2^20 = 1048576.
        String tmp = IntegerHelper.toRadixString(IntegerHelper.parseInt(StringHelper.substring(elements.get(1).getAi(), 3, 1) + StringHelper.substring(value, 1, value.length() - 1)), 2);
        tmp = StringHelper.padLeft(tmp, 20, '0');
        binaryData = binaryData + tmp;
        // 38400 stands for "no date"
        int code = 38400;
        Element2 el1112 = null;
        // A third element supplies a yyMMdd value, packed as yy * 384 + (mm - 1) * 32 + dd. The
        // largest such code, 99 * 384 + 11 * 32 + 31 = 38399, stays below the 38400 default and
        // within 16 bits.
        if (3 == elements.size()) {
            el1112 = elements.get(2);
            codeText = el1112.getValue();
            code = IntegerHelper.parseInt(codeText.substring(0, 0 + 2)) * 384 + (IntegerHelper.parseInt(StringHelper.substring(codeText, 2, 2)) - 1) * 32 + IntegerHelper.parseInt(StringHelper.substring(codeText, 4, 2));
        }
        tmp = IntegerHelper.toRadixString(code, 2);
        tmp = StringHelper.padLeft(tmp, 16, '0');
        binaryData = binaryData + tmp;
        return new Pair<CompactionMode, String>(CompactionMode.Numeric, binaryData);
    }

    /**
     * Shared GTIN packer: it takes StringHelper.substring(value, 1, 12), skipping the first
     * character, and turns each 3-digit group into 10 bits, so 12 digits give 40 bits.
     */
    protected static String encodeElementDigits(Element2 el) {
        String group;
        String tmp;
        String digits = "";
        String codeText = StringHelper.substring(el.getValue(), 1, 12);
        while (codeText.length() > 0) {
            group = codeText.substring(0, 3);
            codeText = StringHelper.remove(codeText, 0, 3);
            tmp = IntegerHelper.toRadixString(IntegerHelper.parseInt(group), 2);
            group = StringHelper.padLeft(tmp, 10, '0');
            digits = digits + group;
        }
        return digits;
    }

    /**
     * Tests run top to bottom and the first match wins. The fixed-size weight methods are tried
     * first, then the weight-and-date family, then 0110x, then 1, then 00. Every method except 1
     * and 00 needs AI 01 first with a value starting with 9.
     */
    protected static String selectMethod(List<Element2> elements) {
        if (elements.size() == 0) {
            throw new OmrException("Codetext is empty");
        }
        // Two elements, AI 01 and then a weight AI that passes isValueLengthBetween, take the
        // 4-bit prefixes 0100 or 0101. 3202 and 3203 share 0101 and differ only by the value
        // offset in encodeSmallMeasure.
        if (elements.size() == 2 && elements.get(0).getAi().equals("01") && elements.get(0).getValue().startsWith("9")) {
            if (elements.get(1).getAi().equals("3103") && elements.get(1).isValueLengthBetween(0, 32767)) {
                return "0100";
            }
            if (elements.get(1).getAi().equals("3202") && elements.get(1).isValueLengthBetween(0, 9999)) {
                return "0101";
            }
            if (elements.get(1).getAi().equals("3203") && elements.get(1).isValueLengthBetween(0, 22767)) {
                return "0101";
            }
        }
        // Three elements whose third passes isEncodableAs("yyMMdd") choose one of eight 7-bit
        // prefixes from two facts: 310 or 320 at the start of the second AI, and 11, 13, 15 or 17
        // as the third AI.
        if (elements.size() == 3 && elements.get(0).getAi().equals("01") && elements.get(0).getValue().startsWith("9") && elements.get(1).isValueLengthBetween(0, 99999) && elements.get(2).isEncodableAs("yyMMdd")) {
            if (elements.get(1).getAi().startsWith("310") && elements.get(2).getAi().equals("11")) {
                return "0111000";
            }
            if (elements.get(1).getAi().startsWith("320") && elements.get(2).getAi().equals("11")) {
                return "0111001";
            }
            if (elements.get(1).getAi().startsWith("310") && elements.get(2).getAi().equals("13")) {
                return "0111010";
            }
            if (elements.get(1).getAi().startsWith("320") && elements.get(2).getAi().equals("13")) {
                return "0111011";
            }
            if (elements.get(1).getAi().startsWith("310") && elements.get(2).getAi().equals("15")) {
                return "0111100";
            }
            if (elements.get(1).getAi().startsWith("320") && elements.get(2).getAi().equals("15")) {
                return "0111101";
            }
            if (elements.get(1).getAi().startsWith("310") && elements.get(2).getAi().equals("17")) {
                return "0111110";
            }
            if (elements.get(1).getAi().startsWith("320") && elements.get(2).getAi().equals("17")) {
                return "0111111";
            }
        }
        // Without a third element, 310x and 320x reuse the prefixes for AI 11, and
        // encodeGtinWeightDate then writes the 38400 code.
        if (elements.size() == 2 && elements.get(0).getAi().equals("01") && elements.get(0).getValue().startsWith("9") && elements.get(1).isValueLengthBetween(0, 99999)) {
            if (elements.get(1).getAi().startsWith("310")) {
                return "0111000";
            }
            if (elements.get(1).getAi().startsWith("320")) {
                return "0111001";
            }
        }
        // Two or more elements allow the amount methods, chosen by isAiLengthBetween on the second
        // element; any further elements are compacted after the fixed fields.
        if (2 <= elements.size() && elements.get(0).getAi().equals("01") && elements.get(0).getValue().startsWith("9")) {
            if (elements.get(1).isAiLengthBetween(3920, 3923)) {
                return "01100";
            }
            if (elements.get(1).isAiLengthBetween(3930, 3933)) {
                return "01101";
            }
        }
        // Any other text starting with AI 01 uses the compressed GTIN method. Everything else,
        // including unparsed text, falls to the general 00 method.
        if (1 <= elements.size() && elements.get(0).getAi().equals("01")) {
            return "1";
        }
        return "00";
    }

    /**
     * ElementStringParser.tryParse fills one-slot arrays that act as out parameters. On failure
     * with exception false, the whole text becomes one element with an empty AI, so selectMethod
     * picks 00 and the raw text is compacted.
     */
    protected static List<Element2> parseElements(String codetext, boolean exception) {
        String[] tmpCodes = new String[]{""};
        String[] tmpAIs = new String[1];
        ObjectList[] elements = new ObjectList[]{new ObjectList()};
        if (!ElementStringParser.tryParse(codetext, '\n', tmpAIs, elements, tmpCodes)) {
            if (exception) {
                throw new OmrException("Wrong GS1 Application Identifiers format");
            }
            elements = new ObjectList[]{new ObjectList()};
            elements[0].add(new Element2("", codetext));
        }
        return elements[0];
    }

    // Fills the data up to a multiple of 12 bits (at least 36) or to the requested number of segments
    protected static String padBits(int dataBitLength, CompactionMode compaction, int dataLength) {
        String padding = "";
        int padLen = 0;
        // With no fixed size, 50 bits give 50 % 12 = 2, so 10 filler bits reach 60. With
        // dataLength 5 the target is 60 whatever the data length.
        if (dataLength <= 0) {
            if (dataBitLength < 36) {
                padLen = 36 - dataBitLength;
            } else {
                int tmp = dataBitLength % 12;
                if (0 != tmp) {
                    padLen = 12 - tmp;
                }
            }
        } else {
            padLen = 12 * dataLength - dataBitLength;
        }
        if (0 == padLen) {
            return padding;
        }
        String compactionPad = "0000";
        String pad = "00100";
        // A Numeric end first gets up to four 0 bits; with 10 bits to fill, that writes 0000 and
        // leaves 6.
        if (CompactionMode.Numeric == compaction) {
            if (4 <= padLen) {
                padding = padding + compactionPad;
                padLen -= 4;
            } else {
                padding = padding + compactionPad.substring(0, padLen);
                padLen = 0;
            }
        }
        if (0 == padLen) {
            return padding;
        }
        // The rest repeats 00100 and ends with a prefix of it, so 6 bits become 00100 + 0, and the
        // 50-bit example gets 0000001000.
        for (int i = 0; i < padLen / pad.length(); ++i) {
            padding = padding + pad;
        }
        int counter = padLen % pad.length();
        if (0 < counter) {
            padding = padding + pad.substring(0, counter);
        }
        return padding;
    }

    /**
     * Writes AI then value. FNC1 is appended only when another element follows and the element has
     * a definition that is not fixed length; a null definition gets no FNC1.
     */
    protected static String encodeElement(Element2 element, boolean isLastElement) {
        String code = element.getAi() + element.getValue();
        if (!isLastElement && null != element.getDefinition() && !element.getDefinition().isFixedLength()) {
            code = code + '\u00cf';
        }
        return code;
    }

    /**
     * Runs the per-mode handlers over a shared Pair whose first holds the text not yet encoded and
     * whose second holds the bits so far, starting in Numeric mode. startPosition and
     * iSLastElement only reach encodeNumeric, for its single-digit choice. The mode returned is
     * the one in force at the end, which padBits uses.
     */
    protected static Pair<CompactionMode, String> compactData(String codetext, int startPosition, boolean iSLastElement) {
        // Empty input yields no bits and Numeric mode.
        if (StringHelper.isEmpty(codetext)) {
            return new Pair<CompactionMode, String>(CompactionMode.Numeric, "");
        }
        CompactionMode mode = CompactionMode.Numeric;
        // Trailing FNC1 characters are not encoded
        if (!StringHelper.isEmpty(codetext)) {
            // If the text is only FNC1 characters, stripping empties it and the loop below never
            // runs.
            do {
                if ('\u00cf' != codetext.charAt(codetext.length() - 1)) break;
                codetext = StringHelper.remove(codetext, codetext.length() - 1, 1);
            } while (!StringHelper.isEmpty(codetext));
        }
        Pair<String, String> stringPair = new Pair<String, String>(codetext, "");
        // A handler either consumes characters or writes a latch without consuming; the loop stops
        // once first is empty.
        while (0 < stringPair.first.length()) {
            switch (mode) {
                case Numeric: {
                    mode = ExpandedDataBarEncoder.encodeNumeric(stringPair, startPosition, iSLastElement);
                    break;
                }
                case AlphaNumeric: {
                    mode = ExpandedDataBarEncoder.encodeAlphanumeric(stringPair);
                    break;
                }
                case ISO646: {
                    mode = ExpandedDataBarEncoder.encodeIso646(stringPair);
                    break;
                }
                default: {
                    throw new OmrException("Unknown compaction mode.");
                }
            }
        }
        return new Pair<CompactionMode, String>(mode, stringPair.second);
    }

    /**
     * ISO646 handler with up to 10 characters of lookahead. It latches to Numeric (000) when the
     * next four are digits or FNC1 and the lookahead needs no ISO-only character. It latches to
     * AlphaNumeric (00100) when the next five fit AlphaNumeric under the same condition.
     */
    protected static CompactionMode encodeIso646(Pair<String, String> stringPair) {
        // FNC1 writes 01111 and returns to Numeric, as in the AlphaNumeric handler.
        if ('\u00cf' == stringPair.first.charAt(0)) {
            stringPair.second = stringPair.second + "01111";
            stringPair.first = StringHelper.remove(stringPair.first, 0, 1);
            return CompactionMode.Numeric;
        }
        int segmentLength = Math.min(stringPair.first.length(), 10);
        if (4 <= stringPair.first.length() && CompactionMode.Numeric == ExpandedDataBarEncoder.detectMode(stringPair.first.substring(0, 4)) && CompactionMode.ISO646 != ExpandedDataBarEncoder.detectMode(stringPair.first.substring(0, segmentLength))) {
            stringPair.second = stringPair.second + "000";
            return CompactionMode.Numeric;
        }
        if (5 <= stringPair.first.length() && CompactionMode.AlphaNumeric == ExpandedDataBarEncoder.detectMode(stringPair.first.substring(0, 5)) && CompactionMode.ISO646 != ExpandedDataBarEncoder.detectMode(stringPair.first.substring(0, segmentLength))) {
            stringPair.second = stringPair.second + "00100";
            return CompactionMode.AlphaNumeric;
        }
        // Digits take 5 bits at code - 43, so '0' (48) becomes 5 = 00101. Characters accepted by
        // isLetterCase(c, true) take 7 bits at code - 1, so code 65 becomes 64. Those accepted by
        // isLetterCase(c, false) take 7 bits at code - 7, so code 97 becomes 90.
        if (CharHelper.isDigit(stringPair.first.charAt(0))) {
            return ExpandedDataBarEncoder.encodeIso646Char(stringPair, 43, 5, CompactionMode.ISO646);
        }
        if (TextUtils.isLetterCase(stringPair.first.charAt(0), true)) {
            return ExpandedDataBarEncoder.encodeIso646Char(stringPair, 1, 7, CompactionMode.ISO646);
        }
        if (TextUtils.isLetterCase(stringPair.first.charAt(0), false)) {
            return ExpandedDataBarEncoder.encodeIso646Char(stringPair, 7, 7, CompactionMode.ISO646);
        }
        // Punctuation and space get fixed 8-bit values from 232 to 252, in the order of the tests
        // below; any other character throws.
        if ('!' == stringPair.first.charAt(0)) {
            return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 232, 8, CompactionMode.ISO646);
        }
        if ('\"' == stringPair.first.charAt(0)) {
            return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 233, 8, CompactionMode.ISO646);
        }
        if ('%' == stringPair.first.charAt(0)) {
            return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 234, 8, CompactionMode.ISO646);
        }
        if ('&' == stringPair.first.charAt(0)) {
            return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 235, 8, CompactionMode.ISO646);
        }
        if ('\'' == stringPair.first.charAt(0)) {
            return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 236, 8, CompactionMode.ISO646);
        }
        if ('(' == stringPair.first.charAt(0)) {
            return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 237, 8, CompactionMode.ISO646);
        }
        if (')' == stringPair.first.charAt(0)) {
            return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 238, 8, CompactionMode.ISO646);
        }
        if ('*' == stringPair.first.charAt(0)) {
            return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 239, 8, CompactionMode.ISO646);
        }
        if ('+' == stringPair.first.charAt(0)) {
            return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 240, 8, CompactionMode.ISO646);
        }
        if (',' == stringPair.first.charAt(0)) {
            return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 241, 8, CompactionMode.ISO646);
        }
        if ('-' == stringPair.first.charAt(0)) {
            return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 242, 8, CompactionMode.ISO646);
        }
        if ('.' == stringPair.first.charAt(0)) {
            return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 243, 8, CompactionMode.ISO646);
        }
        if ('/' == stringPair.first.charAt(0)) {
            return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 244, 8, CompactionMode.ISO646);
        }
        if (':' == stringPair.first.charAt(0)) {
            return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 245, 8, CompactionMode.ISO646);
        }
        if (';' == stringPair.first.charAt(0)) {
            return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 246, 8, CompactionMode.ISO646);
        }
        if ('<' == stringPair.first.charAt(0)) {
            return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 247, 8, CompactionMode.ISO646);
        }
        if ('=' == stringPair.first.charAt(0)) {
            return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 248, 8, CompactionMode.ISO646);
        }
        if ('>' == stringPair.first.charAt(0)) {
            return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 249, 8, CompactionMode.ISO646);
        }
        if ('?' == stringPair.first.charAt(0)) {
            return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 250, 8, CompactionMode.ISO646);
        }
        if ('_' == stringPair.first.charAt(0)) {
            return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 251, 8, CompactionMode.ISO646);
        }
        if (' ' != stringPair.first.charAt(0)) throw new OmrException("Error in Databar ISO646 encodation");
        return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 252, 8, CompactionMode.ISO646);
    }

    /**
     * AlphaNumeric handler. A character that isLowerOrSymbol accepts writes the 00100 latch to
     * ISO646 without being consumed. It returns to Numeric (000) when six digits or FNC1 follow,
     * or when the whole rest is four or five of them.
     */
    protected static CompactionMode encodeAlphanumeric(Pair<String, String> stringPair) {
        if ('\u00cf' == stringPair.first.charAt(0)) {
            stringPair.second = stringPair.second + "01111";
            stringPair.first = StringHelper.remove(stringPair.first, 0, 1);
            return CompactionMode.Numeric;
        }
        if (ExpandedDataBarEncoder.isLowerOrSymbol(stringPair.first.charAt(0))) {
            stringPair.second = stringPair.second + "00100";
            return CompactionMode.ISO646;
        }
        if (6 <= stringPair.first.length() && CompactionMode.Numeric == ExpandedDataBarEncoder.detectMode(stringPair.first.substring(0, 6))) {
            stringPair.second = stringPair.second + "000";
            return CompactionMode.Numeric;
        }
        if (4 <= stringPair.first.length() && stringPair.first.length() < 6 && CompactionMode.Numeric == ExpandedDataBarEncoder.detectMode(stringPair.first)) {
            stringPair.second = stringPair.second + "000";
            return CompactionMode.Numeric;
        }
        // Digits use 5 bits at code - 43, as in ISO646. isLetterCase(c, true) characters use 6
        // bits at code - 33, so code 65 becomes 32 = 100000. The characters * , - . / take fixed
        // 6-bit values from 58 to 62, and anything else throws.
        if (CharHelper.isDigit(stringPair.first.charAt(0))) {
            return ExpandedDataBarEncoder.encodeIso646Char(stringPair, 43, 5, CompactionMode.AlphaNumeric);
        }
        if (TextUtils.isLetterCase(stringPair.first.charAt(0), true)) {
            return ExpandedDataBarEncoder.encodeIso646Char(stringPair, 33, 6, CompactionMode.AlphaNumeric);
        }
        if ('*' == stringPair.first.charAt(0)) {
            return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 58, 6, CompactionMode.AlphaNumeric);
        }
        if (',' == stringPair.first.charAt(0)) {
            return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 59, 6, CompactionMode.AlphaNumeric);
        }
        if ('-' == stringPair.first.charAt(0)) {
            return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 60, 6, CompactionMode.AlphaNumeric);
        }
        if ('.' == stringPair.first.charAt(0)) {
            return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 61, 6, CompactionMode.AlphaNumeric);
        }
        if ('/' != stringPair.first.charAt(0)) throw new OmrException("Error in Databar Alphanumeric encodation");
        return ExpandedDataBarEncoder.encodeCharFixed(stringPair, 62, 6, CompactionMode.AlphaNumeric);
    }

    /**
     * Writes the first character as its code minus the offset, in the given number of bits,
     * consumes it and returns the given mode. The width is not checked here; each caller pairs an
     * offset with a width for its character class.
     */
    protected static CompactionMode encodeIso646Char(Pair<String, String> stringPair, int headerLength, int digits, CompactionMode outCompaction) {
        int v = stringPair.first.charAt(0) - headerLength;
        String tmp = IntegerHelper.toRadixString(v, 2);
        String val = StringHelper.padLeft(tmp, digits, '0');
        stringPair.second = stringPair.second + val;
        stringPair.first = StringHelper.remove(stringPair.first, 0, 1);
        return outCompaction;
    }

    /**
     * Same as encodeIso646Char, but writes the given value instead of one derived from the
     * character.
     */
    protected static CompactionMode encodeCharFixed(Pair<String, String> stringPair, int value, int digits, CompactionMode outCompaction) {
        String tmp = IntegerHelper.toRadixString(value, 2);
        String val = StringHelper.padLeft(tmp, digits, '0');
        stringPair.second = stringPair.second + val;
        stringPair.first = StringHelper.remove(stringPair.first, 0, 1);
        return outCompaction;
    }

    /**
     * Numeric handler. A non-numeric first character writes the 0000 latch to AlphaNumeric and
     * consumes nothing. Two numeric-or-FNC1 characters become one 7-bit value 11 * a + b + 8, with
     * FNC1 counting as 10, so 12 gives 21 = 0010101 and a 1 followed by FNC1 gives 29.
     */
    protected static CompactionMode encodeNumeric(Pair<String, String> stringPair, int startPosition, boolean isLastElement) {
        int symbol;
        if (!ExpandedDataBarEncoder.isNumericOrFnc1(stringPair.first.charAt(0))) {
            stringPair.second = stringPair.second + "0000";
            return CompactionMode.AlphaNumeric;
        }
        if (2 <= stringPair.first.length()) {
            if (ExpandedDataBarEncoder.isNumericOrFnc1(stringPair.first.charAt(0)) && ExpandedDataBarEncoder.isNumericOrFnc1(stringPair.first.charAt(1))) {
                symbol = 11 * ExpandedDataBarEncoder.digitValue(stringPair.first.charAt(0)) + ExpandedDataBarEncoder.digitValue(stringPair.first.charAt(1)) + 8;
                String tmp = IntegerHelper.toRadixString(symbol, 2);
                String val = StringHelper.padLeft(tmp, 7, '0');
                stringPair.second = stringPair.second + val;
                stringPair.first = StringHelper.remove(stringPair.first, 0, 2);
            } else {
                // A digit followed by a non-numeric character also latches to AlphaNumeric,
                // leaving the digit to be written there.
                stringPair.second = stringPair.second + "0000";
                return CompactionMode.AlphaNumeric;
            }
        } else {
            // A single last digit: 4 bits if the remaining space allows it, else a full pair with FNC1
            symbol = startPosition + stringPair.second.length();
            int padLength = 0;
            // padLength is the room left before the next segment boundary, or before 36 bits. A
            // start of 5 with 26 bits written gives position 31, so 5 bits remain.
            if (36 <= symbol) {
                padLength = symbol % 12;
                if (0 != padLength) {
                    padLength = 12 - padLength;
                }
            } else {
                padLength = 36 - symbol;
            }
            // When more data follows, one more 12-bit segment also counts as room.
            if (!isLastElement) {
                padLength += 12;
            }
            // With 4 to 6 bits of room, the digit is written as digit + 1 in 4 bits, so 7 becomes
            // 1000. Otherwise it is paired with FNC1 as 11 * digit + 18 in 7 bits, so 7 gives 95.
            if (4 <= padLength && 7 > padLength) {
                symbol = ExpandedDataBarEncoder.digitValue(stringPair.first.charAt(0)) + 1;
                String tmp = IntegerHelper.toRadixString(symbol, 2);
                String val = StringHelper.padLeft(tmp, 4, '0');
                stringPair.second = stringPair.second + val;
            } else {
                symbol = 11 * ExpandedDataBarEncoder.digitValue(stringPair.first.charAt(0)) + 10 + 8;
                String tmp = IntegerHelper.toRadixString(symbol, 2);
                String val = StringHelper.padLeft(tmp, 7, '0');
                stringPair.second = stringPair.second + val;
            }
            // Either way the last character is consumed.
            stringPair.first = "";
        }
        return CompactionMode.Numeric;
    }

    /**
     * Classifies a run: Numeric while every character is a digit or FNC1, AlphaNumeric after the
     * first other character, and ISO646 as soon as an isLowerOrSymbol character appears, which
     * also ends the scan. 12A is AlphaNumeric, 12a is ISO646, and an empty string is Numeric.
     */
    protected static CompactionMode detectMode(String codetext) {
        CompactionMode compaction = CompactionMode.Numeric;
        for (int i = 0; i < codetext.length(); ++i) {
            char value = codetext.charAt(i);
            if (CompactionMode.Numeric == compaction && !ExpandedDataBarEncoder.isNumericOrFnc1(value)) {
                compaction = CompactionMode.AlphaNumeric;
            }
            if (CompactionMode.AlphaNumeric != compaction || !ExpandedDataBarEncoder.isLowerOrSymbol(value)) continue;
            compaction = CompactionMode.ISO646;
            break;
        }
        return compaction;
    }

    /**
     * FNC1 counts as 10 so it can pair with digits in the 11-based numeric value. Any other
     * character gives its code minus 48, so only digits give 0 to 9.
     */
    protected static int digitValue(char val) {
        if ('\u00cf' == val) {
            return 10;
        }
        return val - 48;
    }

    /**
     * FNC1 counts here so numeric compaction and detectMode can keep it inside a digit run.
     */
    protected static boolean isNumericOrFnc1(char val) {
        return CharHelper.isDigit(val) || '\u00cf' == val;
    }

    /**
     * Input must be a digit, an isLowerOrSymbol character, a character accepted by
     * TextUtils.isLetterCase(val, true), or one of * , - . /.
     */
    protected static boolean isValidIso646(char val) {
        return CharHelper.isDigit(val) || ExpandedDataBarEncoder.isLowerOrSymbol(val) || TextUtils.isLetterCase(val, true) || '*' == val || ',' == val || '-' == val || '.' == val || '/' == val;
    }

    /**
     * Characters only ISO646 compaction can write: a to z, space, and the punctuation with fixed
     * 8-bit values in encodeIso646, except * , - . / which AlphaNumeric also covers.
     */
    protected static boolean isLowerOrSymbol(char val) {
        return 'a' <= val && 'z' >= val || '!' == val || '\"' == val || '%' == val || '&' == val || '\'' == val || '(' == val || ')' == val || '+' == val || ':' == val || ';' == val || '<' == val || '=' == val || '>' == val || '?' == val || '_' == val || ' ' == val;
    }
}
