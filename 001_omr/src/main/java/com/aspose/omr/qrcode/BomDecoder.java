/*
 * Recovers text from a string whose chars each hold one byte. decodeWithBom narrows the chars to
 * bytes with toBytes and classifies the leading bytes with detectBom. It then decodes them as
 * UTF-8 or UTF-16, or, with no BOM, tries decodeUtf8Chars. That helper uses readUtf8Code for each
 * multi-byte sequence. Any failure returns the input unchanged.
 */
package com.aspose.omr.qrcode;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.Text.msStringBuilder;

class BomDecoder {
    protected static final byte[] utf16LeBom = new byte[] { (byte)0xFF, (byte)0xFE };
    protected static final byte[] utf16BeBom = new byte[] { (byte)0xFE, (byte)0xFF };
    protected static final byte[] utf8Bom = new byte[] { (byte)0xEF, (byte)0xBB, (byte)0xBF };
    
    /**
     * Treats every char of the string as a byte and decodes it by its BOM.
     * The input is returned unchanged when it cannot be decoded.
     */
    public static String decodeWithBom(String contents) {
        // An empty string returns at once, before any byte conversion.
        if ("".equals(contents))
            return contents;

        byte[] dat = toBytes(contents);

        try {
            // A RuntimeException thrown here or during decoding is swallowed by the catch below;
            // contents is reassigned only after decoding succeeds, so it keeps its input value.
            int bomType = detectBom(dat);
            switch (bomType) {
                case BomType.NONE:
                    // no BOM: try to read the chars as UTF-8 bytes
                    String decoded = decodeUtf8Chars(contents);
                    // A null result means the chars are not well-formed UTF-8, so the original
                    // string is kept.
                    contents = (decoded != null) ? decoded : contents;
                    break;
                case BomType.UTF8_BOM: {
                    decoded = Encoding.getUTF8().getString(dat, 0, dat.length);
                    // Starting at index 1 skips the character the BOM decodes to.
                    contents = StringHelper.substring(decoded, 1, decoded.length() - 1);
                    break;
                }
                case BomType.UTF16_LE_BOM: {
                    // With an odd char count the bytes cannot form whole UTF-16 units, so the
                    // input is left as is.
                    if (0 == contents.length() % 2) {
                        decoded = Encoding.getUnicode().getString(dat, 0, dat.length);
                        contents = StringHelper.substring(decoded, 1, decoded.length() - 1);
                    }
                    break;
                }
                case BomType.UTF16_BE_BOM: {
                    if (0 == contents.length() % 2) {
                        decoded = Encoding.getBigEndianUnicode().getString(dat, 0, dat.length);
                        contents = StringHelper.substring(decoded, 1, decoded.length() - 1);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        catch (RuntimeException ex) {
        }

        return contents;
    }

    /**
     * indices[0] is an in-out cursor that advances past every char consumed. bytesNum is the count
     * of continuation bytes. The lead char's mask keeps 7, 5, 4 or 3 payload bits. For example,
     * 0xC3 0xA9 with bytesNum 1 gives (0x03 << 6) | 0x29 = 0xE9.
     */
    private static int readUtf8Code(String cont, int[] indices, int bytesNum) {
        int result = 0;
        int i = 0;

        switch (bytesNum) {
            case 0:
                result = cont.charAt(indices[0]++) & 0x7F;
                break;
            case 1:
                result = cont.charAt(indices[0]++) & 0x1F;
                break;
            case 2:
                result = cont.charAt(indices[0]++) & 0xF;
                break;
            case 3:
                result = cont.charAt(indices[0]++) & 0x7;
                break;
        }

        for (i = 0; i < bytesNum; i++) {
            // Running out of chars mid-sequence returns -1.
            if (indices[0] == cont.length())
                return -1;

            char sym = cont.charAt(indices[0]++);
            // Each continuation char must have the form 10xxxxxx, or the sequence is rejected with
            // -1.
            if ((sym & 0xC0) != 0x80)
                return -1;

            result = (result << 6) | (sym & 0x3F);
        }

        return result;
    }

    protected static byte[] toBytes(String contents) {
        byte[] dat = new byte[contents.length()];

        for (int i = 0; i < contents.length(); i++) {
            // Only the low 8 bits of each char are kept.
            dat[i] = (byte)(contents.charAt(i));
        }

        return dat;
    }

    /**
     * Returns one of the BomType constants; UTF-16 marks need at least two bytes and the UTF-8
     * mark needs three.
     */
    protected static int detectBom(byte[] dat) {
        // check utf16 BOMs
        if (dat.length >= 2) {
            if ((dat[0] & 0xFF) == (utf16LeBom[0] & 0xFF ) && (dat[1] & 0xFF)  == (utf16LeBom[1] & 0xFF  ))
                return BomType.UTF16_LE_BOM;
            else if ((dat[0]  & 0xFF) == (utf16BeBom[0] & 0xFF  ) && (dat[1]  & 0xFF) == (utf16BeBom[1] & 0xFF  ))
                return BomType.UTF16_BE_BOM;
        }

        // check utf8 BOM
        if (dat.length >= 3 && (dat[0] & 0xFF)  == (utf8Bom[0] & 0xFF  ) && (dat[1] & 0xFF) == (utf8Bom[1] & 0xFF  ) && (dat[2] & 0xFF) == (utf8Bom[2] & 0xFF  ))
            return BomType.UTF8_BOM;

        return BomType.NONE;
    }

    private static String decodeUtf8Chars(String contents) {
        msStringBuilder builder = new msStringBuilder();

        int i = 0;
        while (i < contents.length()) {
            char sym = contents.charAt(i);
            // Chars above 255 cannot be raw bytes, so they are copied through unchanged.
            if (sym > 255) {
                builder.append(sym);
                i++;
                continue;
            }

            int bytesNum = 0;

            if (sym <= 0x7F)
                bytesNum = 0;
            else if (sym >= 0xC2 && sym <= 0xDF)
                bytesNum = 1;
            else if (sym >= 0xE0 && sym <= 0xEF)
                bytesNum = 2;
            else if (sym >= 0xF0 && sym <= 0xF4)
                bytesNum = 3;
            else {
                // Lead values 0x80 to 0xC1 and 0xF5 to 0xFF start no valid sequence, so the whole
                // decode fails.
                return null;
            }

            int[] idx = {i};
            int code = readUtf8Code(contents, idx, bytesNum);
            i = idx[0];

            if (code == -1)
                return null;
            else if (code > 0xFFFF) {
                builder.append(Character.highSurrogate(code));
                builder.append(Character.lowSurrogate(code));
            }
            else
                builder.append((char)code);
        }

        return builder.toString();
    }

    /**
     * These int constants are the values detectBom returns; the static block registers each one
     * with EnumBase under a display name.
     */
    protected static final class BomType extends EnumBase
    {
        private BomType() {
        }

        static {
            register(new EnumBase.EnumBuilder(BomType.class, Integer.class) {
                {
                    add("None", NONE);
                    add("UTF8_BOM", UTF8_BOM);
                    add("UTF16_LE_BOM", UTF16_LE_BOM);
                    add("UTF16_BE_BOM", UTF16_BE_BOM);
                }
            });
        }
    
        public static final int NONE = 0;

        public static final int UTF8_BOM = 1;

        public static final int UTF16_LE_BOM = 2;

        public static final int UTF16_BE_BOM = 3;
    }
}
