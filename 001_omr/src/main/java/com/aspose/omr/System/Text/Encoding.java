/*
 * Maps code pages and charset names to encodings and converts between chars and bytes. Every
 * convenience call funnels into six primitives. The static lookups build CharsetEncoding instances
 * through CODE_PAGES, which also gives a charset back its code page and decides whether it writes
 * a byte order mark. CharsetEncoding makes a fresh Java encoder or decoder for each call and picks
 * its error handling from its fallbacks; only the Decoder it hands out keeps state between calls.
 */
package com.aspose.omr.System.Text;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A character encoding: turns chars into bytes and back. Subclasses supply the counting and
 * converting primitives; the built-in encodings, looked up by code page or name, run on
 * {@link java.nio.charset.Charset}.
 */
public abstract class Encoding {
    /**
     * Code pages and the Java charsets that implement them.
     */
    private static final Object[][] CODE_PAGES = {
            {65001, "UTF-8"}, {1200, "UTF-16LE"}, {1201, "UTF-16BE"}, {12000, "UTF-32LE"},
            {12001, "UTF-32BE"}, {20127, "US-ASCII"}, {28591, "ISO-8859-1"}, {28592, "ISO-8859-2"},
            {28593, "ISO-8859-3"}, {28594, "ISO-8859-4"}, {28595, "ISO-8859-5"}, {28596, "ISO-8859-6"},
            {28597, "ISO-8859-7"}, {28598, "ISO-8859-8"}, {28599, "ISO-8859-9"}, {28603, "ISO-8859-13"},
            {28605, "ISO-8859-15"}, {1250, "windows-1250"}, {1251, "windows-1251"}, {1252, "windows-1252"},
            {1253, "windows-1253"}, {1254, "windows-1254"}, {1255, "windows-1255"}, {1256, "windows-1256"},
            {1257, "windows-1257"}, {1258, "windows-1258"}, {932, "windows-31j"}, {936, "GBK"},
            {949, "x-windows-949"}, {950, "x-windows-950"}, {54936, "GB18030"}, {20932, "EUC-JP"},
            {51949, "EUC-KR"}, {50220, "ISO-2022-JP"}, {20866, "KOI8-R"}, {437, "IBM437"}, {866, "IBM866"},
            {874, "x-windows-874"}};

    private static final Encoding UTF8 = new CharsetEncoding(StandardCharsets.UTF_8, 65001, true, null, null);
    private static final Encoding UNICODE = new CharsetEncoding(StandardCharsets.UTF_16LE, 1200, true, null, null);
    private static final Encoding BIG_ENDIAN_UNICODE = new CharsetEncoding(StandardCharsets.UTF_16BE, 1201, true, null, null);
    private static final Encoding ASCII = new CharsetEncoding(StandardCharsets.US_ASCII, 20127, false, null, null);
    private static final Encoding LATIN1 = new CharsetEncoding(StandardCharsets.ISO_8859_1, 28591, false, null, null);

    // ----- primitives -----

    public abstract int getByteCount(char[] chars, int index, int count);

    /**
     * Writes into bytes from byteIndex and returns the count written; the caller must size the
     * array first, for example with getByteCount or getMaxByteCount.
     */
    public abstract int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex);

    public abstract int getCharCount(byte[] bytes, int index, int count);

    public abstract int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex);

    public abstract int getMaxByteCount(int charCount);

    public abstract int getMaxCharCount(int byteCount);

    // ----- conveniences -----

    public int getByteCount(char[] chars) {
        return getByteCount(chars, 0, chars.length);
    }

    public int getByteCount(String s) {
        return getByteCount(s.toCharArray());
    }

    public byte[] getBytes(char[] chars, int index, int count) {
        // This base version encodes twice, once to count and once to write; CharsetEncoding
        // overrides it to encode once.
        byte[] bytes = new byte[getByteCount(chars, index, count)];
        getBytes(chars, index, count, bytes, 0);
        return bytes;
    }

    public byte[] getBytes(char[] chars) {
        return getBytes(chars, 0, chars.length);
    }

    public byte[] getBytes(String s) {
        return getBytes(s.toCharArray());
    }

    public int getBytes(String s, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        return getBytes(s.toCharArray(), charIndex, charCount, bytes, byteIndex);
    }

    public char[] getChars(byte[] bytes, int index, int count) {
        char[] chars = new char[getCharCount(bytes, index, count)];
        int n = getChars(bytes, index, count, chars, 0);
        // Trims when fewer chars were written than counted, so the result has no unused '\0' slots
        // at its end.
        return n == chars.length ? chars : Arrays.copyOf(chars, n);
    }

    public char[] getChars(byte[] bytes) {
        return getChars(bytes, 0, bytes.length);
    }

    public String getString(byte[] bytes, int index, int count) {
        return new String(getChars(bytes, index, count));
    }

    public String getString(byte[] bytes) {
        return getString(bytes, 0, bytes.length);
    }

    public String decode(byte[] bytes, int index, int count) {
        return getString(bytes, index, count);
    }

    /**
     * The bytes written before the text to mark its encoding; none unless an encoding says so.
     */
    public byte[] getPreamble() {
        return new byte[0];
    }

    public Decoder getDecoder() {
        // Stateless: the returned decoder passes every chunk unchanged to getChars.
        return new Decoder(this);
    }

    public int getCodePage() {
        // 0 means no known code page; CharsetEncoding returns the number it was built with, which
        // is also 0 for a charset not found in CODE_PAGES.
        return 0;
    }

    public String getWebName() {
        return getClass().getSimpleName();
    }

    public String getEncodingName() {
        return getWebName();
    }

    public String getCharsetName() {
        return getWebName();
    }

    /**
     * The charset name for a mail body in this encoding.
     */
    public String getBodyName() {
        return getWebName();
    }

    // ----- the built-in encodings -----

    /**
     * The platform's default encoding.
     */
    public static Encoding getDefault() {
        // Builds a new instance on each call; its code page comes from the reverse lookup in
        // forJavaCharset and is 0 when the platform charset is not in the table.
        return forJavaCharset(Charset.defaultCharset(), null, null);
    }

    /**
     * UTF-8 that writes a byte order mark as its preamble.
     */
    public static Encoding getUtf8() {
        return UTF8;
    }

    public static Encoding getUTF8() {
        return UTF8;
    }

    public static Encoding utf8() {
        return UTF8;
    }

    /**
     * The encoding that binary readers and writers use when given none: UTF-8.
     */
    public static Encoding getDefaultEncoding() {
        return UTF8;
    }

    /**
     * UTF-16, little-endian.
     */
    public static Encoding getUnicode() {
        return UNICODE;
    }

    public static Encoding getBigEndianUnicode() {
        return BIG_ENDIAN_UNICODE;
    }

    /**
     * 7-bit ASCII; other characters become '?'.
     */
    public static Encoding getAscii() {
        return ASCII;
    }

    public static Encoding getASCII() {
        return ASCII;
    }

    public static Encoding ascii() {
        return ASCII;
    }

    /**
     * The ASCII encoding used for file signatures and headers.
     */
    public static Encoding getHeaderEncoding() {
        return ASCII;
    }

    public static Encoding getSignatureEncoding() {
        return ASCII;
    }

    /**
     * The ASCII encoding used for embedded text fields.
     */
    public static Encoding getTextEncoding() {
        return ASCII;
    }

    public static Encoding getInstance() {
        return ASCII;
    }

    /**
     * The encoding to use when a named one is unknown: ASCII.
     */
    public static Encoding getFallback() {
        return ASCII;
    }

    /**
     * The Windows Western code page, 1252.
     */
    public static Encoding getANSI() {
        return getEncoding(1252);
    }

    public static Encoding getLatin1() {
        return LATIN1;
    }

    /**
     * The encoding of a code page; throws IllegalArgumentException for an unsupported one.
     */
    public static Encoding getEncoding(int codePage) {
        return getEncoding(codePage, null, null);
    }

    public static Encoding getEncoding(int codePage, EncoderFallback encoderFallback, DecoderFallback decoderFallback) {
        // Takes the first entry whose number matches and whose charset this runtime supports;
        // entries the runtime lacks are skipped rather than treated as errors.
        for (Object[] entry : CODE_PAGES) {
            if ((Integer) entry[0] == codePage && Charset.isSupported((String) entry[1])) {
                return forJavaCharset(Charset.forName((String) entry[1]), encoderFallback, decoderFallback);
            }
        }
        if (codePage == 0) {
            return forJavaCharset(Charset.defaultCharset(), encoderFallback, decoderFallback);
        }
        // Any other number is tried as a Java charset named "cp" plus the number, so 850 looks up
        // "cp850"; such encodings never write a preamble and keep the given number as their code
        // page.
        try {
            return new CharsetEncoding(Charset.forName("cp" + codePage), codePage, false, encoderFallback, decoderFallback);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("No data is available for encoding " + codePage + ".", e);
        }
    }

    /**
     * The encoding of a charset name such as "utf-8" or "shift_jis"; throws IllegalArgumentException
     * for an unknown name.
     */
    public static Encoding getEncoding(String name) {
        return getEncoding(name, null, null);
    }

    public static Encoding getEncoding(String name, EncoderFallback encoderFallback, DecoderFallback decoderFallback) {
        try {
            // The name is trimmed first, so " utf-8 " resolves like "utf-8"; Java aliases are
            // accepted, and a null name fails with NullPointerException before any lookup.
            return forJavaCharset(Charset.forName(name.trim()), encoderFallback, decoderFallback);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("'" + name + "' is not a supported encoding name.", e);
        }
    }

    public static Encoding forCharset(String name) {
        return getEncoding(name);
    }

    public static Encoding fromCharset(String name) {
        return getEncoding(name);
    }

    /**
     * Re-encodes bytes from one encoding into another.
     */
    public static byte[] convert(Encoding source, Encoding target, byte[] bytes) {
        // Decodes with the source's fallback and encodes with the target's, so each side replaces
        // or throws by its own rules; no preamble is added.
        return target.getBytes(source.getChars(bytes));
    }

    private static Encoding forJavaCharset(Charset charset, EncoderFallback encoderFallback, DecoderFallback decoderFallback) {
        int codePage = 0;
        // Reverse lookup: the first supported table entry whose charset equals the given one
        // supplies the code page, so windows-1252 gives 1252; no match leaves 0.
        for (Object[] entry : CODE_PAGES) {
            if (Charset.isSupported((String) entry[1]) && Charset.forName((String) entry[1]).equals(charset)) {
                codePage = (Integer) entry[0];
                break;
            }
        }
        // Only the UTF-8, UTF-16 and UTF-32 code pages set the preamble flag, so
        // getEncoding("utf-8") writes a byte order mark just as getUtf8 does.
        boolean unicode = codePage == 65001 || codePage == 1200 || codePage == 1201 || codePage == 12000 || codePage == 12001;
        return new CharsetEncoding(charset, codePage, unicode, encoderFallback, decoderFallback);
    }

    /**
     * An encoding carried out by a Java charset. Characters it cannot encode go to the encoder
     * fallback (by default "?"), bytes it cannot decode to the decoder fallback (by default
     * U+FFFD).
     */
    static class CharsetEncoding extends Encoding {
        private final Charset charset;
        private final int codePage;
        /**
         * Whether getPreamble may return a byte order mark; the charset name must also start with
         * "UTF".
         */
        private final boolean emitPreamble;
        private final EncoderFallback encoderFallback;
        private final DecoderFallback decoderFallback;

        CharsetEncoding(Charset charset, int codePage, boolean emitPreamble, EncoderFallback encoderFallback, DecoderFallback decoderFallback) {
            this.charset = charset;
            this.codePage = codePage;
            this.emitPreamble = emitPreamble;
            // Null fallbacks become the shared replacing ones, so neither field is null after
            // construction.
            this.encoderFallback = encoderFallback == null ? EncoderFallback.getFallback() : encoderFallback;
            this.decoderFallback = decoderFallback == null ? DecoderFallback.getFallback() : decoderFallback;
        }

        private byte[] encode(char[] chars, int index, int count) {
            // A new Java encoder on each call, because CharsetEncoder instances are stateful and
            // must not be shared between threads; the encoding itself keeps none of that state.
            CharsetEncoder encoder = charset.newEncoder();
            // The exception fallback maps to REPORT, so the Java encoder throws at the first bad
            // character. A ReplacementFallback whose bytes the encoder accepts maps to REPLACE
            // with those bytes. Anything else, including a replacement the charset cannot express
            // legally, goes to encodeWithBuffer.
            if (encoderFallback instanceof EncoderExceptionFallback) {
                encoder.onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT);
            } else if (encoderFallback instanceof EncoderFallback.ReplacementFallback
                    && encoder.isLegalReplacement(((EncoderFallback.ReplacementFallback) encoderFallback).getReplacement().getBytes(charset))) {
                encoder.replaceWith(((EncoderFallback.ReplacementFallback) encoderFallback).getReplacement().getBytes(charset));
                encoder.onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
            } else {
                return encodeWithBuffer(encoder, chars, index, count);
            }
            try {
                ByteBuffer out = encoder.encode(CharBuffer.wrap(chars, index, count));
                // The result's backing array can be longer than the data, so only the range from
                // position to limit is copied out.
                return Arrays.copyOfRange(out.array(), out.arrayOffset() + out.position(), out.arrayOffset() + out.limit());
            } catch (CharacterCodingException e) {
                encoder.reset();
                // Find the first character that failed, so the fallback reports it.
                for (int i = index; i < index + count; i++) {
                    if (!encoder.canEncode(chars[i])) {
                        encoderFallback.createFallbackBuffer().fallback(chars[i], i - index);
                    }
                }
                // Reached only when no single char fails canEncode; the exception then carries
                // Java's message and no character or index.
                throw new EncoderFallbackException(e.getMessage());
            }
        }

        /**
         * Encodes char by char, asking the fallback's buffer for the replacement of each character
         * the charset cannot encode.
         */
        private byte[] encodeWithBuffer(CharsetEncoder encoder, char[] chars, int index, int count) {
            // Builds the text with the replacements spliced in, then encodes it in a single pass
            // at the end.
            StringBuilder text = new StringBuilder(count);
            EncoderFallbackBuffer buffer = encoderFallback.createFallbackBuffer();
            for (int i = index; i < index + count; i++) {
                char c = chars[i];
                // A high surrogate followed by a low one inside the range is tested and replaced
                // as one unit; a lone surrogate, or a pair cut off by the end of the range, is
                // handled as a single char.
                boolean pair = Character.isHighSurrogate(c) && i + 1 < index + count && Character.isLowSurrogate(chars[i + 1]);
                String unit = pair ? new String(chars, i, 2) : String.valueOf(c);
                if (encoder.canEncode(unit)) {
                    text.append(unit);
                } else if (pair ? buffer.fallback(c, chars[i + 1], i - index) : buffer.fallback(c, i - index)) {
                    for (char r = buffer.getNextChar(); r != '\0'; r = buffer.getNextChar()) {
                        text.append(r);
                    }
                }
                if (pair) {
                    i++;
                }
            }
            // String.getBytes substitutes the charset's default replacement for anything still
            // unencodable, such as replacement chars the charset lacks.
            return text.toString().getBytes(charset);
        }

        private char[] decodeChars(byte[] bytes, int index, int count) {
            // Decodes the whole range in one call with end of input set, so a sequence cut off at
            // the end counts as malformed: it throws under the exception fallback and becomes the
            // decoder's replacement otherwise.
            CharsetDecoder decoder = newDecoder();
            try {
                CharBuffer out = decoder.decode(ByteBuffer.wrap(bytes, index, count));
                return Arrays.copyOfRange(out.array(), out.arrayOffset() + out.position(), out.arrayOffset() + out.limit());
            } catch (CharacterCodingException e) {
                throw new IllegalArgumentException("Unable to translate bytes to the specified code page.", e);
            }
        }

        private CharsetDecoder newDecoder() {
            // The exception fallback means REPORT, which makes decoding throw; any other fallback
            // means REPLACE, which never throws for bad input.
            CodingErrorAction action = decoderFallback.isExceptionFallback() ? CodingErrorAction.REPORT : CodingErrorAction.REPLACE;
            return charset.newDecoder().onMalformedInput(action).onUnmappableCharacter(action);
        }

        @Override
        public int getByteCount(char[] chars, int index, int count) {
            return encode(chars, index, count).length;
        }

        @Override
        public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
            byte[] encoded = encode(chars, charIndex, charCount);
            // The caller's array must have room from byteIndex for every encoded byte, or
            // System.arraycopy throws IndexOutOfBoundsException before copying anything.
            System.arraycopy(encoded, 0, bytes, byteIndex, encoded.length);
            return encoded.length;
        }

        @Override
        public byte[] getBytes(char[] chars, int index, int count) {
            return encode(chars, index, count);
        }

        @Override
        public int getCharCount(byte[] bytes, int index, int count) {
            return decodeChars(bytes, index, count).length;
        }

        @Override
        public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
            char[] decoded = decodeChars(bytes, byteIndex, byteCount);
            System.arraycopy(decoded, 0, chars, charIndex, decoded.length);
            return decoded.length;
        }

        @Override
        public char[] getChars(byte[] bytes, int index, int count) {
            return decodeChars(bytes, index, count);
        }

        @Override
        public int getMaxByteCount(int charCount) {
            // Adds one char of headroom before scaling by the encoder's maxBytesPerChar and
            // rounding up: with a maximum of 3.0, 10 chars give 33.
            return (int) Math.ceil((charCount + 1) * (double) charset.newEncoder().maxBytesPerChar());
        }

        @Override
        public int getMaxCharCount(int byteCount) {
            return (int) Math.ceil((byteCount + 1) * (double) charset.newDecoder().maxCharsPerByte());
        }

        @Override
        public byte[] getPreamble() {
            // U+FEFF encoded in this charset, so its byte order follows the charset; a charset
            // whose name lacks the "UTF" prefix returns an empty array even when the flag is set.
            return emitPreamble && charset.name().startsWith("UTF") ? "\uFEFF".getBytes(charset) : new byte[0];
        }

        /**
         * A decoder that keeps the bytes of a character split between two chunks for the next one.
         */
        @Override
        public Decoder getDecoder() {
            // One Java decoder serves the whole life of this Decoder, so it must be fed a single
            // byte stream in order.
            final CharsetDecoder decoder = newDecoder();
            return new Decoder(this) {
                // Bytes the previous call left unconsumed; they are put in front of the next
                // chunk.
                private byte[] pending = new byte[0];

                @Override
                public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
                    // Example: UTF-8 "é" is two bytes; if a chunk ends after the first, that byte
                    // stays pending and joins the second at the start of the next call.
                    byte[] input = Arrays.copyOf(pending, pending.length + byteCount);
                    System.arraycopy(bytes, byteIndex, input, pending.length, byteCount);
                    ByteBuffer in = ByteBuffer.wrap(input);
                    // Output may fill chars from charIndex to the end of the array; if it fills
                    // up, decoding stops with an overflow and the undecoded bytes go into pending.
                    CharBuffer out = CharBuffer.wrap(chars, charIndex, chars.length - charIndex);
                    // With endOfInput false, an incomplete trailing sequence is an underflow
                    // rather than an error and stays in the input; since true is never passed,
                    // such a tail is never flushed.
                    CoderResult result = decoder.decode(in, out, false);
                    if (result.isError()) {
                        throw new IllegalArgumentException("Unable to translate bytes to the specified code page.");
                    }
                    pending = Arrays.copyOfRange(input, in.position(), input.length);
                    return out.position() - charIndex;
                }
            };
        }

        @Override
        public int getCodePage() {
            return codePage;
        }

        @Override
        public String getWebName() {
            // The canonical charset name in lower case, so "UTF-8" becomes "utf-8"; getCharsetName
            // returns the same.
            return charset.name().toLowerCase();
        }

        @Override
        public String getEncodingName() {
            return charset.displayName();
        }

        @Override
        public String getCharsetName() {
            return charset.name().toLowerCase();
        }

        @Override
        public boolean equals(Object obj) {
            // Equality looks only at the charset, so instances that differ in fallbacks, code page
            // or preamble flag compare equal; hashCode agrees because it hashes the same field.
            return obj instanceof CharsetEncoding && ((CharsetEncoding) obj).charset.equals(charset);
        }

        @Override
        public int hashCode() {
            return charset.hashCode();
        }
    }
}
