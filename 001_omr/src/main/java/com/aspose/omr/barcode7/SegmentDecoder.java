/*
 * Adds decoded text sections to a BarcodeCollection result. enhance turns the result's value codes
 * into text and passes its characters to decodeSegments. decodeSegments reads the first character
 * as the starting code set 1 to 3, then walks the rest. Data characters are mapped by
 * charToSymbol, markers append fixed characters, and latch codes close the current section and
 * open one for the new set. A CodeSetState is shared between the loop and charToSymbol: it carries
 * the current set, a one-shot shift flag (verbose) and a latched flag (enabled) that together add
 * 128 to mapped characters.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.numbers.NumberFormatter;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.model.BarcodeCollection;
import com.aspose.omr.model.StringBarcode;

class SegmentDecoder extends ResultEnhancer {
    private static final int MODE_ONE = 1;
    private static final int MODE_TWO = 2;
    private static final int MODE_THREE = 3;
    /**
     * Fixed characters appended in place of the 'f', 'a' and '`' codes.
     */
    private static final char SHIFT_F_CHAR = 207;
    private static final char SHIFT_A_CHAR = 202;
    private static final char SHIFT_BACKTICK_CHAR = 201;
    private static final char CODE_F = 'f';
    private static final char CODE_A = 'a';
    private static final char CODE_BACKTICK = '`';
    private static final char CODE_E = 'e';
    private static final char CODE_D = 'd';

    @Override
    protected void enhance(StringBarcode barcode, DatabarExpandedResult result) {
        // Only a BarcodeCollection has an items list to extend; any other barcode is left
        // unchanged.
        if (!TypeUtil.isInstanceOf(barcode, BarcodeCollection.class)) {
            return;
        }
        String payloadText = IntegerArrays.toText(result.valueCodes, result.valueCodes.length - 2);
        // This check also ensures decodeSegments never gets an empty array, since it reads
        // chars[0] without a length test.
        if (StringHelper.isNullOrEmpty(payloadText)) {
            return;
        }
        ObjectList segments = this.decodeSegments(StringHelper.toCharArray(payloadText));
        ((BarcodeCollection) barcode).items.addAll(segments);
    }

    /**
     * Example of the start value: code 103 gives set 1 and code 105 gives set 3. Anything outside
     * 103 to 105 returns an empty list.
     */
    protected ObjectList<com.aspose.omr.barcode6.SubTypedCode> decodeSegments(char[] chars) {
        ObjectList segments = new ObjectList();
        CodeSetState context = new CodeSetState();
        // the first character selects the initial code set (1..3)
        context.setCount(chars[0] - 103 + 1);
        if (context.getCount() > 3 || context.getCount() < 1) {
            return segments;
        }
        // The final section is always added after the loop, so a valid start yields at least one
        // section, possibly with empty text.
        com.aspose.omr.barcode6.SubTypedCode section = com.aspose.omr.barcode6.SubTypedCodeFactory.create(context.getCount(), "");
        int index = 1;
        while (index < chars.length) {
            char current = chars[index];
            if (current < CODE_BACKTICK) {
                com.aspose.omr.barcode6.SubTypedCodeFactory.assignCodetext(section, section.getCodetext() + SegmentDecoder.charToSymbol(current, context));
            } else if (context.getCount() == 3 && current < 'd') {
                com.aspose.omr.barcode6.SubTypedCodeFactory.assignCodetext(section, section.getCodetext() + SegmentDecoder.charToSymbol(current, context));
            } else if (current == CODE_BACKTICK) {
                com.aspose.omr.barcode6.SubTypedCodeFactory.assignCodetext(section, section.getCodetext() + SHIFT_BACKTICK_CHAR);
            } else if (current == CODE_A) {
                com.aspose.omr.barcode6.SubTypedCodeFactory.assignCodetext(section, section.getCodetext() + SHIFT_A_CHAR);
            } else if (current == CODE_F) {
                com.aspose.omr.barcode6.SubTypedCodeFactory.assignCodetext(section, section.getCodetext() + SHIFT_F_CHAR);
            } else if (context.getCount() == 2 && current == CODE_D || context.getCount() == 1 && current == CODE_E) {
                // a repeated shift toggles the latched state
                if (context.isVerbose()) {
                    context.setEnabled(!context.isEnabled());
                }
                context.setVerbose(!context.isVerbose());
            } else if (current == 'b' && index + 1 < chars.length) {
                char numberModeValue = chars[++index];
                context.setCount(context.getCount() == 1 ? 2 : 1);
                com.aspose.omr.barcode6.SubTypedCodeFactory.assignCodetext(section, section.getCodetext() + SegmentDecoder.charToSymbol(numberModeValue, context));
                context.setCount(context.getCount() == 1 ? 2 : 1);
            } else if (current == 'c') {
                context.setCount(3);
                // Each latch closes the current section even when its text is still empty.
                segments.add(section);
                section = com.aspose.omr.barcode6.SubTypedCodeFactory.create(context.getCount(), "");
            } else if (current == CODE_D && context.getCount() != 2) {
                context.setCount(2);
                segments.add(section);
                section = com.aspose.omr.barcode6.SubTypedCodeFactory.create(context.getCount(), "");
            } else if (current == CODE_E && context.getCount() != 1) {
                context.setCount(1);
                segments.add(section);
                section = com.aspose.omr.barcode6.SubTypedCodeFactory.create(context.getCount(), "");
            }
            ++index;
        }
        segments.add(section);
        return segments;
    }

    private static String charToSymbol(char c, CodeSetState ch) {
        int mode = ch.getCount();
        // alt is 128 when exactly one of verbose and enabled is set. Verbose is cleared on every
        // call, even in set 3, where alt is not used.
        int alt = (ch.isVerbose() ^ ch.isEnabled()) ? 128 : 0;
        ch.setVerbose(false);
        if (mode == 1) {
            // In set 1, codes up to '?' move up by 32 (33 becomes 65), and higher codes move down
            // by 64 (65 becomes 1).
            if (c <= '?') {
                return CharHelper.toString((char)(c + 32 + alt));
            }
            return CharHelper.toString((char)(c - 64 + alt));
        } else if (mode == 2) {
            return CharHelper.toString((char)(c + 32 + alt));
        } else {
            // Values 0 to 9 get a leading zero, so 7 gives "07"; larger values go to
            // NumberFormatter.formatChar.
            if (c < '\n') {
                return "0" + (int)c;
            }
            return NumberFormatter.formatChar(c);
        }
    }
}
