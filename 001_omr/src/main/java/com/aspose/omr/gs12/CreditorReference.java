/*
 * Validates and builds payment references: RF references and other structured references are
 * checked with a mod 97 sum, and 27-digit references with a recursive mod 10 carry table. Each
 * validator first strips characters at or below the space, then checks length and character
 * classes, and only then the checksum. computeChecksum is the shared core for RF validation and
 * for generating RF check digits. groupByFour and groupByFive format references for display.
 * normalize maps free text onto a restricted character set and reports in a NormalizedText holder
 * whether anything was replaced.
 */
package com.aspose.omr.gs12;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.flags.AbstractWrapper;
import com.aspose.omr.flags.TypeUtil;

import java.text.Normalizer;

class CreditorReference {

    /**
     * Carry table for isValidMod10: the next carry is the entry at (carry + digit) % 10.
     */
    private static final int[] WEIGHTS = { 0, 9, 4, 6, 8, 2, 7, 1, 3, 5 };

    /**
     * Result holder for normalize: text is the normalized string or null, and changed is true only
     * when a character was replaced or dropped. copy, clone and CloneTo all go through copyFrom,
     * so any new field must be copied there.
     */
    public static class NormalizedText extends AbstractWrapper {
        private String text;
        private boolean changed;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isChanged() {
            return changed;
        }

        public void setChanged(boolean changed) {
            this.changed = changed;
        }

        private boolean isEqualTo(NormalizedText other) {
            return true;
        }

        public void copyFrom(NormalizedText other) {
            this.text = other.text;
            this.changed = other.changed;
        }

        public NormalizedText copy() {
            NormalizedText target = new NormalizedText();
            target.copyFrom (this);
            return target;
        }

        @Override
        public Object clone() {
            return copy();
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjectHelper.referenceEquals (null, obj))
                return false;
            if (ObjectHelper.referenceEquals (this, obj))
                return true;
            if (!(obj instanceof NormalizedText))
                return false;
            return isEqualTo((NormalizedText) obj);
        }

        public static boolean areEqual(NormalizedText obj, NormalizedText other) {
            return obj.equals(other);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object o) {
            ((NormalizedText) o).copyFrom (this);
        }
    }

    /**
     * Uses a one-element array as an out parameter; slot 0 is overwritten with a new holder, and
     * an input that trims to nothing ends as null, like a null input.
     */
    public static void normalize(String text, NormalizedText[] normalizedText) {
        normalizeInto(text, normalizedText, false);

        if (normalizedText[0].getText() != null && (normalizedText[0].getText()).length() == 0) {
            normalizedText[0].setText(null);
        }
    }

    /**
     * Drops every character at or below the space, including control characters and newlines. The
     * input instance is returned when nothing is dropped, and the builder is created only when two
     * kept runs must be joined: "  AB" becomes a plain substring, while "A B" is built into "AB".
     */
    private static String removeWhitespace(String text) {
        msStringBuilder builder = null;
        int length = text.length();
        int num3 = 0;
        for (int indx = 0; indx < length; indx++) {
            if (text.charAt(indx) <= ' ') {
                if (indx > num3) {
                    if (builder == null) {
                        builder = new msStringBuilder();
                    }
                    builder.append(text, num3, indx - num3);
                }
                num3 = indx + 1;
            }
        }
        if (builder == null) {
            if (num3 == 0) {
                return text;
            }
            if (num3 == length) {
                return "";
            }
            return StringHelper.substring(text, num3, length - num3);
        }
        if (num3 < length) {
            builder.append(text, num3, length - num3);
        }
        return builder.toString();
    }

    /**
     * num3 marks the start of the pending run of allowed characters, which is copied in bulk. flag
     * records whether the last output was a space, so a control character after a space or after
     * another control character adds nothing. nfc records that the whole text is known to be in
     * NFC.
     */
    private static void normalizeInto(String text, NormalizedText[] normalizedText, boolean nfc) {
        normalizedText[0] = new NormalizedText();
        if (text == null) {
            return;
        }
        int length = text.length();
        boolean flag = false;
        msStringBuilder builder = null;
        int num3 = 0;
        int indx = 0;
        while (indx < length) {
            char c = text.charAt(indx);

            if (isAllowedCharacter(c)) {
                flag = c == ' ';
                indx++;
                continue;
            }

            // The first disallowed character above U+00FF triggers one NFC check of the whole
            // text. If the text is not composed, the scan restarts on the NFC form with nfc set,
            // so an A followed by a combining grave can become the allowed À before any
            // replacement.
            if (c > 0x00FF && !nfc) {
                nfc = Normalizer.isNormalized(text, Normalizer.Form.NFC);
                if (nfc == false) {
                    normalizeInto(Normalizer.normalize(text, Normalizer.Form.NFC), normalizedText, true);
                    return;
                }
            }

            if (builder == null) {
                builder = new msStringBuilder(text.length());
            }

            if (indx > num3) {
                builder.append(text, num3, indx - num3);
            }

            // Characters that CharHelper reports as separators become '.', except those of type
            // COMBINING_SPACING_MARK, which are dropped.
            if (CharHelper.isSeparator(c)) {
                if (Character.getType(text.charAt(indx)) != Character.COMBINING_SPACING_MARK) {
                    builder.append('.');
                }
                flag = false;
            } else if (c <= ' ') {
                if (flag == false) {
                    builder.append(' ');
                }
                flag = true;
            } else {
                builder.append('.');
                flag = false;
            }
                        indx += 1;
                        num3 = indx;
        }

        if (builder == null)
        {
            normalizedText[0].setText(StringHelper.trim(text));
            return;
        }

        if (num3 < length)
        {
            builder.append(text, num3, length - num3);
        }
        normalizedText[0].setText(StringHelper.trim(builder.toString()));
        normalizedText[0].setChanged(true);
    }

    /**
     * Needs at least 5 characters after whitespace removal, all ASCII letters or digits: two
     * upper-case letters, then two check digits. Check digits 00, 01 and 99 are rejected outright,
     * and the rotated value must leave a remainder of 1 mod 97.
     */
    public static boolean isValidStructured(String reference) {
        reference = removeWhitespace(reference);
        if (reference.length() < 5) {
            return false;
        }

        if (!isAlphanumeric(reference)) {
            return false;
        }

        if (CharHelper.isUpperCase(reference.charAt(0)) == false || CharHelper.isUpperCase(reference.charAt(1)) == false) {
            return false;
        }

        if (CharHelper.isDigit(reference.charAt(2)) == false || CharHelper.isDigit(reference.charAt(3)) == false) {
            return false;
        }

        String str = StringHelper.substring(reference, 2, 2);
        if ("00".equals(str) || "01".equals(str)) {
            return false;
        }

        if ("99".equals(str)) {
            return false;
        }

        return hasValidChecksum(reference);
    }

    /**
     * Computes the checksum with "RF00" as placeholder check digits and uses 98 minus the
     * remainder as the digits. For example, "1" gives remainder 24 for "RF001", so the result is
     * "RF741", whose own remainder is 1. Empty input leaves only four characters, so
     * computeChecksum throws ArgumentException, as it does for any character other than an ASCII
     * letter or digit.
     */
    public static String toRFReference(String rf) {
        rf = removeWhitespace(rf);
        int num = computeChecksum(StringHelper.concat(new String[] { "RF00", rf }));
        return StringHelper.format("RF{0:D2}{1}", new Object[] { TypeUtil.formatTwoDigits(98 - num), rf });
    }

    private static boolean hasValidChecksum(String reference) {
        return computeChecksum(reference) == 1;
    }

    /**
     * Moves the first four characters to the end and reads digits as 0-9 and letters of either
     * case as 10-35, so 'R' appends 27. It returns the value mod 97; inputs shorter than 5
     * characters throw.
     */
    private static int computeChecksum(String ref) {
        int length = ref.length();
        if (length < 5) {
            throw new ArgumentException("Insufficient characters for checksum calculation");
        }
        ref = StringHelper.concat(new String[] { StringHelper.substringFrom(ref, 4), StringHelper.substring(ref, 0, 4) });
        int num2 = 0;
        for (int indx = 0; indx < length; indx++) {
            char c = ref.charAt(indx);
            if (c >= '0' && c <= '9') {
                num2 = (num2 * 10) + (c - '0');
            } else if (c >= 'A' && c <= 'Z') {
                num2 = (num2 * 100) + ((c - 'A') + 10);
            } else {
                if (c < 'a' || c > 'z') {
                    throw new ArgumentException(StringHelper.concat(new Object[] { "Invalid character in reference: ", TypeUtil.box(c) }));
                }
                num2 = (num2 * 100) + ((c - 'a') + 10);
            }
            // Reducing whenever the value passes 9,999,999 keeps it at most 999,999,935 after the
            // next multiply by 100 plus 35, so the int never overflows, and the final remainder is
            // unchanged.
            if (num2 > 0x98967f) {
                num2 %= 0x61;
            }
        }
        return (num2 % 0x61);
    }

    /**
     * Needs exactly 27 ASCII digits after whitespace removal. The carry ends at 0 only when the
     * last digit plus the carry before it is a multiple of 10, because 0 is the only index whose
     * table entry is 0.
     */
    public static boolean isValidMod10(String reference) {
        reference = removeWhitespace(reference);
        if (!isAllDigits(reference)) {
            return false;
        }
        int num = 0;
        int length = reference.length();
        if (length != 27) {
            return false;
        }
        int num3 = 0;
        while (num3 < length) {
            int num4 = reference.charAt(num3) - '0';
            num = WEIGHTS[(num + num4) % 10];
            num3++;
        }
        return (num == 0);
    }

    /**
     * Groups from the right, so only the first group may be shorter: "123456789012" becomes "12
     * 34567 89012", because the first pass takes (12 - 1) % 5 + 1 = 2 characters.
     */
    public static String groupByFive(String text) {
        int length = text.length();
        int start = 0;
        msStringBuilder builder = new msStringBuilder();
        while (start < length) {
            int end = start + ((length - start - 1) % 5) + 1;
            if (start != 0) {
                builder.append(" ");
            }
            builder.append(text, start, end - start);
            start = end;
        }
        return builder.toString();
    }

    /**
     * Groups from the left, so only the last group may be shorter: "ABCDEFGHIJ" becomes "ABCD EFGH
     * IJ", and empty text gives an empty string.
     */
    public static String groupByFour(String text) {
        msStringBuilder builder = new msStringBuilder(25);
        int length = text.length();
        int i = 0;
        while (i < length) {
            int end = i + 4;
            if (end > length) {
                end = length;
            }
            builder.append(text, i, end - i);
            if (end != length) {
                builder.append(' ');
            }
            i += 4;
        }
        return builder.toString();
    }

    /**
     * Accepts 5 to 25 characters after whitespace removal, all ASCII letters or digits, beginning
     * with upper-case "RF" and two digits, with a mod 97 remainder of 1. No check-digit value is
     * rejected up front.
     */
    public static boolean isValidRF(String reference) {
        reference = removeWhitespace(reference);
        if (reference.length() < 5 || reference.length() > 25) {
            return false;
        }
        if (!isAlphanumeric(reference)) {
            return false;
        }
        if (reference.charAt(0) != 'R' || reference.charAt(1) != 'F') {
            return false;
        }
        if (CharHelper.isDigit(reference.charAt(2)) == false || CharHelper.isDigit(reference.charAt(3)) == false) {
            return false;
        }
        return hasValidChecksum(reference);
    }

    private static boolean isAllDigits(String reference) {
        int length = reference.length();
        for (int i = 0; i < length; i++) {
            char c = reference.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    static boolean isAlphanumeric(String reference) {
        int length = reference.length();
        for (int indx = 0; indx < length; indx++) {
            char c = reference.charAt(indx);
            if ((c < '0' || c > '9') && (c < 'A' || c > 'Z') && (c < 'a' || c > 'z')) {
                return false;
            }
        }
        return true;
    }

    /**
     * Allows printable ASCII from the space to '~' except '^', plus '£', '´' and the characters
     * from 'À' to 'ý' other than Ã, Å, Æ, Ð, Õ, ×, Ø, Ý, Þ, ã, å, æ, ð, õ and ø. Control
     * characters and everything above 'ý' are rejected.
     */
    private static boolean isAllowedCharacter(char c) {
        if (c < ' ') {
            return false;
        }
        if (c == '^') {
            return false;
        }
        if (c <= '~') {
            return true;
        }
        if ((c == '£') || (c == '´')) {
            return true;
        }
        if ((c < 'À') || (c > 'ý')) {
            return false;
        }
        if (((c != 'Ã') && (c != 'Å')) && (c != 'Æ')) {
            if ((c == 'Ð') || (c == 'Õ') || (c == '×')) {
                return false;
            }
            if (c != 'Ø') {
                if ((c != 'Ý') && (c != 'Þ')) {
                    if ((c != 'ã') && (c != 'å') && (c != 'æ')) {
                        if ((c == 'ð') || (c == 'õ')) {
                            return false;
                        }
                        if (c == 'ø') {
                            return false;
                        }
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }
}
