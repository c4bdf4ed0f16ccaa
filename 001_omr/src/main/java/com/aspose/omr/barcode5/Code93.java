/*
 * Encodes ASCII text into a string of nine-character module patterns framed by a shared start/stop
 * pattern. asciiShifts replaces each character code 0-127 with one or two symbols from a
 * 47-character set. asciiShiftLabels builds a parallel text for the checksum calculator, in which
 * the shift symbols are written as "($)", "(%)", "(/)" and "(+)". The returned checksum is parsed
 * back into symbols, and a trailing "1" follows the stop pattern.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.TriStateOption;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.internal.StringIndex;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.options2.BaseOptions;

public class Code93 extends BarcodeEncoder {
    /**
     * A character's position in this string is its row in patterns, with '@', '#', '^' and '&' at
     * 43-46.
     */
    private static final String charset = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%@#^&";
    /**
     * There are 48 rows: rows 0-46 follow the charset positions, and row 47 serves as both the
     * start and the stop pattern.
     */
    private static final String[] patterns = {"100010100", "101001000", "101000100", "101000010", "100101000", "100100100", "100100010", "101010000", "100010010", "100001010", "110101000", "110100100", "110100010", "110010100", "110010010", "110001010", "101101000", "101100100", "101100010", "100110100", "100011010", "101011000", "101001100", "101000110", "100101100", "100010110", "110110100", "110110010", "110101100", "110100110", "110010110", "110011010", "101101100", "101100110", "100110110", "100111010", "100101110", "111010100", "111010010", "111001010", "101101110", "101110110", "110101110", "100100110", "111011010", "111010110", "100110010", "101011110"};
    /**
     * Indexed by character code 0-127. For example, 'a' (97) maps to "&A" and 'A' (65) maps to
     * "A".
     */
    private static final String[] asciiShifts = {"#U", "@A", "@B", "@C", "@D", "@E", "@F", "@G", "@H", "@I", "@J", "@K", "@L", "@M", "@N", "@O", "@P", "@Q", "@R", "@S", "@T", "@U", "@V", "@W", "@X", "@Y", "@Z", "#A", "#B", "#C", "#D", "#E", " ", "^A", "^B", "^C", "^D", "^E", "^F", "^G", "^H", "^I", "^J", "^K", "^L", "-", ".", "^O", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "^Z", "#F", "#G", "#H", "#I", "#J", "#V", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#K", "#L", "#M", "#N", "#O", "#W", "&A", "&B", "&C", "&D", "&E", "&F", "&G", "&H", "&I", "&J", "&K", "&L", "&M", "&N", "&O", "&P", "&Q", "&R", "&S", "&T", "&U", "&V", "&W", "&X", "&Y", "&Z", "#P", "#Q", "#R", "#S", "#T"};
    /**
     * Runs parallel to asciiShifts, with @, #, ^ and & spelled ($), (%), (/) and (+). The checksum
     * calculator sees this text, not the symbols.
     */
    private static final String[] asciiShiftLabels = {"(%)U", "($)A", "($)B", "($)C", "($)D", "($)E", "($)F", "($)G", "($)H", "($)I", "($)J", "($)K", "($)L", "($)M", "($)N", "($)O", "($)P", "($)Q", "($)R", "($)S", "($)T", "($)U", "($)V", "($)W", "($)X", "($)Y", "($)Z", "(%)A", "(%)B", "(%)C", "(%)D", "(%)E", " ", "(/)A", "(/)B", "(/)C", "(/)D", "(/)E", "(/)F", "(/)G", "(/)H", "(/)I", "(/)J", "(/)K", "(/)L", "-", ".", "(/)O", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "(/)Z", "(%)F", "(%)G", "(%)H", "(%)I", "(%)J", "(%)V", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "(%)K", "(%)L", "(%)M", "(%)N", "(%)O", "(%)W", "(+)A", "(+)B", "(+)C", "(+)D", "(+)E", "(+)F", "(+)G", "(+)H", "(+)I", "(+)J", "(+)K", "(+)L", "(+)M", "(+)N", "(+)O", "(+)P", "(+)Q", "(+)R", "(+)S", "(+)T", "(+)U", "(+)V", "(+)W", "(+)X", "(+)Y", "(+)Z", "(%)P", "(%)Q", "(%)R", "(%)S", "(%)T"};
    /**
     * The order here fixes the switch cases below: indices 0-3 select patterns 43-46, the same
     * rows as '@', '#', '^' and '&'.
     */
    private static final StringIndex shiftCodes = new StringIndex(new String[]{"($)", "(%)", "(/)", "(+)"});

    public Code93(BaseOptions baseOptions) {
        super(baseOptions);
    }

    @Override // com.aspose.omr.barcode5.BarcodeEncoder
    public String format(String codetext) {
        normalize(codetext);
        setInputText(codetext);
        String checksumCalc = "";
        String res = patterns[47];
        for (int i = 0; i < codetext.length(); i++) {
            char ch = codetext.charAt(i);
            // Characters above 127 are skipped and add nothing to either the bars or the checksum
            // input.
            if (ch <= 127) {
                String ascii = asciiShifts[ch];
                checksumCalc = StringHelper.concatAll(new String[]{checksumCalc, asciiShiftLabels[ch]});
                for (int j = 0; j < ascii.length(); j++) {
                    char c = ascii.charAt(j);
                    // The literal matches charset. For example, 'a' appends patterns[46] and then
                    // patterns[10].
                    res = StringHelper.concatAll(new String[]{res, patterns[StringHelper.indexOf("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%@#^&", c)]});
                }
            }
        }
        // This refusal applies only to sources for which isUnchecked returns true. Other sources
        // with NO simply skip the checksum block below.
        if (getChecksumOption() == TriStateOption.NO && ChecksumFactory.isUnchecked(getParameters().getSource())) {
            throw new OmrException(StringHelper.format("Unable to use {0} symbology without checksum.", new Object[]{getParameters().getSource()}));
        }
        // Unlike in Code39, DEFAULT also adds a checksum here, and the Code93 calculator is used
        // whatever the configured source.
        if (getChecksumOption() == TriStateOption.DEFAULT || getChecksumOption() == TriStateOption.YES) {
            ChecksumFactory cFac = new ChecksumFactory();
            ChecksumCalculator cRes = cFac.createCalculator(BarcodeTypes.Code93, checksumCalc);
            if (cRes != null) {
                String checksum = cRes.calculate();
                if (checksum != null) {
                    setChecksumText(checksum);
                    // Consumes the checksum from left to right. A plain character takes one
                    // symbol; a '(' starts a three-character shift code that takes one of patterns
                    // 43-46, and any other bracketed code throws. For example, "(+)A" appends
                    // patterns[46] and then patterns[10].
                    while (checksum.length() > 0) {
                        if (checksum.charAt(0) != '(') {
                            res = StringHelper.concat(res, patterns[StringHelper.indexOf("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%@#^&", checksum.charAt(0))]);
                            checksum = StringHelper.remove(checksum, 0, 1);
                        } else {
                            String prefix = StringHelper.substring(checksum, 0, 3);
                            switch (shiftCodes.indexOf(prefix)) {
                                case 0:
                                    res = StringHelper.concat(res, patterns[patterns.length - 5]);
                                    break;
                                case 1:
                                    res = StringHelper.concat(res, patterns[patterns.length - 4]);
                                    break;
                                case 2:
                                    res = StringHelper.concat(res, patterns[patterns.length - 3]);
                                    break;
                                case 3:
                                    res = StringHelper.concat(res, patterns[patterns.length - 2]);
                                    break;
                                default:
                                    throw new OmrException("Unexpected Code93 symbol.");
                            }
                            checksum = StringHelper.remove(checksum, 0, 3);
                        }
                    }
                }
            }
        }
        // The final order is start pattern, body, checksum symbols, stop pattern, then a single
        // '1'.
        return StringHelper.concat(StringHelper.concat(res, patterns[47]), TypeUtil.charToString('1'));
    }
}
