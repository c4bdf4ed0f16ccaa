/*
 * Encodes and decodes through a java.nio Charset held by a CodePageData record. The constructor
 * copies the record's error actions, replacement text, fallbacks and per-char byte limit into
 * fields. Encoding calls Charset.encode and reads the resulting ByteBuffer. Decoding builds a
 * fresh CharsetDecoder for each call in decodeInto, configured from the copied error actions, and
 * both getCharCount and getChars go through it. The max-count methods give buffer sizes derived
 * from maxByteCount with one spare char.
 */
package com.aspose.omr.internal;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public class CharsetCodec extends Encoding {
    private final CodePageData data;
    private CodingErrorAction mode, encoderFlags, decoderFlags;
    private int flags, maxByteCount, state;
    private byte[] encoderReplacement;
    private String decoderReplacement;

    /**
     * Looks up the record for the code page number and delegates to the record-based constructor.
     */
    public CharsetCodec(int codePage) {
        this(CodePageData.forCodePage(codePage));
    }

    public CharsetCodec(CodePageData data) {
        super(data.getCodePage());
        if (data == null) {
            throw new ArgumentNullException("data");
        }
        this.data = data;
        this.mode = this.data.getMode();
        this.codePage = this.data.getCodePage();
        this.flags = this.data.getFlags();
        this.encoderFlags = this.data.getEncoderFlags();
        this.decoderFlags = this.data.getDecoderFlags();
        this.encoderReplacement = this.data.getEncoderReplacement();
        this.decoderReplacement = this.data.getDecoderReplacement();
        // setFallbacks comes from Encoding; the fallbacks are taken from the record like the other
        // settings.
        setFallbacks(this.data.getEncoderFallback(), this.data.getDecoderFallback());
        this.maxByteCount = this.data.getMaxByteCount();
    }

    public int getByteCount(char[] chars, int index, int count) {
        CharBuffer in = CharBuffer.wrap(chars, index, count);
        ByteBuffer out = this.data.getCharset().encode(in);
        return toByteArray(out).length;
    }

    /**
     * Returns the backing array itself when remaining() equals its length, otherwise a copy of the
     * first remaining() bytes of that array.
     */
    private byte[] toByteArray(ByteBuffer out) {
        byte[] tmp = out.array();
        int length = out.remaining();
        if (length == tmp.length) {
            return tmp;
        }
        byte[] res = new byte[length];
        System.arraycopy(tmp, 0, res, 0, length);
        return res;
    }

    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        CharBuffer in = CharBuffer.wrap(chars, charIndex, charCount);
        ByteBuffer out = this.data.getCharset().encode(in);
        // ByteBuffer.get copies out.remaining() bytes into bytes at byteIndex and returns the same
        // buffer. Its limit, unchanged by get, is the encoded length, because Charset.encode
        // returns a buffer whose data starts at position 0. get throws IndexOutOfBoundsException
        // if bytes lacks room.
        return out.get(bytes, byteIndex, out.remaining()).limit();
    }

    public int getCharCount(byte[] bytes, int index, int count) {
        ArrayHelper.checkRange(bytes, index, count);
        if (count == 0) {
            return 0;
        }
        // One char of room per input byte; after decodeInto flips the buffer, its limit is the
        // number of chars decoded.
        CharBuffer chars = CharBuffer.allocate(count);
        decodeInto(bytes, index, count, chars);
        char[] decoded = new char[chars.limit()];
        chars.get(decoded);
        return decoded.length;
    }

    private int decodeInto(byte[] bytes, int index, int count, CharBuffer chars) {
        ByteBuffer bb = ByteBuffer.wrap(bytes, index, count);
        // A new decoder for each call carries no state between calls. Malformed input follows
        // mode, unmappable input follows decoderFlags, and decoderReplacement is used wherever
        // either action is REPLACE.
        CharsetDecoder decoder = this.data.getCharset().newDecoder().onMalformedInput(this.mode).onUnmappableCharacter(this.decoderFlags).replaceWith(this.decoderReplacement);
        decoder.reset();
        // endOfInput is true, so the bytes are treated as a whole message rather than a chunk of a
        // longer stream.
        decoder.decode(bb, chars, true);
        chars.flip();
        // Number of input bytes consumed, measured from index.
        return bb.position() - index;
    }

    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        // Decodes into chars from charIndex to the end. The result is the count of chars written
        // into chars.
        CharBuffer out = CharBuffer.wrap(chars, charIndex, chars.length - charIndex);
        decodeInto(bytes, byteIndex, byteCount, out);
        // After flip, limit is the absolute end of the written data in chars, wrap offset
        // included, hence the subtraction. For example, charIndex 2 with 5 decoded chars gives
        // limit 7 and a result of 5.
        return out.limit() - charIndex;
    }

    /**
     * One char more than asked, for a high surrogate or fallback left over from before.
     */
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException("charCount");
        }
        // For example, charCount 3 with maxByteCount 2 gives (3 + 1) * 2 = 8.
        return (charCount + 1) * this.maxByteCount;
    }

    /**
     * At most one char per byte, plus one left over from before.
     */
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException("byteCount");
        }
        // For example, 10 bytes give room for 11 chars.
        return byteCount + 1;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // The copy is rebuilt from the same data record, which sets every field from it. codePage,
        // flags, maxByteCount and state are then copied from this instance, while the error
        // actions and replacements keep the record's values.
        CharsetCodec base = new CharsetCodec(this.data);
        base.codePage = this.codePage;
        base.flags = this.flags;
        base.maxByteCount = this.maxByteCount;
        base.state = this.state;
        return base;
    }
}
