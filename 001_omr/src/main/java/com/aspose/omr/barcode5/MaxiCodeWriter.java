/*
 * Builds a MaxiCode symbol as a text grid. Modes 4, 5 and 6 start the codeword list with the mode
 * value. Any other mode starts it with 10 primary codewords built from a postal code, country code
 * and service class split off the text. Optional structured-append codewords and the encoded data
 * follow, then padding to 94 codewords, or 78 in mode 5. Reed-Solomon check codewords are added to
 * the first 10 and, in two interleaved halves, to the rest, giving 144 codewords that are unpacked
 * to bits and placed through a fixed module layout.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.ConvertHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.CodeTextEncoding;
import com.aspose.omr.textcodec.BitUtils;
import com.aspose.omr.textcodec.EciEncoder;
import com.aspose.omr.exceptions3.OmrArgumentException;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.layout.MaxiCodeLayout;
import com.aspose.omr.maxicode.MaxiCodeTextEncoder;
import com.aspose.omr.options2.ScanOptions;
import com.aspose.omr.reedsolomon.GaloisField;
import com.aspose.omr.reedsolomon.ReedSolomonEncoder;
import com.aspose.omr.barcode8.TextUtils;
import com.aspose.omr.flags.TypeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MaxiCodeWriter extends BarcodeEncoder {
    /**
     * Default ECI value given to segments when the encode mode names none; a first segment
     * carrying 3 gets no ECI indicator.
     */
    static final int PRIMARY_MODE = 3;
    private static final byte ESCAPE_CHAR = 0x1B;

    private final int mode;
    private final int messageId;
    /**
     * -1 turns structured append off; any other value must lie in 2..8.
     */
    private final int messagesCount;
    private final CodeTextEncoding encodeMode;
    private final int eciValue;

    public MaxiCodeWriter(ScanOptions options) {
        super(options);
        mode = options.getMode();
        messageId = options.getMessageId();
        messagesCount = options.getMessagesCount();
        encodeMode = options.getEncodeMode();
        eciValue = options.getEci();
    }

    @Override
    public String format(String codeText) {
        final List<Integer> codewords;

        if (mode == 4 || mode == 5 || mode == 6) {
            codewords = new ArrayList<>();
            codewords.add(mode);

            if (messagesCount != -1) {
                codewords.addAll(structuredAppendCodewords());
            }

            // The returned code set state goes to padCodewords, which adds an extra codeword for
            // some states.
            final int shift = encodeData(codeText, codewords);
            padCodewords(codewords, shift);

        } else {
            codewords = encodeWithHeader(codeText);
        }

        /* Add error corrections to the list of codewords */
        ReedSolomonEncoder rs = new ReedSolomonEncoder(GaloisField.getMaxiCodeField());
        Integer[] first = addPrimaryEcc(codewords, rs);
        Integer[] second = addSecondaryEcc(codewords, rs);
        List<Integer> all = new ArrayList<>(Arrays.asList(first));
        all.addAll(Arrays.asList(second));

        byte[] rawCodes = packSixBit(all);
        return renderMatrix(rawCodes);
    }

    private List<Integer> structuredAppendCodewords() {
        if (messagesCount > 8 || messagesCount < 2) {
            throw new OmrException("Incorrect messages count. MaxiCode messages count must be from 2 to 8 or -1 (if structered append mode is not used).");
        }

        if (messageId < 1 || messageId > messagesCount) {
            throw new OmrException("Incorrect message ID. MaxiCode message ID must be from 1 to MaxiCodeMessagesCount if structered append mode is used.");
        }

        int p = 33;
        // Message ID minus one fills the bits above the low three and count minus one fills the
        // low three, so message 2 of 3 gives (1 << 3) + 2 = 10.
        int q = ((messageId - 1) << 3) + (messagesCount - 1);
        return Arrays.asList(p, q);
    }

    /**
     * Expects an optional header, then postal code, 0x1D, country code, 0x1D, service class, 0x1D,
     * data. For example ABC123, 0x1D, 826, 0x1D, 001, 0x1D, hello gives postal ABC123, country
     * 826, service 001 and data hello. The result is the 10 primary codewords, then any
     * structured-append pair, then the data encoded with the header put back in front, all padded.
     */
    private List<Integer> encodeWithHeader(String codeText) {
        final char[] chars = codeText.toCharArray();
        String header = "";
        int offset = 0;
        final String headerVal = "[)>" + (char) 0x1E + "01" + (char) 0x1D;

        if (codeText.startsWith(headerVal)) {
            // the header is kept together with the two characters that follow it
            offset = 9;
            header = StringHelper.fromChars(chars, 0, offset);
        }

        // The search starts after the kept header, so the header's own 0x1D at index 6 is not
        // taken as the first separator.
        final int dataStart1 = StringHelper.indexOf(codeText, (char) 0x1D, offset);
        if (dataStart1 < 0) {
            throw new OmrException("Incorrect encoded text for this MaxiCode encode mode.");
        }
        final String postalCode = StringHelper.fromChars(chars, offset, dataStart1 - offset);

        final int dataStart2 = StringHelper.indexOf(codeText, (char) 0x1D, dataStart1 + 1);
        if (dataStart2 < 0) {
            throw new OmrException("Incorrect encoded text for this MaxiCode encode mode.");
        }
        final String countryCode = StringHelper.fromChars(chars, dataStart1 + 1, dataStart2 - dataStart1 - 1);

        final int dataStart3 = StringHelper.indexOf(codeText, (char) 0x1D, dataStart2 + 1);
        if (dataStart3 < 0) {
            throw new OmrException("Incorrect encoded text for this MaxiCode encode mode.");
        }
        final String servCl = StringHelper.fromChars(chars, dataStart2 + 1, dataStart3 - dataStart2 - 1);

        final int dataStart4 = dataStart3 + 1;
        final byte[] codewords = buildPrimaryMessage(postalCode, countryCode, servCl);

        codeText = header + new String(chars, dataStart4, chars.length - dataStart4);

        List<Integer> extraCodes = new ArrayList<>();
        if (messagesCount != -1) {
            extraCodes.addAll(structuredAppendCodewords());
        }

        final int shift = encodeData(codeText, extraCodes);

        // The 60 primary bits become 10 six-bit codewords at the head of the list.
        final List<Integer> result = BitUtils.fromBits(codewords, 6);
        extraCodes.forEach(result::add);
        padCodewords(result, shift);
        return result;
    }

    private int encodeData(String codeText, List<Integer> all) {
        final List<EciEncoder.Segment> segments;

        switch (encodeMode) {
            case AUTO:
                segments = EciEncoder.splitSegments(codeText, PRIMARY_MODE, eciValue);
                break;
            case BYTES:
                // Bytes mode splits wide characters instead of rejecting them, while Binary mode
                // below throws on the first character above 0xFF.
                segments = Collections.singletonList(new EciEncoder.Segment(PRIMARY_MODE, toByteChars(codeText)));
                break;
            case EXTENDED:
            case EXTENDED_CODETEXT:
                segments = EciEncoder.parseEci(codeText, PRIMARY_MODE);
                break;
            case BINARY:
                validateBinary(codeText);
                segments = Collections.singletonList(new EciEncoder.Segment(PRIMARY_MODE, codeText));
                break;
            case ECI:
                segments = Collections.singletonList(new EciEncoder.Segment(eciValue, codeText));
                break;
            default:
                throw new OmrException("Unknown MaxiCode encode mode.");
        }

        return encodeEciSegments(segments, all);
    }

    private void validateBinary(String codeText) {
        for (int i = 0; i < codeText.length(); i++) {
            if (0xff < codeText.charAt(i)) {
                throw new OmrArgumentException(StringHelper.format("CodeText \"{0}\" cannot be encoded in Binary encode mode. Char '{1}' cannot be converted to single byte.", new Object[]{codeText, TypeUtil.describeChar(codeText.charAt(i))}));
            }
        }
    }

    /**
     * Characters up to 0xFF are copied, and wider ones become the low byte then the high byte, so
     * U+0416 becomes 0x16 followed by 0x04.
     */
    public String toByteChars(String codeText) {
        msStringBuilder bytes = new msStringBuilder();
        for (int i = 0; i < codeText.length(); i++) {
            char curChar = codeText.charAt(i);
            if (curChar <= 0xff) {
                bytes.append(curChar);
            } else {
                bytes.append((char) (curChar & 0xff));
                bytes.append((char) (curChar >> 8));
            }
        }
        return bytes.toString();
    }

    private int encodeCodeText(String codeText, List<Integer> all) {
        return encodeShifted(codeText, all, 0);
    }

    /**
     * startIndex is a one-element out parameter that each code set encoder advances, and each
     * encoder returns the state to use next. State 0 runs code set A, 1 runs code set B, and 2 to
     * 4 run encodeCodeSet. The state passed in is the one the previous segment ended with.
     */
    private int encodeShifted(String codeText, List<Integer> all, int shift) {
        int curShift = shift;
        int[] startIndex = {0};
        while (startIndex[0] < codeText.length()) {
            if (curShift == 0) {
                curShift = MaxiCodeTextEncoder.encodeCodeSetA(codeText, all, startIndex);
            }
            // This is not an else branch: when set A hands over to state 1, set B runs in the same
            // pass.
            if (curShift == 1) {
                curShift = MaxiCodeTextEncoder.encodeCodeSetB(codeText, all, startIndex);
            } else if (curShift == 2 || curShift == 3 || curShift == 4) {
                int[] curShift1 = {0};
                if (!MaxiCodeTextEncoder.encodeCodeSet(codeText, curShift, all, startIndex, curShift1)) {
                    return curShift;
                }
                curShift = curShift1[0];
            }
        }
        return curShift;
    }


    /**
     * Writes the escape codeword, then eci in 6-bit groups, most significant first, adding a
     * marker to the leading group for each extra group. For 26 the output is 27, 26. For 100 the
     * groups are 36 and 1, the leading one gets 1 << 5 added, and the output is 27, 33, 36. Zero
     * writes only 27, and a negative value writes nothing.
     */
    private void appendEciIndicator(int eci, List<Integer> all) {
        if (eci < 0) {
            return;
        }
        List<Integer> eciCodes = new ArrayList<>();
        all.add((int) ESCAPE_CHAR);
        int q = eci;
        boolean fillRes = false;
        while (q > 0) {
            eciCodes.add(q & 63);
            q >>= 6;
            fillRes = (q >> 5 & 1) == 1;
        }
        if (fillRes) {
            eciCodes.add(0);
        }
        for (int i = 0; i < eciCodes.size() - 1; i++) {
            eciCodes.set(eciCodes.size() - 1, eciCodes.get(eciCodes.size() - 1) + (1 << (5 - i)));
        }
        Collections.reverse(eciCodes);
        all.addAll(eciCodes);
    }

    /**
     * Service class and country code are each parsed from at most three characters into 10 bits.
     * Mode 2 stores the postal length in 6 bits and its value in 30. Mode 3 pads the postal code
     * to six characters and packs their code set A codewords. Other modes leave the 36 postal bits
     * zero.
     */
    private byte[] buildPrimaryMessage(String postalCode, String countryCode, String servCl) {
        if (servCl.length() > 3) {
            throw new OmrException("Incorrect data for the primary message.");
        }
        byte[] servClBytes = BitUtils.toBits(ConvertHelper.parseInt(servCl), 10);
        if (countryCode.length() > 3) {
            throw new OmrException("Incorrect data for the primary message.");
        }
        byte[] countryCodeBytes = BitUtils.toBits(ConvertHelper.parseInt(countryCode), 10);

        byte[] postalCBytes = new byte[36];
        if (mode == 2) {
            if (postalCode.length() > 9 || !TextUtils.isAllDigits(postalCode)) {
                throw new OmrException("Incorrect data for the primary message: postal code for mode 2 must be 9 digits.");
            }

            // Nine digits reach at most 999,999,999, below 2^30 = 1,073,741,824, so the value fits
            // both int and 30 bits.
            byte[] postal = BitUtils.toBits(ConvertHelper.parseInt(postalCode), 30);
            System.arraycopy(BitUtils.toBits(postalCode.length(), 6), 0, postalCBytes, 0, 6);
            System.arraycopy(postal, 0, postalCBytes, 6, 30);
        } else if (mode == 3) {
            if (postalCode.length() > 6 || !MaxiCodeTextEncoder.isCodeSetA(postalCode)) {
                throw new OmrException("Incorrect data for the primary message: postal code for mode 3 must be up to 6 symbols A..Z, 1..9 and punctuation (from codeset A).");
            }
            if (postalCode.length() < 6) {
                postalCode = postalCode + StringHelper.repeat(' ', 6 - postalCode.length());
            }

            int[] startIndex = {0};
            List<Integer> allCodes = new ArrayList<>();
            MaxiCodeTextEncoder.encodeCodeSetA(postalCode, allCodes, startIndex);
            postalCBytes = packSixBit(allCodes);
        }

        // Only the low four of the six mode bits are kept, at positions 2..5.
        byte[] modeCod = BitUtils.toBits(mode, 6);
        byte[] codewords = new byte[60];

        // The fields are scattered across the ten 6-bit codewords. Codeword 0 holds postal bits
        // 34..35 and the mode, and codewords 1 to 5 hold postal bits 28..33 down to 4..9. Codeword
        // 6 holds country bits 8..9 and postal bits 0..3, codeword 7 holds country bits 2..7,
        // codeword 8 holds service bits 6..9 and country bits 0..1, and codeword 9 holds service
        // bits 0..5.
        System.arraycopy(modeCod, 2, codewords, 2, 4);
        System.arraycopy(servClBytes, 0, codewords, 54, 6);
        System.arraycopy(servClBytes, 6, codewords, 48, 4);
        System.arraycopy(countryCodeBytes, 0, codewords, 52, 2);
        System.arraycopy(countryCodeBytes, 2, codewords, 42, 6);
        System.arraycopy(countryCodeBytes, 8, codewords, 36, 2);
        System.arraycopy(postalCBytes, 0, codewords, 38, 4);
        System.arraycopy(postalCBytes, 4, codewords, 30, 6);
        System.arraycopy(postalCBytes, 10, codewords, 24, 6);
        System.arraycopy(postalCBytes, 16, codewords, 18, 6);
        System.arraycopy(postalCBytes, 22, codewords, 12, 6);
        System.arraycopy(postalCBytes, 28, codewords, 6, 6);
        System.arraycopy(postalCBytes, 34, codewords, 0, 2);

        return codewords;
    }

    /**
     * Each layout row becomes one text row ended by ';', with odd rows prefixed by ':'. A positive
     * layout value v takes bit v-1 of rawCodes, giving '^' for 1 and ',' otherwise. DARK and LIGHT
     * cells are fixed, and any other value leaves char 0xFFFF.
     */
    private static String renderMatrix(byte[] rawCodes) {
        final int[][] rawMatrix = MaxiCodeLayout.MODULES;
        final StringBuilder result = new StringBuilder(rawMatrix.length * (rawMatrix[0].length + 1));
        for (int i = 0; i < rawMatrix.length; i++) {
            if (i % 2 == 1) {
                result.append(":");
            }
            for (int j = 0; j < rawMatrix[0].length; j++) {
                int value = rawMatrix[i][j];
                int ich = 0xFFFF;
                if (value > 0) {
                    ich = (rawCodes[value - 1] & 0xFF) == 1 ? '^' : ',';
                } else if (value == MaxiCodeLayout.DARK) {
                    ich = '^';
                } else if (value == MaxiCodeLayout.LIGHT) {
                    ich = ',';
                }
                // This one cell is always written as '@', whatever the layout holds there.
                if (i == 16 && j == 14) {
                    ich = '@';
                }
                result.append((char) ich);
            }
            result.append(";");
        }

        return result.toString();
    }

    /**
     * Each value becomes the 6 entries BitUtils.toBits gives, so n values give 6n entries, and 144
     * codewords give 864.
     */
    public static byte[] packSixBit(List<Integer> page) {
        final List<Byte> list = new ArrayList<>(page.size() * 6);
        for (int i = 0; i < page.size(); i++) {
            final byte[] arr = BitUtils.toBits(page.get(i), 6);
            for (byte bits : arr) {
                list.add(bits);
            }
        }

        final byte[] bytes = new byte[list.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = list.get(i);
        }

        return bytes;
    }

    /**
     * The first 10 codewords go into a zero-filled 20-slot array whose last 10 slots the encoder
     * fills with check codewords; padding makes sure the list holds at least 10.
     */
    private static Integer[] addPrimaryEcc(List<Integer> all, ReedSolomonEncoder reedSolomonEncoder) {
        Integer[] eccCodewords = new Integer[20];
        Arrays.fill(eccCodewords, 0);
        System.arraycopy(all.toArray(new Integer[0]), 0, eccCodewords, 0, 10);
        reedSolomonEncoder.encode(eccCodewords, 10);
        return eccCodewords;
    }

    private Integer[] addSecondaryEcc(List<Integer> all, ReedSolomonEncoder reedSolomonEncoder) {
        final int secondaryLength = 124;
        final Integer[] eccCodewords = new Integer[secondaryLength];
        Arrays.fill(eccCodewords, 0);

        final Integer[] even = new Integer[secondaryLength / 2];
        Arrays.fill(even, 0);
        final Integer[] odd = new Integer[secondaryLength / 2];
        Arrays.fill(odd, 0);

        // Mode 5 keeps 68 data and 56 check codewords, and other modes keep 84 and 40. Each totals
        // 124, which with the primary 20 makes 144.
        int dataLenght = mode == 5 ? 68 : 84;
        int eccLenght = secondaryLength - dataLenght;

        System.arraycopy(all.toArray(new Integer[0]), 10, eccCodewords, 0, dataLenght);

        // Even and odd positions form two halves of 62, each encoded separately with half the
        // check codewords, 20 or 28.
        for (int i = 0; i < eccCodewords.length / 2; i++) {
            even[i] = eccCodewords[2 * i];
            odd[i] = eccCodewords[2 * i + 1];
        }

        reedSolomonEncoder.encode(even, eccLenght / 2);
        reedSolomonEncoder.encode(odd, eccLenght / 2);

        // Each half's check codewords are read from just after its data and woven back in even/odd
        // order after the data.
        for (int i = 0; i < eccLenght / 2; i++) {
            eccCodewords[dataLenght + 2 * i] = (byte) even[dataLenght / 2 + i].intValue() & 0xFF;
            eccCodewords[dataLenght + 2 * i + 1] = (byte) odd[dataLenght / 2 + i].intValue() & 0xFF;
        }
        return eccCodewords;
    }

    private void padCodewords(List<Integer> all, int shift) {
        // 94 is 10 primary plus 84 secondary data codewords, and 78 in mode 5 is 10 plus 68.
        int length = mode == 5 ? 78 : 94;
        int padding = 33;
        if (all.size() < length) {
            // Ending in states 2 to 4 adds codeword 58 before the 33 fillers, but only when there
            // is room.
            if (shift == 2 || shift == 3 || shift == 4) {
                all.add(58);
            }
        }
        while (all.size() < length) {
            all.add(padding);
        }
        if (all.size() > length) {
            throw new OmrException("The input string is too long. Maximum data size is 93 alphabetic or 138 numeric characters");
        }
    }

    /**
     * Prefixes each segment with its ECI indicator, except a first segment with value 3, and
     * carries the code set state from one segment into the next. A segment that roundTrip cannot
     * map returns null and aborts the call with an exception.
     */
    private int encodeEciSegments(List<EciEncoder.Segment> segments, List<Integer> all) {
        int shift = 0;
        for (int i = 0; i < segments.size(); i++) {
            if (i != 0 || segments.get(i).eci != 3) {
                appendEciIndicator(segments.get(i).eci, all);
            }
            String segment = EciEncoder.roundTrip(segments.get(i).eci, segments.get(i).text);
            if (segment == null) {
                throw new OmrArgumentException(StringHelper.format("String \"{0}\" cannot be encoded with selected {1} ECI encoding.", new Object[]{segments.get(i).text, segments.get(i).eci}));
            }
            shift = encodeShifted(segment, all, shift);
        }
        return shift;
    }
}
