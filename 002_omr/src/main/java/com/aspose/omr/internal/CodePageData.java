/*
 * Maps a numeric code page to the java.nio charset that converts it, and to the MIME display and
 * save flags of that code page. An entry exists only when the number is in the name table and the
 * runtime has that charset. Otherwise forCodePage throws NotSupportedException. Every entry
 * replaces bad input rather than failing. The replacement bytes and text are the charset's own,
 * taken from a new encoder or decoder on each call.
 */
package com.aspose.omr.internal;

import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;

/**
 * One code page's entry for a CharsetCodec: the java.nio charset that does the converting, the
 * actions and replacements it applies to bad input, and the MIME display/save flags of the code
 * page.
 */
public class CodePageData {
    /** Flag bits, as in the code page tables: shown/saved by mail and news, shown/saved by browsers. */
    public static final int MAIL_NEWS_DISPLAY = 0x1;
    public static final int BROWSER_DISPLAY = 0x2;
    public static final int MAIL_NEWS_SAVE = 0x100;
    public static final int BROWSER_SAVE = 0x200;

    /**
     * The number the entry was made for, kept as given.
     */
    private final int codePage;
    private final Charset charset;
    private final int flags;

    private CodePageData(int codePage, String charsetName, int flags) {
        this.codePage = codePage;
        // Charset.forName throws when the runtime lacks the charset or the name is malformed;
        // forCodePage catches both.
        this.charset = Charset.forName(charsetName);
        this.flags = flags;
    }

    /**
     * The entry of a code page number. An unknown number, or one the runtime has no charset for,
     * throws NotSupportedException.
     */
    public static CodePageData forCodePage(int codePage) {
        // A null name means the number is not in the table.
        String name = charsetName(codePage);
        if (name != null) {
            try {
                // UTF-16 little-endian is shown and saved by mail and news only; the big-endian and
                // UTF-32 forms by neither.
                int flags = codePage == 1200 ? MAIL_NEWS_DISPLAY | MAIL_NEWS_SAVE
                        : codePage == 1201 || codePage == 12000 || codePage == 12001 ? 0
                        : MAIL_NEWS_DISPLAY | BROWSER_DISPLAY | MAIL_NEWS_SAVE | BROWSER_SAVE;
                // Every other supported page, such as 65001 or 1252, gets all four display and
                // save bits.
                return new CodePageData(codePage, name, flags);
            } catch (IllegalCharsetNameException | UnsupportedCharsetException e) {
                // falls through to the exception below
            }
        }
        // Both an unmapped number and a charset missing from the runtime end in this exception.
        throw new NotSupportedException("No data is available for encoding " + codePage + ".");
    }

    private static String charsetName(int codePage) {
        // The fixed numbers map to names that Charset.forName accepts. The two numeric ranges are
        // handled after the switch.
        switch (codePage) {
            case 1200: return "UTF-16LE";
            case 1201: return "UTF-16BE";
            case 12000: return "UTF-32LE";
            case 12001: return "UTF-32BE";
            case 65001: return "UTF-8";
            case 20127: return "US-ASCII";
            case 437: return "IBM437";
            case 850: return "IBM850";
            case 866: return "IBM866";
            case 932: return "Shift_JIS";
            case 936: return "GBK";
            case 949: return "x-windows-949";
            case 950: return "Big5";
            case 10000: return "x-MacRoman";
            case 20866: return "KOI8-R";
            case 21866: return "KOI8-U";
            case 28605: return "ISO-8859-15";
            case 50220: return "ISO-2022-JP";
            case 51932: return "EUC-JP";
            case 51949: return "EUC-KR";
            case 54936: return "GB18030";
            default:
                // For example, 1252 becomes "windows-1252".
                if (codePage >= 1250 && codePage <= 1258) return "windows-" + codePage;
                // For example, 28592 becomes "ISO-8859-2" and 28599 becomes "ISO-8859-9".
                if (codePage >= 28591 && codePage <= 28599) return "ISO-8859-" + (codePage - 28590);
                // Any other number has no charset name.
                return null;
        }
    }

    public int getCodePage() {
        return this.codePage;
    }

    /** The charset that encodes and decodes this code page. */
    public Charset getCharset() {
        return this.charset;
    }

    /** The action on malformed input: replaced, as the replacement fallbacks do. */
    public CodingErrorAction getMode() {
        return CodingErrorAction.REPLACE;
    }

    public int getFlags() {
        return this.flags;
    }

    /** The action on chars the code page can't map. */
    public CodingErrorAction getEncoderFlags() {
        return CodingErrorAction.REPLACE;
    }

    /** The action on bytes that map to no char. */
    public CodingErrorAction getDecoderFlags() {
        return CodingErrorAction.REPLACE;
    }

    /** The bytes written for a char the code page can't map, the charset's own replacement. */
    public byte[] getEncoderReplacement() {
        // Asked of a new encoder each time, so the answer is the charset's default replacement,
        // not one set elsewhere.
        return this.charset.newEncoder().replacement();
    }

    /** The text read for bad bytes, the charset's own replacement. */
    public String getDecoderReplacement() {
        return this.charset.newDecoder().replacement();
    }

    /**
     * The same replacement fallback from EncodingProvider, whatever the code page.
     */
    public EncodingProvider getEncoderFallback() {
        return EncodingProvider.getReplacementFallback();
    }

    public DecoderFallback getDecoderFallback() {
        // A new fallback on each call, built around this charset's decoder replacement text.
        return new DecoderReplacementFallback(getDecoderReplacement());
    }

    /** The most bytes one char can take, rounded up. */
    public int getMaxByteCount() {
        // maxBytesPerChar is a float, so, for example, 1.0 gives 1 and 1.1 gives 2.
        return (int) Math.ceil(this.charset.newEncoder().maxBytesPerChar());
    }
}
