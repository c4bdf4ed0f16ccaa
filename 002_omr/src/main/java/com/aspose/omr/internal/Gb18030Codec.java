package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang._Character;

/// <summary>
///     Represents the Gb18030 encoding for the generic Encoding methods
/// </summary>
public class Gb18030Codec extends Encoding {
    /// <summary>
    ///     Initializes a new instance of the <see cref="Gb18030Codec" /> class.
    /// </summary>
    public Gb18030Codec() {
        // Passes code page 54936, the number used for GB18030.
        super(54936);
    }

    /// <summary>
    ///     Calculates the number of bytes needed to encode a sequence of characters
    /// </summary>
    /// <param name="chars">An array of characters containing the sequence</param>
    /// <param name="charIndex">The starting index of the sequence</param>
    /// <param name="charCount">The number of characters in the sequence</param>
    /// <returns>The number of bytes needed to encode the sequence</returns>
    public int getByteCount(char[] chars, int charIndex, int charCount) {
        // A new encoder is built for every call, so no state left over from an earlier call
        // affects the count.
        return (new Gb18030CCResourcesEncoder(getEncodingProvider())).encode(chars, charIndex, charCount);
    }

    /// <summary>
    ///     Encodes a sequence of characters into an array of bytes starting at a specified byte index
    /// </summary>
    /// <param name="chars">An array of characters containing the sequence</param>
    /// <param name="charIndex">The starting index of the sequence</param>
    /// <param name="charCount">The number of characters to encode</param>
    /// <param name="bytes">An array of bytes to contain the results</param>
    /// <param name="byteIndex">The starting byte index</param>
    /// <returns>The number of bytes encoded</returns>
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        return (new Gb18030CCResourcesEncoder(getEncodingProvider())).encode(chars, charIndex, charCount, bytes, byteIndex);
    }

    /// <summary>
    ///     Calculates the number of characters that are encoded in a sequence of bytes
    /// </summary>
    /// <param name="bytes">A byte array containing the sequence</param>
    /// <param name="byteIndex">The starting byte index</param>
    /// <param name="byteCount">The number of bytes in the sequence</param>
    /// <returns>The number of characters the sequence of bytes decodes to</returns>
    public int getCharCount(byte[] bytes, int byteIndex, int byteCount) {
        // convert always flushes, so a sequence cut off at the end of the range counts as fallback
        // output instead of being held for a later call.
        return new Gb18030CCResourcesDecoder(getDecoderFallback()).convert(
                bytes, byteIndex, byteCount);
    }

    /// <summary>
    ///     Decodes a sequence of bytes into a char array starting at a specified char index
    /// </summary>
    /// <param name="bytes">A byte array containing the sequence</param>
    /// <remarks>
    ///     The bytes are converted to characters and stored successively in <paramref name="chars" /> from <paramref
    ///     name="charIndex" />
    ///     onwards until all bytes are converted.
    /// </remarks>
    /// <param name="byteIndex">The starting byte index</param>
    /// <param name="byteCount">The number of bytes to decode</param>
    /// <param name="chars">A char array to contain the results</param>
    /// <param name="charIndex">The starting char index</param>
    /// <returns>The number of characters decoded</returns>
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        // Same flushing rule as getCharCount. For input that arrives in pieces, use getDecoder:
        // incomplete bytes are carried only inside one decoder instance between non-flushing
        // calls.
        return new Gb18030CCResourcesDecoder(getDecoderFallback()).convertInto(bytes, byteIndex, byteCount, chars, charIndex);
    }

    /// <summary>
    /// Gets the encoder.
    /// </summary>
    public CodecBase getEncoder() {
        // Each call returns a new adapter with its own encoder state.
        return new Gb18030EncoderAdapter(getEncodingProvider());
    }

    /// <summary>
    /// Gets the decoder.
    /// </summary>
    public Decoder getDecoder() {
        // Each call returns a new decoder, and bytes held back from a non-flushing call stay in
        // that instance only.
        return new Gb18030DecoderAdapter(getDecoderFallback());
    }

    /// <summary>
    /// Maximum number of byte needed to encode the full string
    /// </summary>
    /// <param name="charCount">The char count.</param>
    /// <returns>The byte size</returns>
    public int getMaxByteCount(int charCount) {
        // Builds a throwaway encoder only to read its bound; the formula is in the encoder's
        // getMaxByteCount.
        Gb18030CCResourcesEncoder encoder = new Gb18030CCResourcesEncoder(getEncodingProvider());
        return encoder.getMaxByteCount(charCount);
    }

    /// <summary>
    /// Maximum number of char needed to decode the full string
    /// </summary>
    /// <param name="byteCount">The byte count.</param>
    /// <returns>The char size</returns>
    public int getMaxCharCount(int byteCount) {
        Gb18030CCResourcesDecoder decoder = new Gb18030CCResourcesDecoder(getDecoderFallback());
        return decoder.getMaxCharCount(byteCount);
    }

    // Exposes the GB18030 encoder as a codec.
    private static class Gb18030EncoderAdapter extends DelegatingCodec {
        protected Gb18030EncoderAdapter(EncodingProvider encodingProvider) {
            super(new Gb18030CCResourcesEncoder(encodingProvider));
        }
    }

    // Exposes the GB18030 decoder as a decoder.
    private static class Gb18030DecoderAdapter extends DelegatingDecoder {
        protected Gb18030DecoderAdapter(DecoderFallback fallback) {
            super(new Gb18030CCResourcesDecoder(fallback));
        }
    }

    /**
     * Decodes GB18030 in three forms: 0x00–0x7F as one byte; a lead byte 0x81–0xFE plus a trail
     * byte as two bytes; and lead, digit, lead, digit as four bytes.
     */
    private static class Gb18030CCResourcesDecoder extends ByteDecoderBase {
        protected Gb18030CCResourcesDecoder(DecoderFallback fallback) {
            super(fallback);
        }

        public int getMaxCharCount(int numBytes) {
            if (numBytes < 0) {
                throw new ArgumentOutOfRangeException("byteCount", "ArgumentOutOfRange_NeedNonNegNum");
            }
            // Computed in long so the multiply cannot wrap before the range check. For example, 10
            // bytes with a fallback that yields at most 1 char gives 13.
            long charCount = numBytes + 3L;
            if (this.codec.getMaxCharCount() > 1) {
                charCount *= this.codec.getMaxCharCount();
            }
            if (charCount > Integer.MAX_VALUE) {
                throw new ArgumentOutOfRangeException("byteCount", "ArgumentOutOfRange_GetCharCountOverflow");
            }
            return (int) charCount;
        }

        @Override
        protected void decodeNext(ConversionBuffer state) {
            // Consumes the first byte. Every branch below either moves past a whole sequence,
            // emits fallback, or lets savePending move byteIndex to byteLimit, which keeps the
            // caller's loop finite.
            int firstByte = state.bytes[state.byteIndex++] & 0xff;
            if (isSingleByte(firstByte)) {
                writeSingleChar(state, firstByte);
            } else if (isLeadByte(firstByte)) {
                if (!state.hasMoreBytes()) {
                    // Step back onto the lead byte so savePending keeps or flushes it together
                    // with the rest.
                    state.byteIndex--;
                    savePending(state);
                    return;
                }
                int secondByte = state.bytes[state.byteIndex] & 0xff;
                if (isTrailByte(secondByte)) {
                    state.byteIndex++;
                    decodeTwoByte(state, firstByte, secondByte);
                } else if (isDigit(secondByte)) {
                    state.byteIndex++;
                    // The third and fourth bytes are missing, so step back over the lead and the
                    // digit and save both as pending.
                    if (!state.hasBytes(2)) {
                        state.byteIndex -= 2;
                        savePending(state);
                        return;
                    }
                    int thirdByte = state.bytes[state.byteIndex] & 0xff;
                    int fourthByte = state.bytes[state.byteIndex + 1] & 0xff;
                    if (!isLeadByte(thirdByte) || !isDigit(fourthByte)) {
                        // Only the lead byte goes to fallback. Stepping back leaves the digit to
                        // be decoded again as ASCII, so 81 35 41 42 gives fallback for 0x81, then
                        // '5', 'A', 'B'.
                        state.byteIndex--;
                        emitFallback(state, new byte[]{(byte) firstByte}, state.byteIndex - 1);
                        return;
                    }
                    state.byteIndex += 2;
                    decodeFourByte(state, firstByte, secondByte, thirdByte, fourthByte);
                } else {
                    // The second byte was not consumed, so it is decoded on its own next.
                    emitFallback(state, new byte[]{(byte) firstByte}, state.byteIndex - 1);
                }
            } else {
                // 0x80 and 0xFF are neither ASCII nor lead bytes.
                emitFallback(state, new byte[]{(byte) firstByte}, state.byteIndex - 1);
            }
        }

        private boolean isSingleByte(int byteValue) {
            return (byteValue & ~0x7f) == 0;
        }

        private boolean isLeadByte(int byteValue) {
            return byteValue >= 0x81 && byteValue <= 0xfe;
        }

        private boolean isTrailByte(int byteValue) {
            return byteValue >= 0x40 && byteValue <= 0x7e || byteValue >= 0x80 && byteValue <= 0xfe;
        }

        private boolean isDigit(int byteValue) {
            return byteValue >= 0x30 && byteValue <= 0x39;
        }

        private void writeSingleChar(ConversionBuffer state, int singleByte) {
            state.putChar((char) singleByte);
        }

        private void decodeTwoByte(ConversionBuffer state, int leadByte, int trailByte) {
            // Each row covers trail bytes 0x40–0xFE, 191 entries, including a slot for 0x7F that
            // isTrailByte never lets through.
            int minTrailByte = 0x40;
            int maxTrailByte = 0xfe;
            if (leadByte >= 0 && leadByte <= Gb18030DecodeTables.twoByteIndex.length &&
                    trailByte >= minTrailByte && trailByte <= maxTrailByte) {
                // The low 4 bits of the index entry pick the row and the upper bits pick the table
                // string. For example, entry 0x23 with trail 0x41 reads string 2 at 3 * 191 + 1 =
                // 574.
                int codeIndex = (Gb18030DecodeTables.twoByteIndex[leadByte] & 0xF) *
                        (maxTrailByte - minTrailByte + 1) + (trailByte - minTrailByte);
                char result = Gb18030DecodeTables.twoByteChars[Gb18030DecodeTables.twoByteIndex[leadByte] >> 4].charAt(codeIndex);
                state.putChar(result);
            } else {
                emitFallback(state, new byte[]{(byte) leadByte, (byte) trailByte}, state.byteIndex - 2);
            }
        }

        private void decodeFourByte(ConversionBuffer state, int byte1, int byte2, int byte3, int byte4) {
            // Mixed-radix index with digit sizes 10, 126 and 10, the inverse of writeFourByte. 81
            // 30 81 30 is 0 and 82 30 81 30 is 12600.
            int codePoint = (byte1 - 0x81) * 10 + (byte2 - 0x30);
            codePoint = codePoint * 126 + byte3 - 0x81;
            codePoint = codePoint * 10 + byte4 - 0x30;
            if (codePoint <= 19042) {
                writeFourByteMapped(state, byte1, byte2, byte3, byte4, codePoint);
            } else if (codePoint > 19042 && codePoint <= 33468) {
                // Between the table ranges the mapping is a fixed offset; for example, index 33468
                // + 21827 = 55295 (U+D7FF).
                char result = (char) (codePoint + 21827);
                state.putChar(result);
            } else if (codePoint >= 33469 && codePoint <= 33549) {
                writeFourByteMapped(state, byte1, byte2, byte3, byte4, codePoint);
            } else if (codePoint >= 33549 && codePoint <= 37800) {
                // Fixed offset again; for example, 37800 + 25943 = 63743 (U+F8FF).
                char result = (char) (codePoint + 25943);
                state.putChar(result);
            } else if (codePoint >= 37801 && codePoint <= 39417) {
                writeFourByteMapped(state, byte1, byte2, byte3, byte4, codePoint);
            } else if (codePoint >= 189000 && codePoint < 1237576) {
                if (codePoint >= 1237576) {
                    emitFallback(state, new byte[]{(byte) byte1, (byte) byte2, (byte) byte3, (byte) byte4}, state.byteIndex - 4);
                    return;
                }
                // Supplementary characters are written as a surrogate pair
                int unicodePoint = codePoint - 0x1e248;
                // The offset 0x1E248 (123464) matches the encoder's writePair. Index 189000 is
                // U+10000 and 1237575 is U+10FFFF, so the result always needs two chars; U+10000
                // gives D800 DC00.
                char highSurrogate = (char) (0xD800 + (unicodePoint - Character.MIN_SUPPLEMENTARY_CODE_POINT) / 0x400);
                char lowSurrogate = (char) (0xDC00 + (unicodePoint - Character.MIN_SUPPLEMENTARY_CODE_POINT) % 0x400);
                state.putChar(highSurrogate);
                state.putChar(lowSurrogate);
            } else {
                emitFallback(state, new byte[]{(byte) byte1, (byte) byte2, (byte) byte3, (byte) byte4}, state.byteIndex - 4);
            }
        }

        private void writeFourByteMapped(ConversionBuffer state, int byte1, int byte2, int byte3, int byte4, int codePoint) {
            // The index's high and low bytes are the table coordinates, with rows 256 wide here.
            // For example, 19042 = 0x4A62 reads row entry 0x4A at column 0x62.
            int firstByte = (codePoint >> 8) & 0xff;
            int secondByte = codePoint & 0xff;
            int minSecondByte = 0x00;
            int maxSecondByte = 0xff;
            if (firstByte >= 0 && firstByte <= Gb18030DecodeTables.fourByteIndex.length &&
                    secondByte >= minSecondByte && secondByte <= maxSecondByte) {
                int codeIndex = (Gb18030DecodeTables.fourByteIndex[firstByte] & 0xF) *
                        (maxSecondByte - minSecondByte + 1) + (secondByte - minSecondByte);
                char result = Gb18030DecodeTables.fourByteChars[Gb18030DecodeTables.fourByteIndex[firstByte] >> 4].charAt(codeIndex);
                state.putChar(result);
            } else {
                emitFallback(state, new byte[]{(byte) byte1, (byte) byte2, (byte) byte3, (byte) byte4}, state.byteIndex - 4);
            }
        }
    }


    /**
     * Encodes chars into GB18030 using the same ranges and offsets that the decoder reverses.
     */
    private static class Gb18030CCResourcesEncoder extends SurrogateEncoder {
        protected Gb18030CCResourcesEncoder(EncodingProvider encodingProvider) {
            super(encodingProvider);
        }

        protected int getMaxByteCount(int charCount) {
            // (charCount + 1), times the provider's maximum when above 1, times four, kept in long
            // for the range check. For example, 10 chars with a maximum of 1 gives 44.
            long byteCount = charCount + 1L;

            if (encoding.getMaxCharCount() > 1) {
                byteCount *= encoding.getMaxCharCount();
            }

            // At most four bytes per character
            byteCount *= 4;
            if (byteCount > Integer.MAX_VALUE) {
                throw new ArgumentOutOfRangeException("charCount", "ArgumentOutOfRange_GetByteCountOverflow");
            }

            return (int) byteCount;
        }

        @Override
        protected void writePair(EncodingBuffer state, char highSurrogate, char lowSurrogate) {
            // The code point plus 123464 is the four-byte index; U+10000 gives 189000, written as
            // 90 30 81 30.
            int value = _Character.toCodePoint(highSurrogate, lowSurrogate);
            writeFourByte(state, value + 123464);
        }

        @Override
        protected void writeChar(EncodingBuffer state, char c) {
            if (c >= 0 && c <= 127) {
                writeSingleByte(state, c);
            } else if (c > 42182 && c < 57344) {
                // Characters in this range map linearly into the four-byte range
                if (c >= 42183 && c <= 55295) {
                    // Covers U+A4C7–U+D7FF; for example, 55295 - 21827 = 33468, the top of the
                    // decoder's matching range. Surrogate units 0xD800–0xDFFF pass the outer test
                    // but write nothing here.
                    writeFourByte(state, c - 21827);
                }
            } else {
                int code = lookupCode(c);
                // The table value 65533 (U+FFFD) marks a char with no mapping. Its fallback is
                // recorded at that char's position, charIndex - 1.
                if (code == 65533) {
                    writeFallback(state, c, state.charIndex - 1);
                    return;
                }
                int firstByte = (code & 0xff00) >> 8;
                int secondByte = code & 0xff;
                // A first byte above 128 is already a two-byte GB18030 code and is written as is.
                if (firstByte > 128) {
                    writeDoubleByte(state, firstByte, secondByte);
                } else {
                    // Codes without a two-byte form are offset into the four-byte range
                    int backEncode = (firstByte - 0x20) * 256 + secondByte;
                    // Private use area and characters from U+F900 have their own ranges
                    if (c >= 0xe000 && c < 0xf900) {
                        // 33469 and 37801 are where the decoder's second and third table ranges
                        // start, so these chars decode back through writeFourByteMapped.
                        backEncode += 33469;
                    } else if (c >= 0xf900) {
                        backEncode += 37801;
                    }
                    writeFourByte(state, backEncode);
                }
            }
        }

        @Override
        protected void writeUnit(EncodingBuffer state, int codeUnit) {
            // A lone surrogate unit is written as the four-byte form of its own value; for
            // example, 0xD800 becomes index 55296.
            if (CharUtil.isSurrogate((char) codeUnit)) {
                writeFourByte(state, (char) codeUnit);
            } else {
                char c = (char) codeUnit;
                writeChar(state, c);
            }
        }

        private void writeSingleByte(EncodingBuffer state, char c) {
            state.writeByte((byte) c);
        }

        private void writeDoubleByte(EncodingBuffer state, int firstByte, int secondByte) {
            state.writeByte((byte) firstByte);
            state.writeByte((byte) secondByte);
        }

        private void writeFourByte(EncodingBuffer state, int value) {
            // Digits are taken least significant first, modulo 10, 126 and 10, with the rest on
            // the first byte; bytes are then written most significant first. For example, 0
            // becomes 81 30 81 30.
            byte fourthByte = (byte) (0x30 + value % 10);
            value /= 10;
            byte thirdByte = (byte) (0x81 + value % 126);
            value /= 126;
            byte secondByte = (byte) (0x30 + value % 10);
            value /= 10;
            byte firstByte = (byte) (0x81 + value);
            state.writeByte(firstByte);
            state.writeByte(secondByte);
            state.writeByte(thirdByte);
            state.writeByte(fourthByte);
        }

        private int lookupCode(char c) {
            // The high byte of c selects a page entry. After shifting it left by 8, the bits above
            // 12 pick the table string and the low 12 bits give the page start. For example, entry
            // 0x23 reads string 2 from 0x300 plus the low byte of c.
            int charByte = (c & 0xff00) >> 8;
            short groupIndex = Gb18030EncodeTables.pageIndex[charByte];
            int offset = groupIndex << 8;
            int tile = offset >> 12;
            int codeIndex = (offset & 0xfff) + (c & 0xff);
            return Gb18030EncodeTables.codePages[tile].charAt(codeIndex);
        }
    }
}
