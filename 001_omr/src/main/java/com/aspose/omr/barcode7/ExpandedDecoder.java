/*
 * Turns a DataBar Expanded bit string, a String of '0' and '1' characters, into GS1 element text
 * with bracketed application identifiers. decode runs parseHeader to split off a leading flag bit
 * and a variable-length method prefix. decodeByMethod then sends the payload to one per-method
 * decoder, and decodeFnc1Aware reformats the result. The method decoders read fixed-width binary
 * fields and use decodeGtinWithCheck for a 40-bit GTIN body; some pass the remaining bits to
 * decompress. decompress threads one mutable Pair of unread bits and output text through the
 * Numeric, AlphaNumeric and ISO646 mode decoders, each of which consumes bits and returns the next
 * mode.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.OmrException;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.errors.DecodingException;
import com.aspose.omr.gs1.Element2;
import com.aspose.omr.gs1.ElementStringParser;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.isbn.Triple;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;

public class ExpandedDecoder {
    /**
     * Internal marker for FNC1 inside decoded text; it is also the separator handed to
     * ElementStringParser.tryParse.
     */
    protected static final char FNC1_CHAR = '\n';

	/**
	 * Returns a pair of the flag bit and the decoded text. An empty text with false means the
	 * input was too short or had no method prefix. Exceptions inside a method decoder do not
	 * change the flag; they reach decodeFnc1Aware as an empty string.
	 */
	public static Pair<Boolean, String> decode(String input, Boolean isIso) {
        // Below 36 characters nothing is parsed; this also keeps the prefix reads in parseHeader,
        // at most eight characters, within range.
        if (input.length() < 36)
			return new Pair<Boolean, String>(false, StringHelper.EMPTY);

		final Triple<Boolean, String, String> parsedHeader = ExpandedDecoder.parseHeader(input);
        final boolean swapFlag = parsedHeader.first;
        String method = parsedHeader.second;
        final String payload = parsedHeader.third;

		// Every tail made only of 0 and 1 characters matches one prefix, so method is empty only
		// when the text after the flag begins with other characters.
		if (StringHelper.isEmpty(method))
			return new Pair<Boolean, String>(false, StringHelper.EMPTY);

        // decodeByMethod turns any exception from a method decoder into an empty string before the
        // FNC1 reformatting.
        final String decodedValue = ExpandedDecoder.decodeFnc1Aware(ExpandedDecoder.decodeByMethod(method, payload), isIso);

		// The pair's first value is the flag parsed from the first character.
		return new Pair<Boolean, String>(swapFlag, decodedValue);
    }

    /**
     * Prefers text that ElementStringParser accepts after Element2.addParentheses: first with FNC1
     * markers kept, then with them removed. If neither parses, or either step throws, the raw text
     * is returned. In that case FNC1 is dropped when isIso is true and shown as the literal <FNC1>
     * otherwise.
     */
    protected static String decodeFnc1Aware(String input, boolean isIso) {
        try
        {
            String data = "";
            data = Element2.addParentheses(input);
            if (ExpandedDecoder.isValidCheck(data)) {
                return data;
            }

            String dataWithoutFnc1 = Element2.addParentheses(input.replace(Character.toString(FNC1_CHAR), ""));
            if (ExpandedDecoder.isValidCheck(dataWithoutFnc1)) {
                return dataWithoutFnc1;
            }
        }
        catch (Exception exception)
        {
            // Fall back to plain FNC1 handling below.
        }

        if (isIso) {
            return input.replace(Character.toString(FNC1_CHAR), "");
        } else {
            return input.replace(Character.toString(FNC1_CHAR), "<FNC1>");
        }
    }

    /**
     * Only the boolean from tryParse is used; the output arrays are scratch values and are
     * discarded.
     */
    protected static boolean isValidCheck(String data) {
        String[] output = new String[1];
        ObjectList[] gsData = new ObjectList[]{new ObjectList()};
        return ElementStringParser.tryParse(data, FNC1_CHAR, output, gsData, new String[]{""});
    }

    /**
     * Splits input into the flag (first character '1'), the method prefix and the payload. The
     * prefix length depends on the leading bits: 1 takes one bit, 00 two, 010 four, 0110 five and
     * 0111 seven. Example: input starting 10100 gives flag true, method 0100 and the payload after
     * those five characters.
     */
    protected static Triple<Boolean, String, String> parseHeader(String input) {
        boolean swapFlag = input.charAt(0) == '1';
        String tail = StringHelper.removeRange(input, 0, 1);
        String method = "";
        String payload = "";

        if (tail.startsWith("1"))
        {
            method = tail.substring(0, 1);
            payload = StringHelper.removeRange(tail, 0, 1);
        }
        else if (tail.startsWith("00"))
        {
            method = tail.substring(0, 2);
            payload = StringHelper.removeRange(tail, 0, 2);
        }
        else if (tail.startsWith("010"))
        {
            method = tail.substring(0, 4);
            payload = StringHelper.removeRange(tail, 0, 4);
        }
        else if (tail.startsWith("0110"))
        {
            method = tail.substring(0, 5);
            payload = StringHelper.removeRange(tail, 0, 5);
        }
        else if (tail.startsWith("0111"))
        {
            method = tail.substring(0, 7);
            payload = StringHelper.removeRange(tail, 0, 7);
        }

        // These four methods carry two further bits ahead of their data, which are dropped unread.
        if (method.equals("1") || method.equals("00") || method.equals("01100") || method.equals("01101"))
        {
            payload = StringHelper.removeRange(payload, 0, 2);
        }

        return new Triple<Boolean, String, String>(swapFlag, method, payload);
    }

	/**
	 * Maps each method code to its decoder; the eight seven-bit codes 0111000 to 0111111 all go to
	 * decodeMeasurement. Any exception from a decoder, including the length checks that reject a
	 * short payload, yields an empty string.
	 */
	protected static String decodeByMethod(String method, String payload) {
        try
        {
            Boolean is7Bit = method.equals("0111000") || method.equals("0111001") || method.equals("0111010") || method.equals("0111011") || method.equals("0111100") || method.equals("0111101") || method.equals("0111110") || method.equals("0111111");

            if (is7Bit)
            {
                return ExpandedDecoder.decodeMeasurement(method, payload);
            }

            if (method.equals("0100"))
            {
                return ExpandedDecoder.decodeWeightKg(payload);
            }

            if (method.equals("0101"))
            {
                return ExpandedDecoder.decodeWeightLbs(payload);
            }

            if (method.equals("01100"))
            {
                return ExpandedDecoder.decodeAmountAi392(payload);
            }

            if (method.equals("01101"))
            {
                return ExpandedDecoder.decodeAmountAi393(payload);
            }

            if (method.equals("1"))
            {
                return ExpandedDecoder.decodeGtinField(payload);
            }

            if (method.equals("00"))
            {
                return ExpandedDecoder.decodeGeneralData(payload);
            }
        }
        catch (Exception ex)
        {
            // Decoding issue
        }
        return StringHelper.EMPTY;
    }

	/**
	 * Needs at least 44 bits: a 4-bit leading digit and four 10-bit groups, each written as three
	 * digits, make a 13-digit body. The calculator's check digit is appended to it, and the whole
	 * is prefixed with (01). Bits beyond the first 44 go to decompress.
	 */
	protected static String decodeGtinField(String payload) {
        String result = "";
        if (payload.length() < 44) {
            throw new OmrException("Databar Expanded - unexpected packed data field for method coding = 1.");
        }

        int sysNumber = IntegerHelper.parseInt(payload.substring(0, 4), 2);
        result += Integer.toString(sysNumber);

        payload = StringHelper.removeRange(payload, 0, 4);

        // Example: leading bits 0001 and groups 12, 345, 678 and 901 build 1012345678901.
        for (int i = 0; i < 4; i++) {
            int currentGroup;
            currentGroup = IntegerHelper.parseInt(payload.substring(0, 10), 2);
            payload = StringHelper.removeRange(payload, 0, 10);

            result = result + StringHelper.padLeft(Integer.toString(currentGroup), 3, '0');
        }

        // Move to final 13-dim barcode
        if (result.length() != 13) {
            // A leading value above 9 or a group above 999 adds extra digits, so the length test
            // rejects such payloads with an empty result.
            return "";
        }

        String checkDigit = "";
        // If no calculator or no digit comes back, the body is emitted without a check digit.
        ChecksumCalculator calculator = new ChecksumFactory().createCalculator(BarcodeType2.DATABAR_EXPANDED, result);
        if (calculator != null) {
            String calculatedCheckDigit = calculator.calculate();
            if (calculatedCheckDigit != null)
                checkDigit = calculatedCheckDigit;
        }

        result = result + checkDigit;
        result = "(01)" + result;

        return result + decompress(payload);
    }

	/**
	 * Hands the whole payload to decompress, so the output has no fixed AI prefix and starts with
	 * whatever the compacted data encodes.
	 */
	protected static String decodeGeneralData(String payload) {
        String result = "";

        if (payload.length() < 0) {
            throw new OmrException("Databar Expanded - unexpected packed data field for method coding = 00.");
        }

        return result + decompress(payload);
    }

    /**
     * Needs at least 42 bits: 40 for the GTIN, then 2 giving the last digit of AI 392 (bits 10
     * give (3922)). The rest is decompressed.
     */
    protected static String decodeAmountAi392(String payload)
    {
    	String result = "";

        if (payload.length() < 42)
        {
            throw new OmrException("Databar Expanded - unexpected packed data field for method coding = 01100.");
        }

        result += decodeGtinWithCheck(payload);
        // decodeGtinWithCheck reads from its own copy of the string, so each caller must drop the
        // 40 GTIN bits itself.
        payload = StringHelper.removeRange(payload, 0, 40);
        int amtDecimal = IntegerHelper.parseInt(payload.substring(0, 2), 2);
        payload = StringHelper.removeRange(payload, 0, 2);

        result += StringHelper.format("(392{0})", new Object[]{amtDecimal});
        return result + decompress(payload);
    }

    /**
     * Like decodeAmountAi392 but needs 52 bits. After the 2-bit AI digit, a 10-bit number follows
     * directly as three digits before the rest is decompressed. Example: 840 with digit 2 gives
     * (3932)840.
     */
    protected static String decodeAmountAi393(String payload)
    {
    	String result = "";

        if (payload.length() < 52)
        {
            throw new OmrException("Databar Expanded - unexpected packed data field for method coding = 01101.");
        }

        result += decodeGtinWithCheck(payload);
        payload = StringHelper.removeRange(payload, 0, 40);
        int amtDecimal = IntegerHelper.parseInt(payload.substring(0, 2), 2);
        payload = StringHelper.removeRange(payload, 0, 2);

        result += StringHelper.format("(393{0})", new Object[]{amtDecimal});

        int zipCode = IntegerHelper.parseInt(payload.substring(0, 10), 2);
        payload = StringHelper.removeRange(payload, 0, 10);
        result += StringHelper.padLeft(Integer.toString(zipCode), 3, '0');

        return result + decompress(payload);
    }

	/**
	 * Needs at least 55 bits: the GTIN, then a 15-bit weight written after (3103) as six digits,
	 * so 1234 gives (3103)001234. Bits after the first 55 are not read.
	 */
	protected static String decodeWeightKg(String payload) {
        String result = "";

        if (payload.length() < 55)
        {
            throw new OmrException("Databar Expanded - unexpected packed data field for method coding = 0100.");
        }

        result += decodeGtinWithCheck(payload);
        payload = StringHelper.removeRange(payload, 0, 40);

        int weightKg = IntegerHelper.parseInt(payload.substring(0, 15), 2);
        payload = StringHelper.removeRange(payload, 0, 15);

        result += "(3103)";
        result += StringHelper.padLeft(Integer.toString(weightKg), 6, '0');

        return result;
    }

	/**
	 * Same layout as decodeWeightKg, but a raw value of 10000 or more selects AI 3203 and is
	 * reduced by 10000. So 12345 gives (3203)002345, while 999 gives (3202)000999.
	 */
	protected static String decodeWeightLbs(String payload) {
    	String result = "";

    	if (payload.length() < 55)
        {
      	    throw new OmrException("Databar Expanded - unexpected packed data field for method coding = 0101.");
        }

        result += decodeGtinWithCheck(payload);
        payload = StringHelper.removeRange(payload, 0, 40);
        int weightLbs = IntegerHelper.parseInt(payload.substring(0, 15), 2);
        payload = StringHelper.removeRange(payload, 0, 15);
        boolean hasDecimalDigit = 10000 <= weightLbs;
        if (hasDecimalDigit) {
            weightLbs -= 10000;
        }
        result += hasDecimalDigit ? "(3203)" : "(3202)";
        result += StringHelper.padLeft(Integer.toString(weightLbs), 6, '0');

        return result;
    }

	/**
	 * The last method bit picks AI 310 (0) or 320 (1), and the two bits before it pick 11, 13, 15
	 * or 17 for the dimensions AI. Needs at least 76 bits: 40 GTIN, 20 weight and 16 dimensions.
	 */
	protected static String decodeMeasurement(String method, String payload) {
    	String result = "";
        String ai1;
        String ai2;

        switch (method) {
            case "0111000":
                ai1 = "310";
                ai2 = "11";
                break;
            case "0111001":
                ai1 = "320";
                ai2 = "11";
                break;
            case "0111010":
                ai1 = "310";
                ai2 = "13";
                break;
            case "0111011":
                ai1 = "320";
                ai2 = "13";
                break;
            case "0111100":
                ai1 = "310";
                ai2 = "15";
                break;
            case "0111101":
                ai1 = "320";
                ai2 = "15";
                break;
            case "0111110":
                ai1 = "310";
                ai2 = "17";
                break;
            case "0111111":
                ai1 = "320";
                ai2 = "17";
                break;
            default:
                throw new OmrException("Databar Expanded - unexpected 7bits sub-mode.");
        }

        if (payload.length() < 76)
        {
            throw new OmrException("Databar Expanded - unexpected packed data field for method coding = 01 7 bits.");
        }

        result += decodeGtinWithCheck(payload);
        payload = StringHelper.removeRange(payload, 0, 40);

        int weight = IntegerHelper.parseInt(payload.substring(0, 20), 2);
        payload = StringHelper.removeRange(payload, 0, 20);

        String weightStr = StringHelper.padLeft(Integer.toString(weight), 6, '0');

        // The first digit of the six-digit padded weight completes the weight AI: weight 123456
        // gives (3101), followed by text taken from the digits after it.
        result += StringHelper.format("({0}{1})", new Object[]{ai1, weightStr.charAt(0)});
        result += StringHelper.padLeft(StringHelper.substring(weightStr, 1, weightStr.length() - 1), 6, '0');

        int lengthWidthHeight = IntegerHelper.parseInt(payload.substring(0, 16), 2);

        // Only values below 38400 (100 × 384) are printed, packing length 0–99, width 1–12 and
        // height 0–31; larger values leave the dimensions out. Example: 1000 gives length 2, width
        // 232/32+1 = 8 and height 8, so (11)020808 when ai2 is 11.
        if (lengthWidthHeight < 38400)
        {
            int length = lengthWidthHeight / 384;
            int width = (lengthWidthHeight % 384) / 32 + 1;
            int height = lengthWidthHeight % 32;

            payload = StringHelper.removeRange(payload, 0, 16);
            result += StringHelper.format("({0}){1}{2}{3}", new Object[]{ai2, StringHelper.padLeft(Integer.toString(length), 2, '0'), StringHelper.padLeft(Integer.toString(width), 2, '0'), StringHelper.padLeft(Integer.toString(height), 2, '0')});
        }
        return result;
    }

	/**
	 * Reads the first 40 bits as four 10-bit groups of three digits each. It computes the check
	 * digit over 9 plus those 12 digits and returns (01)9, the 12 digits and the check digit.
	 */
	protected static String decodeGtinWithCheck(String payload) {
    	String sysCode = "";

        for (int i = 0; i < 4; i++)
        {
            int currentGroup = IntegerHelper.parseInt(payload.substring(0, 10), 2);
            payload = StringHelper.removeRange(payload, 0, 10);

            sysCode += StringHelper.padLeft(Integer.toString(currentGroup), 3, '0');
        }

        String gtin = sysCode;
        String checkDigit = "";
        ChecksumCalculator calculator = new ChecksumFactory().createCalculator(BarcodeType2.DATABAR_EXPANDED, "9" + gtin);
        if (calculator != null) {
            String calculatedCheckDigit = calculator.calculate();
            if (calculatedCheckDigit != null)
                checkDigit = calculatedCheckDigit;
        }
        gtin = gtin + checkDigit;
        return "(01)9" + gtin;
    }

	/**
	 * Runs the mode decoders, starting in Numeric, until no unread bits remain. A decoder that
	 * meets a tail too short for its next field clears the unread bits to stop the loop. Trailing
	 * FNC1 markers are then trimmed, so 12 followed by two markers becomes 12.
	 */
	protected static String decompress(String payload) {
        if (StringHelper.isEmpty(payload))
            return StringHelper.EMPTY;
        CompactionMode mode = CompactionMode.Numeric;
        Pair<String, String> data = new Pair<String, String>(payload, "");

        while (0 < data.first.length()) {
            switch (mode) {
                case Numeric: mode = decodeNumericMode(data); break;
                case AlphaNumeric: mode = decodeAlphaMode(data); break;
                case ISO646: mode = decodeIso646Mode(data); break;
                default: throw new DecodingException("Unknown compaction mode.");
            }
        }

        String result = data.second;

        // The empty check inside the loop stops charAt on an empty string once every character was
        // a marker.
        if (!StringHelper.isEmpty(result)) {
            while (FNC1_CHAR == result.charAt(result.length() - 1)) {
                result = StringHelper.removeRange(result, result.length() - 1, 1);
                if (StringHelper.isEmpty(result))
                    break;
            }
        }

        return result;
    }

	/**
	 * Four bits 0000 switch to AlphaNumeric. This test runs before the 7-bit read, so 7-bit values
	 * below 16 are never read as digit pairs. A tail of 4 to 6 bits holds one last digit as its
	 * value minus one, with 0 meaning none, and ends decoding.
	 */
	protected static CompactionMode decodeNumericMode(Pair<String, String> data) {
        if (data.first.length() < 4) {
            data.first = "";
            return CompactionMode.Numeric;
        }

        if (data.first.startsWith("0000")) {
            data.first = StringHelper.removeRange(data.first, 0, 4);
            return CompactionMode.AlphaNumeric;
        }

        if (4 <= data.first.length() && data.first.length() < 7) {
            int value = IntegerHelper.parseInt(data.first.substring(0, 4), 2);
            if (0 != value) {
                value--;
                data.second += Integer.toString(value);
            }
            data.first = "";
            return CompactionMode.Numeric;
        }

        if (7 <= data.first.length()) {
            int value = IntegerHelper.parseInt(data.first.substring(0, 7), 2);
            data.first = StringHelper.removeRange(data.first, 0, 7);

            // The 7-bit value minus 8 encodes two symbols as first*11 + second, each 0–10 with 10
            // meaning FNC1. For example, 65 gives 57 = 5*11+2, so 52, and 127 gives 119 = 10*11+9,
            // so FNC1 then 9.
            value -= 8;
            data.second += toDigitChar(value / 11) + toDigitChar(value % 11);

            return CompactionMode.Numeric;
        }

        data.first = "";
        return CompactionMode.Numeric;
    }

    /**
     * Receives only 0–10 from decodeNumericMode, since its 7-bit values run from 16 to 127.
     */
    protected static String toDigitChar(int value)
    {
        if (value < 10)
        {
            return Integer.toString(value);
        }

        // A value of 10 stands for FNC1
        return Character.toString(FNC1_CHAR);
    }

    /**
     * The modes of decompress; every mode decoder returns one of them as the next state.
     */
    protected enum CompactionMode
    {
        Numeric,
        AlphaNumeric,
        ISO646
    }

    /**
     * Three bits 000 return to Numeric. A leading 1 starts a 6-bit code: 32–57 plus 33 give A–Z,
     * and 58–62 give * , - . /. A leading 0 starts a 5-bit code: 01111 writes FNC1 and returns to
     * Numeric, 00100 moves to ISO646, and 5–14 plus 43 give 0–9. Short tails end decoding.
     */
    protected static CompactionMode decodeAlphaMode(Pair<String, String> data) {
    	int val;

        if (data.first.length() < 3) {
            data.first = "";
            return CompactionMode.AlphaNumeric;
        }

        if (data.first.startsWith("000")) {
            data.first = StringHelper.removeRange(data.first, 0, 3);
            return CompactionMode.Numeric;
        }

        if (data.first.startsWith("1")) {
            if (data.first.length() < 6) {
                data.first = "";
                return CompactionMode.AlphaNumeric;
            }

            val = IntegerHelper.parseInt(data.first.substring(0, 6), 2);
            data.first = StringHelper.removeRange(data.first, 0, 6);

            if (32 <= val && val <= 57) {
                return appendOffsetChar(data, val, 33, CompactionMode.AlphaNumeric);
            }

            if (58 == val) {
                return appendChar(data, '*', CompactionMode.AlphaNumeric);
            }

            if (59 == val) {
                return appendChar(data, ',', CompactionMode.AlphaNumeric);
            }

            if (60 == val) {
                return appendChar(data, '-', CompactionMode.AlphaNumeric);
            }

            if (61 == val) {
                return appendChar(data, '.', CompactionMode.AlphaNumeric);
            }

            if (62 == val) {
                return appendChar(data, '/', CompactionMode.AlphaNumeric);
            }

        }
        else {
            if (data.first.length() < 5) {
                data.first = "";
                return CompactionMode.AlphaNumeric;
            }

            String substring = data.first.substring(0, 5);
            val = IntegerHelper.parseInt(substring, 2);
            data.first = StringHelper.removeRange(data.first, 0, 5);

            if (substring.equals("01111")) {
                data.second += FNC1_CHAR;
                return CompactionMode.Numeric;
            }

            if (substring.equals("00100")) {
                return CompactionMode.ISO646;
            }

            if (5 <= val && val <= 14) {
                return appendOffsetChar(data, val, 43, CompactionMode.AlphaNumeric);
            }
        }

        // Every 5-bit code left after the 000 test is handled, so only the 6-bit code 63 reaches
        // this throw.
        throw new DecodingException("Error in Alphanumeric decoding");
    }

    /**
     * Both helpers append one character and hand back the given mode so each branch can return in
     * one call; appendOffsetChar adds the offset to the code, e.g. 40 + 33 gives I.
     */
    protected static CompactionMode appendChar(Pair<String, String> data, char c, CompactionMode mode) {
        data.second += c;
        return mode;
    }

    protected static CompactionMode appendOffsetChar(Pair<String, String> data, int val, int offset, CompactionMode mode) {
        data.second += (char)(val + offset);
        return mode;
    }

	/**
	 * The first five bits are peeked to choose the field width without consuming them. Up to 15 is
	 * a 5-bit code shared with AlphaNumeric's digit, FNC1 and mode-switch codes, where 00100 here
	 * goes back to AlphaNumeric. From 16 to 28 starts a 7-bit letter code, and above 28 an 8-bit
	 * punctuation code, each re-read from the start of the unread bits.
	 */
	protected static CompactionMode decodeIso646Mode(Pair<String, String> data) {
        int val;

        if (data.first.length() < 3) {
            data.first = "";
            return CompactionMode.ISO646;
        }

        if (data.first.startsWith("000")) {
            data.first = StringHelper.removeRange(data.first, 0, 3);
            return CompactionMode.Numeric;
        }

        if (data.first.length() < 5) {
            data.first = "";
            return CompactionMode.ISO646;
        }

        String substring = data.first.substring(0, 5);
        val = IntegerHelper.parseInt(substring, 2);

        if (val <= 15) {
            data.first = StringHelper.removeRange(data.first, 0, 5);

            if (substring.equals("01111")) {
                data.second += FNC1_CHAR;
                return CompactionMode.Numeric;
            }

            if (substring.equals("00100")) {
                return CompactionMode.AlphaNumeric;
            }

            if (5 <= val && val <= 14) {
                return appendOffsetChar(data, val, 43, CompactionMode.ISO646);
            }

            throw new DecodingException("Error in ISO646 decoding");
        }

        if (15 < val && val <= 28) {
            if (data.first.length() < 7) {
                data.first = "";
                return CompactionMode.ISO646;
            }

            val = IntegerHelper.parseInt(data.first.substring(0, 7), 2);
            data.first = StringHelper.removeRange(data.first, 0, 7);

            // Codes 64–89 plus 1 give A–Z and 90–115 plus 7 give a–z, so 100 gives k.
            if (64 <= val && val <= 89) {
                return appendOffsetChar(data, val, 1, CompactionMode.ISO646);
            }

            if (90 <= val && val <= 115) {
                return appendOffsetChar(data, val, 7, CompactionMode.ISO646);
            }

            throw new DecodingException("Error in ISO646 decoding");
        }


        if (28 < val) {
            if (data.first.length() < 8) {
                data.first = "";
                return CompactionMode.ISO646;
            }

            // Codes 232 to 252 each map to one punctuation mark or space; 253 to 255 fall through
            // to the throw.
            val = IntegerHelper.parseInt(data.first.substring(0, 8), 2);
            data.first = StringHelper.removeRange(data.first, 0, 8);

            if (232 == val) {
                return appendChar(data, '!', CompactionMode.ISO646);
            }

            if (233 == val) {
                return appendChar(data, '"', CompactionMode.ISO646);
            }

            if (234 == val) {
                return appendChar(data, '%', CompactionMode.ISO646);
            }

            if (235 == val) {
                return appendChar(data, '&', CompactionMode.ISO646);
            }

            if (236 == val) {
                return appendChar(data, '\'', CompactionMode.ISO646);
            }

            if (237 == val) {
                return appendChar(data, '(', CompactionMode.ISO646);
            }

            if (238 == val) {
                return appendChar(data, ')', CompactionMode.ISO646);
            }

            if (239 == val) {
                return appendChar(data, '*', CompactionMode.ISO646);
            }

            if (240 == val) {
                return appendChar(data, '+', CompactionMode.ISO646);
            }

            if (241 == val) {
                return appendChar(data, ',', CompactionMode.ISO646);
            }

            if (242 == val) {
                return appendChar(data, '-', CompactionMode.ISO646);
            }

            if (243 == val) {
                return appendChar(data, '.', CompactionMode.ISO646);
            }

            if (244 == val) {
                return appendChar(data, '/', CompactionMode.ISO646);
            }

            if (245 == val) {
                return appendChar(data, ':', CompactionMode.ISO646);
            }

            if (246 == val) {
                return appendChar(data, ';', CompactionMode.ISO646);
            }

            if (247 == val) {
                return appendChar(data, '<', CompactionMode.ISO646);
            }

            if (248 == val) {
                return appendChar(data, '=', CompactionMode.ISO646);
            }

            if (249 == val) {
                return appendChar(data, '>', CompactionMode.ISO646);
            }

            if (250 == val) {
                return appendChar(data, '?', CompactionMode.ISO646);
            }

            if (251 == val) {
                return appendChar(data, '_', CompactionMode.ISO646);
            }

            if (252 == val) {
                return appendChar(data, ' ', CompactionMode.ISO646);
            }

            throw new DecodingException("Error in ISO646 decoding");
        }

        throw new DecodingException("Error in ISO646 decoding");
    }

}
